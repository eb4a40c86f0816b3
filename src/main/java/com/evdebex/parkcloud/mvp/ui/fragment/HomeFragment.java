/*
 * Drives the app's home screen: a list of coupon offers under a header that holds a banner, the
 * nearest car park, rotating notices and a merchant grid. On resume or pull-to-refresh it checks
 * location permission, network and GPS, then starts a location fix whose callback asks the
 * presenter for home data. The presenter answers every request through handleMessage, switching on
 * message.what to fill the header, page the coupon list, flag unread messages or route scan
 * results. Fields such as pageNum, loadedPage, isLoading, isShowCarDia and the notice strings are
 * shared between these callbacks, the scroll listener and the notice Handler. Top-bar clicks that
 * need an account check the stored token first, then the bound-car flag.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.BaiduMapUtil;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.check.CheckUtil;
import com.evdebex.parkcloud.mvp.model.entity.home.BannerBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.plate.PlateUserBean;
import com.evdebex.parkcloud.mvp.presenter.HomePresenter;
import com.evdebex.parkcloud.mvp.ui.activity.LoginActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ScanActivity;
import com.evdebex.parkcloud.mvp.ui.adapter.HomeShopsAdapter;
import com.evdebex.parkcloud.mvp.ui.adapter.HomeTypeAdapter;
import com.evdebex.parkcloud.mvp.ui.view.AutoTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseFragment<HomePresenter> implements IView {
    /**
     * Set on the RecyclerView in initRecyclerView and queried by the scroll listener to find the
     * last visible position.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Coupon list adapter; headView sits at adapter layout position 0, so every coupon's layout
     * position is its data index plus one.
     */
    private BaseQuickAdapter<HomeDataBean.CouponConfigsBean, BaseViewHolder> homeyhqAdapter;
    @BindView(R.id.rcv_home)
    RecyclerView rcvHome;
    @BindView(R.id.swip_refresh)
    SwipeRefreshLayout swipRefresh;
    private LayoutInflater inflater;
    private View headView;
    private BGABanner banner;
    private TextView tvParkAllnum, tvParkName, tvParkSYnum, tvParkDistence, tvParkFree, tvParkPrice;
    private TextView tvParkPaytype, tvLoadmoreMerchant, tvParkDH;
    private GridView gvType;
    private List<BannerBean> bannerBeans;
    private HomeTypeAdapter homeTypeAdapter;
    private HomeShopsAdapter shopsAdapter;
    private List<HomeDataBean.CouponConfigsBean> configsBeans;
    /**
     * Layout position (header included) of the coupon whose claim button was tapped; read back
     * when the claim result arrives.
     */
    private int onClickPosintion;
    /**
     * Coupon page to request next; reset to 1 by pull-to-refresh and set to loadedPage + 1 by the
     * scroll listener.
     */
    private int pageNum = 1;
    private int loadedPage;//最后一次成功返回的页
    /**
     * Non-zero while a coupon page request is in flight, so the scroll listener does not fire a
     * second one; cleared by hideLoading and by the coupon-list result.
     */
    private int isLoading = 0;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    private HomeDataBean homeDataBean;
    @BindView(R.id.tv_linting)
    TextView tvLinting;
    private AutoTextView mAutoTextView;
    @BindView(R.id.tv_search_car)
    TextView tvSearchCar;
    @BindView(R.id.tv_yuezu_jiaofei)
    TextView tvYuezuJiaofei;
    @BindView(R.id.tv_saoyisao)
    TextView tvSaoyisao;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_home_top_layout)
    LinearLayout llHomeTopLayout;
    @BindView(R.id.ll_yuezu_layout)
    LinearLayout llYuezuLayout;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @BindView(R.id.ll_sao_layout)
    LinearLayout llSaoLayout;
    @BindView(R.id.ll_linshi_layout)
    LinearLayout llLinshiLayout;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Last and first visible adapter positions, refreshed on every scroll event.
     */
    private int firstVisibleItem, lastVisibleItem;
    /**
     * Handler that rotates the notice text; created once, on the first header setup.
     */
    private Handler mEventHandler;
    /**
     * Notice titles shown in turn by EventHandler; replaced each time home data arrives.
     */
    private ArrayList<String> mStringArray;
    private BaiduMapUtil baiduMapUtil;
    /**
     * Coordinates from the latest location fix; sent to the presenter as strings.
     */
    private double latitude, longitude;
    /**
     * Kept so onDestroyView can stop location updates.
     */
    private LocationClient locationClient;
    /**
     * Claim-success dialog; its button handlers dismiss this field.
     */
    private AlertDialog alertDialog_succss;
    /**
     * Shared by the bind-car and reminder dialogs; their buttons dismiss whichever dialog was
     * stored here most recently.
     */
    private AlertDialog alertDialog;
    /**
     * Message code the notice Handler posts to itself.
     */
    private static final int FLAG = 7;
    private boolean isfrist = true;//默认第一次进入APP
    /**
     * Counts notice rotations; taken modulo the number of notices to choose the text.
     */
    private int mLoopCount = 0;
    /**
     * Location permissions checked by checkPermission before each fix.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private TextView tvIsneibu;
    private String userId;
    /**
     * Set by the plate-list result (case 4); when 1, month renewal, park search and parking
     * records open the bind-car dialog instead.
     */
    private int isShowCarDia = 0;//是否显示绑定车辆的弹框 0:不显示1：显示
    @BindView(R.id.v_is_hastcjf)
    View vIsHastcjf;

    /**
     * @return fragment实例
     **/
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Grid titles paired by index with resInts below; eight entries in each array.
     */
    private String[] titles = {"车场查找", "月卡续费", "我的钱包", "停车缴费", "违章查询", "门禁系统", "物业缴费", "生活缴费"};
    private int[] resInts = {R.drawable.icon_cccz, R.drawable.icon_ykxf, R.drawable.icon_wdqb, R.drawable.icon_tcjf
            , R.drawable.icon_wzcx, R.drawable.icon_mjxt, R.drawable.icon_property, R.drawable.icon_mjxt};
    private String token;

    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the location check and fix each time the screen comes back, so park data
        // follows the user's position.
        location();
        //获取通知未读消息
        mPresenter.getIsMsgHas(Message.obtain(this, "msg"), "", "", token);
        // The plate list decides isShowCarDia before any top-bar tile is tapped.
        mPresenter.getPlateList(Message.obtain(this, "msg"), token);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // location() may have returned early, before creating a client, so it can still be null
        // here.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // Read once here; the presenter calls in this class send this copy, while isLogin re-reads
        // the stored value each time.
        token = PreferencesUtils.getString("TOKEN", "");
        inflater = LayoutInflater.from(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext);
        initRecyclerView();
        // With no scheduler supplied, RxJava runs subscribe on the subscribing thread, so all of
        // this view setup happens inline on the calling thread before the cache request below.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // Inflated with no parent; the adapter attaches it as the list header.
                headView = inflater.inflate(R.layout.home_headview, null, false);
                initHeadView();
                configsBeans = new ArrayList<>();
                homeyhqAdapter = new BaseQuickAdapter<HomeDataBean.CouponConfigsBean, BaseViewHolder>(R.layout.item_home_yhq_list) {
                    @Override
                    protected void convert(BaseViewHolder helper, final HomeDataBean.CouponConfigsBean item) {
                        // Captured now because the click listener runs later; it includes the
                        // header offset.
                        final int layoutPosition = helper.getLayoutPosition();
                        TextView tvTitle = helper.getView(R.id.tv_title);
                        TextView tvYhqName = helper.getView(R.id.tv_zhekou_num);
                        TextView tvYhqDw = helper.getView(R.id.tv_yhq_name);
                        TextView tvthqDetail = helper.getView(R.id.tv_remake1);
                        TextView tvYhqRemake = helper.getView(R.id.tv_remake2);
                        TextView tvYhqTime = helper.getView(R.id.tv_time);
                        TextView tvYhqLq = helper.getView(R.id.tv_lingqu_yhq);
                        View vYhqSy = helper.getView(R.id.v_yhq_weiling);
                        View vYhqWsy = helper.getView(R.id.v_yhq_lingqu);
                        if (item != null) {
                            tvTitle.setText(item.getMname());
                            // Type 0 shows a rate with a discount unit, type 1 a money amount with
                            // a yuan unit, type 2 a gift name with no unit; any other type leaves
                            // both views as they were.
                            switch (item.getType()) {
                                case 0:
                                    tvYhqName.setText(item.getRate());
                                    tvYhqDw.setText("折");
                                    break;
                                case 1:
                                    tvYhqName.setText(item.getReduceMoney());
                                    tvYhqDw.setText("元");
                                    break;
                                case 2:
                                    tvYhqName.setText(item.getEntityName());
                                    tvYhqDw.setText("");
                                    break;
                            }
                            // A non-empty amount other than "0" or "0.00" is shown as a spending
                            // threshold. "0", "0.00" or an empty value means there is no limit.
                            if (!TextUtils.isEmpty(item.getStandardMoney()) && !item.getStandardMoney().equals("0") && !item.getStandardMoney().equals("0.00")) {
                                tvthqDetail.setText("消费满" + item.getStandardMoney() + "元可使用");
                            } else {
                                tvthqDetail.setText("暂无其他限制,均可使用");
                            }
                            // Gift coupons always override the threshold text with their stated
                            // value.
                            if (item.getType() == 2) {
                                tvthqDetail.setText("价值" + item.getStandardMoney() + "元");
                            }
                            tvYhqRemake.setText("" + item.getRemark());
                            tvYhqTime.setText("有效期至:" + item.getInvalidTime());
                            // Weights split the bar in proportion to the counts: 10 total with 3
                            // left gives weights 3 and 7.
                            setWeight(vYhqSy, item.getResideNum());
                            setWeight(vYhqWsy, item.getTotalNum() - item.getResideNum());
                            // 0 means not yet claimed, 1 means claimed; the label and the click
                            // action both follow this value.
                            switch (item.getIsReceive()) {
                                case 0:
                                    tvYhqLq.setText("领取");
                                    break;
                                case 1:
                                    tvYhqLq.setText("立即使用");
                                    break;
                            }
                            tvYhqLq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    switch (item.getIsReceive()) {
                                        case 0:
                                            // Stored so case 10 of handleMessage knows which
                                            // coupon to mark as claimed once the server confirms.
                                            onClickPosintion = layoutPosition;
                                            mPresenter.getYHQ(Message.obtain(HomeFragment.this, "msg"), item.getId(), token);
                                            break;
                                        case 1:
                                            if (item.getType() == 2) {//礼品兑换商品券
                                                MyRouter.COUPONSINFO(item.getId());
                                            } else {//普通兑换
                                                MyRouter.BUYORDER(2, item.getMid() + "", item.getId());
                                            }
                                            break;
                                    }
                                }
                            });
                        }
                    }
                };
                homeyhqAdapter.addHeaderView(headView);
                rcvHome.setAdapter(homeyhqAdapter);
                // Starts with an empty list; the first page arrives through case 13.
                homeyhqAdapter.setNewData(configsBeans);
                homeyhqAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                        // Opens the details of the tapped coupon, looked up by position in
                        // configsBeans.
                        MyRouter.COUPONSINFO(configsBeans.get(position).getId());
                    }
                });
                getCopusList();
                //添加进度条不同颜色
                swipRefresh.setColorSchemeColors(getResources().getColor(R.color.ff6600)
                        , getResources().getColor(R.color.color_48c9c7)
                        , getResources().getColor(R.color.color_222222));
                swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to page 1 makes case 13 replace the list instead of appending.
                        pageNum = 1;
                        // A new fix reloads home data, so the header refreshes together with the
                        // coupons.
                        location();
                        getCopusList();
                        //获取通知未读消息
                        mPresenter.getIsMsgHas(Message.obtain(HomeFragment.this, "msg"), "", "", token);
                    }
                });
                setLoadmore();
            }
        }).subscribe();
        // Shows cached home data straight away, before the location fix returns fresh data.
        mPresenter.getHomeCacheData(Message.obtain(this, "msg"));
    }

    private void getCopusList() {
        // The page number is sent as a string; the result comes back as case 13.
        mPresenter.getCoupsData(Message.obtain(this, "msg"), "", "", pageNum + "", token);
    }

    private void setWeight(View v, int weight) {
        // Width 0 with a weight lets the parent LinearLayout share space between the two bar
        // segments by weight.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        v.setLayoutParams(lp);
    }

    private void setLoadmore() {
        rcvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Loads the next page only when scrolling has stopped, the list is not empty, the
                // last item is visible and no request is pending; with the header plus 10 coupons
                // the count is 11, so it fires when lastVisibleItem is 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && linearLayoutManager.getItemCount() > 0
                        && lastVisibleItem + 1 == linearLayoutManager.getItemCount()
                        && isLoading == 0) {
                    isLoading++;
                    // Based on the last page that came back rather than on pageNum, so a repeated
                    // trigger asks for the same page again.
                    pageNum = loadedPage + 1;
                    getCopusList();
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * 开始定位
     **/
    private void location() {
        // Checks run in order (permission, network, GPS); the first that fails shows its reminder
        // and no fix is started.
        String[] permission = checkPermission();
        // Returns null below API 23, where permissions are granted at install time, so this branch
        // is skipped there.
        if (null != permission && permission.length > 0) {
            //弹框提醒定位权限
            showRemindDialog(0, "请检查你的手机是否开启定位权限");
            return;
        } else if (!CheckUtil.isNetworkConnected(mContext)) {
            //弹框提醒网络
            showRemindDialog(1, "请检查你的手机是否开启移动数据或wifi");
            return;
        } else if (!CheckUtil.isGpsEnable(mContext)) {
            //弹框提醒GPS
            showRemindDialog(2, "请检查你的手机是否开启GPG定位功能");
            return;
        }
        // A new util and client are built on every call; the field keeps only the latest client,
        // which onDestroyView stops.
        baiduMapUtil = new BaiduMapUtil(mContext);
        locationClient = baiduMapUtil.initLocation(new MyLocationListener());
        locationClient.restart();
    }

    private void initHeadView() {
        tvParkName = (TextView) headView.findViewById(R.id.tv_cars_name);
        tvParkAllnum = (TextView) headView.findViewById(R.id.tv_cars_num);
        tvParkSYnum = (TextView) headView.findViewById(R.id.tv_cars_num_shengyu);
        tvParkDistence = (TextView) headView.findViewById(R.id.tv_cars_discont);
        tvParkDH = (TextView) headView.findViewById(R.id.tv_daohang);
        tvParkFree = (TextView) headView.findViewById(R.id.tv_cars_free_time);
        tvParkPrice = (TextView) headView.findViewById(R.id.tv_cars_price_time);
        tvParkPaytype = (TextView) headView.findViewById(R.id.tv_cars_cash_money);
        tvLoadmoreMerchant = (TextView) headView.findViewById(R.id.tv_loadmore_merchant);
        tvIsneibu = (TextView) headView.findViewById(R.id.tv_isneibu);
        tvLoadmoreMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Posted on the "main" tag; another subscriber switches to the parking-payment
                // screen.
                EventBus.getDefault().post("tingchejiaofei", "main");

            }
        });
        banner = (BGABanner) headView.findViewById(R.id.baner_main);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Keeps a 750:420 aspect ratio relative to the screen width: a 1080-pixel-wide window
        // gives 1080*420/750 = 604 after integer division.
        params.height = DensityUtil.getWindowWidth(getActivity()) * 420 / 750;
        banner.setLayoutParams(params);
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(final BGABanner banner, final View itemView, final Object model, final int position) {
                ImageView iv = (ImageView) itemView;
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The banner model is the image URL string collected in showBanner.
                Glide.with(mContext)
                        .load(model)
                        .into(iv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // position indexes bannerBeans, which holds the same order as the URLs
                        // passed to the banner.
                        if (null != bannerBeans && bannerBeans.size() > 0) {
                            BannerBean bannerBeans_item = bannerBeans.get(position);
                            // Category 0 opens url as a web page, 1 parses url as a car park id, 2
                            // treats url as a merchant id; other categories do nothing.
                            switch (bannerBeans_item.getCategory()) {
                                case 0://H5页面
                                    MyRouter.WEB(bannerBeans_item.getName(), bannerBeans_item.getUrl());
                                    break;
                                case 1://停车场详情
                                    MyRouter.PARKINFO(Integer.parseInt(bannerBeans_item.getUrl()));
                                    break;
                                case 2://商户详情
                                    MyRouter.MERCHANTINFO(bannerBeans_item.getUrl());
                                    break;
                            }
                        }
                    }
                });
            }
        });
        mAutoTextView = (AutoTextView) headView.findViewById(R.id.atv_gonggao);
        mAutoTextView.setOnTextClick(new AutoTextView.onTextClick() {
            @Override
            public void onClick(final TextView view) {
                // Finds the notice by matching the shown title and opens its content; every notice
                // with that title opens a page.
                if (homeDataBean != null && homeDataBean.getNotices() != null) {
                    for (int i = 0; i < homeDataBean.getNotices().size(); i++) {
                        if (view.getText().toString().equals(homeDataBean.getNotices().get(i).getTitle())) {
                            MyRouter.WEBSTRING(view.getText().toString(), homeDataBean.getNotices().get(i).getContent());
                        }
                    }
                }
            }
        });
        LinearLayout layoutcars = (LinearLayout) headView.findViewById(R.id.ll_check_more_cars);
        layoutcars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isLogin()) {
                    // Posted on the "main" tag to switch to the nearby car parks screen.
                    EventBus.getDefault().post("fujinchechang", "main");
                } else {
                    showLoginDialog();
                }
            }
        });
        // Guarded so later header rebuilds keep the same Handler and its queued messages.
        if (mEventHandler == null) {
            mEventHandler = new EventHandler(this);
        }
        gvType = (GridView) headView.findViewById(R.id.gv_home);
        // A transparent selector hides the default grid press highlight.
        gvType.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initRecyclerView() {
        rcvHome.setLayoutManager(linearLayoutManager);
    }


    @Override
    public HomePresenter obtainPresenter() {
        return new HomePresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(final Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Every finished request clears the pending flag and stops the refresh spinner.
        isLoading = 0;
        if (null != swipRefresh) {
            swipRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(final String message) {
        // Messages containing the "no version" phrase are not shown as a toast; the spinner still
        // stops.
        Preconditions.checkNotNull(message);
        if (!message.contains("暂无版本")) {
            ToastUtil.show(message);
        }
        swipRefresh.setRefreshing(false);

    }

    @Override
    public void handleMessage(final Message message) {
        Preconditions.checkNotNull(message);
        // what codes are set by the presenter per request; each case casts obj to the type that
        // request returns.
        switch (message.what) {
            case 0://轮播图
                if (null != message.obj) {
                    bannerBeans = (List<BannerBean>) message.obj;
                    showBanner(bannerBeans);
                }
                break;
            case 4:
                if (null != message.obj) {//是否绑定车辆
                    List<PlateUserBean> data = (List<PlateUserBean>) message.obj;
                    // An empty plate list means no bound car, so gated tiles show the bind-car
                    // dialog.
                    if (null == data || data.size() <= 0) {
                        isShowCarDia = 1;
                    } else {
                        isShowCarDia = 0;
                    }
                }
                break;
            case 8://首页数据
                if (null != message.obj) {
                    homeDataBean = (HomeDataBean) message.obj;
                    // Cached under this key; getHomeCacheData reads it back when the screen opens.
                    PreferencesUtils.saveHomeData("sp_home_data_cach", (HomeDataBean) message.obj);
                    if (homeDataBean.getIsHasStopCar() == 1) {
                        vIsHastcjf.setVisibility(View.VISIBLE);
                    } else {
                        vIsHastcjf.setVisibility(View.GONE);
                    }
                    setHeaderParkData((HomeDataBean) message.obj);
                    mStringArray = mPresenter.getGonggaoData(((HomeDataBean) message.obj).getNotices());
                    // Clears any pending rotation before queueing a new one 200 ms out, so
                    // repeated home data never runs two rotation loops at once.
                    mEventHandler.removeMessages(FLAG);
                    mEventHandler.sendEmptyMessageDelayed(FLAG, 200);
                    bannerBeans = ((HomeDataBean) message.obj).getBanners();
                    showBanner(bannerBeans);
                    // The grid adapter is built on the first result and refilled in place
                    // afterwards.
                    if (null == shopsAdapter) {
                        shopsAdapter = new HomeShopsAdapter(getActivity(), ((HomeDataBean) message.obj).getMerchants());
                        gvType.setAdapter(shopsAdapter);
                    } else {
                        shopsAdapter.clearAll();
                        shopsAdapter.setData(((HomeDataBean) message.obj).getMerchants());
                        shopsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 13://优惠券列表
                isLoading = 0;
                if (null != message.obj) {
                    // A non-empty page replaces the list when it is page 1 and is appended
                    // otherwise; an empty or null page only shows a toast, and only past page 1.
                    if (((List<HomeDataBean.CouponConfigsBean>) message.obj).size() > 0) {//还有数据
                        if (pageNum == 1) {
                            // configsBeans must track page 1 so case 10 can index it by the tapped
                            // position.
                            configsBeans = (List<HomeDataBean.CouponConfigsBean>) message.obj;
                            homeyhqAdapter.setNewData((List<HomeDataBean.CouponConfigsBean>) message.obj);
                        } else {
                            homeyhqAdapter.addData((List<HomeDataBean.CouponConfigsBean>) message.obj);
                        }
                    } else {//没有更多数据
                        if (pageNum != 1) {
                            ToastUtil.show("已加载全部数据");
                        }
                    }
                } else {//没有更多数据
                    if (pageNum != 1) {
                        ToastUtil.show("已加载全部数据");
                    }
                }
                // Recorded even for an empty page, so the next bottom scroll asks for the page
                // after it.
                loadedPage = pageNum;
                break;
            case 12://未读消息
                if (null != message.obj) {//不为空
                    HomeDataBean hBean = (HomeDataBean) message.obj;
                    // 1 means there are unread messages and the red dot is shown.
                    if (hBean.getIsHas() == 1) {
                        ivRed.setVisibility(View.VISIBLE);
                    } else {
                        ivRed.setVisibility(View.GONE);
                    }
                }
                break;
            case 10://领取优惠券
                if (null != message.obj) {
                    // The stored layout position includes the header, hence minus one: tapping the
                    // first coupon stores 1 and reads index 0.
                    showSuccssDialog(configsBeans.get(onClickPosintion - 1));
                    configsBeans.get(onClickPosintion - 1).setIsReceive(1);
                    // Rebinding flips that coupon's button to "use now".
                    homeyhqAdapter.setNewData(configsBeans);
                }
                break;
            case 11://扫一扫数据
                if (null != message.obj) {
                    HomeDataBean homeDataBean = (HomeDataBean) message.obj;
                    if (null != homeDataBean) {
                        // Type 1 opens a purchase order and type 0 opens the parking payment, both
                        // for objectId; other types do nothing.
                        if (homeDataBean.getType() == 1) {
                            MyRouter.BUYORDER(1, homeDataBean.getObjectId());
                        } else if (homeDataBean.getType() == 0) {
                            MyRouter.PAYCARMONEY(1, homeDataBean.getObjectId());
                        }
                    }
                }
                break;
            case 5: //检查是否有物业账单
                // An empty bill list opens the no-house tip, otherwise the property fee page.
                if (((List<PropertyBean>) message.obj).size() == 0) {//无物业费账单
                    MyRouter.TIPHOUSENO();
                } else {
                    MyRouter.PROPERTYFEEINFO();
                }
                break;

            case 6://优惠券查询错误
                String msg = (String) message.obj;
                showMessage(msg);
                break;
            case 3://极光推送信息上报成功
                LogUtil.e("极光推送用户信息设置成功");
                // userId was stored by handleEvent when the report was sent; both alias and the
                // single tag are set to it.
                if (!TextUtils.isEmpty(userId)) {
                    JPushInterface.setAlias(mContext, 0, userId);//设置别名
                    Set<String> mTag = new HashSet<>();
                    mTag.add(userId);
                    JPushInterface.setTags(mContext, 0, mTag);
                }
                break;
        }

    }

    private void setHeaderParkData(HomeDataBean data) {
        // Final copy so the navigation click handler can read the park id.
        final HomeDataBean mData = data;
        tvParkName.setText(data.getParkAddress().getName());
        tvParkAllnum.setText(data.getParkAddress().getTotalNumber() + "");
        tvParkSYnum.setText(data.getParkAddress().getResidueNumber() + "");
        // Distance text is formatted by FormatNumber straight into the view.
        FormatNumber.formatDistance(tvParkDistence, data.getParkAddress().getDistance());
        tvParkFree.setText("免费" + data.getParkAddress().getMoneyInfo().getFreeTime() + "分钟");
        tvParkPrice.setText("￥" + data.getParkAddress().getMoneyInfo().getOneMoney() + "/" +
                data.getParkAddress().getMoneyInfo().getOneMin() + "分钟");
        // 0 is time-based charging, 1 per-visit, 2 free; other values keep the previous text.
        switch (data.getParkAddress().getCountType()) {
            case 0:
                tvParkPaytype.setText("按时收费");
                break;
            case 1:
                tvParkPaytype.setText("按次收费");
                break;
            case 2:
                tvParkPaytype.setText("不收费");
                break;
        }

        // Shows the internal-park label only when isInternal is 1.
        if (data.getParkAddress().getIsInternal() == 1) {//内部停车场
            tvIsneibu.setVisibility(View.VISIBLE);
        } else {
            tvIsneibu.setVisibility(View.GONE);
        }
        tvParkDH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MyRouter.PARKINFO(mData.getParkAddress().getId());
            }
        });
    }

    private void showSuccssDialog(final HomeDataBean.CouponConfigsBean data) {
        // Skips the dialog when there is no coupon or the bound title view is absent.
        if (null == data || tvLeft == null) {
            return;
        }
        alertDialog_succss = null;
        View inflate = View.inflate(getActivity(), R.layout.yhq_scusscc_layout, null);
        TextView tvMerName = (TextView) inflate.findViewById(R.id.tv_merchant_title);
        TextView tvYhqName = (TextView) inflate.findViewById(R.id.tv_yhq_name);
        TextView tvTime = (TextView) inflate.findViewById(R.id.tv_yhq_time);
        TextView tvRemake = (TextView) inflate.findViewById(R.id.tv_yhq_remake);
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.iv_dialog_close);
        Button btnUsed = (Button) inflate.findViewById(R.id.btn_used);
        Button btnLookM = (Button) inflate.findViewById(R.id.btn_look_meachant);
        tvMerName.setText(data.getMname());
        switch (data.getType()) {
            case 0:
                tvYhqName.setText(data.getRate() + "折");
                break;
            case 1:
                tvYhqName.setText(data.getReduceMoney() + "元");
                break;
            case 2:
                tvYhqName.setText(data.getEntityName() + "");
                break;
        }
        // Same threshold rule as the list rows: an empty, "0" or "0.00" threshold shows only the
        // remark.
        if (!TextUtils.isEmpty(data.getStandardMoney()) && !data.getStandardMoney().equals("0") && !data.getStandardMoney().equals("0.00")) {
            tvRemake.setText("备注：消费满" + data.getStandardMoney() + "元可使用，" + data.getRemark());
        } else {
            tvRemake.setText("备注：" + data.getRemark());
        }
        if (data.getType() == 2) {
            tvRemake.setText("价值" + data.getStandardMoney() + "元");
        }
        tvTime.setText("有效期至:" + data.getInvalidTime());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != alertDialog_succss && alertDialog_succss.isShowing()) {
                    alertDialog_succss.dismiss();
                }
            }
        });
        btnUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (data.getType() == 2) {//礼品兑换商品券
                    MyRouter.COUPONSINFO(data.getId());
                } else {//普通兑换
                    MyRouter.BUYORDER(2, data.getMid() + "", data.getId());
                }
                // The field is assigned at the end of this method, before any button can be
                // clicked.
                alertDialog_succss.dismiss();
            }
        });
        btnLookM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MyRouter.MERCHANTINFO(data.getMid() + "");
                alertDialog_succss.dismiss();
            }
        });
        alertDialog_succss = DialogUtil.showDialog(getActivity(), inflate);
    }

    /**
     * 设置轮播图
     **/
    private void showBanner(final List<BannerBean> data) {
        // An empty or null list leaves the previous banner images in place.
        if (null != data && data.size() > 0) {
            ArrayList<String> imgs = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                BannerBean bannerBean = data.get(i);
                imgs.add(bannerBean.getImageUrl());
            }
            banner.setData(imgs, null);
        }
    }

    @OnClick({R.id.ll_home_top_layout, R.id.ll_yuezu_layout, R.id.ll_search_layout, R.id.ll_sao_layout, R.id.ll_linshi_layout
            , R.id.ll_search_title, R.id.rl_right})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ll_home_top_layout:
                //当前位置
                break;
            case R.id.ll_yuezu_layout:
                //月卡续费
                if (isLogin()) {
                    // Logged-in users without a bound car are sent to the bind-car dialog first;
                    // the same gate repeats for search and parking records.
                    if (isShowCarDia == 1) {
                        showBindCarDialog();
                    } else {
                        MyRouter.MONTHRENEWALNEW();
                    }
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_search_layout:
                //车场搜索
                if (isLogin()) {
                    if (isShowCarDia == 1) {
                        showBindCarDialog();
                    } else {
                        MyRouter.PARKSEARCH("");

                    }
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.ll_sao_layout:
                //扫一扫
                requsetPermission();
                break;
            case R.id.ll_linshi_layout:
                //停车记录
                if (isLogin()) {
                    if (isShowCarDia == 1) {
                        showBindCarDialog();
                    } else {
                        MyRouter.PARKRECOD();
                    }
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_search_title:
                //商家搜索
                MyRouter.SEACHMER();
                break;
            case R.id.rl_right:
                MyRouter.NOTIFYMAIN();//消息中心
                break;
        }


    }

    private void requsetPermission() {
        // Runtime permissions apply only above API 22; below that the camera permission is granted
        // at install time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Request code 1 is the camera request made in requsetPermission.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许
                startScan();
            } else {
                //拒绝
                ToastUtil.show("请手动打开相机权限");
            }
        }
    }

    private void startScan() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setBeepEnabled(true);
        // Scanning happens in ScanActivity; the result returns through onActivityResult.
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Returns null when the request code is not the scanner's, in which case the result goes
        // on to the base class.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled.
            if (result.getContents() == null) {
                ToastUtil.show("取消操作");
                LogUtil.d("Cancelled----");
            } else {
                LogUtil.d("Cancelled11111111111----");
                if (result.getContents() != null) {
                    // The scanned text is sent to the presenter; its answer arrives as case 11.
                    mPresenter.getErweimaData(Message.obtain(this, "msg"), result.getContents(), token);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            float radius = location.getRadius();
            String coorType = location.getCoorType();
            int errorCode = location.getLocType();
            String address = location.getAddrStr();
            String country = location.getCountry();
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String street = location.getStreet();

            //显示城市
            showPosition(city);
            mPresenter.getHomeData(Message.obtain(HomeFragment.this, "msg"), latitude + "",
                    longitude + "", token);
        }
    }

    private void showPosition(String city) {
        tvLeft.setText(city);
        tvLeft.setVisibility(View.VISIBLE);
    }

    private boolean isLogin() {
        // Logged in means a non-empty stored token; read fresh on each call.
        String token = PreferencesUtils.getString("TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    private void showLoginDialog() {
        View inflate = View.inflate(mContext, R.layout.dialog_login, null);
        // A local dialog here, separate from the shared alertDialog field.
        final AlertDialog alertDialog = DialogUtil.createDialog(mContext, inflate);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        tvCancel.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(v -> {
            //登录
            try {
                MyRouter.LOGIN("");
                // Finishes every tracked activity that is not a LoginActivity, so after login the
                // user starts from a fresh stack.
                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                if (null != activityList && activityList.size() > 0) {
                    for (int i = 0; i < activityList.size(); i++) {
                        Activity activity = activityList.get(i);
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
        // Assumes the context is an Activity; shows only while it is not finishing.
        if (!((Activity) mContext).isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 3, 4);
        }
    }

    private void showBindCarDialog() {
        View inflate = View.inflate(mContext, R.layout.dialog_bindcar_remind, null);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        tvCancel.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(v -> {
            MyRouter.CARSINFO();
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        // Stored in the shared field after the listeners are attached; they read the field when
        // clicked.
        alertDialog = DialogUtil.createDialog(mContext, inflate);
        if (!((Activity) mContext).isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 4, 5);
        }
    }

    //弹框提醒
    private void showRemindDialog(final int type, final String content) {
        View inflate = View.inflate(mContext, R.layout.dialog_remind_home, null);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        tvTitle.setText(content);
        tvSubmit.setOnClickListener(v -> {
            // Type 0 opens this app's settings page and type 2 the location settings; type 1
            // (network) only closes the dialog.
            switch (type) {
                case 0:
                    startAppSettings();
                    break;
                case 2:
                    startGPS();
                    break;
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        alertDialog = DialogUtil.createDialog(mContext, inflate);
        if (!((Activity) mContext).isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 4, 5);
        }
    }

    /**
     * 返回尚未授予的定位权限
     */
    private String[] checkPermission() {
        // From API 23 returns the permissions from the list that are not yet granted, possibly an
        // empty array; earlier versions return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestPermissions = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (mContext.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(permissions[i]);
                }
            }
            return requestPermissions.toArray(new String[requestPermissions.size()]);


        }
        return null;
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes the settings screen open on this app's details.
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        startActivity(intent);
    }

    private void startGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mContext.startActivity(intent);
    }

    /**
     * Receives strings posted with the "home" tag: read state for the red dot, or a
     * push-registration report.
     */
    @Subscriber(tag = "home")
    public void handleEvent(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("msg_read".equals(type)) {
            ivRed.setVisibility(View.GONE);
        } else if ("msg_noread".equals(type)) {
            ivRed.setVisibility(View.VISIBLE);
        } else if (type.startsWith("jpush_msg")) {//上报极光推送数据
            // The user id follows the prefix: "jpush_msg123" gives userId "123", which case 3
            // later uses as the push alias and tag.
            userId = type.replace("jpush_msg", "");
            mPresenter.push(Message.obtain(this, "msg"), token, userId, "0");
        }
    }


    /**
     * 公告 Handler;
     */
    public static class EventHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep a destroyed fragment in memory.
         */
        private WeakReference<HomeFragment> wr;

        public EventHandler(HomeFragment fragment) {
            wr = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Stops silently once the fragment has been collected.
            final HomeFragment fragment = wr.get();
            if (msg == null || fragment == null) {
                return;
            }

            // With no notices the loop ends, since no further message is queued.
            if (msg.what == FLAG && fragment.mStringArray.size() > 0) {
                // Cycles through the notices: with 3 notices and mLoopCount 5 the index is 2.
                int index = fragment.mLoopCount % fragment.mStringArray.size();
                fragment.mAutoTextView.setText(fragment.mStringArray.get(index));
                fragment.mLoopCount++;
                fragment.mAutoTextView.next();
                // The first rotation runs 200 ms after data arrives; after that one runs every
                // 2800 ms.
                fragment.mEventHandler.sendEmptyMessageDelayed(FLAG, 3000 - 200);

            }
        }

    }
}
