/*
 * Fetches pages of a list from MyCollectPresenter, ten rows at a time. Each request sends the
 * device's longitude and latitude together with the page number and the stored token. The first
 * request waits for a location callback from LocationUtil, while pull-down and load-more reuse the
 * last coordinates received. Replies reach handleMessage, which replaces the rows for page 1 and
 * appends them for later pages. pageNum tracks the page being asked for and loadedPage the last
 * page shown.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.LocationUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.MyCollectPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.CollectMerchantAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class CollectMerchantFragment extends BaseFragment<MyCollectPresenter> implements IView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    private String token;
    private String lot;
    private String lat;
    private int pageNum = 1;
    private int loadedPage;//最后一次成功返回的页
    private CollectMerchantAdapter adapter;
    Unbinder unbinder;

    public CollectMerchantFragment() {
    }


    /**
     * No arguments are set, so there is nothing to restore when the system recreates the fragment.
     */
    public static CollectMerchantFragment newInstance() {
        return new CollectMerchantFragment();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carmoey, container, false);
        // The tag is fixed at 0 because this fragment takes no index.
        view.setTag(0);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        // Nothing loads until a location arrives. Each location callback sends a request using
        // whatever pageNum holds at that moment.
        LocationUtil.getLot_Lat(getActivity(), new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The coordinates are kept as text through string concatenation, so a longitude of
                // 116.4 becomes "116.4".
                lot = bdLocation.getLongitude() + "";
                lat = bdLocation.getLatitude() + "";
                mPresenter.getCollectMerchanList(Message.obtain(CollectMerchantFragment.this, "msg"), lot,
                        lat, pageNum + "", "10", token);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is set before the request to the one after the last page
                // answered, so the first load-more asks for "2" and handleMessage appends.
                pageNum = loadedPage + 1;
                // The footer is closed before the request is sent, so it never waits for the
                // reply.
                refreshlayout.finishLoadmore();
                mPresenter.getCollectMerchanList(Message.obtain(CollectMerchantFragment.this, "msg"), lot,
                        lat, pageNum + "", "10", token);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reuses lot and lat from the last callback; before any callback they
                // are still null.
                pageNum = 1;
                mPresenter.getCollectMerchanList(Message.obtain(CollectMerchantFragment.this, "msg"), lot,
                        lat, pageNum + "", "10", token);
            }
        });

    }

    @Override
    public MyCollectPresenter obtainPresenter() {
        return new MyCollectPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The bound view may already be null once onDestroyView has unbound it.
        if (refreshView != null)
            refreshView.finishRefresh();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only replies with what 3 are applied. A null obj leaves both the rows and loadedPage
        // unchanged.
        if (message.what == 3) {
            if (message.obj == null) {
                return;
            }
            if (pageNum == 1) {
                if (adapter == null) {
                    // The adapter is created once, on the first page-1 reply; later page-1 replies
                    // go through setData.
                    adapter = new CollectMerchantAdapter(getActivity(), (List) message.obj);
                    recyclerView.setAdapter(adapter);
                }
                adapter.setData((List) message.obj);
            } else {
                adapter.addData((List) message.obj);
            }
            // Because this is set only after a reply is applied, a failed request for page 3 when
            // loadedPage is 2 leads the next load-more to ask for page 3 again.
            loadedPage = pageNum;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound fields become null, which is why hideLoading checks refreshView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
