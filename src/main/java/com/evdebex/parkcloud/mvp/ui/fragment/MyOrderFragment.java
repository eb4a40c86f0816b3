/*
 * Shows a paged list of orders for the category given by index, fetched through
 * MinePresenter.getOrderList with a page size of 10. index travels in the fragment arguments, and
 * initView restores it from there and tags the view with it. Each answer arrives in handleMessage
 * with what 3: the first page replaces the adapter's data, and later pages are appended. onResume
 * reloads page 1 each time the fragment comes back. The adapter outlives the view, so initData can
 * reattach it.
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

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.mvp.presenter.MinePresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.MyOrderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MyOrderFragment extends BaseFragment<MinePresenter> implements IView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as the first argument of every getOrderList call and used as the view's tag.
     */
    private int index;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    /**
     * 1-based page. Refresh resets it to 1, and load-more sets it to one past the last page
     * answered.
     */
    private int pageNum = 1;
    /**
     * Set in handleMessage after any what 3 answer that carries a list, empty or not. Load-more
     * builds on this value, so a page that never answered is asked for again.
     */
    private int loadedPage;//最后一次成功返回的页
    Unbinder unbinder;
    /**
     * Created on the first page-1 answer and kept across view recreation.
     */
    private MyOrderAdapter adapter;
    private String token;

    public static MyOrderFragment newInstance(int index) {
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The argument takes priority over the field, so a fragment the system rebuilds
            // without newInstance still gets its index. The field's current value is the default.
            index = getArguments().getInt("index", index);
        }
        View view = inflater.inflate(R.layout.fragment_carmoey, container, false);
        view.setTag(index);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A recreated view gets the adapter that already exists.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum = loadedPage + 1;
                // The spinner closes at once. Only a refresh waits for hideLoading.
                refreshlayout.finishLoadmore();
                // For example, with pages 1 and 2 answered, loadedPage is 2 and this requests page
                // 3.
                mPresenter.getOrderList(Message.obtain(MyOrderFragment.this, "msg"), index + "", pageNum + "", "10", token);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                mPresenter.getOrderList(Message.obtain(MyOrderFragment.this, "msg"), index + "", pageNum + "", "10", token);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads from the first page.
        pageNum = 1;
        mPresenter.getOrderList(Message.obtain(this, "msg"), index + "", pageNum + "", "10", token);
    }

    @Override
    public MinePresenter obtainPresenter() {
        return new MinePresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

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
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 3) {
            if (message.obj == null) {
                return;
            }

            // A page-1 answer replaces the adapter's data, and the first such answer creates the
            // adapter and attaches it. Answers for later pages are appended.
            if (pageNum == 1) {
                if (adapter == null) {
                    adapter = new MyOrderAdapter(getActivity(), (List) message.obj);
                    recyclerView.setAdapter(adapter);
                }
                adapter.setData((List) message.obj);
            } else {
                adapter.addData((List) message.obj);
            }
            // Records the page just answered, so the next load-more asks for the page after it.
            loadedPage = pageNum;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds recyclerView and refreshView on the root view built by the base class. They are
        // null before this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so hideLoading checks refreshView before using it.
        if (unbinder != null)
            unbinder.unbind();
    }
}
