/*
 * Lists payment records page by page through RecordToPropertyPresenter, LIMIT rows at a time,
 * using the token saved in preferences. initData requests the first page. Pull to refresh asks for
 * page 1 again with isRefresh set, and load more asks for the page after loadedPage with isRefresh
 * cleared. Replies reach handleMessage: code 0 clears parkListBeans when refreshing, appends the
 * new rows and hands the list to the adapter, and code 1 only shows the empty-state view. Tapping
 * a row opens RecordPropertyActivity with that row's order id.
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
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.property.RecordToPropertyBean;
import com.evdebex.parkcloud.mvp.presenter.RecordToPropertyPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.PropertyToRecordAdapter;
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

@Route(path = RouterUrl.GETRECORDLIST)
public class PropertyToRecordActivity extends BaseActivity<RecordToPropertyPresenter> implements IView {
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
    private PropertyToRecordAdapter adapter;
    private int current_page = 1;
    private int loadedPage;//最后一次成功返回的页
    private int LIMIT = 10;//每页显示多少条
    /**
     * Read only in handleMessage: true makes a code 0 reply replace the rows, and false makes it
     * append to them.
     */
    private boolean isRefresh = false;//判断是否是刷新的时候加载资源
    /**
     * The same list object is kept for the activity's whole life; it is only cleared and appended
     * to, and both the adapter and the item click handler use it.
     */
    List<RecordToPropertyBean> parkListBeans = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_property_to_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("缴费记录");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        // Issued before the listeners and the adapter below are set up. Because isRefresh starts
        // false, the reply is appended to the still empty parkListBeans.
        mPresenter.getRecordList(Message.obtain(this, "msg"), current_page, LIMIT, PreferencesUtils.getString("TOKEN", ""));
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes right away, not when the reply arrives.
                srRefresh.finishRefresh();
                // Until the adapter is created further down, a pull does nothing.
                if (adapter != null) {
                    current_page = 1;
                    isRefresh = true;
                    mPresenter.getRecordList(Message.obtain(PropertyToRecordActivity.this, "msg"), current_page, LIMIT, PreferencesUtils.getString("TOKEN", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        });
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                srRefresh.finishLoadmore();
                if (adapter != null) {
                    // Counts from loadedPage, so after pages 1 and 2 this asks for page 3. A
                    // request answered with code 1 leaves loadedPage unchanged, so the same page
                    // is asked for again.
                    current_page = loadedPage + 1;
                    isRefresh = false;
                    mPresenter.getRecordList(Message.obtain(PropertyToRecordActivity.this, "msg"), current_page, LIMIT, PreferencesUtils.getString("TOKEN", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        });


        adapter = new PropertyToRecordAdapter(this, parkListBeans);
        rcvProperty.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvProperty.setAdapter(adapter);
        adapter.setOnitemClickLintener(new PropertyToRecordAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PropertyToRecordActivity.this, RecordPropertyActivity.class);
                // position is used as an index into parkListBeans, the list passed to the adapter.
                intent.putExtra("orderId", parkListBeans.get(position).getOrderId());
                startActivity(intent);
            }
        });
    }

    @Override
    public RecordToPropertyPresenter obtainPresenter() {
        return new RecordToPropertyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);

    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    // Clearing happens only after a non-null reply, so a failed refresh keeps the
                    // old rows on screen.
                    if (isRefresh)
                        parkListBeans.clear();
                    List<RecordToPropertyBean> data = (List<RecordToPropertyBean>) message.obj;
                    parkListBeans.addAll(data);
                    adapter.setData(parkListBeans);
                    // Size is checked after appending, so an empty later page keeps the earlier
                    // rows and the empty view stays hidden; the view shows only when no rows are
                    // held at all.
                    if (parkListBeans.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText("暂无缴费记录列表");
                        ivNoImg.setImageResource(R.drawable.icon_mycw);
                    } else {
                        llNoContent.setVisibility(View.GONE);
                    }
                } else {
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setText("暂无缴费记录列表");
                    ivNoImg.setImageResource(R.drawable.icon_mycw);
                }
                // Set for every code 0 reply, including one whose obj is null.
                loadedPage = current_page;

                break;
            case 1:
                // Code 1 shows the empty view over any rows already loaded, without clearing them
                // or moving loadedPage.
                llNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无缴费记录列表");
                ivNoImg.setImageResource(R.drawable.icon_mycw);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
