/*
 * Shows a two-tab paged list of parking records, one tab for vehicles now parked and one for
 * history, and asks a presenter for their pages. Every request passes a Message pointing back to
 * this activity, and the answer comes back through handleMessage: what 0 carries current cars, 1
 * carries history records and 2 reports a finished deletion. The tab listener, the
 * refresh/load-more listener, the event handler and the response handling share three fields.
 * which picks the tab to load and fill, page decides between replacing and appending, and
 * loadedPage is the base for the next load-more.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BasePage;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.HistorycarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.NowcarListBean;
import com.evdebex.parkcloud.mvp.presenter.ParkrecordPresenter;
import com.evdebex.parkcloud.mvp.ui.page.CurrentCarsPage;
import com.evdebex.parkcloud.mvp.ui.page.HistoryRecordPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 临停记录/缴费
 */

@Route(path = RouterUrl.PARKRECOD)
public class ParkpayRecordActivity extends BaseActivity<ParkrecordPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rc_msg)
    RelativeLayout rlRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_arrow_right)
    ImageView ivRight;
    @BindView(R.id.sliding_tabs)
    SlidingScaleTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * Read once in initData from preferences key "TOKEN", defaulting to empty, and sent with every
     * list and delete request.
     */
    private String token;
    /**
     * Tab labels for cars on site and history; their count sets the adapter size, and their order
     * must match pages.
     */
    private String[] titles = {"在场车辆", "历史记录"};
    private CurrentCarsPage currentCarsPage;
    private HistoryRecordPage historyRecordPage;
    /**
     * Holds the two pages in tab order, so an index into it is both a pager position and a value
     * of which.
     */
    private List<BasePage> pages;
    /**
     * Tab that requests are sent for and that responses are drawn into: 0 for current cars, 1 for
     * history.
     */
    private int which;
    /**
     * Passed unchanged as the type argument of every history request; nothing in this class
     * changes it.
     */
    private String puType;
    /**
     * Page number of the latest request; 1 means the answer replaces the list, and higher values
     * append to it.
     */
    private int page;
    private int loadedPage;//最后一次成功返回的页
    /**
     * Page size sent as a string with every list request.
     */
    private String sizes = "10";
    /**
     * Tab to open on, taken from the optional int extra "index"; it defaults to 0.
     */
    private int index = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_parkrecrd_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        tvTitle.setText("临停缴费");

        which = 0;
        puType = "0";

        if (getIntent().hasExtra("index")) {
            index = getIntent().getIntExtra("index", 0);
        }

        token = PreferencesUtils.getString("TOKEN", "");
        // Both pages get this activity as their context; their views are built later by the
        // adapter.
        currentCarsPage = new CurrentCarsPage(this);
        historyRecordPage = new HistoryRecordPage(this);
        pages = new ArrayList<>();
        pages.add(currentCarsPage);
        pages.add(historyRecordPage);

        viewPager.setAdapter(new MyPageAdapter());
        // With only two pages, a limit of 2 keeps both views instantiated, so switching tabs keeps
        // each list's contents.
        viewPager.setOffscreenPageLimit(2);
        // The tab strip takes its titles from the pager adapter, so the adapter is attached first.
        tablayout.setViewPager(viewPager);
        // The listener is added after this call, so opening on the index tab sends no request;
        // which is set from the shown tab here.
        viewPager.setCurrentItem(index);
        which = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // page and loadedPage are shared by both tabs, so a switch restarts paging at 1
                // for the tab now shown.
                which = position;
                page = 1;
                if (which == 0) {
                    mPresenter.getNowCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, String.valueOf(page), sizes);
                } else if (which == 1) {
                    mPresenter.getHistoryCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, puType, String.valueOf(page), sizes);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The first load is skipped without a token. It fetches the list of the tab that is shown.
        if (!TextUtils.isEmpty(token)) {
            page = 1;
            if (which == 1) {
                mPresenter.getHistoryCar(Message.obtain(this,"msg"), token, puType, String.valueOf(page), sizes);
            } else {
                mPresenter.getNowCar(Message.obtain(this,"msg"), token, String.valueOf(page), sizes);
            }
        }

        srRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more indicator is closed at once, before the request, not when the
                // answer arrives.
                refreshlayout.finishLoadmore();
                // Set before the request to the one after the last page answered, so the response
                // is appended. For example, the second load sends page "2" with size "10".
                page = loadedPage + 1;
                if (which == 0) {
                    mPresenter.getNowCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, String.valueOf(page), sizes);
                } else if (which == 1) {
                    mPresenter.getHistoryCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, puType, String.valueOf(page), sizes);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 of the current tab; its indicator is closed only
                // in hideLoading.
                page = 1;
                if (which == 0) {
                    mPresenter.getNowCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, String.valueOf(page), sizes);
                } else if (which == 1) {
                    mPresenter.getHistoryCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, puType, String.valueOf(page), sizes);
                }
            }
        });

        historyRecordPage.setOnPageListener(new HistoryRecordPage.OnPageListener() {
            @Override
            public void onDelClick(int coid) {
                //删除 调接口
                mPresenter.delCot(Message.obtain(ParkpayRecordActivity.this,"msg"), token, String.valueOf(coid));
            }
        });
    }

    @Override
    public ParkrecordPresenter obtainPresenter() {
        return new ParkrecordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Only the pull-to-refresh indicator is closed here; load-more closes its own in
        // onLoadmore.
        srRefresh.finishRefresh();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    // Unchecked cast: what 0 is taken to carry current-car beans. A null obj
                    // leaves both the list and loadedPage unchanged.
                    List<NowcarListBean> nowList = (List<NowcarListBean>) message.obj;
                    loadNowData(nowList);
                    // Set after loadNowData, so it records any stepped-back value. For example, if
                    // page 3 comes back empty, page becomes 2 and loadedPage becomes 2, and the
                    // next load-more sends 3.
                    loadedPage = page;
                }
                break;
            case 1:
                if (message.obj != null) {
                    List<HistorycarListBean> hisList = (List<HistorycarListBean>) message.obj;
                    loadHistoryData(hisList);
                    loadedPage = page;
                }
                break;
            case 2:
                //删除一条记录
                if (historyRecordPage != null) {
                    historyRecordPage.delRecord();
                }
                break;
        }
    }

    //加载当前记录数据
    private void loadNowData(List<NowcarListBean> nowList) {
        if (pages != null && pages.size() > 0) {
            // The page is chosen by which, not by the response type. A current-car list that
            // arrives after the user moved to the history tab fails the instanceof check and is
            // not shown.
            BasePage basePage = pages.get(which);
            if (basePage instanceof CurrentCarsPage) {
                CurrentCarsPage currentCarsPage = (CurrentCarsPage) basePage;
                // Page 1 replaces the list. A refresh or tab switch sets page to 1, so its answer
                // goes to refresh rather than loadMore.
                if (page <= 1) {
                    currentCarsPage.refresh(nowList);
                } else {
                    // An empty later page steps the page number back, so the next load-more asks
                    // for that page again.
                    if (nowList.isEmpty()) {
                        page--;
                    }
                    currentCarsPage.loadMore(nowList);
                }
            }
        }
    }

    //加载历史记录数据
    private void loadHistoryData(List<HistorycarListBean> historyList) {
        if (pages != null && pages.size() > 0) {
            // Same tab check as loadNowData: a history list that arrives while tab 0 is shown is
            // not displayed.
            BasePage basePage = pages.get(which);
            if (basePage instanceof HistoryRecordPage) {
                HistoryRecordPage historyPage = (HistoryRecordPage) basePage;
                if (page <= 1) {
                    historyPage.refresh(historyList);
                } else {
                    // An empty later page steps the page number back, so the next load-more asks
                    // for that page again.
                    if (historyList.isEmpty()) {
                        page--;
                    }
                    historyPage.loadMore(historyList);
                }
            }
        }
    }

    /**
     * Serves the entries of pages as pager views; positions line up with titles and pages, which
     * hold two entries each.
     */
    public class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds its own view through initView. That view is also the key object,
            // which isViewFromObject compares by identity.
            BasePage basePage = pages.get(position);
            View view = null;

            if (basePage instanceof CurrentCarsPage) {
                CurrentCarsPage currentCarsPage = (CurrentCarsPage) basePage;
                view = currentCarsPage.initView();
            } else if (basePage instanceof HistoryRecordPage) {
                HistoryRecordPage historypage = (HistoryRecordPage) basePage;
                view = historypage.initView();
            }
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view passed back as the key object undoes instantiateItem.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    //显示历史界面
    private void setShowHistory() {
        // Runs on the pager's message queue 200 ms later and sets which before setCurrentItem. If
        // the pager was on tab 0, the switch also fires onPageSelected, which sends its own page-1
        // history request.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                which = 1;
                viewPager.setCurrentItem(1);
                page = 1;
                mPresenter.getHistoryCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, puType, String.valueOf(page), sizes);
            }
        }, 200);
    }

    /**
     * Receives string events posted with tag "parkfee"; a non-null tvTitle is taken as the sign
     * that the views are bound.
     */
    @Subscriber(tag = "parkfee")
    public void handleEvent(String url) {
        // "/park/parkfee" opens the history tab, while "parkpay" reloads page 1 of current cars,
        // but only while tab 0 is shown.
        if ("/park/parkfee".equals(url) && tvTitle != null) {
            //从停车缴费跳转过来
            setShowHistory();
        } else if ("parkpay".equals(url) && (tvTitle != null) && which == 0) {
            //缴费成功，刷新当前缴费列表
            page = 1;
            mPresenter.getNowCar(Message.obtain(ParkpayRecordActivity.this,"msg"), token, String.valueOf(page), sizes);
        }
    }
}
