/*
 * Shows the user's houses as PropertyBean rows fetched by MyHousePresenter.getPropertyFeeInfo with
 * the stored token. The fetch runs once in initData and again on each pull-down. The reply arrives
 * in handleMessage, where what 0 carries the list and what 1 a text shown as a toast. mDataList is
 * the list handed to MyHouseAdapter. Each row's three buttons use the row position to look up the
 * entry and open the account details, payment or top-up screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.GotoGeneralActivity;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;
import com.evdebex.parkcloud.mvp.presenter.MyHousePresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.MyHouseAdapter;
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

@Route(path = RouterUrl.PROPERTYFEEINFO)
public class MyHouseActivity extends BaseActivity<MyHousePresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_property)
    RecyclerView rcvProperty;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;


    /**
     * Created at declaration and never replaced. The adapter receives it in initData, and
     * handleMessage refills it in place.
     */
    private List<PropertyBean> mDataList = new ArrayList<>();
    private MyHouseAdapter adapter;
    private String token;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_my_house;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的房屋");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        token = PreferencesUtils.getString("TOKEN", "");
        adapter = new MyHouseAdapter(MyHouseActivity.this, mDataList);
        rcvProperty.setLayoutManager(new LinearLayoutManager(MyHouseActivity.this, RecyclerView.VERTICAL, false));
        rcvProperty.setAdapter(adapter);
        // The first load happens here rather than in onResume, so returning to this screen does
        // not reload the list.
        mPresenter.getPropertyFeeInfo(Message.obtain(this, "msg"), token);
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is stopped at once, before the request is sent, so it does not
                // follow the network call.
                srRefresh.finishRefresh();
                mPresenter.getPropertyFeeInfo(Message.obtain(MyHouseActivity.this, "msg"), token);
            }
        });
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more only closes its footer and requests nothing, since the whole list
                // arrives in one response.
                srRefresh.finishLoadmore();
            }
        });
        // Row button clicks, where position indexes mDataList. It must therefore match the list
        // the adapter last received.
        adapter.setOnViewClickLintener(new MyHouseAdapter.OnViewClick() {
            @Override
            public void onViewClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_account_details://账户明细
                        Bundle bundle = new Bundle();
                        // The entry's id is passed under the key "todid". The top-up case below
                        // uses the same key.
                        bundle.putInt("todid", mDataList.get(position).getId());
                        GotoGeneralActivity.gotoActovity(AccountDetailsActivity.class, bundle, MyHouseActivity.this);
                        break;
                    case R.id.btn_bill_payment://物业缴费
                        // A payNumber of 0 or less opens PropertyToRecordActivity directly. A
                        // positive count, such as 3, goes through MyRouter.GETRECORDLIST instead.
                        if (mDataList.get(position).getPayNumber() <= 0) {
                            Intent intent = new Intent(MyHouseActivity.this, PropertyToRecordActivity.class);
                            startActivity(intent);
                        } else {
                            MyRouter.GETRECORDLIST();
                        }
                        break;
                    case R.id.btn_top_up://账户充值
                        Bundle bundle_money = new Bundle();
                        bundle_money.putInt("todid", mDataList.get(position).getId());
                        GotoGeneralActivity.gotoActovity(BalanceTopupActivity.class, bundle_money, MyHouseActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    public MyHousePresenter obtainPresenter() {
        return new MyHousePresenter(ArtUtils.obtainAppComponentFromContext(this));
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
            case 0://物业账户信息
                // A non-null list replaces mDataList's contents. An empty result of size 0 and a
                // null obj both show the 暂无房屋列表 panel with icon_mycw.
                if (message.obj != null) {
                    mDataList.clear();
                    List<PropertyBean> obj = (List<PropertyBean>) message.obj;
                    mDataList.addAll(obj);
                    adapter.setData(mDataList);
                    if (mDataList.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText("暂无房屋列表");
                        ivNoImg.setImageResource(R.drawable.icon_mycw);
                    } else {
                        llNoContent.setVisibility(View.GONE);
                    }

                } else {
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setText("暂无房屋列表");
                    ivNoImg.setImageResource(R.drawable.icon_mycw);
                }
                break;
            case 1:
                // What 1 carries a String that is shown as a toast, and any other code is ignored.
                showMessage((String) message.obj);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's annotated views and click handler with ButterKnife after
        // super.onCreate returns.
        ButterKnife.bind(this);
    }

    /**
     * The back arrow finishes the activity.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
