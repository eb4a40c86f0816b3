/*
 * Shows one park's details and opens navigation to it. initData reads the token and the "paid"
 * extra, asks ParkInfoPresenter for the detail, and starts a location fix that fills latitude and
 * longitude. handleMessage treats what 0 as the ParkDetailBean, which is kept in parkDetailBean;
 * it fills the text fields and photo pager and picks which fee panel to show. what 1 is the
 * entrance list for the navigation dialog. The 导航 click asks for entrances only after the detail
 * has arrived, and the dialog's choice goes to the built-in Gaode route or directly to the Baidu
 * or Gaode app.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.LocationUtil;
import com.evdebex.parkcloud.app.utils.MapNavUtils;
import com.evdebex.parkcloud.app.utils.MapUtils;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkDetailBean;
import com.evdebex.parkcloud.mvp.presenter.ParkInfoPresenter;

import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 车场详情: photos, address, hours, spaces, monthly and yearly rent and the fee rules of one park
 * ("paid"); 导航 lets the user pick an entrance and a map app. Bound by ParkInfoActivity_ViewBinding.
 */
@Route(path = RouterUrl.PARKINFO)
public class ParkInfoActivity extends BaseActivity<ParkInfoPresenter> implements IView {

    /**
     * The three ll_shoufei layouts are alternative fee panels, and vEmpty replaces them only for
     * free parks.
     */
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvParkWz;
    TextView tvAddress;
    TextView tvYysj;
    TextView tvCwzs;
    TextView tvDqkw;
    TextView tvYuezu;
    TextView tvNianzu;
    TextView tvMfsc;
    LinearLayout ll_shoufei;
    TextView tvSdscjf;
    TextView tvHxjgjf;
    LinearLayout ll_shoufei1;
    TextView tvJfbz;
    TextView tvSdscJf1;
    TextView tvHxjgjf1;
    TextView tv_other_jfbz;
    TextView tv_sdscjf1s;
    TextView tv_hxjgjf1s;
    LinearLayout ll_shoufei2;
    TextView tv_mcsf;
    TextView tv_mrxe;
    View vEmpty;
    ViewPager viewPager;

    /**
     * Read from preferences under "TOKEN" in initData, empty when none is stored; it is reused for
     * the entrance request.
     */
    private String token;
    /**
     * -1 when the extra is missing; it is sent as text, so that case reaches the presenter as
     * "-1".
     */
    private int paid;
    /**
     * Last fix from the location listener. Both coordinates stay 0.0 until the first callback, and
     * those values are what the 导航 request and the built-in route then use.
     */
    private double longitude;
    private double latitude;
    /**
     * null until what 0 arrives; the 导航 click and the no-entrance navigation both depend on it.
     */
    private ParkDetailBean parkDetailBean;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_park_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("车场详情");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        token = PreferencesUtils.getString("TOKEN", "");
        paid = getIntent().getIntExtra("paid", -1);
        // The detail request and the location fix run side by side; nothing waits for the fix.
        mPresenter.getParkDetail(Message.obtain(this, "msg"), token, String.valueOf(paid));
        LocationUtil.getLot_Lat(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
    }

    @Override
    public ParkInfoPresenter obtainPresenter() {
        return new ParkInfoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://车场详情
                // A null detail leaves the screen as laid out and parkDetailBean unchanged.
                if (message.obj == null) return;
                parkDetailBean = (ParkDetailBean) message.obj;
                showParkInfo(parkDetailBean);
                showFee(parkDetailBean);
                break;
            case 1://入口列表
                // obj may be null or empty; showNavDialog treats both as no entrances.
                showNavDialog((List<ParkChannelBean>) message.obj);
                break;
        }
    }

    private void showParkInfo(ParkDetailBean park) {
        tvParkWz.setText(park.getName());
        tvAddress.setText(park.getAddress());
        // Both times must be present; dashes are shown as colons, e.g. "08-00" becomes "08:00".
        if (park.getBusinessStartTime() != null && park.getBusinessEndTime() != null) {
            tvYysj.setText("营业时间段：" + park.getBusinessStartTime().replace("-", ":") + " - " + park.getBusinessEndTime().replace("-", ":"));
        }
        tvCwzs.setText("总车位：" + park.getTotalNumber());
        tvDqkw.setText("当前空位：" + park.getResidueNumber());
        tvYuezu.setText("月租：¥" + park.getMonthCard());
        tvNianzu.setText("年租：¥" + park.getYearCard());
        List<String> images = park.getImageUrl();
        // Without a photo list the pager gets no adapter. Each page is a new ImageView loaded by
        // GlideUtil and removed when the pager drops it. isViewFromObject compares by identity
        // because instantiateItem returns that same view.
        if (images != null) {
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return images.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView imageView = new ImageView(ParkInfoActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtil.load(ParkInfoActivity.this, images.get(position), imageView);
                    container.addView(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
        }
    }

    /**
     * countType picks the panel: 0 timed charges, 1 a per-entry charge with a daily cap, 2 free.
     * Any other countType, or an isDivisionTime other than 0 or 1, leaves the panels as they were.
     */
    private void showFee(ParkDetailBean park) {
        int countType = park.getCountType();
        ParkDetailBean.MoneyInfoBean moneyInfo = park.getMoneyInfo();
        if (countType == 0) {//标准收费
            vEmpty.setVisibility(View.GONE);
            tvMfsc.setText("免费时长：" + moneyInfo.getFreeTime() + "分钟");
            int isDivisionTime = park.getIsDivisionTime();
            // One rule all day in ll_shoufei: oneMoney per oneMin minutes for the first period,
            // then twoMoney per twoMin minutes for each later interval.
            if (isDivisionTime == 0) {
                String standard01 = "首段时长计费：¥" + moneyInfo.oneMoney + "/" + moneyInfo.oneMin + "分钟";
                String standard02 = "后续间隔计费：¥" + moneyInfo.twoMoney + "/" + moneyInfo.twoMin + "分钟";
                // The amount's printed length sizes the red span; see setTxtSpan1.
                setTxtSpan1(String.valueOf(moneyInfo.oneMoney).length(), standard01, tvSdscjf);
                setTxtSpan1(String.valueOf(moneyInfo.twoMoney).length(), standard02, tvHxjgjf);
                ll_shoufei.setVisibility(View.VISIBLE);
                ll_shoufei1.setVisibility(View.GONE);
                ll_shoufei2.setVisibility(View.GONE);
            } else if (isDivisionTime == 1) {
                // In-period rule (the In fields) for timeStart to timeEnd, and out-of-period rule
                // (the Out fields) for the other hours. A missing start or end prints as an empty
                // string.
                String timeStart = "";
                String timeEnd = "";
                if (!TextUtils.isEmpty(moneyInfo.getTimeStart())) {
                    timeStart = moneyInfo.getTimeStart().replace("-", ":");
                }
                if (!TextUtils.isEmpty(moneyInfo.getTimeEnd())) {
                    timeEnd = moneyInfo.getTimeEnd().replace("-", ":");
                }
                tvJfbz.setText(timeStart + " - " + timeEnd + " 计费标准");
                String standard01 = "首段时长计费：¥" + moneyInfo.oneInMoney + "/" + moneyInfo.oneInMin + "分钟";
                String standard02 = "后续间隔计费：¥" + moneyInfo.twoInMoney + "/" + moneyInfo.twoInMin + "分钟";
                setTxtSpan1(String.valueOf(moneyInfo.oneInMoney).length(), standard01, tvSdscJf1);
                setTxtSpan1(String.valueOf(moneyInfo.twoInMoney).length(), standard02, tvHxjgjf1);
                tv_other_jfbz.setText("其他时段计费标准");
                String standard03 = "首段时长计费：¥" + moneyInfo.oneOutMoney + "/" + moneyInfo.oneOutMin + "分钟";
                String standard04 = "后续间隔计费：¥" + moneyInfo.twoOutMoney + "/" + moneyInfo.twoOutMin + "分钟";
                setTxtSpan1(String.valueOf(moneyInfo.oneOutMoney).length(), standard03, tv_sdscjf1s);
                setTxtSpan1(String.valueOf(moneyInfo.twoOutMoney).length(), standard04, tv_hxjgjf1s);
                ll_shoufei.setVisibility(View.GONE);
                ll_shoufei1.setVisibility(View.VISIBLE);
                ll_shoufei2.setVisibility(View.GONE);
            }
        } else if (countType == 1) {//单次收费
            vEmpty.setVisibility(View.GONE);
            ll_shoufei.setVisibility(View.GONE);
            ll_shoufei1.setVisibility(View.GONE);
            ll_shoufei2.setVisibility(View.VISIBLE);
            tvMfsc.setText("免费时长：" + moneyInfo.getFreeTime() + "分钟");
            // The prefix before ¥ is five characters here, so setTextSpan2 is used instead of
            // setTxtSpan1.
            setTextSpan2(String.valueOf(moneyInfo.oneMoney).length(), "每次收费：¥" + moneyInfo.oneMoney, tv_mcsf);
            setTextSpan2(String.valueOf(moneyInfo.dayMaxMoney).length(), "每日限额：¥" + moneyInfo.dayMaxMoney, tv_mrxe);
        } else if (countType == 2) {
            // Free park: all fee panels hidden, tvMfsc reads 免费 and vEmpty is shown.
            ll_shoufei.setVisibility(View.GONE);
            ll_shoufei1.setVisibility(View.GONE);
            ll_shoufei2.setVisibility(View.GONE);
            tvMfsc.setText("免费");
            vEmpty.setVisibility(View.VISIBLE);
        }
    }

    //设置文本颜色
    private void setTextSpan2(int start, String stringValue, TextView textView) {
        SpannableString redStringValue = new SpannableString(stringValue);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        // Colours the ¥ sign and the amount. The prefixes 每次收费： and 每日限额： are five characters, so
        // ¥ sits at index 5 and the span ends at start+6, where start is the amount's length. For
        // example, if dayMaxMoney prints as 20.0, the text is 每日限额：¥20.0 and the span runs from 5
        // to 10, covering ¥20.0.
        redStringValue.setSpan(colorSpan, 5, start + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(redStringValue);
    }

    private void setTxtSpan1(int start, String stringValue, TextView textView) {
        SpannableString redStringValue = new SpannableString(stringValue);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        // Same idea for the seven-character prefixes 首段时长计费： and 后续间隔计费：, so ¥ is at index 7. For
        // example, if oneMoney prints as 5, the text 首段时长计费：¥5/30分钟 gets a span from 7 to 9,
        // covering ¥5; the per-minutes part stays uncoloured.
        redStringValue.setSpan(colorSpan, 7, start + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(redStringValue);
    }

    /**
     * With entrances, the chosen entrance is the destination; without, the park itself.
     */
    private void showNavDialog(List<ParkChannelBean> channelBeans) {
        MapNavUtils mapNavUtils = new MapNavUtils(this);
        // hasChannel picks the dialog mode (0 with entrances, 1 without). In every click branch it
        // also decides whether navrk indexes channelBeans or parkDetailBean is used, in which case
        // navrk is ignored.
        boolean hasChannel = channelBeans != null && channelBeans.size() > 0;
        mapNavUtils.showNavDialog(hasChannel ? 0 : 1, channelBeans, new MapNavUtils.OnNavigationClickListener() {
            @Override
            public void onNeizhiNavClick(int navrk) {
                if (hasChannel) {
                    // The built-in route gets the last location fix as start and the chosen
                    // entrance as end.
                    MyRouter.GAODENAVI(latitude, longitude, channelBeans.get(navrk).getLatitude(), channelBeans.get(navrk).getLongitude());
                } else {
                    // The 導航 click only sends the entrance request once parkDetailBean is set, so
                    // the park itself is known here.
                    MyRouter.GAODENAVI(latitude, longitude, parkDetailBean.getLatitude(), parkDetailBean.getLongitude());
                }
            }

            @Override
            public void onBaiduNavClick(int navrk) {
                if (hasChannel) {
                    // Only the destination and its label (entrance name or park name) are passed;
                    // the location fix is not used for the external apps.
                    MapUtils.baiduNavigation(ParkInfoActivity.this, channelBeans.get(navrk).getLatitude(), channelBeans.get(navrk).getLongitude(), channelBeans.get(navrk).getCName());
                } else {
                    MapUtils.baiduNavigation(ParkInfoActivity.this, parkDetailBean.getLatitude(), parkDetailBean.getLongitude(), parkDetailBean.getName());
                }
            }

            @Override
            public void onGaodeNavClick(int navrk) {
                if (hasChannel) {
                    MapUtils.gaodeNavigation(ParkInfoActivity.this, channelBeans.get(navrk).getLatitude(), channelBeans.get(navrk).getLongitude(), channelBeans.get(navrk).getCName());
                } else {
                    MapUtils.gaodeNavigation(ParkInfoActivity.this, parkDetailBean.getLatitude(), parkDetailBean.getLongitude(), parkDetailBean.getName());
                }
            }
        });
    }

    /**
     * The back arrow closes the screen. 导航 does nothing until the detail has loaded, then asks for
     * entrances with the current fix, passing longitude before latitude.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_dh://导航
                if (parkDetailBean != null) {
                    mPresenter.getChannelList(Message.obtain(this, "msg"), token, String.valueOf(paid), String.valueOf(longitude), String.valueOf(latitude));
                }
                break;
        }
    }
}
