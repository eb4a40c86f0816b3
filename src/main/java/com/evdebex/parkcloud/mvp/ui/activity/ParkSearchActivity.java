/*
 * Lists parking lots near the device's current position, optionally filtered by a keyword, with
 * paging, favourite toggling and navigation. A search, a refresh or a load-more sets keyword and
 * page and then calls location(). location() checks the location permissions and GPS, then starts
 * a Baidu LocationClient whose listener stores the coordinates and asks the presenter for that
 * page of parks. Results come back through handleMessage, keyed by message.what, and
 * loadParkSearch either replaces or appends to parkListBeans, which the adapter displays. Row
 * clicks record pos or currNavBean so that later replies, such as a favourite toggle or a channel
 * list, know which park they concern.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.BaiduMapUtil;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.MapNavUtils;
import com.evdebex.parkcloud.app.utils.MapUtils;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.utils.check.CheckUtil;
import com.evdebex.parkcloud.app.widget.ClearEditText;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import com.evdebex.parkcloud.mvp.presenter.ParkSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Reached through ARouter at RouterUrl.PARKSEARCH; an optional "keyword" intent extra seeds the
 * first search.
 */
@Route(path = RouterUrl.PARKSEARCH)
public class ParkSearchActivity extends BaseActivity<ParkSearchPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.rcv_ccss)
    RecyclerView rcvCcss;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;


    /**
     * Session token read from preferences under "TOKEN", or an empty string if absent, and passed
     * with every presenter request.
     */
    private String token;

    /**
     * Coordinates of the latest location fix; they are the search origin and the start point of
     * every navigation route.
     */
    private double longitude;
    private double latitude;
    private String keyword;
    /**
     * Page requested by the next fetch; it starts at 1, and a keyboard search or a pull-to-refresh
     * resets it to 1.
     */
    private int page;
    /**
     * Assigned in handleMessage only after loadParkSearch has run, so a load-more that returns
     * nothing leaves it at the previous page, because page has already been stepped back.
     */
    private int loadedPage;//最后一次成功返回的页
    /**
     * Page size, sent to the presenter as a string with each list request.
     */
    private String sizes = "10";
    private BaiduMapUtil baiduMapUtil;
    /**
     * Kept so that the next location() call and onDestroy can stop the running client.
     */
    private LocationClient locationClient;

    /**
     * Both location permissions that checkPermission tests before a fix is requested.
     */
    String permissions[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Holds the dialog shown most recently, either a permission or GPS reminder or the navigation
     * chooser.
     */
    private AlertDialog alertDialog;

    /**
     * Backing list given to the adapter; loadParkSearch clears and refills this same instance in
     * place.
     */
    private List<ParkListBean> parkListBeans;
    private BaseQuickAdapter<ParkListBean, BaseViewHolder> baseQuickAdapter;
    private List<ParkChannelBean> channelBeans;
    private MapNavUtils mapNavUtils;
    /**
     * Park whose navigation icon was tapped last; the navigation dialog without channels routes to
     * it.
     */
    private ParkListBean currNavBean;
    /**
     * Adapter position of the row whose favourite button was tapped last; notifyData flips that
     * entry when the reply arrives.
     */
    private int pos;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        //控制顶部状态栏颜色
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_park_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("车场查找");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);

        token = PreferencesUtils.getString("TOKEN", "");

        // The extra may be absent, which leaves keyword null until the user searches.
        keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        page = 1;
        // The first fetch starts before the adapter exists; loadParkSearch checks baseQuickAdapter
        // for null before notifying.
        location();
        initRecyclerView();
        parkListBeans = new ArrayList<>();
        // Binds one park row: favourite state, internal badge, pricing labels, title, business
        // hours, distance and space counts, plus click handlers for details, favourite and
        // navigation.
        baseQuickAdapter = new BaseQuickAdapter<ParkListBean, BaseViewHolder>(R.layout.item_park_search) {
            @Override
            protected void convert(BaseViewHolder helper, ParkListBean item) {
                int layoutPosition = helper.getLayoutPosition();
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvDistance = helper.getView(R.id.tv_distance);
                TextView tvCollect = helper.getView(R.id.tv_collect);
                TextView tvYysj = helper.getView(R.id.tv_yysj);
                TextView tvCwNum = helper.getView(R.id.tv_cw_num);
                LinearLayout llParkinfo = helper.getView(R.id.ll_parkinfo);
                ImageView ivDaohang = helper.getView(R.id.iv_daohang);
                TextView tvShowTime = helper.getView(R.id.tv_showTime);
                TextView tvShowMoney = helper.getView(R.id.tv_showMoney);
                TextView tvShowType = helper.getView(R.id.tv_showType);
                TextView tvIsneibu = helper.getView(R.id.tv_isneibu);
                int isCollect = item.getIsCollect();
                // A value of 0 clears the selected state and 1 sets it; any other value leaves
                // whatever state the reused view already had.
                if (isCollect == 0) {
                    tvCollect.setSelected(false);
                } else if (isCollect == 1) {
                    tvCollect.setSelected(true);
                }
                // Captures the row position and the isCollect value read at bind time. The
                // presenter receives that value, and a reply with what 2 makes notifyData flip the
                // stored entry at pos.
                tvCollect.setOnClickListener(view -> {
                    pos = layoutPosition;
                    mPresenter.saveOrDe(Message.obtain(ParkSearchActivity.this, "msg"), String.valueOf(item.getId()), String.valueOf(isCollect), token);
                });
                // Only isInternal equal to 1 shows the internal badge.
                if (item.getIsInternal() == 1) {
                    tvIsneibu.setVisibility(View.VISIBLE);
                } else {
                    tvIsneibu.setVisibility(View.GONE);
                }
                double showMoney = item.getShowMoney();
                int showTime = item.getShowTime();
                int type = item.getType();
                // A showMoney of zero or below hides the time and payment-type labels and shows
                // only the free-parking text.
                if (showMoney <= 0) {
                    tvShowTime.setVisibility(View.GONE);
                    tvShowMoney.setVisibility(View.VISIBLE);
                    tvShowType.setVisibility(View.GONE);
                    tvShowMoney.setText("免费停车");
                } else {
                    tvShowMoney.setVisibility(View.VISIBLE);
                    tvShowTime.setVisibility(View.VISIBLE);
                    tvShowType.setVisibility(View.VISIBLE);
                    // A type above 0 shows electronic-only payment; the same check below appends
                    // the unattended suffix to the title.
                    if (type > 0) {
                        tvShowType.setText("电子支付");
                    } else {
                        tvShowType.setText("电子/现金支付");
                    }
                    //免费时间
                    ParkListBean.MoneyInfoBean moneyInfo = item.getMoneyInfo();
                    // Free minutes come from moneyInfo; without it the free-time label is hidden,
                    // e.g. a freeTime of 15 shows "免费15分钟".
                    if (moneyInfo != null) {
                        int freeTime = moneyInfo.getFreeTime();
                        tvShowTime.setVisibility(View.VISIBLE);
                        tvShowTime.setText("免费" + freeTime + "分钟");
                    } else {
                        tvShowTime.setVisibility(View.GONE);
                    }
                    // For count type 0, a start price for showTime minutes is shown, e.g. 5.0 and
                    // 60 give "起步价¥5.0/60分钟". For type 1, a per-visit price is shown. Other types
                    // clear the label text.
                    if (item.getCountType() == 0) {
                        tvShowMoney.setText("起步价¥" + showMoney + "/" + showTime + "分钟");
                    } else if (item.getCountType() == 1) {
                        tvShowMoney.setText("按次收费¥" + showMoney + "/次");
                    } else {
                        tvShowMoney.setText("");
                    }
                }
                // A null name leaves whatever title text the reused view already held.
                if (item.getName() != null) {
                    if (type > 0) {
                        tvTitle.setText(item.getName() + "（无人看守）");
                    } else {
                        tvTitle.setText(item.getName() );
                    }
                }
                // isBusiness 0 hides the hours, and otherwise both times must be non-null. Dashes
                // become colons, so "08-30" shows as "08:30". If the replace fails, the empty
                // defaults are shown.
                if (item.getIsBusiness() == 0) {
                    tvYysj.setVisibility(View.GONE);
                } else if (item.getBusinessStartTime() != null && item.getBusinessEndTime() != null) {
                    tvYysj.setVisibility(View.VISIBLE);
                    String startTime = "";
                    String endTime = "";
                    try {
                        startTime = item.getBusinessStartTime().replace("-", ":");
                        endTime = item.getBusinessEndTime().replace("-", ":");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvYysj.setText("营业时间段：" + startTime + " - " + endTime);
                } else {
                    tvYysj.setVisibility(View.GONE);
                }

                // The distance is converted to an Integer, and FormatNumber writes the formatted
                // text into the view.
                FormatNumber.formatDistance(tvDistance, Integer.valueOf(item.getDistance()));
                String cw = "总车位：" + item.getTotalNumber() + "\t\t\t当前空位：" + item.getResidueNumber();
                SpannableString spannableString = new SpannableString(cw);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F5A623"));
                // Colours only the trailing free-space count. With total 20 and residue 5 the text
                // ends in "当前空位：5", so the span covers the last 1 character; with residue 12 it
                // covers the last 2.
                spannableString.setSpan(colorSpan, spannableString.length() - String.valueOf(item.getResidueNumber()).length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCwNum.setText(spannableString);
                // Tapping the info block opens the park detail page by id.
                llParkinfo.setOnClickListener(view -> MyRouter.PARKINFO(item.getId()));
                // Stores the tapped park as currNavBean, then opens the entrance-choice page with
                // the user's coordinates and the park's coordinates and name.
                ivDaohang.setOnClickListener(view -> {
                    currNavBean = item;
                    if (currNavBean != null) {
                        MyRouter.CHOICERUKOU(currNavBean.getId(), longitude, latitude, currNavBean.getLongitude(), currNavBean.getLatitude(), currNavBean.getName());
                    }
                });
            }
        };
        rcvCcss.setAdapter(baseQuickAdapter);
        // The adapter gets the same list instance that loadParkSearch later clears and refills.
        baseQuickAdapter.setNewData(parkListBeans);


        //键盘搜索监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a new search: trimmed text, page 1,
                // then a new location fix. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString().trim();
                    page = 1;
                    location();
                    return true;
                }
                return false;
            }
        });

        // Pull-to-refresh clears both the box and the keyword, so the refreshed list is page 1
        // with no keyword filter.
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                etSearch.setText("");
                keyword = "";
                location();
            }
        });
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is set before fetching to the one after the last page answered.
                // loadParkSearch treats any page above 1 as an append.
                page = loadedPage + 1;
                location();
            }
        });
    }

    /**
     * Returns the permissions not yet granted, or an empty array when all are granted. Below API
     * 23 it returns null, and location() treats null the same as empty.
     */
    private String[] checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(permissions[i]);
                }
            }
            return requestPermissions.toArray(new String[requestPermissions.size()]);
        } else {
            return null;
        }
    }

    //进入地图导航
    private void navigation(int parkingid, double zdLongitude, double zdLatitude) {
        // Asks for the park's channels; the reply arrives with what 1 and opens showNavDialog.
        mPresenter.getChannelList(Message.obtain(ParkSearchActivity.this, "msg"), token, String.valueOf(parkingid), String.valueOf(zdLongitude), String.valueOf(zdLatitude));
    }

    private void initRecyclerView() {
        rcvCcss.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    @Override
    public ParkSearchPresenter obtainPresenter() {
        return new ParkSearchPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animation, whichever one is running.
        srRefresh.finishRefresh();
        srRefresh.finishLoadmore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Codes: 0 is a page of parks, 1 a channel list for navigation, 2 a confirmed favourite
        // toggle. A null obj for 0 or 1 is ignored.
        switch (message.what) {
            case 0://车场列表
                if (message.obj != null) {
                    List<ParkListBean> data = (List<ParkListBean>) message.obj;
                    loadParkSearch(data);
                    // Example: with loadedPage 2, a load-more asks for page 3. An empty reply
                    // steps page back to 2, so loadedPage stays 2; a non-empty reply makes it 3.
                    loadedPage = page;
                }
                break;
            case 1://导航通道列表
                if (message.obj != null) {
                    channelBeans = (List<ParkChannelBean>) message.obj;
                    showNavDialog(channelBeans);
                }
                break;
            case 2://关注
                // Flips the favourite flag of the entry at pos and redraws the list.
                notifyData();
                break;
        }
    }

    private void showNavDialog(List<ParkChannelBean> channelBeans) {
        // With channels the dialog is built with mode 0 and each choice navigates to the channel
        // at index navrk. Without channels it uses mode 1, and every choice targets currNavBean's
        // own coordinates.
        if (channelBeans != null && channelBeans.size() > 0) {
            mapNavUtils = new MapNavUtils(this);
            // The dialog is not shown if the activity is already finishing.
            if (!isFinishing()) {
                alertDialog = mapNavUtils.showNavDialog(0, channelBeans, new MapNavUtils.OnNavigationClickListener() {
                    @Override
                    public void onNeizhiNavClick(int navrk) {
                        if (channelBeans != null && channelBeans.size() > 0) {
                            ParkChannelBean parkChannelBean = channelBeans.get(navrk);
                            // In-app navigation runs from the current latitude and longitude to
                            // the chosen channel's position.
                            MyRouter.GAODENAVI(latitude, longitude, parkChannelBean.getLatitude(), parkChannelBean.getLongitude());
                        }
                    }

                    @Override
                    public void onBaiduNavClick(int navrk) {
                        if (channelBeans != null && channelBeans.size() > 0) {
                            ParkChannelBean parkChannelBean = channelBeans.get(navrk);
                            // Hands the channel's position and name to the Baidu map app.
                            MapUtils.baiduNavigation(ParkSearchActivity.this, parkChannelBean.getLatitude(), parkChannelBean.getLongitude(), parkChannelBean.getCName());
                        }
                    }

                    @Override
                    public void onGaodeNavClick(int navrk) {
                        if (channelBeans != null && channelBeans.size() > 0) {
                            ParkChannelBean parkChannelBean = channelBeans.get(navrk);
                            // Hands the channel's position and name to the Gaode map app.
                            MapUtils.gaodeNavigation(ParkSearchActivity.this, parkChannelBean.getLatitude(), parkChannelBean.getLongitude(), parkChannelBean.getCName());
                        }
                    }
                });
            }
        } else {
            mapNavUtils = new MapNavUtils(this);
            if (!isFinishing()) {
                alertDialog = mapNavUtils.showNavDialog(1, channelBeans, new MapNavUtils.OnNavigationClickListener() {
                    @Override
                    public void onNeizhiNavClick(int navrk) {
                        if (currNavBean != null) {
                            // Without channels, in-app navigation runs to the park's own position.
                            MyRouter.GAODENAVI(latitude, longitude, currNavBean.getLatitude(), currNavBean.getLongitude());
                        }
                    }

                    @Override
                    public void onBaiduNavClick(int navrk) {
                        if (currNavBean != null) {
                            // Without channels, the park's name is used as the destination label.
                            MapUtils.baiduNavigation(ParkSearchActivity.this, currNavBean.getLatitude(), currNavBean.getLongitude(), currNavBean.getName());
                        }
                    }

                    @Override
                    public void onGaodeNavClick(int navrk) {
                        if (currNavBean != null) {
                            MapUtils.gaodeNavigation(ParkSearchActivity.this, currNavBean.getLatitude(), currNavBean.getLongitude(), currNavBean.getName());
                        }
                    }
                });
            }
        }
    }

    //清空原来数据
    private void loadParkSearch(List<ParkListBean> data) {
        // Page 1 replaces the list and toggles the empty-state view. Later pages only append. An
        // empty later page steps the page counter back and shows a toast.
        if (page <= 1) {
            // An empty first page shows the empty-state icon and text; a non-empty page hides
            // them.
            if (data.size() <= 0) {
                llNoContent.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.drawable.icon_jqqd);
                tvNoContent.setText("没有找到该车场的信息");
            } else {
                llNoContent.setVisibility(View.GONE);
            }
            // Clearing in place keeps the adapter bound to the same list instance.
            if (parkListBeans != null) {
                parkListBeans.clear();
            } else {
                parkListBeans = new ArrayList<>();
            }
        } else {
            // Example: on page 3 with no data, page becomes 2 and the method returns before
            // addAll, so the list and adapter are unchanged.
            if (data.size() <= 0) {
                page = page - 1;
                ToastUtil.show("没有更多数据了");
                return;
            }
        }
        // Page 1 data fills the cleared list, and later pages are appended to its end.
        parkListBeans.addAll(data);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Hides the keyboard before closing, while the search box still exists.
                if (etSearch != null) {
                    Tools.hideKeyboard(etSearch);
                }
                finish();
                break;
        }
    }

    private void location() {
        // Missing permissions show reminder type 0 and disabled GPS shows type 1. In both cases
        // the spinners are stopped, because no fetch will follow.
        String[] permission = checkPermission();
        if (permission != null && permission.length > 0) {
            showRemindDialog(0, "请检查你的手机是否开启定位权限");
            if (srRefresh != null) {
                srRefresh.finishRefresh();
                srRefresh.finishLoadmore();
            }
        } else {
            if (!CheckUtil.isGpsEnable(this)) {
                showRemindDialog(1, "请检查你的手机是否开启GPG定位功能");
                if (srRefresh != null) {
                    srRefresh.finishRefresh();
                    srRefresh.finishLoadmore();
                }
            } else {
                // A new BaiduMapUtil and LocationClient are created on each call, after the
                // previous client is stopped.
                if (locationClient != null) {
                    locationClient.stop();
                }
                // A new utility and client are built on each call, each with a new listener.
                baiduMapUtil = new BaiduMapUtil(this);
                locationClient = baiduMapUtil.initLocation(new MyLocationListener());
                locationClient.start();
            }
        }
    }

    private void  showRemindDialog(int type, String content) {
        View view = View.inflate(this, R.layout.dialog_remind_home, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        tvTitle.setText(content);
        // Type 0 opens this app's settings page and type 1 the system location settings; the
        // dialog is then dismissed.
        tvSubmit.setOnClickListener(view1 -> {
            if (type == 0) {
                startAppSettings();
            } else if (type == 1) {
                startGPS();
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        // The dialog is created even while finishing, but it is shown and styled only if the
        // activity is still active.
        alertDialog = DialogUtil.createDialog(this, view);
        if (!isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 4, 5);
        }
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own detail page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    //去设置打开GPS
    private void startGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    //定位
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            location.getRadius();
            location.getCoorType();
            location.getLocType();
            location.getAddrStr();
            location.getCountry();
            location.getProvince();
            location.getCity();
            location.getDistrict();
            location.getStreet();
            mPresenter.getParkList(Message.obtain(ParkSearchActivity.this, "msg"), token, String.valueOf(longitude), String.valueOf(latitude), "", keyword, String.valueOf(page), sizes);
        }
    }


    @Override
    protected void onDestroy() {
        // Stopping the client before destruction stops further fixes from calling the presenter.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    public void notifyData() {
        // Requires a non-empty list and reads the entry at pos. For example, pos 3 with isCollect
        // 1 becomes 0; values other than 0 and 1 are left as they are. The whole adapter is then
        // redrawn.
        if (parkListBeans != null && parkListBeans.size() > 0) {
            ParkListBean parkListBean = parkListBeans.get(pos);
            int isCollect = parkListBean.getIsCollect();
            if (isCollect == 0) {
                parkListBean.setIsCollect(1);
            } else if (isCollect == 1) {
                parkListBean.setIsCollect(0);
            }
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }
}
