/*
 * Runs monthly-card renewal for the user's parking spots. The presenter loads the parks and their
 * spots, parks with no spots are dropped, and the user picks a park and then a spot, whose ppid is
 * kept for renewal. The pay button asks for that spot's month info, which either opens a reminder
 * dialog or embeds a recharge page in fmContainer. Picking a way there creates an order, and the
 * order's accepted pay types decide which payment call follows. Results come back through
 * handleMessage, the Alipay Handler, onResume polling or the "recharge" event, and the exit field
 * tells the back and right buttons which screen is showing.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DateUtil;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.utils.pay.AliPayUtils;
import com.evdebex.parkcloud.app.utils.pay.OnPayResultListener;
import com.evdebex.parkcloud.app.utils.pay.WechatPayUtils;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthOrderBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;
import com.evdebex.parkcloud.mvp.presenter.MonthRenewalPresenter;
import com.evdebex.parkcloud.mvp.ui.page.MonthRechargePage;
import com.evdebex.parkcloud.mvp.ui.popup.PaypswPopup;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

@Route(path = RouterUrl.MONTHRENEWAL)
public class MonthRenewalActivity extends BaseActivity<MonthRenewalPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_chechang)
    TextView tvChechang;
    @BindView(R.id.ll_mycw)
    LinearLayout llMycw;
    @BindView(R.id.rcv_mycw)
    RecyclerView rcvMycw;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rl_park)
    RelativeLayout rlPark;
    @BindView(R.id.fm_container)
    FrameLayout fmContainer;
    @BindView(R.id.rcv_mypark)
    RecyclerView rcvMypark;
    @BindView(R.id.ll_no_park)
    LinearLayout llNoPark;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private List<ParkPlateBean> parkPlateBeans;
    private BaseQuickAdapter<ParkPlateBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Only getMonthRenewalData assigns this, and always to 1, so showParkPlatInfo always takes its
     * first-page branch.
     */
    private int page;
    private String token;
    /**
     * Page size, sent to the presenter as a string.
     */
    private String sizes = "10";
    /**
     * Spots of the park that is open. It is refilled in place by the row click listener and by
     * refreshMonthRenewal, because baseQuickAdapter2 was given this list. The check flag on its
     * items marks the selected spot.
     */
    private List<ParkPlateBean.PpListBean> ppList;
    private BaseQuickAdapter<ParkPlateBean.PpListBean, BaseViewHolder> baseQuickAdapter2;
    //订单数据
    MonthOrderBean monthOrderBean;
    /**
     * Status of the selected spot, set each time ppid is set.
     */
    private int status;
    /**
     * Selected spot. It stays -1 until a spot is picked, and the pay button asks for month info
     * only when it is above -1. It is also sent with createOrder and searched for by findParkPos.
     */
    private int ppid = -1;
    //判断当前状态
    private int exit;
    private String payTypeNew = "0123";//支付方式集合，有哪些
    private PaypswPopup paypswPopup;
    /**
     * Pay way picked on the recharge page. showOrder maps it to a required code: 0 needs "2", 1
     * needs "1", 2 needs "3" and 3 needs "0". It is set to -1 after a confirmed way-2 payment so
     * that onResume stops polling.
     */
    private int paywway;
    private String orderid;
    /**
     * One slot shared by the pay-result and reminder dialogs. Each new dialog overwrites it, so
     * later dismiss calls act on the newest one.
     */
    private AlertDialog alertDialog;
    /**
     * Layout position of the park whose spots were opened. The fail dialog uses it to reopen
     * that same park from the current list.
     */
    private int currClickPos;
    /**
     * Set to true by a payment success just before the park list is reloaded, and cleared once
     * showParkPlatInfo has shown the new list. While it is true, the fail dialog's button does not
     * reopen a park and the delayed success task leaves the dialog open.
     */
    private boolean isLoad;
    /**
     * 处理支付宝支付结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the Alipay result, which AliPayUtils.alipayResult turns into the
            // success or fail callback.
            if (msg.what == 1) {
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {

                    @Override
                    public void success() {
                        // isLoad is raised before the reload is requested, so the dialogs know the
                        // list is about to be replaced.
                        isLoad=true;
                        getMonthRenewalData();
                        showPayDialog(0);
                        // Clearing the recharge page and setting exit to 0 puts the screen back at
                        // the park list state while the reload runs.
                        fmContainer.removeAllViews();
                        tvRight.setText("续费记录");
                        exit=0;
                    }

                    @Override
                    public void fail(String resultInfo) {
                        LogUtil.e(resultInfo);
                        showPayDialog(1);
                    }
                });
            }
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        // The status bar is set up before the layout id is returned for inflation.
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_month_renewal;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets the titles, builds one adapter for parks and one for a park's spots, reads the
        // token, and asks for the first page of parks.
        tvTitle.setText("月卡续费");
        tvRight.setText("续费记录");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        tvChechang.setText("我的车场信息");
        tvRight.setVisibility(View.VISIBLE);
        initRecyclerView();
        parkPlateBeans = new ArrayList<>();
        baseQuickAdapter = new BaseQuickAdapter<ParkPlateBean, BaseViewHolder>(R.layout.item_mypark_info) {
            @Override
            protected void convert(BaseViewHolder helper, ParkPlateBean item) {
                // The position is captured when the row is bound. The click listener stores it in
                // currClickPos so the fail dialog can reopen this park.
                int pos = helper.getLayoutPosition();
                LinearLayout llCc = helper.getView(R.id.ll_cc);
                TextView tvTopTitle = helper.getView(R.id.tv_top_title);
                TextView tvBottomTitle = helper.getView(R.id.tv_bottom_title);
                /*************车位数***********/
                TextView tvParkNum = helper.getView(R.id.tv_parknum);
                tvTopTitle.setText(item.getPaName());
                tvBottomTitle.setText(item.getAddress());
                final List<ParkPlateBean.PpListBean> data = item.getPpList();

                // handleMessage drops parks without spots, so the entry row is normally visible.
                // It is hidden when a park arrives with a null or empty list.
                if (data != null && data.size() > 0) {
                    llCc.setVisibility(View.VISIBLE);
                    tvParkNum.setText(Tools.setStrColor("车位数：", "" + data.size(), "#FFA814"));
                } else {
                    llCc.setVisibility(View.GONE);
                    tvParkNum.setText("车位数：0");
                }
                //点击进入车位选择
                llCc.setOnClickListener(v -> {
                    // data is the list captured for this row, so it is checked again at click time
                    // before the spot view is opened.
                    if (data != null && data.size() > 0) {
                        currClickPos = pos;
                        tvChechang.setText("我的车位信息");
                        rcvMypark.setVisibility(View.GONE);
                        llMycw.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.GONE);
                        // exit 1 lets the back button return to the park list.
                        exit = 1;
                        if (ppList != null) {
                            ppList.clear();
                        } else {
                            ppList = new ArrayList<>();
                        }
                        ppList.addAll(data);
                        //默认第一条为true
                        resetCheck(0);
                        // The first spot is preselected, and its ppid and status become the
                        // renewal target. Index 0 exists because data was checked to be non-empty.
                        ParkPlateBean.PpListBean ppListBean = ppList.get(0);
                        status = ppListBean.getStatus();
                        ppid = ppListBean.getPpid();//为以后的续费做准备
                        if(baseQuickAdapter2!=null){
                            baseQuickAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show("暂无车位信息");
                    }
                });

            }
        };
        rcvMypark.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(parkPlateBeans);
        ppList = new ArrayList<>();
        baseQuickAdapter2 = new BaseQuickAdapter<ParkPlateBean.PpListBean, BaseViewHolder>(R.layout.item_mycw_info) {

            @Override
            protected void convert(BaseViewHolder helper, ParkPlateBean.PpListBean item) {
                // The position bound here is the one passed to resetCheck when the box is tapped.
                int pos = helper.getLayoutPosition();
                TextView tvTopTitle = helper.getView(R.id.tv_top_title);
                TextView tvBottomTitle = helper.getView(R.id.tv_bottom_title);
                TextView tvIconShow = helper.getView(R.id.tv_icon_show);
                // Type 0 adds the small-spot label and type 1 the large-spot label.
                if (item.getType() == 0) {
                    tvTopTitle.setText(item.getPpName() + " (小型车位)");
                } else if (item.getType() == 1) {
                    tvTopTitle.setText(item.getPpName() + " (大型车位)");
                }
                String start = "";
                String end = "";
                // A time is formatted only when it is present. An empty end time leaves the expiry
                // text with nothing after the label.
                if (!TextUtils.isEmpty(item.getStartTime())) {
                    start = DateUtil.getFormatDate(item.getStartTime());
                }
                if (!TextUtils.isEmpty(item.getEndTime())) {
                    end = DateUtil.getFormatDate(item.getEndTime());
                }
                int isDiscount = item.getIsDiscount();
                if (isDiscount == 0) {
                    tvIconShow.setText("普通");
                    tvIconShow.setBackgroundResource(R.drawable.tab_blue);
                } else if (isDiscount == 1) {
                    tvIconShow.setText("优惠");
                    tvIconShow.setBackgroundResource(R.drawable.tab_red);
                }
                /**
                 * 月卡有效期 0：未生效 1：使用中 2:已过期
                 */
                if (item.getStatus() == 0) {
                    // Statuses 0 and 1 both show the expiry date, and status 2 shows expired
                    // instead.
                    tvBottomTitle.setText("到期时间：" + end);
                } else if (item.getStatus() == 1) {
                    tvBottomTitle.setText("到期时间：" + end);
                } else if (item.getStatus() == 2) {
                    tvBottomTitle.setText("已过期");
                }
                CheckBox cbMycw = helper.getView(R.id.cb_mycw);
                // The box shows the item's check flag. resetCheck keeps at most one flag true.
                cbMycw.setChecked(item.check);
                cbMycw.setOnClickListener(v -> {
                    // Tapping a box makes that spot the renewal target and checks only it.
                    ppid = item.getPpid();
                    status = item.getStatus();
                    resetCheck(pos);
                });
            }
        };
        rcvMycw.setAdapter(baseQuickAdapter2);
        baseQuickAdapter2.setNewData(ppList);
        // The token is read once here with an empty default and is sent with every presenter call.
        token = PreferencesUtils.getString("TOKEN", "");
        getMonthRenewalData();
    }

    /**
     * Always requests page 1 with size 10 and no filter. The reply arrives in handleMessage as
     * what 0.
     */
    private void getMonthRenewalData() {
        page = 1;
        mPresenter.getParkPlate(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(page), sizes, "", token);
    }

    /**
     * Clears every check flag and then sets the one at pos, so pos must be a valid index whenever
     * the list is non-empty. With an empty list it only notifies the adapter.
     */
    private void resetCheck(int pos) {
        if (ppList != null&&ppList.size()>0) {
            for (int i = 0; i < ppList.size(); i++) {
                ParkPlateBean.PpListBean ppListBean = ppList.get(i);
                ppListBean.check = false;
            }
            ppList.get(pos).check=true;
        }
        if(baseQuickAdapter2!=null){
            baseQuickAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first park whose spot list holds the current ppid, or -1. For
     * example, if ppid 7 is in the spot list of the second park, it returns 1. Parks with a null
     * list are skipped.
     */
    private int findParkPos() {
        for (int i = 0; i < parkPlateBeans.size(); i++) {
            List<ParkPlateBean.PpListBean> list = parkPlateBeans.get(i).getPpList();
            if (list == null) continue;
            for (ParkPlateBean.PpListBean bean : list) {
                if (bean.getPpid() == ppid) return i;
            }
        }
        return -1;
    }
    /**
     * 刷新当前模式
     * @param item
     */
    private void refreshMonthRenewal(ParkPlateBean item) {
        final List<ParkPlateBean.PpListBean> data = item.getPpList();
        if (data != null && data.size() > 0) {
            tvChechang.setText("我的车位信息");
            tvRight.setVisibility(View.GONE);
            rlPark.setVisibility(View.VISIBLE);
            fmContainer.removeAllViews();
            exit = 1;
            rcvMypark.setVisibility(View.GONE);
            llMycw.setVisibility(View.VISIBLE);
            if (ppList != null) {
                ppList.clear();
            } else {
                ppList = new ArrayList<>();
            }
            ppList.addAll(data);
            //默认第一条为true
            resetCheck(0);
            ParkPlateBean.PpListBean ppListBean = ppList.get(0);
            status = ppListBean.getStatus();
            ppid = ppListBean.getPpid();//为以后的续费做准备
            if(baseQuickAdapter2!=null){
                baseQuickAdapter2.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show("暂无车位信息");
        }
    }
    /**
     * 开启充值页面
     */
    private void rechargeCaotan(MonthInfoBean forMonthInfoBean) {
        // The existing comment says a value above 0 means a reminder. In that case only the dialog
        // is shown: exit stays 2 and no recharge page is built.
        int isUse = forMonthInfoBean.getIsGoon();//大于0时弹出月卡提醒
        if (isUse > 0) {
            showMonthRemindDialog();
        } else {
            tvRight.setVisibility(View.VISIBLE);
            rlPark.setVisibility(View.GONE);
            fmContainer.removeAllViews();
            // A new page is built each time and is the only child of fmContainer, because the
            // container is cleared first.
            MonthRechargePage rechargePage = new MonthRechargePage(this, forMonthInfoBean, payTypeNew);
            View view = rechargePage.initView();
            fmContainer.addView(view);
            rechargePage.initData();
            // Each branch records the way in paywway and creates an order for ppid, the month
            // count and the price. The created order comes back as what 2. Any payType outside 0
            // to 3 does nothing.
            rechargePage.setOnPayListener(new MonthRechargePage.OnPayListener() {
                @Override
                public void onPay(int payType, int monthDays, String price) {
                    switch (payType) {
                        case 0:
                            paywway = 0;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MonthRenewalActivity.this, "msg"), String.valueOf(ppid), String.valueOf(monthDays), price, token);

                            break;
                        case 1:
                            paywway = 1;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MonthRenewalActivity.this, "msg"), String.valueOf(ppid), String.valueOf(monthDays), price, token);

                            break;
                        case 2:
                            paywway = 2;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MonthRenewalActivity.this, "msg"), String.valueOf(ppid), String.valueOf(monthDays), price, token);

                            break;
                        case 3:
                            paywway = 3;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MonthRenewalActivity.this, "msg"), String.valueOf(ppid), String.valueOf(monthDays), price, token);
                            break;
                    }
                }
            });
        }
    }

    private void initRecyclerView() {
        rcvMypark.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvMycw.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public MonthRenewalPresenter obtainPresenter() {
        return new MonthRenewalPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws on a null message before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        // 0 brings the park list, 1 the month info, 2 a created order, 3 an Alipay order string, 4
        // WeChat pay parameters, 5 the accepted pay types, 8 a web pay URL and 12 a polled result.
        // 13 and 15 open the success and fail dialogs.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    List<ParkPlateBean> forParkPlate = (List<ParkPlateBean>) message.obj;
                    try {
                        if (forParkPlate != null && forParkPlate.size() > 0) {//此处处理一下多余的脏数据，因为有的方案里面已经没有车位了
                            for (int i = 0; i < forParkPlate.size(); i++) {
                                ParkPlateBean parkPlateBean1 = forParkPlate.get(i);
                                List<ParkPlateBean.PpListBean> plateBeanList = parkPlateBean1.getPpList();
                                if (plateBeanList != null && plateBeanList.size() > 0) {

                                } else {
                                    // Stepping i back after a removal keeps the next park from
                                    // being skipped. For example, with [A, B(empty), C], B is
                                    // removed at index 1, i becomes 0, and the loop moves on to C
                                    // at index 1.
                                    forParkPlate.remove(i);
                                    i--;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The list is shown even if the filtering throws, but only when obj was
                        // non-null.
                        showParkPlatInfo(forParkPlate);
                    }
                }
                break;

            case 1:
                if (message.obj != null) {
                    MonthInfoBean forMonthInfoBean = (MonthInfoBean) message.obj;
                    rechargeCaotan(forMonthInfoBean);
                }
                break;
            case 2:
                if (message.obj != null) {
                    // The order is kept in a field because showOrder and the onResume polling both
                    // read its id. The pay-types reply arrives as what 5.
                    monthOrderBean = (MonthOrderBean) message.obj;
                    mPresenter.getPaytype(me.jessyan.art.mvp.Message.obtain(this, "msg"), monthOrderBean.getId() + "", token);
                }
                break;
            case 3:
                if (message.obj != null) {//支付宝
                    String s = (String) message.obj;
                    alipay(s);
                }
                break;
            case 4:
                if (message.obj != null) {
                    AppWeixinBean appWeixinBean = (AppWeixinBean) message.obj;
                    weixinPay(appWeixinBean);
                }
                break;
            case 5:
                if (message.obj != null) {
                    PayBaseBean forPayType = (PayBaseBean) message.obj;
                    // The pay-type string lists the accepted payment codes. A null obj means the
                    // merchant has no online payment.
                    showOrder(monthOrderBean, forPayType.getPayType());
                }else{
                    showMessage("该商家暂时没有开通线上支付哦！");
                }
                break;
            case 8:
                if (message.obj != null) {
                    OtherPayBean forOtherPay = (OtherPayBean) message.obj;
                    otherPay(forOtherPay);
                }
                break;
            case 12:
                if(message.obj!=null){
                    OtherPayBean otherPayBean = (OtherPayBean) message.obj;
                    // isPay 1 means paid. paywway becomes -1 so that later resumes stop polling,
                    // and the screen resets to the park list as on other successes, but isLoad is
                    // not raised on this path.
                    if(otherPayBean.getIsPay()==1){//已支付成功
                        paywway = -1;
                        getMonthRenewalData();
                        showPayDialog(0);
                        fmContainer.removeAllViews();
                        tvRight.setText("续费记录");
                        exit=0;
                    }
                }
                break;
            case 13:
                showPayDialog(0);
                break;
            case 15:
                showPayDialog(1);
                break;
        }
    }

    private void weixinPay(AppWeixinBean appWeixinBean) {
        ToastUtil.show("微信支付");
        // Starts WeChat Pay with the parameters from the server. Its result is expected back
        // through the "recharge" event.
        WechatPayUtils.wxPay(appWeixinBean, this);
    }

    private void alipay(String s) {
        // The handler field above receives the result and acts on what 1.
        AliPayUtils.alipay(MonthRenewalActivity.this, handler, s);
    }

    private void otherPay(OtherPayBean forOtherPay) {
        // Opens the pay URL in the in-app web screen titled for payment. The result is checked by
        // polling in onResume when this screen comes back.
        MyRouter.WEB("支付", forOtherPay.getPayUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from another screen, paying way 2 polls the order's payment result, and
        // what 12 handles the reply. Nothing is polled until a created order has set
        // monthOrderBean.
        if (paywway == 2 && monthOrderBean != null) {
            mPresenter.getPayResout(me.jessyan.art.mvp.Message.obtain(this, "msg"), monthOrderBean.getId() + "", token);
        }
    }

    private void showPayPSW(String id) {
        // The balance payment is sent only when the confirm button is pressed; cancel just closes
        // the dialog. Its outcome arrives as what 13 or 15.
        DialogUtil.showTwoButtonDialogNo(this, true, "温馨提示", "您确定要使用停车豆支付么？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.yuePay(me.jessyan.art.mvp.Message.obtain(MonthRenewalActivity.this, "msg"), token, id, "");
            }
        });
    }

    private void showOrder(MonthOrderBean forCreateOrder, String forPayType) {
        // Each way is allowed when the pay-type string contains its code, checked with
        // String.contains. For example, paywway 1 with "0123" calls alipayOrder, while paywway 1
        // with "02" shows the unsupported dialog for that way.
        int orderid = forCreateOrder.getId();
        if (paywway == 0) {
            if (forPayType.contains("2")) {
                mPresenter.weixinOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderid), token);
            } else {
                showPayTypeDg("微信");
            }
        } else if (paywway == 1) {
            if (forPayType.contains("1")) {
                mPresenter.alipayOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderid), token);
            } else {
                showPayTypeDg("支付宝");
            }
        } else if (paywway == 2) {
            if (forPayType.contains("3")) {
                mPresenter.otherPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderid), token);
            } else {
                showPayTypeDg("农商行");
            }
        } else if (paywway == 3) {
            if (forPayType.contains("0")) {
                showPayPSW(String.valueOf(orderid));
            } else {
                showPayTypeDg("停车豆");
            }
        }
    }

    private void showPayTypeDg(String msg) {
        // A one-button notice naming the pay way that the merchant does not accept.
        DialogUtil.showOneButtonDialogNo(this, true, "温馨提示", "当前暂不支持" + msg + "支付，请使用其他方式支付！", "知道了", null);
    }

    private void showParkPlatInfo(List<ParkPlateBean> forParkPlate) {
        // Because page is always 1, this branch runs. A non-empty result clears parkPlateBeans
        // before the add below replaces the rows. An empty result shows the placeholder and adds
        // nothing, so the rows already in parkPlateBeans stay.
        if (page <= 1) {
            if (forParkPlate.size() <= 0) {
                llNoContent.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.drawable.icon_mycw);
                tvNoContent.setText("您当前没有绑定月租停车场，请使用APP注册\n手机号到物业处办理登记！");
            } else {
                llNoContent.setVisibility(View.GONE);
                if (parkPlateBeans != null) {
                    parkPlateBeans.clear();
                } else {
                    parkPlateBeans = new ArrayList<>();
                }
            }
        } else {
            // This later-page branch toasts and returns on an empty page. It only runs if page is
            // ever above 1.
            if (forParkPlate.size() <= 0) {
                ToastUtils.showShort("没有更多数据了");
                if (forParkPlate.size() <= 0) {
                    return;
                }
            }
        }
        parkPlateBeans.addAll(forParkPlate);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
        // Clearing isLoad lets the fail dialog and the delayed success task act on the new list.
        isLoad = false;
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_jiaofei})
    public void onViewClicked(View view) {
        // The back button steps down one level: from 2 to the spot list, from 1 to the park list,
        // and from 0 it finishes. The right button opens the renewal records at level 0, returns
        // to the spot list at level 2, and does nothing at level 1, where it is hidden.
        switch (view.getId()) {
            case R.id.iv_left:
                if (exit == 0) {
                    finish();
                } else if (exit == 1) {
                    tvChechang.setText("我的车场信息");
                    llMycw.setVisibility(View.GONE);
                    rcvMypark.setVisibility(View.VISIBLE);
                    tvRight.setText("续费记录");
                    tvRight.setVisibility(View.VISIBLE);
                    exit = 0;
                } else if (exit == 2) {
                    tvChechang.setText("我的车位信息");
                    tvRight.setVisibility(View.GONE);
                    rlPark.setVisibility(View.VISIBLE);
                    fmContainer.removeAllViews();
                    exit = 1;
                    tvRight.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_right:
                if (exit == 0) {
                    MyRouter.PAYCOSTRECORD();
                } else if (exit == 2) {
                    tvChechang.setText("我的车位信息");
                    tvRight.setVisibility(View.GONE);
                    rlPark.setVisibility(View.VISIBLE);
                    fmContainer.removeAllViews();
                    exit = 1;
                }
                break;
            case R.id.tv_jiaofei:
                // exit becomes 2 and the right button reads "reselect" before the month info
                // arrives. Without a selected ppid, no request is made, yet the level still
                // changes.
                exit = 2;
                tvRight.setText("重新选择");
                tvRight.setVisibility(View.VISIBLE);
                if (ppid > -1) {
                    mPresenter.getMonthInfo(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(ppid), token);
                }
                break;
        }
    }

    /**
     * 显示支付成功与否的信息
     */
    private void showPayDialog(int status) {
        // Status 0 uses the success layout and status 1 the fail layout. Nothing is shown once the
        // activity is finishing.
        if (!isFinishing()) {
            View view = android.view.View.inflate(this, R.layout.dialog_pay_success, null);
            if (status == 0) {
                view = android.view.View.inflate(this, R.layout.dialog_pay_success, null);
            } else if (status == 1) {
                view = android.view.View.inflate(this, R.layout.dialog_pay_fail, null);
                TextView tvOk = view.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(view1->{
                    // The fail button reopens the park at currClickPos from the list as it is now.
                    // This is skipped while a reload is pending or when the list is empty.
                    if (parkPlateBeans!=null&&parkPlateBeans.size()>0&&!isLoad){
                        ParkPlateBean parkPlateBean = parkPlateBeans.get(currClickPos);
                        refreshMonthRenewal(parkPlateBean);
                    }
                    if (alertDialog != null&&!isFinishing()) {
                        alertDialog.dismiss();
                    }
                });
            }
            alertDialog = DialogUtil.showDialog(this, view);
            if(status==0){
                if(handler!=null){
                    // Runs 3000 ms later. By then the reload may have replaced parkPlateBeans, so
                    // the park is found by ppid through findParkPos rather than by currClickPos.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (parkPlateBeans!=null&&parkPlateBeans.size()>0){
                                int parkPos = findParkPos();
                                if (parkPos > -1) {
                                    currClickPos = parkPos;
                                    refreshMonthRenewal(parkPlateBeans.get(parkPos));
                                }
                            }
                            // The success dialog is closed only if the reload has finished.
                            // Otherwise it stays open.
                            if (alertDialog != null&&!isFinishing()&&!isLoad) {
                                alertDialog.dismiss();
                            }
                        }
                    },3000);
                }
            }
        }
    }
    /**
     * 显示月卡到期提醒
     */
    private void showMonthRemindDialog() {
        // The dialog is created first and shown only if the activity is not finishing.
        // DialogUtil.setDialogStyle is applied after show with arguments 3 and 4, and the OK
        // button dismisses whatever alertDialog holds at that moment.
        View view = android.view.View.inflate(this, R.layout.dialog_month_remind_dialog,null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(view1->{
            if (alertDialog!=null){
                alertDialog.dismiss();
            }
        });
        alertDialog = DialogUtil.createDialog(this,view);
        if(!isFinishing()){
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog,3,4);
        }
    }

    //针对EventBus进行处理
    @Subscriber(tag = "recharge")
    public void handleEvent(String msg) {
        // Returns early when the bound views are not set yet. "recharge_success" repeats the
        // Alipay success steps and "recharge_fail" shows the fail dialog. Any other string is
        // ignored.
        if (tvTitle == null) return;
        if ("recharge_success".equals(msg)) {
            isLoad=true;
            getMonthRenewalData();
            showPayDialog(0);
            fmContainer.removeAllViews();
            tvRight.setText("续费记录");
            exit=0;
        } else if ("recharge_fail".equals(msg)) {
            showPayDialog(1);
        }
    }

}
