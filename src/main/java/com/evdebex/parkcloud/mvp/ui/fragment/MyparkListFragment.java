/*
 * Lists the signed-in user's month-rental car parks in pages of ten and lets the user open a
 * park's parking-space details. initData builds the adapter over parkPlateBeans, sets up
 * pull-to-refresh and load-more, and requests the first page. Each request goes through the
 * presenter, and its reply comes back in handleMessage with what 0. pageNum holds the page of the
 * request in flight and loadedPage the last page whose reply was shown, so load-more always asks
 * for loadedPage + 1. showParkPlatInfo replaces the list for page 1 and appends for later pages.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;
import com.evdebex.parkcloud.mvp.presenter.MonthRenewalPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 月租续费
 */

public class MyparkListFragment extends BaseFragment<MonthRenewalPresenter> implements IView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    Unbinder unbinder;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    /**
     * Passed unchanged as the page-size argument of every request.
     */
    private String sizes = "10";
    /**
     * Starts at 1. Refresh resets it to 1 and load-more sets it to one past the last page answered.
     * showParkPlatInfo treats any value of 1 or less as the first page and replaces the list
     * instead of appending.
     */
    private int pageNum = 1;//页码
    /**
     * Starts at 0, so a load-more before any reply has been handled asks for page 1.
     */
    private int loadedPage;//最后一次成功返回的页
    /**
     * Login token, read once in initData and empty when none is stored; it is sent with every
     * request.
     */
    private String token;

    /**
     * The adapter is given parkPlateBeans itself through setNewData, so showParkPlatInfo edits
     * that list in place and then only has to call notifyDataSetChanged.
     */
    private BaseQuickAdapter<ParkPlateBean, BaseViewHolder> baseQuickAdapter;
    private List<ParkPlateBean> parkPlateBeans;

    public static MyparkListFragment newInstance() {
        return new MyparkListFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carmoey, container, false);
        view.setTag(0);
        return view;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        parkPlateBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseQuickAdapter = new BaseQuickAdapter<ParkPlateBean, BaseViewHolder>(R.layout.item_mypark_info) {
            @Override
            protected void convert(BaseViewHolder helper, ParkPlateBean item) {
                // The position is taken when the row is bound and is kept by the click listener,
                // so the router gets the row's place in the list at bind time.
                int position = helper.getLayoutPosition();
                LinearLayout ll_cc = helper.getView(R.id.ll_cc);
                TextView tv_topTitle = helper.getView(R.id.tv_top_title);
                TextView tv_bottomTitle = helper.getView(R.id.tv_bottom_title);
                TextView tv_parkNum = helper.getView(R.id.tv_parknum);
                tv_topTitle.setText(item.getPaName());
                tv_bottomTitle.setText(item.getAddress());

                // A park with no spaces hides the tappable row and shows a plain zero. Otherwise
                // the count is drawn in #FFA814, so three spaces show 车位数：3.
                List<ParkPlateBean.PpListBean> data = item.getPpList();
                if (data != null && data.size() > 0) {
                    ll_cc.setVisibility(View.VISIBLE);
                    tv_parkNum.setText(Tools.setStrColor("车位数：", "" + data.size(), "#FFA814"));
                } else {
                    ll_cc.setVisibility(View.GONE);
                    tv_parkNum.setText("车位数：0");
                }

                //跳转车位信息
                ll_cc.setOnClickListener(v -> {
                    if (data != null && data.size() > 0) {
                        MyRouter.MONTHRENEWALINFO(position);
                    } else {
                        ToastUtil.show("暂无车位信息");
                    }
                });

            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        // The list is bound while still empty so that later replies can fill it in place.
        baseQuickAdapter.setNewData(parkPlateBeans);

        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Set before the request to the page after the last one answered, e.g. page 2 after
                // the first load.
                pageNum = loadedPage + 1;
                getMonthRenewalData();
                // The load-more spinner is closed as soon as the request is sent, not when the
                // reply arrives. The refresh spinner is closed by hideLoading instead.
                refreshlayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getMonthRenewalData();
            }
        });

        // First load, for page 1 because pageNum starts at 1.
        getMonthRenewalData();
    }

    /**
     * 获取月租续费车位
     */
    private void getMonthRenewalData() {
        // The third argument is always empty here, and the result comes back through
        // handleMessage.
        mPresenter.getParkPlate(Message.obtain(this, "msg"), String.valueOf(pageNum), sizes, "", token);
    }


    @Override
    public MonthRenewalPresenter obtainPresenter() {
        return new MonthRenewalPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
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
            // The null check matters because ButterKnife clears bound views on unbind, so a reply
            // that arrives after onDestroyView finds refreshView null and does nothing.
            refreshView.finishRefresh();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {

        // Only what 0 with a non-null list is handled. loadedPage is set after showParkPlatInfo,
        // which can step pageNum back. For example, with loadedPage 2, load-more asks for page 3;
        // an empty reply sets pageNum back to 2, loadedPage stays 2, and the next load-more asks
        // for page 3 again.
        if (message.what == 0) {
            if (message.obj != null) {
                List<ParkPlateBean> data = (List<ParkPlateBean>) message.obj;
                showParkPlatInfo(data);
                loadedPage = pageNum;
            }
        }
    }

    /**
     * 显示车位列表，第一页为空时显示空页面
     */
    private void showParkPlatInfo(List<ParkPlateBean> data) {
        // On page 1 an empty reply shows the empty panel and then falls through to the code below,
        // which clears the list so no old rows remain. A non-empty page 1 hides the panel.
        if (pageNum <= 1) {
            if (data.size() <= 0) {
                llNoContent.setVisibility(View.VISIBLE);
                //指定no_empty空页面的图片
                ivNoImg.setImageResource(R.drawable.icon_wbd);
                tvNoContent.setText("您当前没有绑定月租停车场，请使用APP注册\n手机号到物业处办理登记！");
            } else {
                llNoContent.setVisibility(View.GONE);
                if (parkPlateBeans != null) {
                    parkPlateBeans.clear();
                } else {
                    parkPlateBeans = new ArrayList<>();
                }
            }
        } else {
            // A later page with no items steps the page counter back and shows a toast, and the
            // rows already shown are kept.
            if (data.size() <= 0) {
                if (data.size() > 0) {

                } else {
                    pageNum = pageNum - 1;
                    ToastUtil.show("没有更多数据了");
                    return;
                }

            }
        }
        if (parkPlateBeans != null) {
            // 加载更多时追加到已有数据之后
            if (pageNum <= 1) {
                parkPlateBeans.clear();
            }
        } else {
            parkPlateBeans = new ArrayList<>();
        }
        // For page 1 the list was emptied just above, so afterwards it holds exactly the reply.
        // For later pages the reply is added after the rows already shown.
        parkPlateBeans.addAll(data);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the root view returned by super. They stay null until this
        // runs, and onDestroyView releases them again.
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
}
