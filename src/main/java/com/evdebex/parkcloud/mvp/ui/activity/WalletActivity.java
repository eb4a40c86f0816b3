/*
 * Shows the wallet balance and a paged list of account records, with pull-to-refresh and
 * load-more. initData sets up a SwipeRefreshLayout for refresh and a SmartRefreshLayout used only
 * for load-more, then requests page 1 of the records and the user info. Both answers return
 * through handleMessage: what 0 carries a record list and what 1 carries a UserInfoBean. page
 * holds the page being requested and loadedPage the last page answered; loadWalletData replaces
 * the list on page 1 and appends on later pages. A wallet-tagged EventBus event with the value
 * recharge reloads the records from page 1 and the balance.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.money.AccountListBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.WalletPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 钱包
 */
@Route(path = RouterUrl.WALLET)
public class WalletActivity extends BaseActivity<WalletPresenter> implements IView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.rcv_bill)
    RecyclerView rcvBill;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.swip_refresh)
    SwipeRefreshLayout swipRefresh;

    private LayoutInflater inflater;

    /**
     * accountListBeans is the list handed to the adapter in initData, and loadWalletData changes
     * it in place.
     */
    private BaseQuickAdapter<AccountListBean, BaseViewHolder> baseQuickAdapter;
    private List<AccountListBean> accountListBeans;
    /**
     * The page sent with the latest record request; loadWalletData reads it to choose between
     * replacing and appending.
     */
    private int page;
    private int loadedPage;//最后一次成功返回的页
    /**
     * Page size, sent as text with every record request.
     */
    private String sizes = "10";
    private View headerView;
    /**
     * Read once in initData and sent with every request; it is an empty string when nothing is
     * stored.
     */
    private String token;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_wallet; //返回需要绑定的布局
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");

        swipRefresh.setColorSchemeColors(getResources().getColor(R.color.ff6600)
                , getResources().getColor(R.color.color_48c9c7)
                , getResources().getColor(R.color.color_222222));
        // Pull-down refresh belongs to the SwipeRefreshLayout; this layout supplies only
        // load-more.
        srRefresh.setEnableRefresh(false);
        inflater = LayoutInflater.from(this);
        initRecyclerView();
        initHeadView();
        initAdapter();
        // headerView is created in initHeadView, so that call must come before this line.
        baseQuickAdapter.addHeaderView(headerView);
        rcvBill.setAdapter(baseQuickAdapter);
        accountListBeans = new ArrayList<>();
        // The list is handed to the adapter before any request goes out, so every answer fills
        // this same list.
        baseQuickAdapter.setNewData(accountListBeans);

        page = 1;
        // Records and balance are requested together; each answer has its own what code, so they
        // may arrive in either order.
        mPresenter.getBalanceList(Message.obtain(this, "msg"), String.valueOf(page), sizes, token);
        mPresenter.getInfo(Message.obtain(this, "msg"), token);
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the next record answer replaces the list
                // instead of appending to it.
                page = 1;
                mPresenter.getBalanceList(Message.obtain(WalletActivity.this, "msg"), String.valueOf(page), sizes, token);
                mPresenter.getInfo(Message.obtain(WalletActivity.this, "msg"), token);
            }
        });
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is set before the request to the one after the last page answered, so
                // the response is appended (page > 1) and a failed load-more is asked for again.
                page = loadedPage + 1;
                mPresenter.getBalanceList(Message.obtain(WalletActivity.this, "msg"), String.valueOf(page), sizes, token);
            }
        });
    }

    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<AccountListBean, BaseViewHolder>(R.layout.item_wallet_record) {
            @Override
            protected void convert(BaseViewHolder helper, AccountListBean item) {
                int position = helper.getLayoutPosition();

                LinearLayout ll_wallet_record = helper.getView(R.id.ll_wallet_record);
                TextView tv_order_no = helper.getView(R.id.tv_order_no);
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_amount = helper.getView(R.id.tv_amount);
                TextView tv_time = helper.getView(R.id.tv_time);

                tv_order_no.setText("订单号：" + item.getOrderNo());
                // Types 0 and 1 are spending, and types 2 to 4 are top-ups by source; any other
                // value sets no title here.
                if (item.getType() == 0) {
                    tv_title.setText("停车消费");
                } else if (item.getType() == 1) {
                    tv_title.setText("月卡消费");
                } else if (item.getType() == 2) {
                    tv_title.setText("支付宝充值");
                } else if (item.getType() == 3) {
                    tv_title.setText("微信充值");
                } else if (item.getType() == 4) {
                    tv_title.setText("后台充值");
                }

                tv_time.setText(item.getCreateTime());
                // Top-ups (type above 1) show no sign and spending shows a minus: type 3 with 50.0
                // shows 50.0 in #48c9c7, while type 0 with 5.5 shows -5.5 in #222222.
                if (item.getType() > 1) {
                    tv_amount.setTextColor(Color.parseColor("#48c9c7"));
                    tv_amount.setText("" + item.getMoney());
                } else {
                    tv_amount.setTextColor(Color.parseColor("#222222"));
                    tv_amount.setText("-" + item.getMoney());
                }

                ll_wallet_record.setOnClickListener((v) -> {
                    // Tapping a record opens the recharge detail route with its order number,
                    // type, time and amount.
                    MyRouter.RECHARGEDETAIL(item.getOrderNo(), item.getType(), item.getCreateTime(), item.getMoney());
                });

            }
        };
    }


    private void initHeadView() {
        // Inflated without a parent and not attached; initData adds it to the adapter as a header.
        headerView = inflater.inflate(R.layout.item_wallet_header, null, false);
    }

    private void initRecyclerView() {
        rcvBill.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public WalletPresenter obtainPresenter() {
        return new WalletPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh spinner and the load-more footer, whichever one was showing.
        if (null != swipRefresh) {
            swipRefresh.setRefreshing(false);
        }
        if (null != srRefresh) {
            srRefresh.finishLoadmore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://获取钱包消费记录
                if (message.obj != null) {
                    List<AccountListBean> accountListBeans = (List<AccountListBean>) message.obj;
                    loadWalletData(accountListBeans);
                    // Set only after a list has been merged: if page 3 is answered, the next
                    // load-more asks for page 4.
                    loadedPage = page;
                }
                break;
            case 1://获取用户信息
                if (message.obj != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) message.obj;
                    showUserMoney(userInfoBean);
                }
                break;
        }
    }

    private void showUserMoney(UserInfoBean userInfoBean) {
        // A null bean leaves the previous balance text as it was.
        double money = 0;
        if (null != userInfoBean) {
            money = userInfoBean.getMoney();
            tvMoney.setText("" + money);
        }
    }


    private void loadWalletData(List<AccountListBean> accountListBeans) {
        // Page 1 or lower clears the list in place before adding: a refresh after three loaded
        // pages of 10 replaces those 30 rows with the new first 10.
        if (page <= 1) {
            if (this.accountListBeans != null) {
                this.accountListBeans.clear();
            } else {
                this.accountListBeans = new ArrayList<AccountListBean>();
            }
        }
        // Later pages append to the rows already shown, and notifyDataSetChanged then redraws
        // every row.
        this.accountListBeans.addAll(accountListBeans);
        if (this.baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recharge:
                MyRouter.RECHARGE();
                break;
        }
    }

    @Subscriber(tag = "wallet")
    public void handleEvent(String type) {
        // Only the recharge value has an effect; it reloads from page 1 and refreshes the balance,
        // the same requests a pull-to-refresh sends.
        if ("recharge".equals(type)) {
            page = 1;
            mPresenter.getBalanceList(Message.obtain(this, "msg"), String.valueOf(page), sizes, token);
            mPresenter.getInfo(Message.obtain(this, "msg"), token);
        }
    }
}
