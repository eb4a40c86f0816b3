/*
 * Builds the life-services tab: a fixed grid of seven service shortcuts, a grid of recommended
 * merchants with a banner above it, and a tabbed pager with one merchant list page per merchant
 * type. initData reads the saved token, asks the presenter for merchant types and home data, and
 * wires up the app bar fade, pull to refresh, load more and the search bar. The presenter answers
 * through handleMessage, which builds or updates the pager from the type list and fills the
 * merchant grid and banner from the home data. Refresh and load more are passed on to the page
 * under the current tab. Shortcuts that need an account open a login dialog when no token is
 * stored.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.widget.NoScrollGridView;
import com.evdebex.parkcloud.mvp.model.entity.HomeTypeBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BannerBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;
import com.evdebex.parkcloud.mvp.presenter.MerchantPresenter;
import com.evdebex.parkcloud.mvp.ui.activity.LoginActivity;
import com.evdebex.parkcloud.mvp.ui.activity.PayCostPropertyActivity;
import com.evdebex.parkcloud.mvp.ui.adapter.HomeShopsAdapter;
import com.evdebex.parkcloud.mvp.ui.adapter.HomeTypeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 生活
 */
public class LiveFragment extends BaseFragment<MerchantPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.vTopTag)
    View vTopTag;
    @BindView(R.id.vTopbarLine)
    View vTopbarLine;
    @BindView(R.id.ll_topbar_bg)
    RelativeLayout llTopbarBg;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.swipRefresh)
    SmartRefreshLayout swipRefresh;
    @BindView(R.id.gvLiveType)
    NoScrollGridView gvLiveType;
    @BindView(R.id.tv_tuijian_tag)
    TextView tvTuijianTag;
    @BindView(R.id.gvHotMerchant)
    NoScrollGridView gvHotMerchant;
    @BindView(R.id.baner_live)
    BGABanner banerLive;
    @BindView(R.id.ll_food)
    LinearLayout llFood;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_market)
    LinearLayout llMarket;
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Created once, on the first merchant type list. It stays null until then, which is how
     * handleMessage tells the first result from later ones.
     */
    private MyViewPagerAdapter typeAdapter;
    /**
     * Pages in the order getItem created them. Refresh and load more index this list with the
     * current tab position. It is set in initData, before the pager adapter can run.
     */
    private List<LiveALLMerChantFragment> fragments;
    /**
     * Last app bar offset, written by the offset listener: 0 when the bar is fully expanded and
     * negative while it collapses.
     */
    private int appBarOffset;
    private int screenWidth;
    private int screenHeight;
    /**
     * Merchant types from the presenter. The pager adapter reads its size for the page count and
     * each entry's name and id, so it must be set before the adapter is created.
     */
    private List<MerchantTypeBean> mtypeBeans;

    //生活
    private String[] titles = {"月卡续费", "我的钱包", "违章查询", "物业缴费", "门禁系统", "生活缴费", "更多"};

    /**
     * Background images for the seven shortcuts, matched by index with titles and resInts.
     * setAlltypeData reads all three arrays from index 0 to 6.
     */
    private int[] resIntsBg = {R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6, R.mipmap.s7};
    private int[] resInts = {R.mipmap.ic_001, R.mipmap.ic_002, R.mipmap.ic_003, R.mipmap.ic_004,
            R.mipmap.ic_005, R.mipmap.ic_006, R.mipmap.ic_007};

    Unbinder unbinder;
    private HomeTypeAdapter homeTypeAdapter;
    /**
     * Seven shortcut entries built from the three arrays. The grid's click handler switches on the
     * same positions.
     */
    private List<HomeTypeBean> liveTypeBeans;
    /**
     * Backing list handed to the merchant grid adapter. It starts empty and is filled through the
     * adapter when home data arrives.
     */
    private List<HomeDataBean.MerchantsBean> merchantsBeans;
    private HomeShopsAdapter adapterShop;
    /**
     * Banner entries last shown. Only a non-empty list replaces them.
     */
    private List<BannerBean> bannerBeans;
    /**
     * Read once in initData and sent with every refresh. isLogin reads the preference again rather
     * than using this copy.
     */
    private String token;

    private int[] screenLocation = new int[2];
    private int extraHeight = 0;
    private LinearLayout.LayoutParams tab_layoutParams;


    public static LiveFragment newInstance() {
        return new LiveFragment();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the page layout without attaching it to the container.
        return inflater.inflate(R.layout.fragment_live, container, false);


    }


    @Override
    public void initData(Bundle savedInstanceState) {

        token = PreferencesUtils.getString("TOKEN", "");
        mPresenter.getMerchantInfoType(Message.obtain(this, "msg"), token);
        mPresenter.getLiveData(Message.obtain(this, "msg"));
        // Must exist before the pager is built, because getItem appends each new page to it.
        fragments = new ArrayList<>();

        // Builds the shortcut grid and the empty merchant grid, so adapterShop exists before
        // handleMessage fills it with home data.
        setAlltypeData();

        bannerBeans = new ArrayList<>();

        // Shows the top bar only while the app bar is at least partly collapsed, and hides it
        // again at offset 0.
        appbar.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            appBarOffset = verticalOffset;
            if (verticalOffset < 0 && Math.abs(verticalOffset) > 0) {
                llTopbarBg.setVisibility(View.VISIBLE);
                // Fades the top bar in over the first 180 px of collapse. For example, an offset
                // of -90 gives alpha 0.5. Past 180 the alpha is held at full.
                float tags = Math.abs(verticalOffset) / 180.0F;
                llTopbarBg.setAlpha(Math.min(tags, 1.0f));
            } else {
                llTopbarBg.setVisibility(View.GONE);

            }

        });

        // Both gestures stop their spinner at once. hideLoading also stops both when a request
        // ends.
        swipRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                refreshlayout.finishLoadmore();
                // Only the page under the current tab loads more. It is found by tab index in
                // fragments, and the step is skipped until a page has been created.
                if (fragments != null && fragments.size() > 0) {

                    LiveALLMerChantFragment allMerChantFragment = fragments.get(tablayout.getCurrentTab());
                    allMerChantFragment.loadMoreDada();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();
                // Refresh reloads the types and home data, then the current page's own list.
                mPresenter.getMerchantInfoType(Message.obtain(LiveFragment.this, "msg"), token);
                mPresenter.getLiveData(Message.obtain(LiveFragment.this, "msg"));

                if (fragments != null && fragments.size() > 0) {
                    LiveALLMerChantFragment allMerChantFragment = fragments.get(tablayout.getCurrentTab());
                    allMerChantFragment.refreshData();
                }

            }
        });

        llSearchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search bar opens the merchant search route.
                MyRouter.SEACHMER();
            }
        });

    }

    @Override
    public MerchantPresenter obtainPresenter() {
        // Builds the presenter from the app component found through the hosting activity.
        return new MerchantPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

        // Ends both the refresh and the load-more animations, whichever request finished.
        swipRefresh.finishRefresh();
        swipRefresh.finishLoadmore();
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Serves one LiveALLMerChantFragment per entry in mtypeBeans. As a FragmentPagerAdapter it
     * keeps created pages in the child fragment manager and calls getItem only for positions it
     * has no page for yet.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads mtypeBeans on every call, so a replaced list plus a notify changes the page
            // count.
            return mtypeBeans.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The tabs pass a page's view, whose tag is its index; the pager passes a fragment
            // when it is notified: a page still in range keeps its place (and its view), one past
            // the new count is removed.
            if (!(object instanceof View)) {
                int position = fragments.indexOf(object);
                return position >= 0 && position < getCount() ? position : POSITION_NONE;
            }
            View view = (View) object;
            return (int) view.getTag();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Tab titles are the merchant type names, in list order.
            return mtypeBeans.get(position).getName();
        }

        //几个fragment
        @Override
        public Fragment getItem(int i) {
            // Each new page gets its position and its type's id and is appended to fragments, so
            // that list grows in creation order.
            LiveALLMerChantFragment fragment = LiveALLMerChantFragment.newInstance(i, mtypeBeans.get(i).getId());
            fragments.add(fragment);
            return fragment;
        }
    }

    /**
     * Clears or creates both backing lists and fills the seven shortcuts. It then gives each grid
     * a new adapter and a transparent selector, so taps show no highlight.
     */
    private void setAlltypeData() {
        if (liveTypeBeans != null) {
            liveTypeBeans.clear();
        } else {
            liveTypeBeans = new ArrayList<>();
        }

        if (merchantsBeans != null) {
            merchantsBeans.clear();
        } else {
            merchantsBeans = new ArrayList<>();
        }

        // The fixed count of seven must match the length of titles, resInts and resIntsBg.
        for (int i = 0; i < 7; i++) {

            HomeTypeBean homeTypeBean = new HomeTypeBean();
            homeTypeBean.resInt = resInts[i];
            homeTypeBean.title = titles[i];
            homeTypeBean.resIntBg = resIntsBg[i];
            liveTypeBeans.add(homeTypeBean);

        }

        homeTypeAdapter = new HomeTypeAdapter(getActivity(), liveTypeBeans);

        adapterShop = new HomeShopsAdapter(getActivity(), merchantsBeans);
        gvLiveType.setSelector(new ColorDrawable(0));
        gvHotMerchant.setSelector(new ColorDrawable(0));
        gvLiveType.setAdapter(homeTypeAdapter);
        gvHotMerchant.setAdapter(adapterShop);

        // Positions 0 to 3 need a stored token and open the login dialog without one. Positions 4
        // to 6 open the remind route with the shortcut's title.
        gvLiveType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Callback method to be invoked when an item in this AdapterView has
             * been clicked.
             * <p>
             * Implementers can call getItemAtPosition(position) if they need
             * to access the data associated with the selected item.
             *
             * @param parent   The AdapterView where the click happened.
             * @param view     The view within the AdapterView that was clicked (this
             *                 will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             * @param id       The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {

                    case 0:
                        //月卡续费
                        if (isLogin()) {
                            MyRouter.MONTHRENEWALNEW();
                        } else {
                            showLoginDialog();
                        }
                        break;
                    case 1:
                        //我的钱包
                        if (isLogin()) {
                            MyRouter.CARMONEY(0);

                        } else {
                            showLoginDialog();
                        }
                        break;
                    case 2:
                        if (isLogin()) {
                            MyRouter.WEB("违章查询", "https://m.weizhang8.cn/");
                        } else {
                            showLoginDialog();
                        }
                        break;
                    case 3:
                        if (isLogin()) {

                            // Opens the property payment screen directly rather than through the
                            // router.
                            Intent intentCost = new Intent(getContext(), PayCostPropertyActivity.class);
                            startActivity(intentCost);
                        } else {
                            showLoginDialog();
                        }
                        break;

                    // Cases 4, 5 and 6 pass titles[position], so the remind screen gets the label
                    // of the tapped shortcut.
                    case 4:
                        MyRouter.REMIND(titles[position]);
                        break;
                    case 5:
                        MyRouter.REMIND(titles[position]);
                        break;
                    case 6:
                        MyRouter.REMIND(titles[position]);
                        break;
                }
            }
        });

    }

    private void initBanner(List<BannerBean> data) {
        // Each banner item is an ImageView loaded by Glide from its model, which is an image URL
        // string set by showBanner. A tap looks up the BannerBean at the same position in data and
        // routes by category: 0 opens url as a web page titled with name, 1 parses url to an int
        // for PARKINFO, and 2 passes url to MERCHANTINFO. Any other category does nothing.
        banerLive.setAdapter((BGABanner banner, View itemView, Object model, int position) -> {
            ImageView iv = (ImageView) itemView;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(model).into(iv);
            iv.setOnClickListener(v -> {
                if (data != null && data.size() > 0) {
                    BannerBean bannerBean = data.get(position);
                    int category = bannerBean.getCategory();
                    switch (category) {
                        case 0:
                            MyRouter.WEB(bannerBean.getName(), bannerBean.getUrl());
                            break;
                        case 1:
                            // url must hold a decimal integer here, or parseInt throws
                            // NumberFormatException.
                            MyRouter.PARKINFO(Integer.parseInt(bannerBean.getUrl()));
                            break;
                        case 2:
                            MyRouter.MERCHANTINFO(bannerBean.getUrl());
                            break;
                    }
                }
            });
        });
    }

    private void showBanner(List<BannerBean> data) {
        // A null or empty list leaves the current banner unchanged.
        if (data != null && data.size() > 0) {
            bannerBeans = data;
            ArrayList<String> imgs = new ArrayList<>();

            // Collects image URLs in list order, so banner position i matches data.get(i) in the
            // click handler set by initBanner.
            for (int i = 0; i < data.size(); i++) {
                BannerBean bannerBean = data.get(i);
                imgs.add(bannerBean.getImageUrl());
            }
            banerLive.setData(imgs, null);
        }
    }

    @Override
    public void handleMessage(Message message) {

        // what 1 carries a merchant type list and what 4 a HomeDataBean. Other codes and null
        // payloads are ignored.
        switch (message.what) {
            case 1:
                if (message.obj != null) {
                    mtypeBeans = (List<MerchantTypeBean>) message.obj;
                    // Only the first non-null result builds the pager. Later results replace
                    // mtypeBeans, which getCount and getPageTitle read, and notify the pager and tabs.
                    if (typeAdapter == null) {

                        typeAdapter = new MyViewPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(typeAdapter);
                        // An offscreen limit equal to the type count keeps every created page
                        // alive while tabs are switched.
                        viewPager.setOffscreenPageLimit(mtypeBeans.size());
                        tablayout.setViewPager(viewPager);
                        viewPager.setCurrentItem(0);
                    } else {
                        typeAdapter.notifyDataSetChanged();
                        viewPager.setOffscreenPageLimit(mtypeBeans.size());
                        tablayout.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                if (message.obj != null) {
                    // Replaces the merchant grid contents, then rebuilds the banner adapter and
                    // its images from the same banner list, so taps and images stay aligned.
                    adapterShop.clearAll();
                    adapterShop.setData(((HomeDataBean) message.obj).getMerchants());
                    adapterShop.notifyDataSetChanged();
                    initBanner(((HomeDataBean) message.obj).getBanners());
                    showBanner(((HomeDataBean) message.obj).getBanners());
                }
                break;

        }
    }


    /**
     * Cancel only dismisses the dialog. Confirm opens the login route, finishes the other tracked
     * activities, then dismisses. mContext is cast to Activity, and the dialog is shown only if
     * that activity is not finishing.
     */
    private void showLoginDialog() {
        View inflate = View.inflate(mContext, R.layout.dialog_login, null);

        AlertDialog alertDialog = DialogUtil.createDialog(mContext, inflate);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        tvCancel.setOnClickListener((View view) -> {

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

        });

        tvSubmit.setOnClickListener((View view) -> {
            try {
                MyRouter.LOGIN("");
                // Finishes each tracked activity that is not a LoginActivity. Any exception is
                // printed, and the dialog is still dismissed afterwards.
                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                if (activityList != null && activityList.size() > 0) {
                    for (int i = 0; i < activityList.size(); i++) {
                        final Activity activity = activityList.get(i);
                        if (!(activity instanceof LoginActivity)) {
                            activity.finish();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

        });

        if (!((Activity) mContext).isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 3, 4);
        }
    }


    private boolean isLogin() {
        // A user counts as signed in when the TOKEN preference is non-empty. It is read on every
        // call, so a login made after initData is seen here.
        String token = PreferencesUtils.getString("TOKEN", "");
        if ((!TextUtils.isEmpty(token))) {
            return true;
        } else {
            return false;
        }
    }

}
