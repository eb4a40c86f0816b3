/*
 * Shows a merchant's comments in a paged list: the merchant id comes from the launching intent and
 * the token from preferences, and getdata asks MerchantPresenter for the current pageNum. Pull to
 * refresh resets to page 1, and load more asks for the page after loadedPage; both replies come
 * back through handleMessage under code 8. Page 1 replaces what the adapter shows and later pages
 * are appended to the shared list. An empty later page rolls pageNum back, so loadedPage keeps
 * pointing at the last page that returned rows.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.EvAluatesBean;
import com.evdebex.parkcloud.mvp.presenter.MerchantPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.MerchantEvalelistAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.PINGLUNLIST)
public class PinglunListActivity extends BaseActivity<MerchantPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_nodata_layout)
    LinearLayout llNodataLayout;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.recycler_view)
    ListView recyclerView;
    private List<EvAluatesBean> list;
    private MerchantEvalelistAdapter adapter_evale;
    private String merchantId = "0";
    private int pageNum = 1;
    /**
     * Load more counts from this value rather than from pageNum, so a request whose reply never
     * reaches handleMessage with data does not skip a page.
     */
    private int loadedPage;//最后一次成功返回的页
    private String token;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_pinglun_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("全部评论");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so the "0" default above is
        // replaced in that case too.
        merchantId = intent.getStringExtra("merchantid");
        token = PreferencesUtils.getString("TOKEN", "");
        list = new ArrayList<>();

        int screenWidth = DensityUtil.getWindowWidth(PinglunListActivity.this);
        // Width given to the adapter for each picture: a fifth of the screen minus 16 converted by
        // dip2px. For a 1080 px wide screen where that conversion gives 48, the result is 216 - 48
        // = 168.
        int with_pic_adpter = screenWidth / 5 - DensityUtil.dip2px(PinglunListActivity.this, 16);
        adapter_evale = new MerchantEvalelistAdapter(PinglunListActivity.this, list, with_pic_adpter);
        adapter_evale.setData(list);
        recyclerView.setAdapter(adapter_evale);
        // The first page is requested before the listener below is set, and its reply is handled
        // like any other page-1 result.
        getdata();

        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more spinner closes at once rather than when data arrives, while the
                // refresh spinner is closed in hideLoading.
                refreshlayout.finishLoadmore();
                // Example: after pages 1 and 2 have arrived, loadedPage is 2, so this asks for
                // page 3.
                pageNum = loadedPage + 1;
                getdata();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum =1;
                getdata();


            }
        });
    }

    private void getdata() {
        // The page number is sent as a string, and the same empty fourth argument and token go
        // with every call.
        mPresenter.getPinglunList(Message.obtain(this, "msg"),pageNum+"", merchantId,"",token);
    }

    @Override
    public MerchantPresenter obtainPresenter() {
        return new MerchantPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        if (refreshView != null) {
            refreshView.finishRefresh();
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        switch (message.what) {
            case 8:
                if (message.obj != null) {
                    List<EvAluatesBean> data = (List<EvAluatesBean>) message.obj;
                    if (data!=null && !data.isEmpty()) {
                        llNodataLayout.setVisibility(View.GONE);
                        if (pageNum == 1) {
                            // The field now refers to the received list, which is also handed to
                            // the adapter; later pages are appended to this list, so a refresh
                            // drops everything loaded before it.
                            list = data;
                            adapter_evale.setData(data);
                            adapter_evale.notifyDataSetChanged();
                        }else {
                            list.addAll(data);
                            adapter_evale.notifyDataSetChanged();
                        }
                    }else {
                        if (pageNum == 1) {
                            adapter_evale.setData(data);
                            adapter_evale.notifyDataSetChanged();
                            // An empty first page, from the initial load or a refresh, clears the
                            // adapter and shows the no-data layout.
                            llNodataLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty later page means nothing lies past the last loaded page.
                            // Stepping back, for example from 3 to 2, keeps loadedPage at 2, so
                            // the next load more asks for page 3 again.
                            pageNum = pageNum - 1;
                        }
                    }
                    // Reached only when obj was not null, so a null reply leaves loadedPage as it
                    // was.
                    loadedPage = pageNum;
                }
                break;
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}
