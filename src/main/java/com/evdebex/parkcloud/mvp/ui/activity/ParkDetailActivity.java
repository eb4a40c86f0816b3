/*
 * Shows the details of one parking record. initData reads a stored token and the order id from the
 * launching intent, then asks ParkDetailPresenter for the record; the reply comes back through
 * handleMessage. A reply with what 0 carries a StopDetailBean, which loadStopDetail splits into
 * park info (drawn by showParkInfo and showFee) and stop info (drawn by showStopInfo). Integer
 * codes in the bean decide which layout panels are visible and what their labels say. Money
 * amounts are colored and resized with spans whose offsets are tied to the fixed Chinese label
 * prefixes, so a label and its offsets must change together.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;
import com.evdebex.parkcloud.mvp.presenter.ParkDetailPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Opened through the router path; the caller must put an int extra named coid, or nothing is
 * requested.
 */
@Route(path = RouterUrl.PARKDETAIL)
public class ParkDetailActivity extends BaseActivity<ParkDetailPresenter> implements IView{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_parkwz)
    TextView tvParkwz;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mfsc)
    TextView tvMfsc;
    @BindView(R.id.tv_sdscjf)
    TextView tvSdscjf;
    @BindView(R.id.tv_hxjgjf)
    TextView tvHxjgjf;
    @BindView(R.id.ll_shoufei)
    LinearLayout ll_shoufei;
    @BindView(R.id.ll_shoufei1)
    LinearLayout ll_shoufei1;
    @BindView(R.id.ll_shoufei2)
    LinearLayout ll_shoufei2;
    @BindView(R.id.tv_cp)
    TextView tvCp;
    @BindView(R.id.tv_chechang)
    TextView tvChechang;
    @BindView(R.id.tv_tlsj)
    TextView tvTlsj;
    @BindView(R.id.tv_jcsj)
    TextView tvJcsj;
    @BindView(R.id.tv_jcrk)
    TextView tvJcrk;
    @BindView(R.id.ll_inContainer)
    LinearLayout llInContainer;
    @BindView(R.id.tv_sdsc_jf1)
    TextView tvSdscJf1;
    @BindView(R.id.tv_hxjgjf1)
    TextView tvHxjgjf1;
    @BindView(R.id.tv_jfbz)
    TextView tvJfbz;
    @BindView(R.id.tv_jcsj1)
    TextView tvJcsj1;
    @BindView(R.id.tv_jcrk1)
    TextView tvJcrk1;
    @BindView(R.id.tv_sdscjf1s)
    TextView tv_sdscjf1s;
    @BindView(R.id.tv_hxjgjf1s)
    TextView tv_hxjgjf1s;
    @BindView(R.id.tv_other_jfbz)
    TextView tv_other_jfbz;
    /**
     * Holds the second set of entry and exit rows; it is shown only when the record's isInNei code
     * is 1.
     */
    @BindView(R.id.ll_outContainer)
    LinearLayout llOutContainer;
    @BindView(R.id.tv_ccsj)
    TextView tvCcsj;
    @BindView(R.id.tv_ccrk)
    TextView tvCcrk;
    @BindView(R.id.tv_ccsj1)
    TextView tvCcsj1;
    @BindView(R.id.tv_ccrk1)
    TextView tvCcrk1;
    /**
     * Shows either the payment status (unpaid, abnormal, free, unknown) or, for a paid record, the
     * colored payment method.
     */
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_xfje)
    TextView tvXfje;
    /**
     * Hidden when the payInfo's payMoney is not greater than zero.
     */
    @BindView(R.id.tv_sxf)
    TextView tvSxf;
    @BindView(R.id.tv_sfje)
    TextView tvSfje;
    @BindView(R.id.tv_yhq)
    TextView tvYhq;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.ll_pay_money)
    LinearLayout llPayMoney;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.tv_mcsf)
    TextView tv_mcsf;
    @BindView(R.id.tv_mrxe)
    TextView tv_mrxe;
    @BindView(R.id.v_line)
    View vLine;
    /**
     * Read from preferences under "TOKEN" in initData, with an empty string when nothing is
     * stored, and sent with the detail request.
     */
    private String token;
    /**
     * Stays -1 when the intent has no coid extra, which suppresses the request; 0 and above are
     * sent.
     */
    private int coid;//停车订单id

    @Override
    public int initView(Bundle savedInstanceState) {

        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_park_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("停车记录详情");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        token = PreferencesUtils.getString("TOKEN", "");
        // The id is sent as a string, so 42 becomes "42".
        coid = getIntent().getIntExtra("coid", -1);
        if (coid > -1) {
            // The Message targets this view, so the presenter's result returns here through
            // handleMessage.
            mPresenter.getStopDetail(Message.obtain(this, "msg"), token, String.valueOf(coid));

        }
    }

    @Override
    public ParkDetailPresenter obtainPresenter() {
        // Builds the presenter from the application component found through this activity's
        // context.
        return new ParkDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message fails here with an exception instead of showing an empty toast.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 with a non-null payload is drawn; any other reply is ignored and the screen
        // keeps its layout defaults.
        if (message.what == 0) {
            if (message.obj != null) {
                StopDetailBean stopDetailBean;
                // Exceptions thrown while filling the views, such as a null moneyInfo, are caught
                // here too. They are printed and reported with a toast, and any views already
                // filled stay on screen.
                try {
                    // A payload of another type fails this cast and lands in the same catch block.
                    stopDetailBean = (StopDetailBean) message.obj;
                    loadStopDetail(stopDetailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("停车记录加载失败");
                }
            }
        }
    }

    private void loadStopDetail(StopDetailBean stopDetailBean) {
        StopDetailBean.ParkInfoBean parkInfoBean = stopDetailBean.getParkInfo();
        StopDetailBean.StopInfoBean stopInfoBean = stopDetailBean.getStopInfo();
        // Park info is drawn before stop info; each half is skipped on its own when it is null.
        if (parkInfoBean != null) {
            showParkInfo(parkInfoBean);
            showFee(parkInfoBean);
        }
        if (stopInfoBean != null) {
            showStopInfo(stopInfoBean);
        }

    }


    private void showStopInfo(final StopDetailBean.StopInfoBean stopInfoBean) {
        tvCp.setText("车牌：" + stopInfoBean.getCarPlate());
        tvTlsj.setText("停留时间：" + stopInfoBean.getWaitTime());
        // isInNei 0 is a single entry and exit, and 1 is separate outer and inner lots. For any
        // other code these rows keep whatever text they had.
        if (stopInfoBean.getIsInNei() == 0) {
            llOutContainer.setVisibility(View.GONE);
            tvJcsj.setText("进场时间：" + stopInfoBean.getInTime());
            tvJcrk.setText("进场入口：" + stopInfoBean.getInChannel());
            tvCcsj.setText("出场时间：" + stopInfoBean.getOutTime());
            tvCcrk.setText("出场出口：" + stopInfoBean.getOutChannel());

        } else if (stopInfoBean.getIsInNei() == 1) {
            llOutContainer.setVisibility(View.VISIBLE);
            tvJcsj.setText("外场进场时间：" + stopInfoBean.getInTime());
            tvJcrk.setText("外场进场入口：" + stopInfoBean.getInChannel());
            tvJcsj1.setText("内场进场时间：" + stopInfoBean.getInInTime());
            tvJcrk1.setText("内场进场入口：" + stopInfoBean.getInInChannel());
            tvCcsj.setText("外场出场时间：" + stopInfoBean.getOutTime());
            tvCcrk.setText("外场出场出口：" + stopInfoBean.getOutChannel());
            tvCcsj1.setText("内场出场时间：" + stopInfoBean.getOutOutTime());
            tvCcrk1.setText("内场出场出口：" + stopInfoBean.getOutOutChannel());

        }
        // isPay codes: 0 unpaid, 1 paid with payInfo, 2 payment abnormal, 3 free. The money rows,
        // divider and pay type row are shown only for a paid record whose payInfo is present.
        if (stopInfoBean.getIsPay() == 0) {
            tvPaytype.setVisibility(View.VISIBLE);
            tvPaytype.setText("未支付");
            llPayMoney.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
        } else if (stopInfoBean.getIsPay() == 1) {//有支付信息
            StopDetailBean.StopInfoBean.PayInfoBean payFeeInfoBean = stopInfoBean.getPayInfo();
            if (payFeeInfoBean != null) {
                llPayMoney.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                llPayType.setVisibility(View.VISIBLE);
                showXfMoney(payFeeInfoBean);//消费金额
                showSxf(payFeeInfoBean);//手续费
                showSfMoney(payFeeInfoBean);//实付金额
                // Fee is a percentage. A fee of 0.6 prints "加收0.6%手续费", and a whole value such as
                // 1.0 prints with its ".0".
                double value = payFeeInfoBean.getFee();
                tvRemind.setText("*收费说明：加收" + value + "%手续费");  /**回调支付方式：
                 0:未支付
                 1:停车豆支付
                 2:支付宝支付
                 3:微信支付
                 4:后台支付
                 5:保安收取
                 6:农商行支付
                 */
                String paytype = "支付方式：";
                // A code outside 0 to 6 leaves only the "支付方式：" prefix.
                switch (payFeeInfoBean.getPayType()) {
                    case 0:
                        paytype = "支付方式：未支付";
                        break;
                    case 1:
                        paytype = "支付方式：停车豆支付";
                        break;
                    case 2:
                        paytype = "支付方式：支付宝支付";
                        break;
                    case 3:
                        paytype = "支付方式：微信支付";
                        break;
                    case 4:
                        paytype = "支付方式：后台支付";
                        break;
                    case 5:
                        paytype = "支付方式：保安收取";
                        break;
                    case 6:
                        paytype = "支付方式：农商行支付";
                        break;
                }
                SpannableString spannableString = new SpannableString(paytype);
                ForegroundColorSpan sf1 = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
                // The prefix is 5 characters, so the color covers just the method name. With no
                // name after the prefix, nothing is colored.
                spannableString.setSpan(sf1, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPaytype.setText(spannableString);
            } else {
                tvPaytype.setVisibility(View.VISIBLE);
                tvPaytype.setText("未知");
                llPayMoney.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                llPayType.setVisibility(View.GONE);
            }

        } else if (stopInfoBean.getIsPay() == 2) {
            tvPaytype.setVisibility(View.VISIBLE);
            tvPaytype.setText("支付异常");
            llPayMoney.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
        } else if (stopInfoBean.getIsPay() == 3) {
            tvPaytype.setVisibility(View.VISIBLE);
            tvPaytype.setText("免费");
            llPayMoney.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
        } else {
            tvPaytype.setVisibility(View.VISIBLE);
            tvPaytype.setText("未知");
            llPayMoney.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
        }
    }

    private void showSfMoney(StopDetailBean.StopInfoBean.PayInfoBean payFeeInfoBean) {
        // The label "实付金额：" is 5 characters, so "¥" sits at index 5. For an amount that prints as
        // 12.5, the text is "实付金额：¥12.5": "¥12.5" turns red and only the "¥" shrinks to 80%.
        String sfmoney = "实付金额：¥" + payFeeInfoBean.getPayMoney();
        SpannableString spannableString = new SpannableString(sfmoney);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan sf1 = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        spannableString.setSpan(sf1, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan01, 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSfje.setText(spannableString);
    }

    private void showSxf(StopDetailBean.StopInfoBean.PayInfoBean payFeeInfoBean) {
        // Visibility follows the amount actually paid (payMoney), not the fee amount. A free or
        // zero payment hides the fee row.
        if (payFeeInfoBean.payMoney > 0) {
            tvSxf.setVisibility(View.VISIBLE);
        } else {
            tvSxf.setVisibility(View.GONE);
        }
        String sxf = "手续费：¥" + payFeeInfoBean.getFeeMoney();
        SpannableString spannableString = new SpannableString(sxf);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan sxf1 = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        // "手续费：" is 4 characters, so the color starts at "¥" (index 4) and the 0.8 size applies
        // only to that sign.
        spannableString.setSpan(sxf1, 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan01, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSxf.setText(spannableString);
    }

    private void showCoupon(StopDetailBean.StopInfoBean.PayInfoBean payFeeInfoBean) {
        // "优惠券：" is also 4 characters, so the same offsets as the fee row apply.
        String coupon = "优惠券：¥" + payFeeInfoBean.getCouponMoney();
        SpannableString spannableString = new SpannableString(coupon);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan coupon1 = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        spannableString.setSpan(coupon1, 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan01, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvYhq.setText(spannableString);
    }

    private void showXfMoney(StopDetailBean.StopInfoBean.PayInfoBean payFeeInfoBean) {
        String xfmoney = "消费金额：¥" + payFeeInfoBean.getTotalMoney();
        SpannableString spannableString = new SpannableString(xfmoney);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(sizeSpan01, 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The whole line, label included, is struck through and left uncolored. Only the "¥" at
        // index 5 is shrunk.
        spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvXfje.setText(spannableString);
    }


    /**
     * 显示收费信息
     *
     * @param parkInfoBean
     */

    private void showFee(StopDetailBean.ParkInfoBean parkInfoBean) {
        // countType 0 is time-based pricing, 1 is a charge per stay with a daily cap, and 2 is
        // free. Any other value leaves every fee view as laid out.
        int countType = parkInfoBean.getCountType();//收费类型
        if (countType == 0) {//分时计费
            StopDetailBean.ParkInfoBean.MoneyInfoBean moneyInfoBean = parkInfoBean.getMoneyInfo();
            tvMfsc.setVisibility(View.VISIBLE);
            tvMfsc.setText("免费时长：" + moneyInfoBean.getFreeTime() + "分钟");
            // isDivisionTime 0 uses one tariff shown in ll_shoufei. A value of 1 uses a tariff for
            // a time window plus one for other hours, shown in ll_shoufei1. Any other value shows
            // only the free time.
            int division = parkInfoBean.getIsDivisionTime();
            if (division == 0) {//不分时时段
                String sdsc = "首段时长计费：¥" + moneyInfoBean.oneMoney + "/" + moneyInfoBean.oneMin + "分钟";
                String hxsc = "后续间隔计费：¥" + moneyInfoBean.twoMoney + "/" + moneyInfoBean.twoMin + "分钟";
                // The length is taken with String.valueOf on the same field the concatenation
                // printed, so it matches the amount text exactly. For 2.0, "2.0" gives length 3.
                int len1 = String.valueOf(moneyInfoBean.oneMoney).length();
                setTxtSpan1(len1, sdsc, tvSdscjf);
                int len2 = String.valueOf(moneyInfoBean.twoMoney).length();
                setTxtSpan1(len2, hxsc, tvHxjgjf);


                ll_shoufei.setVisibility(View.VISIBLE);
                ll_shoufei1.setVisibility(View.GONE);
                ll_shoufei2.setVisibility(View.GONE);
            } else if (division == 1) {//分时段
                String timeStart = "";
                String timeEnd = "";
                if (!TextUtils.isEmpty(moneyInfoBean.getTimeStart())) {
                    // Stored times use "-" as the separator, so "08-00" is shown as "08:00". An
                    // empty value leaves a bare " - " in the heading.
                    timeStart = moneyInfoBean.getTimeStart().replace("-", ":");
                }
                if (!TextUtils.isEmpty(moneyInfoBean.getTimeEnd())) {
                    timeEnd = moneyInfoBean.getTimeEnd().replace("-", ":");
                }
                String timebz = timeStart + " - " + timeEnd + " " + "计费标准";
                tvJfbz.setText(timebz);
                String sdsc = "首段时长计费：¥" + moneyInfoBean.oneInMoney + "/" + moneyInfoBean.oneInMin + "分钟";
                String hxsc = "后续间隔计费：¥" + moneyInfoBean.twoInMoney + "/" + moneyInfoBean.twoInMin + "分钟";

                int len1 = String.valueOf(moneyInfoBean.oneInMoney).length();
                setTxtSpan1(len1, sdsc, tvSdscJf1);
                int len2 = String.valueOf(moneyInfoBean.twoInMoney).length();
                setTxtSpan1(len2, hxsc, tvHxjgjf1);
                tv_other_jfbz.setText("其他时段计费标准");
                String sdsc1 = "首段时长计费：¥" + moneyInfoBean.oneOutMoney + "/" + moneyInfoBean.oneOutMin + "分钟";
                String hxsc1 = "后续间隔计费：¥" + moneyInfoBean.twoOutMoney + "/" + moneyInfoBean.twoOutMin + "分钟";
                int len3 = String.valueOf(moneyInfoBean.oneOutMoney).length();
                setTxtSpan1(len3, sdsc1, tv_sdscjf1s);
                int len4 = String.valueOf(moneyInfoBean.twoOutMoney).length();
                setTxtSpan1(len4, hxsc1, tv_hxjgjf1s);
                ll_shoufei.setVisibility(View.GONE);
                ll_shoufei1.setVisibility(View.VISIBLE);
                ll_shoufei2.setVisibility(View.GONE);
            }

        } else if (countType == 1) {//临停收费
            StopDetailBean.ParkInfoBean.MoneyInfoBean moneyInfoBea = parkInfoBean.getMoneyInfo();
            ll_shoufei.setVisibility(View.GONE);
            ll_shoufei1.setVisibility(View.GONE);
            ll_shoufei2.setVisibility(View.VISIBLE);
            tvMfsc.setVisibility(View.VISIBLE);
            tvMfsc.setText("免费时长：" + moneyInfoBea.getFreeTime() + "分钟");
            // Both labels "每次收费：" and "每日限额：" are 5 characters, which is what setTextSpan2's
            // offsets expect.
            String mcsf = "每次收费：¥" + moneyInfoBea.oneMoney;
            String mrxe = "每日限额：¥" + moneyInfoBea.dayMaxMoney;
            int len1 = String.valueOf(moneyInfoBea.oneMoney).length();
            setTextSpan2(len1, mcsf, tv_mcsf);
            int len2 = String.valueOf(moneyInfoBea.dayMaxMoney).length();
            setTextSpan2(len2, mrxe, tv_mrxe);
        } else if (countType == 2) {//免费
            ll_shoufei.setVisibility(View.GONE);
            ll_shoufei1.setVisibility(View.GONE);
            ll_shoufei2.setVisibility(View.GONE);
            tvMfsc.setVisibility(View.VISIBLE);
            tvMfsc.setText("免费");
        }
    }

    private void setTextSpan2(int len1, String sdsc, TextView textView) {
        SpannableString spannableString = new SpannableString(sdsc);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        // The span runs from the "¥" at index 5 through the amount. For an amount that prints as
        // 20 (len1 2), it covers indexes 5 to 8, "¥20".
        spannableString.setSpan(foregroundColorSpan, 5, len1 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void setTxtSpan1(int len1, String sdsc, TextView tvSdscjf) {
        SpannableString spannableString = new SpannableString(sdsc);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        // "首段时长计费：" and "后续间隔计费：" are both 7 characters, so "¥" is at index 7 and the span ends
        // after len1 amount characters. With amount "2.0", indexes 7 to 11 cover "¥2.0", and
        // "/30分钟" stays uncolored.
        spannableString.setSpan(foregroundColorSpan, 7, len1 + 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSdscjf.setText(spannableString);

    }

    private void showParkInfo(StopDetailBean.ParkInfoBean parkInfoBean) {
        // Name and address are set as given; a null value leaves the view empty.
        tvParkwz.setText(parkInfoBean.getName());
        tvAddress.setText(parkInfoBean.getAddress());
    }


    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        // The id check keeps the handler tied to the back icon if more ids are later bound to it.
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
}
