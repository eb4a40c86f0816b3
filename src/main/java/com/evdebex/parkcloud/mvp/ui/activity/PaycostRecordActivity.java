/*
 * Shows the user's renewal records as a paged list, with pull-to-refresh and load-more, plus a
 * long-press delete. initData builds the adapter and asks the presenter for page 1. Replies come
 * back through handleMessage: what 0 carries a page of records, and what 1 means a delete
 * finished. The page, loadedPage, pos and isDel fields tie a request to its reply. The adapter and
 * this activity share one list object, which is changed in place and then redrawn.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DateUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.mvp.model.entity.user.PaycostListBean;
import com.evdebex.parkcloud.mvp.presenter.PaycostRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.PAYCOSTRECORD)
public class PaycostRecordActivity extends BaseActivity<PaycostRecordPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.rcv_paycost)
    RecyclerView rcvPaycost;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    private String token;
    private BaseQuickAdapter<PaycostListBean, BaseViewHolder> baseQuickAdapter;
    private List<PaycostListBean> paycostListBeans;
    /**
     * Page that was last requested; loadPaycostData reads it to choose between replacing the list
     * and appending to it.
     */
    private int page;
    private int loadedPage;//最后一次成功返回的页
    /**
     * Page size, sent as a string like the other query values.
     */
    private String sizes = "10";
    /**
     * Layout position of the last long-pressed row. delRecord removes this index when the delete
     * reply arrives, so it must still point at the same record then.
     */
    private int pos;
    /**
     * True while a delete request is in flight, so repeated taps on the delete label send only one
     * request; delRecord or showMessage clears it.
     */
    private boolean isDel;
    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_paycost_record; //only return layout resId
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        tvTitle.setText("续费记录");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);

        // An empty string is used when no token is stored; every presenter call passes it as is.
        token = PreferencesUtils.getString("TOKEN", "");

        initRecyclerView();
        paycostListBeans = new ArrayList<>();
        baseQuickAdapter = new BaseQuickAdapter<PaycostListBean, BaseViewHolder>(R.layout.item_paycost_record) {
            @Override
            protected void convert(final BaseViewHolder helper, final PaycostListBean item) {
                // The listeners below capture this position at bind time. The notifyDataSetChanged
                // calls rebind each row, so the captured value is refreshed after any change to
                // the list.
                final int layoutPosition = helper.getLayoutPosition();
                //调用布局的控件
                LinearLayout llPaycostRecord = helper.getView(R.id.ll_paycost_record);

                TextView tvAddress = helper.getView(R.id.tv_park_address);
                TextView tvType = helper.getView(R.id.tv_park_type);
                TextView tvMoney = helper.getView(R.id.tv_park_money);
                TextView tvTime = helper.getView(R.id.tv_paycost_time);
                TextView tvDate = helper.getView(R.id.tv_paycost_date);

                RelativeLayout rlDel = helper.getView(R.id.rl_paycost_bg);
                TextView tvDel = helper.getView(R.id.tv_paycost_del);

                // Recycled rows keep their old state, so both branches must set the shade and the
                // label's visibility.
                if (item.isDel) {
                    rlDel.setBackgroundColor(Color.parseColor("#22000000"));
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    rlDel.setBackgroundColor(Color.parseColor("#00000000"));
                    tvDel.setVisibility(View.GONE);
                }

                llPaycostRecord.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Marks only this row. Returning true consumes the gesture, so the row's
                        // click listener does not fire as well.
                        pos = layoutPosition;
                        resetDelStatus(pos);
                        return true;
                    }
                });

                String money = "续费金额：¥" + item.getMoney();

                //划分区域填写信息
                if (item.getCarType() == 0) {
                    tvType.setText(Tools.setStrColor("车位类型：", item.getPpName() + "（小型车位）", "#333333"));
                } else if (item.getCarType() == 1) {
                    tvType.setText(Tools.setStrColor("车位类型：", item.getPpName() + "（大型车位）", "#333333"));
                }

                //显示时区分续费类型，“0”显示续费时间段，“1”显示续费月份
                if (item.getPayType() == 0) {
                    String startTime = "";
                    String endTime = "";
                    if (!TextUtils.isEmpty(item.getStartTime())) {
                        startTime = DateUtil.getFormatDate(item.getStartTime());
                    }
                    if (!TextUtils.isEmpty(item.getEndTime())) {
                        endTime = DateUtil.getFormatDate(item.getEndTime());
                    }
                    tvTime.setText(Tools.setStrColor("续费时长：", startTime + " - " + endTime, "#F5A623"));
                } else if (item.getPayType() == 1) {
                    tvTime.setText(Tools.setStrColor("续费时长：", item.getNumber() + "个月", "#F5A623"));
                }

                tvDate.setText("续费时间：" + item.getCreateTime());

                tvAddress.setText(item.getPaName());

                SpannableString spannableString = new SpannableString(money);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
                // The prefix is six characters, so index 5 is the currency sign. The end index is
                // the money's length plus 6, which is the end of the string. For a money value of
                // 120, "续费金额：¥120" has length 9, so span 5..9 colours "¥120".
                spannableString.setSpan(colorSpan, 5, String.valueOf(item.getMoney()).length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvMoney.setText(spannableString);

                llPaycostRecord.setOnClickListener(v -> {
                    // A tap on a marked row only clears the marks and does not open the detail
                    // screen.
                    if (item.isDel) {
                        resetAllDel();
                    } else {
                        //先把实体类变成json跳到下个界面
                        Gson gs = new Gson();
                        // The detail screen gets the whole record as a JSON string, so both sides
                        // must agree on the bean's field names.
                        String str = gs.toJson(item);
                        MyRouter.PAYCOSTDETAIL(str);
                    }
                });

                tvDel.setOnClickListener(v -> {
                    if (!isDel) {
                        isDel = true;
                        mPresenter.delPayment(Message.obtain(PaycostRecordActivity.this, "msg"), String.valueOf(item.getId()), token);
                    }
                });
            }
        };
        rcvPaycost.setAdapter(baseQuickAdapter);
        // setNewData hands over this same list instance. Later code mutates it rather than
        // replacing it, so the adapter sees every change.
        baseQuickAdapter.setNewData(paycostListBeans);

        // 设置下拉刷新
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at 1 makes loadPaycostData take the replace branch.
                page = 1;
                mPresenter.getPayment(Message.obtain(PaycostRecordActivity.this, "msg"), "", String.valueOf(page), sizes, token);
            }
        });
        // 设置上拉加载
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is set before the request to the one after the last page answered, so a
                // failed load-more is asked for again. handleMessage gets no page number back;
                // loadPaycostData therefore reads the current page to decide whether to replace or
                // append.
                page = loadedPage + 1;
                mPresenter.getPayment(Message.obtain(PaycostRecordActivity.this, "msg"), "", String.valueOf(page), sizes, token);
            }
        });

        // First load; the reply arrives in handleMessage as what 0.
        page = 1;
        mPresenter.getPayment(Message.obtain(this, "msg"), "", String.valueOf(page), sizes, token);
    }

    /**
     * Clears every row's delete mark and redraws the list, hiding all shading and delete labels.
     */
    private void resetAllDel() {
        if (paycostListBeans != null && paycostListBeans.size() > 0) {
            for (int i = 0; i < paycostListBeans.size(); i++) {
                PaycostListBean paycostListBean = paycostListBeans.get(i);
                paycostListBean.isDel = false;
            }
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Leaves exactly the row at pos marked. If pos is outside the list, no row is marked.
     */
    private void resetDelStatus(int pos) {
        if (paycostListBeans != null && paycostListBeans.size() > 0) {
            for (int i = 0; i < paycostListBeans.size(); i++) {
                PaycostListBean paycostListBean = paycostListBeans.get(i);
                if (pos == i) {
                    paycostListBean.isDel = true;
                } else {
                    paycostListBean.isDel = false;
                }
            }
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        //线性布局
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvPaycost.setLayoutManager(linearLayout);
    }

    @Override
    public PaycostRecordPresenter obtainPresenter() {
        return new PaycostRecordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both animations are ended because this callback does not say whether a refresh or a
        // load-more was running.
        srRefresh.finishRefresh();
        srRefresh.finishLoadmore();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);

        // Any toast re-enables the delete label, so a delete that ended in a message can be tried
        // again.
        isDel = false;
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    List<PaycostListBean> data = (List<PaycostListBean>) message.obj;

                    loadPaycostData(data);
                    // loadedPage moves only after a non-null reply. After an empty later page,
                    // loadPaycostData has already stepped page back, e.g. page 3 empty gives page
                    // 2 and loadedPage 2, so the next load-more asks for 3 again.
                    loadedPage = page;
                }
                break;
            case 1:
                // Runs only after the presenter confirms the delete; until then the row stays in
                // the list.
                delRecord();
                break;
        }
    }

    private void delRecord() {
        isDel = false;
        if (paycostListBeans != null && paycostListBeans.size() > 0) {
            // Removes by the stored pos, so this assumes the list has not been reshuffled since
            // the long press.
            paycostListBeans.remove(pos);
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private void loadPaycostData(List<PaycostListBean> data) {

        // First page: non-empty data replaces the list. Empty data clears the list and shows the
        // empty-state view.
        if (page <= 1) {
            if (data.size() <= 0) {
                paycostListBeans.clear();
                llNoContent.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.drawable.icon_mycw);
                tvNoContent.setText("暂无续费记录");
            } else {
                llNoContent.setVisibility(View.GONE);
                if (paycostListBeans != null) {
                    paycostListBeans.clear();
                } else {
                    paycostListBeans = new ArrayList<>();
                }
            }
        } else {
            // Later pages append. An empty page steps the page counter back and shows a toast, and
            // the list stays as it is.
            if (data.size() <= 0) {
                page = page - 1;
                ToastUtil.show("没有更多数据了");
                return;
            }
        }

        // On the first page the list was just cleared, so this replaces the contents; on later
        // pages it appends.
        paycostListBeans.addAll(data);
        if (baseQuickAdapter != null) {
            //通知数据刷新
            baseQuickAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
