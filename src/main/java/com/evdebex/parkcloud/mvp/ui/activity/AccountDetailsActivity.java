/*
 * Shows the account detail list for the record id passed in the launch extras. initData reads that
 * id and the stored token, binds the adapter and makes the first request through
 * AccountDetailsPresenter, with this activity as the reply target. handleMessage then takes what 0
 * to refill the shared list or show an empty placeholder, and what 1 to toast an error string.
 * Pull-to-refresh repeats the same request, while load-more only closes its footer, so there is no
 * paging.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.home.AccountDetailsBean;
import com.evdebex.parkcloud.mvp.presenter.AccountDetailsPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.AccountDetailsAdapter;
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

/**
 * 类描述：账户明细
 */
@Route(path = RouterUrl.PROPERTYFEEGETDOORSMONEYLOG)
public class AccountDetailsActivity extends BaseActivity<AccountDetailsPresenter> implements IView {

    @BindView(R.id.rcv_property)
    RecyclerView rcvProperty;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private AccountDetailsAdapter adapter;

    /**
     * The same list instance is given to the adapter and refilled in place by handleMessage, so it
     * must not be replaced by a new list.
     */
    private List<AccountDetailsBean> mDataList = new ArrayList<>();

    private String token;
    /**
     * Read from the "todid" extra; it stays 0 when there are no extras or the key is missing, and
     * 0 is still sent to the server.
     */
    private int todid;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_account_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            todid = bundle.getInt("todid", 0);
        }
        tvTitle.setText("账户明细");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);

        // An empty string is sent when no token has been saved.
        token = PreferencesUtils.getString("TOKEN", "");
        adapter = new AccountDetailsAdapter(this,mDataList);
        rcvProperty.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rcvProperty.setAdapter(adapter);

        // Message.obtain with this activity as target makes the presenter's reply arrive in
        // handleMessage below.
        mPresenter.getPropertyFeeGetDoorsMoneyLog(Message.obtain(this,"msg"), token, todid);

        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once, before the request is made, so it does not wait
                // for the new data.
                srRefresh.finishRefresh();
                mPresenter.getPropertyFeeGetDoorsMoneyLog(Message.obtain(AccountDetailsActivity.this,"msg"), token, todid);
            }
        });
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the footer without a request, so the list only ever holds the latest full
                // response.
                srRefresh.finishLoadmore();
            }
        });
    }

    @Override
    public AccountDetailsPresenter obtainPresenter() {
        return new AccountDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if(message.obj!=null){
                    // Clearing first makes a refresh replace rows rather than append them: 5 rows
                    // followed by a 3-row reply leaves 3.
                    mDataList.clear();
                    List<AccountDetailsBean> obj = (List<AccountDetailsBean>) message.obj;
                    mDataList.addAll(obj);
                    adapter.setData(mDataList);

                    // An empty but non-null reply shows the "no records" placeholder over the
                    // emptied list.
                    if(mDataList.size() == 0){
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText("暂无账户明细列表");
                        ivNoImg.setImageResource(R.drawable.icon_mycw);
                    }else {
                        llNoContent.setVisibility(View.GONE);
                    }
                }else {
                    // A null payload shows the placeholder but leaves mDataList and the adapter
                    // with whatever rows they held before.
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setText("暂无账户明细列表");
                    ivNoImg.setImageResource(R.drawable.icon_mycw);
                }
                break;
            // Error path: obj must be a String, or the cast throws.
            case 1:
                Log.e("mmmmmmiiis", "--1");
                showMessage((String) message.obj);
                break;
        }
    }

    /**
     * Only the back arrow is bound; it closes this screen.
     */
    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
