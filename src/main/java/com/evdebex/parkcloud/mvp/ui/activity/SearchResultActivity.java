/*
 * Shows a merchant search result list for the keyword passed in the intent, with pull-to-refresh
 * and load-more. Each request first asks LocationUtil for the device location, and only inside
 * that callback calls the presenter with longitude, latitude, sortType, keyword and pageNum. The
 * reply comes back through handleMessage with what 2. pageNum is the page being requested and
 * loadedPage the last page whose reply was handled, so load-more advances from loadedPage. A new
 * search, a refresh or a sort change resets pageNum to 1, which makes the reply replace the list
 * instead of extending it. New searches are also written into the shared "search_data" history.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.evdebex.parkcloud.app.utils.LocationUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.widget.ClearEditText;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;
import com.evdebex.parkcloud.mvp.presenter.MerchantPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.LiveMerchantListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.SEARCHRESOULT)
public class SearchResultActivity extends BaseActivity<MerchantPresenter> implements IView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.btn_seach)
    Button btnSeach;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata_layout)
    LinearLayout llNodataLayout;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.cb_zonghe)
    CheckBox cbZonghe;
    @BindView(R.id.cb_distece)
    CheckBox cbDistece;
    @BindView(R.id.cb_hot)
    CheckBox cbHot;
    private LiveMerchantListAdapter adapter;
    /**
     * Read once from preferences in initData, then updated and saved on each search made on this
     * screen.
     */
    private List<MerchantTypeBean> historyList;
    /**
     * Read both when the request is sent and when its reply is handled; at reply time, 1 means
     * replace the list and anything higher means append.
     */
    private int pageNum = 1;
    private int loadedPage;//最后一次成功返回的页
    /**
     * The same list object the adapter shows. Item clicks index into this field, so it is handed
     * to the adapter again whenever it is replaced.
     */
    private List<MerChantInfoBean> merChantInfoBeans;
    private String token;
    //0：附近，2：热门
    private String sortType = "";
    /**
     * Sent as the search text; it starts from the intent extra and changes only when a new search
     * is submitted here.
     */
    private String keyword = "";
    private String area = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_search_resoult;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        // getStringExtra returns null when the extra is missing, and that null would then be shown
        // and sent as the keyword.
        keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        historyList = PreferencesUtils.getSearchData("search_data");
        merChantInfoBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Integer division of the window width, e.g. 1080 / 5 - 20 = 196, is handed to the
        // adapter.
        Integer diveder = (DensityUtil.getWindowWidth(this) / 5 - 20);
        adapter = new LiveMerchantListAdapter(this,diveder);
        // Starts the first page request; its reply replaces the empty list set on the adapter
        // below.
        getMerChantList();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(merChantInfoBeans);
        adapter.setOnViewClickLintener(new LiveMerchantListAdapter.OnViewClick() {
            @Override
            public void onViewClick(View v, int position) {
                // The position indexes merChantInfoBeans, which handleMessage keeps in step with
                // the adapter's data.
                MyRouter.MERCHANTINFO(merChantInfoBeans.get(position).getId());
            }
        });
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more footer is closed at once instead of waiting for the reply.
                refreshlayout.finishLoadmore();
                // Continues from the last handled page, e.g. loadedPage 2 requests page 3. Because
                // loadedPage is set even for empty replies, a later load-more after an empty page
                // asks for the next one.
                pageNum = loadedPage + 1;
                getMerChantList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner is stopped later by hideLoading through finishRefresh.
                pageNum = 1;
                getMerChantList();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (TextUtils.isEmpty(etSearch.getText())) {
                        ToastUtil.show("搜索内容不能为空哦！");
                        return true;
                    }
                    // The keyboard is hidden so the refreshed list is visible.
                    Tools.hideKeyboard(etSearch);
                    MerchantTypeBean typeBean = new MerchantTypeBean();
                    typeBean.setName(etSearch.getText().toString());
                    if (historyList == null) {
                        historyList = new ArrayList<>();
                    }
                    isSame(etSearch.getText().toString());
                    historyList.add(0, typeBean);
                    PreferencesUtils.saveSearchData("search_data", historyList);
                    // The keyword is updated before the request, because getMerChantList reads the
                    // field when it sends.
                    keyword = etSearch.getText().toString();
                    pageNum = 1;
                    getMerChantList();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public MerchantPresenter obtainPresenter() {
        return new MerchantPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.iv_back,R.id.btn_seach,R.id.cb_zonghe,R.id.cb_distece,R.id.cb_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_seach:
                if (TextUtils.isEmpty(etSearch.getText())){
                    ToastUtil.show("搜索内容不能为空哦！");
                    return;
                }
                Tools.hideKeyboard(etSearch);
                MerchantTypeBean typeBean = new MerchantTypeBean();
                typeBean.setName(etSearch.getText().toString());
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                isSame(etSearch.getText().toString());
                historyList.add(0, typeBean);
                PreferencesUtils.saveSearchData("search_data", historyList);
                keyword = etSearch.getText().toString();
                pageNum = 1;
                getMerChantList();
                break;
            // The three sort boxes act as a single choice: each unchecks the other two, sets
            // sortType ("" here, "0" for distance, "2" for hot) and restarts from page 1.
            case R.id.cb_zonghe:
                sortType = "";
                cbDistece.setChecked(false);
                cbHot.setChecked(false);
                pageNum = 1;
                getMerChantList();
                break;
            case R.id.cb_distece:
                sortType = "0";
                cbZonghe.setChecked(false);
                cbHot.setChecked(false);
                pageNum = 1;
                getMerChantList();
                break;
            case R.id.cb_hot:
                sortType = "2";
                cbZonghe.setChecked(false);
                cbDistece.setChecked(false);
                pageNum = 1;
                getMerChantList();
                break;

        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh indicator once the presenter reports that loading is done; the
        // null check skips this when the view is not bound.
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            // A null or empty obj falls into the else branch, so an empty page is handled like no
            // data.
            if (message.obj != null && ((List<MerChantInfoBean>) message.obj).size() > 0) {
                llNodataLayout.setVisibility(View.GONE);
                if (pageNum == 1) {
                    merChantInfoBeans = (List<MerChantInfoBean>) message.obj;
                    // On page 1 the field is reassigned and handed to the adapter, so item clicks
                    // index the same list the adapter shows.
                    adapter.setNewData(merChantInfoBeans);
                } else {
                    // Later pages are appended in place, and the adapter is told to redraw.
                    merChantInfoBeans.addAll((List<MerChantInfoBean>) message.obj);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page clears the list and shows the no-data view; an empty later
                // page leaves the list as it is.
                if (pageNum == 1) {
                    merChantInfoBeans = new ArrayList<>();
                    adapter.setNewData(merChantInfoBeans);
                    llNodataLayout.setVisibility(View.VISIBLE);
                }
            }
            // Recorded after every reply, with or without rows, so load-more continues from here.
            loadedPage = pageNum;
        }
    }

    private void getMerChantList() {
        LocationUtil.getLot_Lat(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // sortType, keyword and pageNum are read when the location arrives, not when
                // getMerChantList was called; "10" is passed as the page-size argument.
                mPresenter.getMerchantList(Message.obtain(SearchResultActivity.this, "msg"),
                        bdLocation.getLongitude() + "", bdLocation.getLatitude() + "",
                        sortType, keyword, "", "", pageNum + "", "10", token);
            }
        });
    }

    /**
     * 判断搜索的内容在历史记录中是否存在,
     * 如果存在 删除之前的记录
     */
    private void isSame(String name) {
        // Matches by exact name; callers pass getText().toString(), so name is not null.
        for (int i = 0; i < historyList.size(); i++) {
            if (name.equals(historyList.get(i).getName())) {
                historyList.remove(i);
            }
        }
    }
}
