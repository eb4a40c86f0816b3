/*
 * Shows merchant notifications in pages of ten. Page 1 is reloaded on each resume, on
 * pull-to-refresh, and when a readallmsg event arrives from the event bus. The presenter's replies
 * come back in handleMessage with what 2. The first page-1 reply builds the adapter and attaches
 * it, every page-1 reply replaces the adapter's data, and later pages are appended. A click
 * reported by the adapter goes to readMsg, which sends the item id with the type string "1".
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
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.MsgNotifyPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.NotifyMerchantAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * 商户的通知
 */

public class NotifyMerchantFragment extends BaseFragment<MsgNotifyPresenter> implements IView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    Unbinder unbinder;
    private String token;
    /**
     * Page of the request in flight. It is read when the reply arrives, so it decides whether that
     * reply replaces or extends the list.
     */
    private int pageNum = 1;
    /**
     * Starts at 0, so a load-more before any handled reply asks for page 1.
     */
    private int loadedPage;//最后一次成功返回的页

    /**
     * Stays null until the first page-1 reply and is kept when the view is rebuilt.
     */
    private NotifyMerchantAdapter adapter;

    public static NotifyMerchantFragment newInstance() {
        return new NotifyMerchantFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carmoey, container, false);
        view.setTag(1);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        token = PreferencesUtils.getString("TOKEN", "");

        // On first creation there is no adapter yet. It is attached when the first page-1
        // response arrives; a recreated view gets the adapter that already exists.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Set before the request to the page after the last one answered, 10 items per
                // page.
                pageNum = loadedPage + 1;
                // The load-more spinner is dismissed immediately, before the request goes out.
                refreshlayout.finishLoadmore();
                mPresenter.getMsgMerchantList(Message.obtain(NotifyMerchantFragment.this, "msg"), "", "" + pageNum, "10", token);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                mPresenter.getMsgMerchantList(Message.obtain(NotifyMerchantFragment.this, "msg"), "", "" + pageNum, "10", token);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets to page 1, so pages loaded earlier are replaced by a fresh first
        // page.
        pageNum = 1;
        mPresenter.getMsgMerchantList(Message.obtain(NotifyMerchantFragment.this, "msg"), "", "" + pageNum, "10", token);
    }

    @Override
    public MsgNotifyPresenter obtainPresenter() {
        return new MsgNotifyPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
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

        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 2 with a non-null list is handled. Any other reply changes nothing here.
        if (message.what == 2) {
            if (message.obj != null) {
                if (pageNum == 1) {
                    if (adapter == null) {
                        adapter = new NotifyMerchantAdapter(getActivity(), (List) message.obj);
                        adapter.setOnitemClickReadLintener(new NotifyMerchantAdapter.OnitemClickRead() {
                            @Override
                            public void onItemClick(String mid) {
                                readMsg(mid);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }
                    // On first creation the adapter was built with this same list, and it is set
                    // again here. Afterwards, page-1 replies only take this path.
                    adapter.setData((List) message.obj);
                } else {
                    adapter.addData((List) message.obj);
                }
                // Recorded for every handled reply. For example, page 1 answered gives loadedPage
                // 1, and load-more then asks for page 2.
                loadedPage = pageNum;
            }
        }
    }

    private void readMsg(String mid) {
        // Sends the clicked item's id with the fixed type "1" and the stored token.
        mPresenter.readMsg(Message.obtain(NotifyMerchantFragment.this, "msg"), "1", mid, token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views on the root view from super. They are null before this, and
        // unbind in onDestroyView nulls them again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Runs when the event bus delivers a readallmsg post. Only the exact string triggers the
     * page-1 reload.
     */
    @Subscriber(tag = "readallmsg")
    public void handleEvent(String msg) {
        if ("readallmsg".equals(msg)) {
            pageNum = 1;
            mPresenter.getMsgMerchantList(Message.obtain(NotifyMerchantFragment.this, "msg"), "", "" + pageNum, "10", token);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
