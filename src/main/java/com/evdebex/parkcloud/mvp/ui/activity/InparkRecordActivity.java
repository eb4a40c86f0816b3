/*
 * Shows the details of one parking stay: car plate, stay time, entry times and gates, the car
 * park's name and address, its fee rules and the payment state. initData reads the saved token and
 * the coid intent extra. For a non-negative coid it asks the presenter for the stay details, and
 * the result comes back through handleMessage with what 0. loadStopDetail then spreads that result
 * over the views. Fee amounts are highlighted by coloring the currency sign and the number inside
 * strings with fixed prefixes. The pay button opens the fee screen for the same coid, and a
 * 'parkpay' event on the 'parkfee' tag closes this screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;
import com.evdebex.parkcloud.mvp.presenter.InparkRecordPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 进场记录详情
 */
@Route(path = RouterUrl.INPARKRECORD)
public class InparkRecordActivity extends BaseActivity<InparkRecordPresenter> implements IView {

    ImageView ivLeft;
    TextView tvTitle;
    TextView tvCp;
    TextView tvTlTime;
    LinearLayout llOutContainer;
    TextView tvRctime;
    TextView tvRcrk;
    LinearLayout llInContainer;
    TextView tvWctime;
    TextView tvWcrk;
    TextView tvNcTime;
    TextView tvNcrk;
    TextView tvParkwz;
    TextView tvAddress;
    LinearLayout llTingche;
    TextView tvTingche;
    TextView tvMfsc;
    TextView tvSdscjf;
    TextView tvHxjgjf;
    TextView tvSdscJf1;
    TextView tvHxjgjf1;
    TextView tvJfbz;
    TextView tv_other_jfbz;
    TextView tv_sdscjf1s;
    TextView tv_hxjgjf1s;
    TextView tv_mcsf;
    TextView tv_mrxe;
    LinearLayout ll_shoufei;
    LinearLayout ll_shoufei1;
    LinearLayout ll_shoufei2;
    View vEmpty;
    TextView tvMoney;
    TextView tvTopay;
    TextView tvPayComplete;
    /**
     * Login token read from preferences under "TOKEN", or empty if none is saved. It is sent with
     * the detail request.
     */
    private String token;
    /**
     * Record id taken from the "coid" intent extra, or -1 when the extra is absent. It is also
     * passed to the fee screen when the pay button is tapped.
     */
    private int coid;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_inpark_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        tvTitle.setText("进场记录详情");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);

        token = PreferencesUtils.getString("TOKEN", "");
        coid = getIntent().getIntExtra("coid", -1);
        // Only a non-negative id is requested. Without the extra, nothing is loaded and the screen
        // shows only its title and back icon.
        if (coid > -1) {
            mPresenter.getStopDetail(Message.obtain(this, "msg"), token, String.valueOf(coid));
        }

    }

    @Override
    public InparkRecordPresenter obtainPresenter() {
        return new InparkRecordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
            case 0://获取停车详情
                // A null result leaves the screen unchanged. Otherwise obj must be a
                // StopDetailBean.
                if (message.obj == null) return;
                StopDetailBean stopDetailBean = (StopDetailBean) message.obj;
                loadStopDetail(stopDetailBean);
                break;
        }
    }

    private void loadStopDetail(StopDetailBean stopDetailBean) {

        StopDetailBean.ParkInfoBean parkInfo = stopDetailBean.getParkInfo();

        StopDetailBean.StopInfoBean stopInfo = stopDetailBean.getStopInfo();

        // The park section and the stop section are independent. Either may be null, and only the
        // one that is present gets filled.
        if (parkInfo != null) {
            showParkInfo(parkInfo);

            showFee(parkInfo);
        }
        if (stopInfo != null) {
            showStopInfo(stopInfo);
        }
    }

    private void showStopInfo(StopDetailBean.StopInfoBean stopInfo) {
        tvCp.setText("车牌：" + stopInfo.getCarPlate());
        tvTlTime.setText("停留时间：" + stopInfo.getWaitTime());
        // isInNei 0 shows the single entry block, and 1 shows the outer and inner entry pairs. Any
        // other value leaves both containers as the layout set them, though plate and stay time
        // are still filled.
        if (stopInfo.getIsInNei() == 0) {
            llOutContainer.setVisibility(View.VISIBLE);
            llInContainer.setVisibility(View.GONE);

            tvRctime.setText("进场时间：" + stopInfo.getInTime());
            tvRcrk.setText("进场入口：" + stopInfo.getInChannel());
        } else if (stopInfo.getIsInNei() == 1) {
            llOutContainer.setVisibility(View.GONE);
            llInContainer.setVisibility(View.VISIBLE);

            tvWctime.setText("外场进场时间：" + stopInfo.getInTime());
            tvWcrk.setText("外场进场入口：" + stopInfo.getInChannel());
            tvNcTime.setText("内场进场时间：" + stopInfo.getInInTime());
            tvNcrk.setText("内场进场入口：" + stopInfo.getInInChannel());
        }

        // isPay 0 means unpaid: the amount is shown, and the pay button appears only when the
        // amount is above zero. isPay 1 shows only the paid label. Any other value changes none of
        // the three views.
        if (stopInfo.getIsPay() == 0) {//未支付
            if (stopInfo.payMoney > 0) {
                tvTopay.setVisibility(View.VISIBLE);
            } else {
                tvTopay.setVisibility(View.GONE);
            }
            String pay2finish = "¥" + stopInfo.getPayMoney();
            SpannableString s = new SpannableString(pay2finish);
            RelativeSizeSpan sp = new RelativeSizeSpan(0.8f);
            // Only the first character, the currency sign, is shrunk to 80%. For example, in "¥12"
            // the digits "12" keep full size.
            s.setSpan(sp, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tvMoney.setText(s);
            tvMoney.setVisibility(View.VISIBLE);
            tvPayComplete.setVisibility(View.GONE);
        } else if (stopInfo.getIsPay() == 1) {
            tvMoney.setVisibility(View.GONE);
            tvPayComplete.setVisibility(View.VISIBLE);
            tvTopay.setVisibility(View.GONE);
        }

    }

    private void showFee(StopDetailBean.ParkInfoBean parkInfo) {

        // countType 0 is standard pricing, 1 is a per-entry charge and 2 is free; any other value
        // changes nothing. For 0 and 1, moneyInfo is read without a null check, so it must be
        // present.
        int countType = parkInfo.getCountType();
        if (countType == 0) {//标准收费
            vEmpty.setVisibility(View.GONE);
            StopDetailBean.ParkInfoBean.MoneyInfoBean moneyInfo = parkInfo.getMoneyInfo();
            tvMfsc.setText("免费时长：" + moneyInfo.getFreeTime() + "分钟");
            int isDivisionTime = parkInfo.getIsDivisionTime();
            // Without time division, one first-period and follow-up pair fills ll_shoufei. With
            // division (1), the rates inside the time window and those for other periods both fill
            // ll_shoufei1. Each branch leaves exactly one fee container visible.
            if (isDivisionTime == 0) {
                String standard01 = "首段时长计费：¥" + moneyInfo.oneMoney + "/" + moneyInfo.oneMin + "分钟";
                String standard02 = "后续间隔计费：¥" + moneyInfo.twoMoney + "/" + moneyInfo.twoMin + "分钟";
                // start is the printed length of the amount. The span helper uses it to end the
                // colored range right after the number.
                int start = String.valueOf(moneyInfo.oneMoney).length();
                setTxtSpan1(start, standard01, tvSdscjf);
                start = String.valueOf(moneyInfo.twoMoney).length();
                setTxtSpan1(start, standard02, tvHxjgjf);
                ll_shoufei.setVisibility(View.VISIBLE);
                ll_shoufei1.setVisibility(View.GONE);
                ll_shoufei2.setVisibility(View.GONE);
            } else if (isDivisionTime == 1) {
                String timeStart = "";
                String timeEnd = "";
                // Window bounds arrive with '-' separators and are shown with ':', so "08-30"
                // becomes "08:30". A missing bound stays empty in the period label.
                if (!TextUtils.isEmpty(moneyInfo.getTimeStart())) {
                    timeStart = moneyInfo.getTimeStart().replace("-", ":");
                }
                if (!TextUtils.isEmpty(moneyInfo.getTimeEnd())) {
                    timeEnd = moneyInfo.getTimeEnd().replace("-", ":");
                }
                String period = timeStart + " - " + timeEnd + " 计费标准";
                tvJfbz.setText(period);
                String standard01 = "首段时长计费：¥" + moneyInfo.oneInMoney + "/" + moneyInfo.oneInMin + "分钟";
                String standard02 = "后续间隔计费：¥" + moneyInfo.twoInMoney + "/" + moneyInfo.twoInMin + "分钟";
                int start = String.valueOf(moneyInfo.oneInMoney).length();
                setTxtSpan1(start, standard01, tvSdscJf1);
                start = String.valueOf(moneyInfo.twoInMoney).length();
                setTxtSpan1(start, standard02, tvHxjgjf1);

                tv_other_jfbz.setText("其他时段计费标准");
                String standard03 = "首段时长计费：¥" + moneyInfo.oneOutMoney + "/" + moneyInfo.oneOutMin + "分钟";
                String standard04 = "后续间隔计费：¥" + moneyInfo.twoOutMoney + "/" + moneyInfo.twoOutMin + "分钟";
                start = String.valueOf(moneyInfo.oneOutMoney).length();
                setTxtSpan1(start, standard03, tv_sdscjf1s);
                start = String.valueOf(moneyInfo.twoOutMoney).length();
                setTxtSpan1(start, standard04, tv_hxjgjf1s);
                ll_shoufei.setVisibility(View.GONE);
                ll_shoufei1.setVisibility(View.VISIBLE);
                ll_shoufei2.setVisibility(View.GONE);
            }
        } else if (countType == 1) {//单次收费
            vEmpty.setVisibility(View.GONE);
            StopDetailBean.ParkInfoBean.MoneyInfoBean moneyInfo = parkInfo.getMoneyInfo();
            ll_shoufei.setVisibility(View.GONE);
            ll_shoufei1.setVisibility(View.GONE);
            ll_shoufei2.setVisibility(View.VISIBLE);
            tvMfsc.setText("免费时长：" + moneyInfo.getFreeTime() + "分钟");

            // Per-entry pricing shows the single charge and the daily cap. Both go through
            // setTextSpan2, because these prefixes are two characters shorter than the standard
            // ones.
            String mcsf = "每次收费：¥" + moneyInfo.oneMoney;
            String mrxe = "每日限额：¥" + moneyInfo.dayMaxMoney;
            int start = String.valueOf(moneyInfo.oneMoney).length();
            setTextSpan2(start, mcsf, tv_mcsf);
            start = String.valueOf(moneyInfo.dayMaxMoney).length();
            setTextSpan2(start, mrxe, tv_mrxe);
        } else if (countType == 2) {
            ll_shoufei.setVisibility(View.GONE);
            ll_shoufei1.setVisibility(View.GONE);
            ll_shoufei2.setVisibility(View.GONE);
            tvMfsc.setText("免费");
            vEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void showParkInfo(StopDetailBean.ParkInfoBean parkInfo) {
        tvParkwz.setText(parkInfo.getName());
        tvAddress.setText(parkInfo.getAddress());
    }

    //设置文本颜色
    private void setTextSpan2(int start, String stringValue, TextView textView) {
        // The prefixes passed here ("每次收费：¥", "每日限额：¥") are six characters long with the sign at
        // index 5. So the span runs from the sign to start + 6 and covers the whole amount. For
        // example, an amount that prints as "10" colors indices 5 to 7, which is "¥10".
        SpannableString redStringValue = new SpannableString(stringValue);
        int end = start + 6;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        redStringValue.setSpan(colorSpan, 5, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(redStringValue);
    }

    /**
     * Works like setTextSpan2, but for the eight-character prefixes "首段时长计费：¥" and "后续间隔计费：¥" with
     * the sign at index 7. An amount that prints as "5" colors indices 7 to 8, which is "¥5", and
     * the trailing "/N分钟" keeps the default color.
     */
    private void setTxtSpan1(int start, String stringValue, TextView textView) {
        SpannableString redStringValue = new SpannableString(stringValue);
        int end = start + 8;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        redStringValue.setSpan(colorSpan, 7, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(redStringValue);
    }

    /**
     * The pay button opens the fee screen for this record, and the back icon closes the screen.
     * Any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_topay:
                MyRouter.PARKFEE(coid);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * 接收事件
     */
    @Subscriber(tag = "parkfee")
    public void handleEvent(String tag) {
        // Only the 'parkpay' payload closes the screen. The isFinishing check skips a second
        // finish if the screen is already closing.
        if ("parkpay".equals(tag)){
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
