/*
 * Shows two lists, current cars and history records, as two tabs of a pager and pages through each
 * list from the presenter. Tab taps, swipes, pull-to-refresh, load-more, becoming visible and
 * event-bus events all set page and call getNowCar or getHistoryCar. The presenter answers through
 * handleMessage, whose what value picks a list loader or the delete follow-up. The shared which
 * field names the selected tab and decides both which request is sent and which page accepts a
 * result, while page and loadedPage track paging. initData reads the token and builds the two
 * pages that the loaders and the adapter read.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BasePage;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.HistorycarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.NowcarListBean;
import com.evdebex.parkcloud.mvp.presenter.ParkrecordPresenter;
import com.evdebex.parkcloud.mvp.ui.page.CurrentCarsPage;
import com.evdebex.parkcloud.mvp.ui.page.HistoryRecordPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * Implements IView so the presenter can report back through showMessage, hideLoading and
 * handleMessage.
 */
public class ParkrecordFragment extends BaseFragment<ParkrecordPresenter> implements IView{
    @BindView(R.id.tv_zccl)
    TextView tvZccl;
    @BindView(R.id.vline1)
    View vline1;
    @BindView(R.id.rl_zccl)
    RelativeLayout rlZccl;
    @BindView(R.id.tv_lstc)
    TextView tvLstc;
    @BindView(R.id.vline2)
    View vline2;
    @BindView(R.id.rl_lstc)
    RelativeLayout rlLstc;
    @BindView(R.id.tab_parkrecord)
    LinearLayout tabParkrecord;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * Selected tab: 0 for current cars, 1 for history. It also indexes pages, so it stays 0 or 1.
     */
    private int which;
    private List<BasePage> pages;
    private CurrentCarsPage currentCarsPage;
    private HistoryRecordPage historyRecordPage;
    /**
     * Page number to request. It is reset to 1 on a tab change, a refresh, becoming visible or an
     * event. Load-more sets it to one past the last page answered. A value of 1 or less makes the
     * result replace the list instead of adding to it.
     */
    private int page;
    /**
     * Set in handleMessage after any non-null list, including an empty one, whose loader has
     * already stepped page back. Example: page 3 returns empty, page drops to 2, loadedPage
     * becomes 2, and the next load-more asks for 3 again.
     */
    private int loadedPage;//最后一次成功返回的页
    /**
     * Rows per request, sent as a string with every list call.
     */
    private String sizes="10";
    /**
     * Read once in initData from preferences under TOKEN; empty means not logged in, see isLogin.
     */
    private String token;
    /**
     * Fixed at 0 in initData and passed as the type argument of every history request.
     */
    private String puType;
    private String zxPhone;

    public static ParkrecordFragment newInstance() {
        return new ParkrecordFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parkrecord, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        which=0;
        puType="0";
        initTextBold();
        // Styles tab 0 as selected before the adapter is set.
        choiceRecord();
        token= PreferencesUtils.getString("TOKEN","");
        currentCarsPage = new CurrentCarsPage(mContext);
        historyRecordPage = new HistoryRecordPage(mContext);
        pages = new ArrayList<>();
        pages.add(currentCarsPage);
        pages.add(historyRecordPage);
        // The adapter reads pages, so the list is filled before it is attached.
        MyPageAdapter myPageAdapter = new MyPageAdapter();
        vpRecord.setAdapter(myPageAdapter);
        vpRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Also fires when choiceRecord calls setCurrentItem after a header tap, so taps and
            // swipes both end here and load page 1 of the new tab.
            public void onPageSelected(int position) {
                which=position;
                // Keeps the header styling in step after a swipe; its setCurrentItem targets the
                // item already shown.
                choiceRecord();
                page=1;
                if (which==0){
                    mPresenter.getNowCar(Message.obtain(ParkrecordFragment.this, "msg"),token,String.valueOf(page),sizes);
                }else if (which==1){
                    mPresenter.getHistoryCar(Message.obtain(ParkrecordFragment.this, "msg"),token,puType,String.valueOf(page),sizes);
                }

            }

            public void onPageScrollStateChanged(int state) {

            }


        });
        // At start only the current-car list is loaded, and only when a token is stored.
        boolean login = isLogin();
        if (login){
            page=1;
            mPresenter.getNowCar(Message.obtain(this, "msg"),token,String.valueOf(page),sizes);
        }
        // Pull-to-refresh restarts the selected tab from page 1, so its result replaces the list.
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                if (which==0){
                    mPresenter.getNowCar(Message.obtain(ParkrecordFragment.this, "msg"),token,String.valueOf(page),sizes);
                }else if (which==1){
                    mPresenter.getHistoryCar(Message.obtain(ParkrecordFragment.this, "msg"),token,puType,String.valueOf(page),sizes);
                }
            }
        });
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // This is set before the request to the page after the last one answered.
                // loadNowData and loadHistoryData then read a value above 1 and add the rows to the
                // list.
                page = loadedPage+1;
                if (which==0){
                    mPresenter.getNowCar(Message.obtain(ParkrecordFragment.this, "msg"),token,String.valueOf(page),sizes);
                }else if (which==1){
                    mPresenter.getHistoryCar(Message.obtain(ParkrecordFragment.this, "msg"),token,puType,String.valueOf(page),sizes);
                }
            }
        });
        // A delete on a history row sends that row's id to delCot; the success reply arrives as
        // what 2 in handleMessage.
        historyRecordPage.setOnPageListener(new HistoryRecordPage.OnPageListener() {
            @Override
            public void onDelClick(int coid) {
                mPresenter.delCot(Message.obtain(ParkrecordFragment.this, "msg"),token,String.valueOf(coid));
            }


        });
    }

    /**
     * Reloads page 1 of the selected tab each time the fragment becomes visible to the user;
     * hiding it sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser){
                page=1;
                if (which==0){
                    mPresenter.getNowCar(Message.obtain(this, "msg"),token,String.valueOf(page),sizes);
                }else if (which==1){
                    mPresenter.getHistoryCar(Message.obtain(this, "msg"),token,puType,String.valueOf(page),sizes);
                }
            }

    }

    /**
     * True when a non-empty token was read in initData.
     */
    private boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    private void initTextBold() {
        tvZccl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvLstc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public ParkrecordPresenter obtainPresenter() {
        return new ParkrecordPresenter( ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both indicators are closed because hideLoading is not told whether a refresh or a
        // load-more started the request.
        srRefresh.finishRefresh();
        srRefresh.finishLoadmore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    /**
     * Dispatches presenter replies: what 0 carries current-car rows, what 1 history rows, what 2
     * reports a delete. A null list leaves the view and loadedPage unchanged.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if (message.obj!=null){
                    List<NowcarListBean> nowcarListBeans= (List<NowcarListBean>) message.obj;
                    loadNowData(nowcarListBeans);
                    // Recorded after loading, so a step back by the loader is included.
                    loadedPage = page;
                }
                break;
            case 1:
                if (message.obj!=null){
                    List<HistorycarListBean> historycarListBeans= (List<HistorycarListBean>) message.obj;
                    loadHistoryData(historycarListBeans);
                    loadedPage = page;
                }
                break;
            case 2:
                // Hands the delete result to the history page through delRecord; no list request
                // is sent.
                if (historyRecordPage!=null){
                    historyRecordPage.delRecord();
                }
                break;
        }
    }

    /**
     * Feeds current-car rows to the page at index which. If the history tab is selected when the
     * reply arrives, the instanceof check fails and the rows are not shown. A page of 1 or less
     * replaces the list; anything higher appends.
     */
    private void loadNowData(List<NowcarListBean> nowcarListBeans) {
        if (pages!=null&&pages.size()>0){
            BasePage basePage = pages.get(which);
            if (basePage instanceof CurrentCarsPage){
                CurrentCarsPage page= (CurrentCarsPage) basePage;
                if (this.page<=1){
                    page.refresh(nowcarListBeans);
                }else {
                    // An empty later page steps the page number back, so the next load-more asks
                    // for that page again.
                    if (nowcarListBeans.isEmpty()){
                        this.page--;
                    }
                    page.loadMore(nowcarListBeans);
                }
            }

        }
    }

    /**
     * Same flow as loadNowData for history rows, accepted only while the history tab is selected.
     */
    private void loadHistoryData(List<HistorycarListBean> historycarListBeans) {
        if (pages!=null&&pages.size()>0){
            BasePage basePage = pages.get(which);
            if (basePage instanceof HistoryRecordPage){
                HistoryRecordPage page= (HistoryRecordPage) basePage;
                if (this.page<=1){
                    page.refresh(historycarListBeans);
                }else {
                    // An empty later page steps the page number back, so the next load-more asks
                    // for that page again.
                    if (historycarListBeans.isEmpty()){
                        this.page--;
                    }
                    page.loadMore(historycarListBeans);
                }
            }

        }
    }

    /**
     * Header taps only change the selection; the load follows from onPageSelected once the pager
     * moves to a different item.
     */
    @OnClick({R.id.rl_zccl, R.id.rl_lstc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_zccl:
                which=0;
                choiceRecord();
                break;
            case R.id.rl_lstc:
                which=1;
                choiceRecord();
                break;
        }
    }

    /**
     * Syncs the header with which: the underline and bold text go to the selected tab, and the
     * pager moves to the same index. Any other value changes nothing.
     */
    private void choiceRecord() {
        switch (which) {
            case 0:
                vline1.setVisibility(View.VISIBLE);
                vline2.setVisibility(View.GONE);
                tvZccl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvLstc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vpRecord.setCurrentItem(0);
                break;
            case 1:
                vline1.setVisibility(View.GONE);
                vline2.setVisibility(View.VISIBLE);
                tvZccl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLstc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vpRecord.setCurrentItem(1);
                break;
        }
    }
    /**
     * Switches to the history tab and loads its first page after a 200 ms delay on the pager's
     * message queue. initTextBold runs first, but choiceRecord then restyles the headers for tab
     * 1.
     */
    private void setShowHistory() {
        vpRecord.postDelayed(new Runnable() {
            @Override
            public void run() {
                which=1;
                initTextBold();
                choiceRecord();
                vpRecord.setCurrentItem(1);
                page=1;
                mPresenter.getHistoryCar(Message.obtain(ParkrecordFragment.this, "msg"),token,puType,String.valueOf(page),sizes);
            }
        },200);
    }
    /**
     * Event-bus handler for tag parkfee: /park/parkfee opens history, and parkpay reloads page 1
     * of current cars only while that tab is selected. Other strings are ignored.
     */
    @Subscriber(tag = "parkfee")
    public void handleEvent(String type){
        if ("/park/parkfee".equals(type)){
            setShowHistory();
        }else if ("parkpay".equals(type)){
            if (which==0){
                page=1;
                mPresenter.getNowCar(Message.obtain(this, "msg"),token,String.valueOf(page),sizes);
            }
        }
    }

    /**
     * Serves the two page views to the pager; getCount is fixed at 2 to match the size of pages.
     */
    public class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds a new view from the page's initView on each call, adds it to the container and
         * returns the view itself as the key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;//一个视图（对应着一个BasePage）
            //获取BasePage对象
            BasePage basePage = pages.get(position);

            if (basePage instanceof CurrentCarsPage) {
                CurrentCarsPage page = (CurrentCarsPage) basePage;
                view = page.initView();
            }else if (basePage instanceof HistoryRecordPage){
                HistoryRecordPage historypage= (HistoryRecordPage) basePage;
                view = historypage.initView();
            }
            //添加到容器里面
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }
}
