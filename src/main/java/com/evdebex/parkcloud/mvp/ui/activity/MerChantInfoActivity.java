/*
 * Shows one merchant's detail page: name, address, distance, price, hours, notice, collect state,
 * photo strips, coupons and reviews. initData reads the merchant id from the intent and the saved
 * token, then waits for a Baidu location fix before asking MerchantPresenter for the merchant.
 * Pull-to-refresh repeats that request with the last known coordinates. Replies come back through
 * handleMessage, which stores the MerChantInfoBean and redraws the page through setContent, or
 * updates the collect icon or a claimed coupon in place. Click handlers route to navigation,
 * calls, reporting, search, payment and sharing, and most of them wait until the bean has loaded.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.AnimorUtils;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.LocationUtil;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.MapUtils;
import com.evdebex.parkcloud.app.utils.PicUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.utils.share.ShareUtil;
import com.evdebex.parkcloud.app.widget.CircleImageView;
import com.evdebex.parkcloud.app.widget.MerchantPushView;
import com.evdebex.parkcloud.app.widget.NoScrollGridView;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.presenter.MerchantPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.MerchantEvalelistAdapter;
import com.evdebex.parkcloud.mvp.ui.adapter.MerchantYHQAdapter;
import com.evdebex.parkcloud.mvp.ui.view.MoveButton;
import com.evdebex.parkcloud.mvp.ui.view.MoveBuyOrderButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

/**
 * Reached through the router by path, and the caller puts the merchant id under the "merchantid"
 * extra that initData reads. initView supplies the layout, and the annotated fields below are
 * bound to its views.
 */
@Route(path = RouterUrl.MERCHANTINFO)
public class MerChantInfoActivity extends BaseActivity<MerchantPresenter> implements IView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_jubao)
    TextView tvJubao;
    @BindView(R.id.iv_mroe_icon)
    ImageView ivMroeIcon;
    @BindView(R.id.iv_top_close)
    ImageView ivTopClose;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_share_icon)
    ImageView ivShareIcon;
    @BindView(R.id.btn_buy_order)
    MoveBuyOrderButton btnBuyOrder;
    @BindView(R.id.ll_top_more)
    LinearLayout llTopMore;
    @BindView(R.id.v_line_tag)
    View vLineTag;
    @BindView(R.id.cl_title_layout)
    ConstraintLayout clTitleLayout;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.iv_colleced_icon)
    ImageView ivCollecedIcon;
    @BindView(R.id.ll_merchant_pic)
    LinearLayout llMerchantPic;
    @BindView(R.id.ll_merchant_hot)
    LinearLayout llMerchantHot;
    @BindView(R.id.iv_kefu)
    ImageView ivKeliuIcon;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tv_rating_value)
    TextView tvRatingValue;
    @BindView(R.id.tv_pingjia_num_vaule)
    TextView tvPingjiaNumVaule;
    @BindView(R.id.tv_price_one)
    TextView tvPriceOne;
    @BindView(R.id.tv_notice_str)
    TextView tvMerchantNoti;
    @BindView(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @BindView(R.id.tv_merchant_distence)
    TextView tvMerchantDistence;
    @BindView(R.id.iv_daohang)
    ImageView ivDaohang;
    @BindView(R.id.ll_daohang_layout)
    LinearLayout llDaohangLayout;
    @BindView(R.id.v_daohang_tag)
    View vDaohangTag;
    @BindView(R.id.rl_alll_content)
    RelativeLayout rlAllContent;
    @BindView(R.id.iv_tell)
    ImageView ivTell;
    @BindView(R.id.rclv_yhq)
    NoScrollGridView nogcYhq;
    @BindView(R.id.move_button)
    MoveButton moveButton;
    @BindView(R.id.ll_time_online)
    LinearLayout llTimeOnline;
    @BindView(R.id.tv_online_time)
    TextView tvOnlineTime;
    @BindView(R.id.rclv_pingjia)
    NoScrollGridView nogcPingjia;
    @BindView(R.id.tv_pingjia_more)
    TextView tvLoadmorePingjia;
    @BindView(R.id.tv_is_tuijian)
    TextView tvIsrecommend;
    @BindView(R.id.tv_pingjia_num_vaule2)
    TextView tvPingjiaNumVaule2;
    @BindView(R.id.tv_yhq_tag)
    TextView tvYhqTag;
    @BindView(R.id.ll_share_tag1)
    LinearLayout llTag1;
    @BindView(R.id.ll_zhaopian_tag2)
    LinearLayout llTag2;
    /**
     * Share popup. initPopup creates it, and it must exist before initPopupView looks up its rows
     * and before the share icon is tapped.
     */
    private EasyPopup popup;
    /**
     * Latest merchant data from the presenter. It is null until the first what-0 message, so click
     * handlers check it before reading merchant fields.
     */
    private MerChantInfoBean merChantInfoBean;
    /**
     * Coupon-claimed dialog. Each showSuccssDialog call clears and reassigns it, so its buttons
     * dismiss the newest dialog.
     */
    private AlertDialog alertDialog_succss;
    /**
     * Pixel size of one photo tile, a third of the window width minus 16dp; see the worked numbers
     * in initData.
     */
    private Integer with_pic;
    private Integer with_pic_adpter;
    /**
     * initData replaces this with the intent extra. It is sent with every info, collect, report
     * and routing call and is appended to share links.
     */
    private String merchantId = "";
    private String token = "";
    /**
     * Longitude and latitude kept as strings. They stay empty until the first location fix, so a
     * refresh pulled before then sends empty coordinates.
     */
    private String lot = "";
    private String lat = "";
    /**
     * Index of the coupon whose claim button was pressed last. onLingqu sets it, and the what-10
     * reply reads it to know which coupon to mark.
     */
    private int onClickPosintion;
    /**
     * Non-empty photo URLs in display order. Thumbnail listeners hold this list and pass it to the
     * image viewer, so setContent clears and refills it in place rather than replacing it.
     */
    private List<String> merchantPics;
    private MerchantYHQAdapter adapter_yhq;
    private MerchantEvalelistAdapter adapter_evale;
    /**
     * Plays the same role as merchantPics, but for the hot-item strip.
     */
    private List<String> merchantHotPics;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets up the status bar before the base class inflates the layout returned below.
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_merchant_info; //返回一个 layoutId
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The token is read with an empty default, so requests can still be sent when no login is
        // stored.
        merchantId = getIntent().getStringExtra("merchantid");
        token = PreferencesUtils.getString("TOKEN", "");
        // initPopup must run before initPopupView, which reads child views out of the popup it
        // creates.
        initPopup();
        initPopupView();
        merchantPics = new ArrayList<>();
        merchantHotPics=new ArrayList<>();
        tvMerchantNoti.setSelected(true);
        // Integer division comes first, then the 16dp inset is taken off. On a 1080px-wide screen
        // at density 3, 16dp is 48px, so a photo tile is 1080/3 - 48 = 312px.
        with_pic = DensityUtil.getWindowWidth(this) / 3 - DensityUtil.dip2px(this, 16);
        // Uses the same formula with fifths for review thumbnails: 1080/5 - 48 = 168px, handed to
        // the review adapter.
        with_pic_adpter = DensityUtil.getWindowWidth(this) / 5 - DensityUtil.dip2px(this, 16);
        //获取商家信息
        LocationUtil.getLot_Lat(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The first merchant request waits for this fix. The coordinates are stored as
                // strings so that later refreshes can reuse them.
                lot = bdLocation.getLongitude() + "";
                lat = bdLocation.getLatitude() + "";
                mPresenter.getMerchantInfo(Message.obtain(MerChantInfoActivity.this, "msg"),
                        merchantId, token, lot, lat);
            }
        });
        // A refresh sends the same request with the stored coordinates, and hideLoading stops the
        // spinner afterwards.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getMerchantInfo(Message.obtain(MerChantInfoActivity.this, "msg"),
                        merchantId, token, lot, lat);
            }
        });

        //优惠券点击事件
        nogcYhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the coupon list the grid shows, which setContent keeps equal to
                // getCoupons(). Tapping a coupon opens its detail page by id.
                if (merChantInfoBean != null&& merChantInfoBean.getCoupons()!=null) {
                    MyRouter.COUPONSINFO(merChantInfoBean.getCoupons().get(position).getId());

                }
            }
        });



    }


    @Override
    public MerchantPresenter obtainPresenter() {
        return new MerchantPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty strings are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The what codes mean: 0 carries merchant data, 6 follows a collect request and 10 follows
        // a coupon claim.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    // The whole bean is replaced, and then every section is redrawn from it.
                    merChantInfoBean = (MerChantInfoBean) message.obj;
                    setContent();
                }
                break;
            case 6://收藏
                // Flips the local flag and icon instead of reloading, so the next collect click
                // sends the flipped value.
                if (merChantInfoBean.getMerchant().getIsCollect() == 1) {
                    merChantInfoBean.getMerchant().setIsCollect(0);
                    ivCollecedIcon.setImageResource(R.mipmap.ic_collect);
                } else {
                    merChantInfoBean.getMerchant().setIsCollect(1);
                    ivCollecedIcon.setImageResource(R.mipmap.ic_collecttion_yes);

                }
                break;
            case 10:
                if (message.obj != null) {
                    // Shows the dialog for the coupon at onClickPosintion first, then marks that
                    // coupon received and reloads the adapter. This updates the coupon's button
                    // without a fresh request.
                    showSuccssDialog(merChantInfoBean.getCoupons().get(onClickPosintion));
                    merChantInfoBean.getCoupons().get(onClickPosintion).setIsReceive(1);
                    adapter_yhq.setData(merChantInfoBean.getCoupons());
                    adapter_yhq.notifyDataSetChanged();
                }
                break;
        }
    }

    private void setContent() {
        // Runs on the first load and on every refresh, so each section either clears or reuses
        // what it built before.
        if(merChantInfoBean!=null){
            tvMerchantName.setText(merChantInfoBean.getMerchant().getName());
            tvMerchantAddress.setText(merChantInfoBean.getMerchant().getAddress());
            FormatNumber.formatDistance(tvMerchantDistence, "距您", merChantInfoBean.getMerchant().getDistance());
            tvPriceOne.setText("¥" + merChantInfoBean.getMerchant().getPerCapita() + "/人");
            tvOnlineTime.setText("营业时间  " + merChantInfoBean.getMerchant().getBusinessTime());
            //展示提示消息，为空则不展示
            if (TextUtils.isEmpty(merChantInfoBean.getMerchant().getNoticeStr())) {
                tvMerchantNoti.setVisibility(View.GONE);

            } else {
                tvMerchantNoti.setVisibility(View.VISIBLE);
                tvMerchantNoti.setText(merChantInfoBean.getMerchant().getNoticeStr());
            }
            //是否收藏
            if (merChantInfoBean.getMerchant().getIsCollect() == 1) {
                ivCollecedIcon.setImageResource(R.mipmap.ic_collecttion_yes);
            } else {
                ivCollecedIcon.setImageResource(R.mipmap.ic_collect);
            }

            //商家图片
            if (!TextUtils.isEmpty(merChantInfoBean.getMerchant().getShowImageUrls())) {
                // Both the views and the URL list are cleared, so a refresh does not append
                // duplicates.
                llMerchantPic.removeAllViews();
                merchantPics.clear();
                // The string is split on commas, and both loops skip empty pieces. For example,
                // "a.jpg,,b.jpg" gives two tiles and merchantPics ["a.jpg","b.jpg"], and the
                // second tile opens index 1. An empty URL string leaves the strip as it was.
                String[] pics = merChantInfoBean.getMerchant().getShowImageUrls().split(",");
                for (String imgUrl : pics) {
                    if (!TextUtils.isEmpty(imgUrl)) {

                        merchantPics.add(imgUrl);
                    }
                }
                for (int i = 0; i < pics.length; i++) {
                    if (!TextUtils.isEmpty(pics[i])) {
                        // Each tile is a square with_pic pixels wide, with rounded corners, center
                        // cropping and a 14px right margin.
                        CircleImageView imageView = new CircleImageView(this);
                        imageView.setRectAdius(14f);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with_pic, with_pic);
                        params.setMargins(1, 0, 14, 0);
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtil.load(this, pics[i], imageView);
                        // Counts only thumbnails already added, so it indexes merchantPics.
                        int finalI = llMerchantPic.getChildCount();
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PicUtil.seeBigImage(MerChantInfoActivity.this, merchantPics, finalI);

                            }
                        });
                        llMerchantPic.addView(imageView);
                    }
                }

            }

            //商家最热
            if (merChantInfoBean.getMerchant().getPushArr() != null) {
                // Rebuilt only when a push array exists; a null array leaves the previous strip in
                // place.
                llMerchantHot.removeAllViews();
                merchantHotPics.clear();
                for (MerChantInfoBean.PushArrBean imgUrl : merChantInfoBean.getMerchant().getPushArr()) {
                    if (!TextUtils.isEmpty(imgUrl.getUrl())) {

                        merchantHotPics.add(imgUrl.getUrl());
                    }
                }

                // Entries with empty URLs are skipped here just as in the loop above, which keeps
                // view positions and merchantHotPics aligned.
                for (int i=0;i<merChantInfoBean.getMerchant().getPushArr().size();i++) {
                    if (!TextUtils.isEmpty(  merChantInfoBean.getMerchant().getPushArr().get(i).getUrl())) {

                        MerchantPushView imageView = new MerchantPushView(this,
                                merChantInfoBean.getMerchant().getPushArr().get(i).getUrl(),
                                merChantInfoBean.getMerchant().getPushArr().get(i).getNameX());

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with_pic, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(params);
                        // The child count before adding equals the number of non-empty URLs seen
                        // so far, which is this item's index in merchantHotPics.
                        int finalI = llMerchantHot.getChildCount();
                        // The view's own callback and a plain click both open the same viewer at
                        // the same index.
                        imageView.setOnNumKeyOnclick(new MerchantPushView.onNumKeyOnclick() {
                            @Override
                            public void onNumClick(View value) {
                                PicUtil.seeBigImage(MerChantInfoActivity.this, merchantHotPics, finalI);

                            }
                        });
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                LogUtil.d("boy===size==>"+merchantHotPics.size());
                                PicUtil.seeBigImage(MerChantInfoActivity.this, merchantHotPics, finalI);
                            }
                        });

                        llMerchantHot.addView(imageView);
                    }
                }
            }

            //优惠券
            if (merChantInfoBean.getCoupons() != null && merChantInfoBean.getCoupons().size() > 0) {
                // The adapter is built once, together with the claim callback. Later loads only
                // swap its data, so the grid keeps the same adapter.
                if (adapter_yhq == null) {
                    adapter_yhq = new MerchantYHQAdapter(this, merChantInfoBean.getCoupons());
                    adapter_yhq.setLingquListhener(new MerchantYHQAdapter.lingquListhener() {
                        @Override
                        public void onLingqu(int index) {
                            // The index is remembered so the what-10 reply knows which coupon to
                            // mark. The request carries that coupon's id and the token.
                            onClickPosintion = index;
                            mPresenter.getYHQ(Message.obtain(MerChantInfoActivity.this, "msg"),
                                    merChantInfoBean.getCoupons().get(index).getId(), token);
                        }
                    });
                    nogcYhq.setAdapter(adapter_yhq);
                } else {
                    adapter_yhq.setData(merChantInfoBean.getCoupons());
                    adapter_yhq.notifyDataSetChanged();

                }
            } else {
                // Hides the section title and empties the shown list when it is null or empty.
                tvYhqTag.setVisibility(View.GONE);
                if (adapter_yhq != null) {
                    adapter_yhq.setData(new ArrayList<>());
                    adapter_yhq.notifyDataSetChanged();
                }

            }

            //点评
            if (merChantInfoBean.getEvaluates() != null) {
                // The review adapter receives the thumbnail width computed in initData, and on
                // refresh only its data changes. A null list leaves the earlier reviews shown.
                if (adapter_evale == null) {
                    adapter_evale = new MerchantEvalelistAdapter(this, merChantInfoBean.getEvaluates(), with_pic_adpter);
                    nogcPingjia.setAdapter(adapter_evale);
                } else {
                    adapter_evale.setData(merChantInfoBean.getEvaluates());
                    adapter_evale.notifyDataSetChanged();
                }

            }
            // Shows the recommendation tag when the flag equals 1.
            if (merChantInfoBean.getMerchant().getRecommend() == 1) {
                tvIsrecommend.setVisibility(View.VISIBLE);

            }


            // The score feeds both the star bar and its text, and the evaluation count fills both
            // count labels.
            ratingbar.setRating((float) merChantInfoBean.getMerchant().getScore());
            tvRatingValue.setText(merChantInfoBean.getMerchant().getScore() + "分");
            tvPingjiaNumVaule.setText("(" + merChantInfoBean.getMerchant().getEvaluateNum() + "人评价)");
            tvPingjiaNumVaule2.setText("(" + merChantInfoBean.getMerchant().getEvaluateNum() + "条)");
            // With more than ten reviews, the link names the count and opens the full list; for
            // example, 25 gives "查看25条评价". Zero hides the link, and one to ten shows the
            // all-loaded text. The listener set here replaces the one bound by @OnClick, and both
            // open the same list.
            if (merChantInfoBean.getMerchant().getEvaluateNum() > 10) {
                tvLoadmorePingjia.setText("查看" + merChantInfoBean.getMerchant().getEvaluateNum() + "条评价");
                tvLoadmorePingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyRouter.PINGLUNLIST(merchantId);

                    }
                });
            } else {
                if (merChantInfoBean.getMerchant().getEvaluateNum() == 0) {
                    tvLoadmorePingjia.setVisibility(View.GONE);
                } else {
                    tvLoadmorePingjia.setText("已加载全部评价");

                }

            }


        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The null check covers calls that arrive when views are not bound. Finishing the refresh
        // stops the pull-to-refresh spinner.
        if (refreshView != null) {
            refreshView.finishRefresh();
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_mroe_icon, R.id.btn_buy_order, R.id.iv_share_icon,

            R.id.tv_search, R.id.tv_jubao, R.id.iv_top_close, R.id.iv_colleced_icon, R.id.iv_daohang, R.id.tv_baidu_nav,
            R.id.iv_tell, R.id.tv_gaode_nav, R.id.v_daohang_tag, R.id.ll_time_online,
            R.id.move_button, R.id.tv_pingjia_more, R.id.tv_home})
    public void onViewClicked(View view) {
        // One handler serves every id listed in the annotation and switches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.tv_pingjia_more:
                //点评详情
                MyRouter.PINGLUNLIST(merchantId);
                break;

            case R.id.ll_time_online://介绍
                // Opens the introduction as a web page titled with the merchant name. If the data
                // is missing, a toast is shown instead.
                if (merChantInfoBean != null && merChantInfoBean.getMerchant() != null && merChantInfoBean.getMerchant().getIntroduction() != null) {
                    MyRouter.WEBSTRING(merChantInfoBean.getMerchant().getName(), merChantInfoBean.getMerchant().getIntroduction());

                } else {
                    ToastUtil.show("暂无其他信息");
                }
                break;
            case R.id.tv_gaode_nav://高德地图导航

                // Returns early before the data loads. Otherwise it closes the navigation chooser
                // and passes the merchant's coordinates and name to the map helper.
                if (merChantInfoBean == null) {
                    ToastUtil.show("暂无信息，请稍后再试");
                    return;
                }
                llDaohangLayout.setVisibility(View.GONE);
                vDaohangTag.setVisibility(View.GONE);
                MapUtils.gaodeNavigation(MerChantInfoActivity.this, merChantInfoBean.getMerchant().getLatitude(), merChantInfoBean.getMerchant().getLongitude(), merChantInfoBean.getMerchant().getName());

                break;
            case R.id.tv_baidu_nav://百度地图
                // Works like the other map choice, but also checks that the merchant object
                // exists.
                if (merChantInfoBean != null && merChantInfoBean.getMerchant() != null) {
                    llDaohangLayout.setVisibility(View.GONE);
                    vDaohangTag.setVisibility(View.GONE);
                    MapUtils.baiduNavigation(MerChantInfoActivity.this, merChantInfoBean.getMerchant().getLatitude(), merChantInfoBean.getMerchant().getLongitude(), merChantInfoBean.getMerchant().getName());

                } else {
                    ToastUtil.show("暂无信息，请稍后再试");
                }
                break;
            case R.id.tv_search:
                //跳转搜索
                AnimorUtils.setAnnimorClickSize(tvSearch);

                MyRouter.SEACHMER();
                break;

            case R.id.tv_jubao:
                //举报
                AnimorUtils.setAnnimorClickSize(tvJubao);
                // The empty branch lets the click through. Without merchant data, a toast is shown
                // and the method returns before routing.
                if (merChantInfoBean != null && merChantInfoBean.getMerchant() != null) {

                } else {
                    ToastUtil.show("数据获取中...");
                    return;
                }
                MyRouter.REPORTMERCHANT(merchantId, merChantInfoBean.getMerchant().getName(), merChantInfoBean.getMerchant().getLogoUrl());

                break;
            case R.id.iv_mroe_icon://更多
                AnimorUtils.setAnnimorClickSize(ivMroeIcon);
                // Opens the top menu and its close button together, and iv_top_close hides both
                // again.
                llTopMore.setVisibility(View.VISIBLE);
                ivTopClose.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_top_close:
                AnimorUtils.setAnnimorClickSize(ivTopClose);
                ivTopClose.setVisibility(View.GONE);
                llTopMore.setVisibility(View.GONE);
                break;
            case R.id.iv_tell://电话
                AnimorUtils.setAnnimorClickSize(ivTell);
                // Dials only when a phone string exists; otherwise a toast is shown.
                if (merChantInfoBean != null && merChantInfoBean.getMerchant() != null && merChantInfoBean.getMerchant().getCustomerPhone() != null) {

                    Tools.call(this, merChantInfoBean.getMerchant().getCustomerPhone());
                } else {
                    ToastUtil.show("暂无联系方式");
                    return;
                }
                break;
            case R.id.iv_back://关闭
                finish();
                break;
            case R.id.iv_daohang://导航
                AnimorUtils.setAnnimorClickSize(ivDaohang);
                // Shows the navigation chooser and the backdrop view. Tapping the backdrop
                // (v_daohang_tag) hides both again.
                llDaohangLayout.setVisibility(View.VISIBLE);
                vDaohangTag.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_colleced_icon://收藏
                AnimorUtils.setAnnimorClickSize(ivCollecedIcon);
                if (merChantInfoBean != null && merChantInfoBean.getMerchant() != null) {

                } else {
                    ToastUtil.show("数据获取中...");
                    return;
                }
                int isc;
                // Sends the current state, 0 when not collected and 1 otherwise; for example, a
                // merchant with isCollect 1 sends "1". The what-6 reply then flips the local flag.
                if (merChantInfoBean.getMerchant().getIsCollect() == 0) {
                    isc = 0;
                } else {
                    isc = 1;
                }
                mPresenter.collect(Message.obtain(MerChantInfoActivity.this, "msg"), merchantId, isc + "", token);
                break;
            case R.id.btn_buy_order://买单
                AnimorUtils.setAnnimorClickSize(btnBuyOrder);
                // Routes to payment with type 2 and this merchant id. It works before the data
                // loads, because only the id is used.
                MyRouter.BUYORDER(2, merchantId);
                break;
            case R.id.iv_share_icon://分享
                AnimorUtils.setAnnimorClickSize(ivShareIcon);

                showShareDialog();
                break;
            case R.id.tv_home:
                //去首页
                AnimorUtils.setAnnimorClickSize(tvHome);

                // Opens the main screen, posts the string "shouye" tagged "main" on EventBus for
                // subscribers, and then closes this page.
                MyRouter.MAIN("");
                EventBus.getDefault().post("shouye", "main");

                finish();

                break;
            case R.id.v_daohang_tag:
                llDaohangLayout.setVisibility(View.GONE);
                vDaohangTag.setVisibility(View.GONE);
                break;
            case R.id.move_button:
                AnimorUtils.setAnnimorClickSize(moveButton);

                // Toggles the navigation chooser and the backdrop together, based on the chooser's
                // current visibility.
                if (llDaohangLayout.getVisibility() == View.VISIBLE) {
                    llDaohangLayout.setVisibility(View.GONE);
                    vDaohangTag.setVisibility(View.GONE);
                } else {
                    llDaohangLayout.setVisibility(View.VISIBLE);
                    vDaohangTag.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void showSuccssDialog(MerChantInfoBean.CouponsBean data) {

        // Does nothing when the coupon is null or the views are unbound.
        if(data!=null&&tvPriceOne!=null){
            // The field is cleared here and set again only after DialogUtil.showDialog returns.
            // The button listeners read it at click time, when it holds this dialog.
            alertDialog_succss = null;
            View view1 = View.inflate(this, R.layout.yhq_scusscc_layout, null);
            TextView tvMerName = view1.findViewById(R.id.tv_merchant_title);
            TextView tvYhqName = view1.findViewById(R.id.tv_yhq_name);
            TextView tvTime = view1.findViewById(R.id.tv_yhq_time);
            TextView tvRemake = view1.findViewById(R.id.tv_yhq_remake);
            ImageView ivClose = view1.findViewById(R.id.iv_dialog_close);
            Button btnUsed = view1.findViewById(R.id.btn_used);
            Button btnLookM = view1.findViewById(R.id.btn_look_meachant);
            tvMerName.setText(data.getMname());
            // The type picks the headline: 0 shows the rate with the discount unit, 1 shows the
            // amount off in yuan and 2 shows the entity name. Any other type keeps the layout's
            // default text.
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


            // Adds threshold text when standardMoney > 0; for example, 50 puts a "spend 50 yuan"
            // prefix before the remark.
            if (data.getStandardMoney() > 0) {

                tvRemake.setText("备注：消费满" + data.getStandardMoney() + "元可使用，" + data.getRemark());
            } else {
                tvRemake.setText("备注：" + data.getRemark());

            }
            // For type 2, this overwrites the remark text with the item's value.
            if (data.getType() == 2) {

                tvRemake.setText("价值" + data.getStandardMoney() + "元");
            }

            tvTime.setText("有效期至:" + data.getInvalidTime());
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog_succss != null && alertDialog_succss.isShowing()) {
                        alertDialog_succss.dismiss();
                    }
                }
            });

            btnUsed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 opens the coupon detail page. Other types go to payment with the
                    // coupon's merchant id and coupon id.
                    if (data.getType() == 2) {
                        MyRouter.COUPONSINFO(data.getId());

                    } else {
                        MyRouter.BUYORDER(2, data.getMid() + "", data.getId());
                    }

                    alertDialog_succss.dismiss();
                }
            });
            btnLookM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog_succss.dismiss();

                }
            });
            alertDialog_succss = DialogUtil.showDialog(this, view1);
        }


    }

    private void initPopup() {
        // The builder chain sets a full-width share layout, the top animation, a 30% black dim
        // drawn over rlAllContent, and dismissal on an outside touch.
        popup = new EasyPopup(this).setContentView(R.layout.popup_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.TopPopAnim).setBackgroundDimEnable(true).setFocusAndOutsideEnable(true).setDimValue(0.3f).setDimColor(Color.parseColor("#000000")).setDimView(rlAllContent).createPopup();
    }

    private void showShareDialog() {
        // Shows the popup anchored to vLineTag.
        popup.showAtAnchorView(vLineTag, 1, 0, 0, 0);
    }

    private void initPopupView() {
        // Looks up the popup's cancel and share rows, so initPopup must have run first. Cancel
        // dismisses the popup.
        TextView tvCancel = popup.getView(R.id.tv_cancel);
        LinearLayout llShareQQ = popup.getView(R.id.ll_share_qq);
        LinearLayout llShareWchat = popup.getView(R.id.ll_share_wchat);
        LinearLayout llShareCircle = popup.getView(R.id.ll_share_circle);
        tvCancel.setOnClickListener(v -> {
            if (popup != null) {
                popup.dismiss();
            }

        });
        // The three share targets use the same description and a link ending in merchantId as the
        // object id. Only the platform differs, plus the title for moments.
        llShareQQ.setOnClickListener(v -> {
            ShareUtil.showShare(this, QQ.NAME, "莲花停车", "邀请您注册莲花停车，快来和我一起使用吧", "", "https://share.example/weixin/page/down.html?type=2&objectId=" + merchantId);
        });
        llShareWchat.setOnClickListener(v -> {
            ShareUtil.showShare(this, Wechat.NAME, "莲花停车", "邀请您注册莲花停车，快来和我一起使用吧", "", "https://share.example/weixin/page/down.html?type=2&objectId=" + merchantId);
        });

        llShareCircle.setOnClickListener(v -> {
            ShareUtil.showShare(this, WechatMoments.NAME, "莲花停车邀请您注册，快来和我一起使用吧", "邀请您注册莲花停车，快来和我一起使用吧", "", "https://share.example/weixin/page/down.html?type=2&objectId=" + merchantId);
        });

    }


}
