/*
 * Shows a paged list of rows for one category, chosen by index, in a pull-to-refresh list backed
 * by MinePresenter. A request for ten rows is sent when the fragment starts, on pull-down, on
 * load-more, and when a "paysuccss" string arrives on the "carmoney" event tag. Each request
 * carries the token read from preferences. Replies come back through handleMessage, which replaces
 * the rows when pageNum is 1 and appends them otherwise. pageNum holds the page being asked for
 * and loadedPage the last page shown, so together they decide both the next request and how a
 * reply is applied.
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
import com.evdebex.parkcloud.mvp.presenter.MinePresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.CarMoneyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class CarMoneyFragment extends BaseFragment<MinePresenter> implements IView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    private int index;
    private String token;
    private int pageNum = 1;
    private int loadedPage;//最后一次成功返回的页
    private CarMoneyAdapter adapter;
    Unbinder unbinder;

    public CarMoneyFragment() {
    }


    /**
     * The index is set on the field and also in the arguments Bundle. When the system recreates
     * the fragment through the empty constructor, only the arguments come back.
     */
    public static CarMoneyFragment newInstance(int index) {
        CarMoneyFragment fragment = new CarMoneyFragment();
        fragment.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to the current field value when the Bundle has no "index" key.
            index = getArguments().getInt("index", index);
        }
        View view = inflater.inflate(R.layout.fragment_carmoey, container, false);
        view.setTag(index);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        // The category sent is index minus one as text, so index 1 sends "0". Page and size also
        // go as strings, here "1" and "10".
        mPresenter.getCarmoneyList(Message.obtain(this, "msg"), index - 1 + "", pageNum + "", "10", token);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is set before the request to the one after the last page
                // answered, so the first load-more asks for "2" and its rows are appended.
                pageNum = loadedPage + 1;
                // The load-more footer is closed at once, before the request is sent, so it never
                // waits for the reply.
                refreshlayout.finishLoadmore();
                mPresenter.getCarmoneyList(Message.obtain(CarMoneyFragment.this, "msg"), index - 1 + "", pageNum + "", "10", token);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to 1 makes handleMessage replace the rows instead of appending them.
                pageNum = 1;
                mPresenter.getCarmoneyList(Message.obtain(CarMoneyFragment.this, "msg"), index - 1 + "", pageNum + "", "10", token);
            }
        });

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
        // The bound view may already be unbound and null when this runs after onDestroyView.
        if (refreshView != null)
            refreshView.finishRefresh();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only replies with what 2 are applied. The replace-or-append branch follows pageNum as it
        // stands when the reply arrives.
        if (message.what == 2) {
            if (message.obj == null || recyclerView == null) {
                return;
            }
            if (pageNum == 1) {
                if (adapter == null) {
                    // The adapter is built on the first page-1 reply only; later page-1 replies
                    // reuse it through setData.
                    adapter = new CarMoneyAdapter(getActivity(), (List) message.obj);
                    recyclerView.setAdapter(adapter);
                }
                adapter.setData((List) message.obj);
            } else {
                adapter.addData((List) message.obj);
            }
            // This is reached only on a non-null reply, so a failed load-more keeps loadedPage.
            // For example, if loadedPage is 2 and the request for page 3 fails, the next load-more
            // asks for page 3 again.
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
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Only the "paysuccss" value triggers a reload, which starts again from page 1 like a
     * pull-down refresh.
     */
    @Subscriber(tag = "carmoney")
    public void handleEvent(String tag){
        if ("paysuccss".equals(tag)){
            pageNum = 1;
            mPresenter.getCarmoneyList(Message.obtain(CarMoneyFragment.this, "msg"), index - 1 + "", pageNum + "", "10", token);
        }
    }


}
