/*
 * Shows the monthly parking spaces of one park and drives their renewal and payment. The
 * presenter's results come back through handleMessage, keyed by message.what. The space list (0)
 * fills ppList and selects the first space, and pay-type codes (16) feed the recharge page. The
 * renew button requests space info (1), which opens MonthRechargePage in fmContainer, and the
 * chosen channel creates an order (2) whose accepted pay types (5) decide which payment request
 * follows. The fields ppid, paywway, monthOrderBean and payTypeNew carry state between these
 * asynchronous steps, so each step relies on the one before it having stored its value.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * 月租续费
 */
@Route(path = RouterUrl.MONTHRENEWALINFO)
public class MyMonthParkInfoActivity extends BaseActivity<MonthRenewalPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.v_tag)
    View vTag;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_jiaofei)
    Button tvJiaofei;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.fm_container)
    FrameLayout fmContainer;
    /**
     * Which entry of the returned park list to show, read from the intent extra "index" with
     * default 0; case 0 uses it in data.get(index).
     */
    private int index = 0;//第几个停车场
    /**
     * Page number sent with page size "10"; it is set back to 1 on pull-to-refresh and after a
     * successful payment.
     */
    private int pageNum = 1;

    private boolean isLoad;
    /**
     * Order created for the current renewal by case 2; showOrder reads its id, and onResume uses
     * it to check the status of a bank-channel payment.
     */
    private MonthOrderBean monthOrderBean;
    //########## adapter #################//
    private List<ParkPlateBean.PpListBean> ppList;
    /**
     * Bound to the ppList instance itself, so changes to that list only need notifyDataSetChanged.
     */
    private BaseQuickAdapter<ParkPlateBean.PpListBean, BaseViewHolder> baseQuickAdapter2;
    /**
     * Selected space id, where -1 means none is chosen; the renew button does nothing until case 0
     * or a checkbox tap sets it.
     */
    private int ppid = -1;//车位id
    /**
     * Pay-type codes handed to MonthRechargePage; it starts as "0123" and is replaced when case 16
     * delivers the park's codes.
     */
    private String payTypeNew = "0123";//支付方式的id
    private PaypswPopup paypswPopup;
    private String token;//用户token
    /**
     * Shared by showPayDialog and showMonthRemindDialog; each new dialog replaces the reference,
     * so a close button dismisses whichever dialog was created last.
     */
    private AlertDialog alertDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        // On success the space list is reloaded, the success dialog is shown, and
                        // the recharge page is removed from the container so the list is visible
                        // again.
                        isLoad = true;
                        getMonthRenewalData();
                        showPayDialog(0);
                        fmContainer.removeAllViews();
                        tvRight.setText("续费记录");
                    }

                    @Override
                    public void fail(String resultInfo) {
                        // On failure the result text is only logged, and the user sees the failure
                        // dialog.
                        LogUtil.e(resultInfo);
                        showPayDialog(1);
                    }
                });
            }
        }
    };

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_mymonthpark; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回0
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("月租详情");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        // Must be read before the first load, because case 0 picks the park with it.
        index = getIntent().getIntExtra("index", 0);
        // Read once here; every presenter call passes it, and it is an empty string when nothing
        // is stored.
        token = PreferencesUtils.getString("TOKEN", "");
        ppList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter2 = new BaseQuickAdapter<ParkPlateBean.PpListBean, BaseViewHolder>(R.layout.item_mycw_info) {
            @Override
            protected void convert(BaseViewHolder helper, ParkPlateBean.PpListBean item) {
                // Position captured when the row is bound; the checkbox listener later passes it
                // to resetCheck to mark this row.
                int layoutPosition = helper.getLayoutPosition();
                TextView tvTopTitle = helper.getView(R.id.tv_top_title);
                TextView tvBottomTitle = helper.getView(R.id.tv_bottom_title);
                TextView tvIconShow = helper.getView(R.id.tv_icon_show);
                // Only types 0 and 1 set the title, so any other type leaves whatever text the
                // recycled view last held.
                if (item.getType() == 0) {
                    tvTopTitle.setText(item.getPpName() + " (小型车位)");
                } else if (item.getType() == 1) {
                    tvTopTitle.setText(item.getPpName() + " (大型车位)");
                }

                String startTime = "";
                String endTime = "";
                // Dates are formatted only when present, so a missing end time shows the expiry
                // label with an empty date.
                if (!TextUtils.isEmpty(item.getStartTime())) {
                    startTime = DateUtil.getFormatDate(item.getStartTime());
                }
                if (!TextUtils.isEmpty(item.getEndTime())) {
                    endTime = DateUtil.getFormatDate(item.getEndTime());
                }
                int isDiscount = item.getIsDiscount();
                if (isDiscount == 0) {
                    tvIconShow.setText("普通");
                    tvIconShow.setBackgroundResource(R.drawable.tab_blue);
                } else if (isDiscount == 1) {
                    tvIconShow.setText("优惠");
                    tvIconShow.setBackgroundResource(R.drawable.tab_red);
                }
                // Status 0 and status 1 both show the expiry date, and status 2 shows expired;
                // other values leave the previous text.
                if (item.getStatus() == 0) {
                    tvBottomTitle.setText("到期时间：" + endTime);
                } else if (item.getStatus() == 1) {
                    tvBottomTitle.setText("到期时间：" + endTime);
                } else if (item.getStatus() == 2) {
                    tvBottomTitle.setText("已过期");
                }


                CheckBox cbMycw = helper.getView(R.id.cb_mycw);
                // The checked state comes from the item's check flag, which case 0 and resetCheck
                // keep set on exactly one row.
                cbMycw.setChecked(item.check);
                // A tap records this space id for the renew button, then makes this the single
                // checked row; for example, tapping the third row clears every flag and sets the
                // flag at position 2.
                cbMycw.setOnClickListener(v -> {
                    ppid = item.getPpid();
                    resetCheck(layoutPosition);
                });
            }
        };
        recyclerView.setAdapter(baseQuickAdapter2);
        // The adapter is given ppList itself, so case 0 can refill the same list in place.
        baseQuickAdapter2.setNewData(ppList);

        // Initial load of the spaces; its result drives the preselection and the pay-type request
        // in case 0.
        getMonthRenewalData();
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 before reloading.
                pageNum = 1;
                getMonthRenewalData();
            }
        });
    }

    //### 2 获取车位 ###//
    private void getMonthRenewalData() {
        // Requests page pageNum with page size "10", an empty third argument and the user token;
        // the space list is processed in case 0.
        mPresenter.getParkPlate(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(pageNum), "10", "", token);
    }

    /**
     * Gives single selection by clearing every item's check flag and then setting the tapped
     * position, before redrawing all rows; with an empty list no flag is set.
     */
    private void resetCheck(int layoutPosition) {
        if (ppList != null && ppList.size() > 0) {
            for (int i = 0; i < ppList.size(); i++) {
                ppList.get(i).check = false;
            }
            ppList.get(layoutPosition).check = true;
        }
        if (baseQuickAdapter2 != null) {
            baseQuickAdapter2.notifyDataSetChanged();
        }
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
        if (refreshView != null) {
            // Ends the pull-to-refresh animation; the null check avoids touching a view reference
            // that is not bound.
            refreshView.finishRefresh();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only for the bank channel (paywway 2), which pays on a web page: when the user comes
        // back with an order, its payment status is requested, and case 12 handles the answer.
        if (paywway == 2 && monthOrderBean != null) {
            mPresenter.getPayResout(me.jessyan.art.mvp.Message.obtain(this, "msg"), monthOrderBean.getId() + "", token);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible recharge page and otherwise finishes; super is not called
        // for this key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fmContainer.getVisibility() == View.VISIBLE) {
                fmContainer.setVisibility(View.GONE);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        switch (message.what) {
            //###### 获取车位 ######//
            case 0: {
                if (message.obj != null) {
                    // The list holds one entry per park, and only the entry at index is used.
                    List<ParkPlateBean> data = (List<ParkPlateBean>) message.obj;
                    if (data.size() > 0) {
                        if (ppList != null) {
                            // Refilled in place so the adapter, which holds this same list, sees
                            // the new spaces.
                            ppList.clear();
                            ppList.addAll(data.get(index).getPpList());
                        } else {
                            ppList = data.get(index).getPpList();
                        }
                        if (ppList.size() > 0) {
                            if (baseQuickAdapter2 != null) {
                                // Preselects the first space so the user can renew without a tap,
                                // then requests the park's pay types using its paid value.
                                ppList.get(0).check = true;
                                ppid = ppList.get(0).getPpid();
                                baseQuickAdapter2.notifyDataSetChanged();
                                //#### 3 获取支付方式 ###//
                                mPresenter.getpaytypenew(me.jessyan.art.mvp.Message.obtain(this, "msg"), "1", data.get(index).getPaid() + "", token);
                            }
                        } else {
                            // The park has no spaces, so a dialog says so and closes the screen
                            // when it is acknowledged.
                            DialogUtil.showOneButtonDialogNo(this,true, "温馨提示", "没有车位信息哦！", "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
            break;
            //### 充值弹框 ###//
            case 1: {
                if (message.obj != null) {
                    MonthInfoBean monthInfoBean = (MonthInfoBean) message.obj;
                    // Either shows the renewal reminder or opens the recharge page, depending on
                    // isGoon.
                    rechargeCaotan(monthInfoBean);
                }
            }
            break;

            //### 支付宝订单信息 ###//
            case 3:
                if (message.obj != null) {
                    String orderInfoStr = (String) message.obj;
                    // Alipay order string; paying with it sends the result back to the handler
                    // field.
                    alipay(orderInfoStr);
                }
                break;
            //###### 微信订单信息 ######//
            case 4:
                if (message.obj != null) {
                    AppWeixinBean appWeixinBean = (AppWeixinBean) message.obj;
                    // WeChat payment parameters passed to the WeChat helper.
                    weixinPay(appWeixinBean);
                }
                break;
            //###### 其他支付链接 ######//
            case 8: {
                if (message.obj != null) {
                    OtherPayBean otherPaybean = (OtherPayBean) message.obj;
                    // Bank channel payment link, opened in an in-app web page.
                    otherPay(otherPaybean);
                }
            }
            break;
            //###### 订单支付方式 ######//
            case 5:
                // A null result means the merchant has no online payment, so only a toast is
                // shown; otherwise the pay-type string is checked against the channel stored in
                // paywway.
                if (message.obj != null) {
                    PayBaseBean payBaseBean = (PayBaseBean) message.obj;
                    showOrder(monthOrderBean, payBaseBean.getPayType());
                } else {
                    showMessage("该商家暂时没有开通线上支付哦！");
                }
                break;
            // Codes 14 and 15 show the failure dialog, and code 13 shows the success dialog.
            case 14:
                showPayDialog(1);
                break;
            case 15:
                showPayDialog(1);
                break;
            case 13:
                showPayDialog(0);
                break;
            case 2:
                if (message.obj != null) {
                    // Keeps the new order for showOrder and onResume, then requests the pay types
                    // that this order accepts.
                    monthOrderBean = (MonthOrderBean) message.obj;
                    mPresenter.getPaytype(me.jessyan.art.mvp.Message.obtain(this, "msg"), monthOrderBean.getId() + "", token);
                }
                break;
            case 12:
                if (message.obj != null) {
                    OtherPayBean otherPayBean = (OtherPayBean) message.obj;
                    // isPay 1 means paid: paywway is reset to 0 so later onResume calls stop
                    // checking, and the success dialog is shown; any other value changes nothing.
                    if (otherPayBean.getIsPay() == 1) {
                        paywway = 0;
                        showPayDialog(0);
                    }
                }
                break;
            case 16:
                if (message.obj != null) {
                    PayBaseBean payBaseBean = (PayBaseBean) message.obj;
                    // Stored for the next recharge page; a page that is already open keeps the
                    // codes it was built with.
                    payTypeNew = payBaseBean.getPayType();
                }
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_jiaofei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Same behaviour as the back key: a visible recharge page is closed first.
                if (fmContainer.getVisibility() == View.VISIBLE) {
                    fmContainer.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            //### 4 月租详情 点击续费按钮接口 ###//
            case R.id.tv_jiaofei:
                // Ignored while no space is selected (ppid -1).
                if (ppid > -1) {
                    mPresenter.getMonthInfo(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(ppid), token);
                }
                break;
        }
    }

    /**
     * Channel chosen on the recharge page: 0 WeChat, 1 Alipay, 2 bank, 3 parking beans. It starts
     * at 0, showOrder reads it, and onResume checks for 2.
     */
    private int paywway;
    //######## 确认停车豆支付 ########//
    private void showPayPSW(final String orderId) {
        // Confirms before paying the order with parking beans; only the confirm button calls
        // yuePay, and the cancel button has no listener.
        DialogUtil.showTwoButtonDialogNo(this,
                true,
                "温馨提示",
                "您确定要使用停车豆支付么？",
                "取消",
                "确定",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.yuePay(me.jessyan.art.mvp.Message.obtain(MyMonthParkInfoActivity.this, "msg"), token, orderId, "");
                    }
                });
    }

    private void weixinPay(AppWeixinBean appWeixinBean) {
        ToastUtil.show("微信支付");
        WechatPayUtils.wxPay(appWeixinBean, this);
    }

    private void alipay(String orderInfoStr) {
        // The handler is passed in so the payment result comes back to it with what 1.
        AliPayUtils.alipay(this, handler,orderInfoStr);
    }

    private void otherPay(OtherPayBean otherPay) {
        // The outcome of this web payment is not returned here; onResume asks for it when the user
        // comes back.
        MyRouter.WEB("支付", otherPay.getPayUrl());
    }

    private void rechargeCaotan(MonthInfoBean monthInfoBean) {
        // A positive isGoon shows only the reminder dialog and no recharge page; zero or below
        // builds the page.
        int isGoon = monthInfoBean.getIsGoon();
        if (isGoon > 0) {
            showMonthRemindDialog();
        } else {
            fmContainer.setVisibility(View.VISIBLE);
            // The container is emptied first so repeated renew taps do not stack pages; the page's
            // view is added before initData runs on it.
            fmContainer.removeAllViews();
            MonthRechargePage monthRechargePage = new MonthRechargePage(this, monthInfoBean, payTypeNew);
            View view = monthRechargePage.initView();
            fmContainer.addView(view);
            monthRechargePage.initData();
            monthRechargePage.setOnPayListener(new MonthRechargePage.OnPayListener() {
                @Override
                public void onPay(int payway, int type, String canshu) {
                    // 0 微信 1 支付宝 2 农商行 3 停车豆
                    switch (payway) {
                        // Every channel stores its code in paywway and creates the same order from
                        // the space, type and parameter given by the page; after the order
                        // returns, showOrder uses paywway to choose the payment request.
                        case 0:
                            MyMonthParkInfoActivity.this.paywway = 0;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MyMonthParkInfoActivity.this, "msg"), String.valueOf(ppid), String.valueOf(type), canshu, token);
                            break;
                        case 1:
                            MyMonthParkInfoActivity.this.paywway = 1;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MyMonthParkInfoActivity.this, "msg"), String.valueOf(ppid), String.valueOf(type), canshu, token);
                            break;
                        case 2:
                            MyMonthParkInfoActivity.this.paywway = 2;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MyMonthParkInfoActivity.this, "msg"), String.valueOf(ppid), String.valueOf(type), canshu, token);
                            break;
                        case 3:
                            //月租 停车豆支付
                            MyMonthParkInfoActivity.this.paywway = 3;
                            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(MyMonthParkInfoActivity.this, "msg"), String.valueOf(ppid), String.valueOf(type), canshu, token);
                            break;
                    }
                }
            });
        }
    }

    private void showPayDialog(int status) {
        // No dialog is attached once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        View inflate = View.inflate(this, R.layout.dialog_pay_success, null);
        // Success also restarts at page 1 and reloads the spaces so the list reflects the renewal.
        if (status == 0) {
            pageNum = 1;
            getMonthRenewalData();
            inflate = View.inflate(this, R.layout.dialog_pay_success, null);
            inflate.findViewById(R.id.tv_close_dia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        } else if (status == 1) {
            inflate = View.inflate(this, R.layout.dialog_pay_fail, null);
            TextView tvOk = inflate.findViewById(R.id.tv_ok);
            tvOk.setOnClickListener(v -> {
                if (alertDialog != null && !isFinishing()) {
                    alertDialog.dismiss();
                }
            });
        }
        // The reference is kept so the close buttons can dismiss this dialog.
        alertDialog = DialogUtil.showDialog(this, inflate);
    }

    private void showOrder(MonthOrderBean monthOrderBean, String payType) {
        int orderId = monthOrderBean.getId();
        // Each channel needs its own code in payType: WeChat "2", Alipay "1", bank "3", beans "0".
        // For example, payType "013" with paywway 0 lacks "2", so the unsupported-WeChat dialog is
        // shown and no order request is sent.
        if (paywway == 0) {
            if (payType.contains("2")) {
                //### 5 微信支付获取订单信息 ###//
                mPresenter.weixinOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderId), token);
            } else {
                showPayTypeDg("微信");
            }
        } else if (paywway == 1) {
            if (payType.contains("1")) {
                //### 5 支付宝支付获取订单信息 ###//
                mPresenter.alipayOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderId), token);
            } else {
                showPayTypeDg("支付宝");
            }
        } else if (paywway == 2) {
            if (payType.contains("3")) {
                //### 5 获取其他支付链接 ###//
                mPresenter.otherPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderId), token);
            } else {
                showPayTypeDg("农商行");
            }
        } else if (paywway == 3) {
            if (payType.contains("0")) {
                //停车豆支付
                showPayPSW(String.valueOf(orderId));
            } else {
                showPayTypeDg("停车豆");
            }
        }
    }

    private void showPayTypeDg(String payType) {
        // The channel name is placed in the message; the only button has no listener and just
        // closes the dialog.
        DialogUtil.showOneButtonDialogNo(this,true, "温馨提示", "当前暂不支持" + payType + "支付，请使用其他方式支付！", "知道了", null);
    }

    private void showMonthRemindDialog() {
        // The dialog is created first and shown only when the activity is not finishing, with
        // style values 3 and 4 applied after it is shown.
        View inflate = View.inflate(this, R.layout.dialog_month_remind_dialog, null);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        alertDialog = DialogUtil.createDialog(this, inflate);
        if (!isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 3, 4);
        }
    }

    /**
     * 支付结果回调
     * @param s
     */
    @Subscriber(tag = "recharge")
    public void handleEvent(String s) {
        // Events tagged "recharge": "recharge_success" reloads the list and shows success,
        // "recharge_fail" shows failure, and any other string is ignored.
        if ("recharge_success".equals(s)) {
            isLoad = true;
            getMonthRenewalData();
            showPayDialog(0);
        } else if ("recharge_fail".equals(s)) {
            showPayDialog(1);
        }
    }
}
