/*
 * Shows the fee for one parking stay and takes payment by parking beans, Alipay, WeChat or a
 * payment web page. The stay id comes in as the "coid" extra. The presenter answers each request
 * through handleMessage, and its message.what codes drive the steps: fee info fills the screen and
 * asks which pay types the merchant supports, the pay button creates an order, and the created
 * order triggers a pay-type check before the chosen channel starts. The payway field steers both
 * the button and handleOrder, and orderId links the order to the result poll in onResume and to
 * the success screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.pay.AliPayUtils;
import com.evdebex.parkcloud.app.utils.pay.OnPayResultListener;
import com.evdebex.parkcloud.app.utils.pay.WechatPayUtils;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.park.OrderInfoBean;
import com.evdebex.parkcloud.mvp.model.entity.park.PayFeeInfoBean;
import com.evdebex.parkcloud.mvp.presenter.ParkFeePresenter;
import com.evdebex.parkcloud.mvp.ui.popup.PaypswPopup;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Opened through the router path RouterUrl.PARKFEE; the caller is expected to put the stay id in
 * the int extra "coid".
 */
@Route(path = RouterUrl.PARKFEE)
public class ParkFeeActivity extends BaseActivity<ParkFeePresenter> implements IView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_cp)
    TextView tvCp;
    @BindView(R.id.tv_jcrk)
    TextView tvJcrk;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_jcsj)
    TextView tvJcsj;
    @BindView(R.id.tv_tingche)
    TextView tvTingche;
    @BindView(R.id.tv_ccrk)
    TextView tvCcrk;
    @BindView(R.id.tv_ccsj)
    TextView tvCcsj;
    @BindView(R.id.tv_tlsj)
    TextView tvTlsj;
    @BindView(R.id.tv_mfsc)
    TextView tvMfsc;
    @BindView(R.id.tv_hxjgjf)
    TextView tvHxjgjf;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    @BindView(R.id.tv_yhq)
    TextView tvYhq;

    @BindView(R.id.tv_xfje)
    TextView tvXfje;
    @BindView(R.id.tv_shoufei)
    TextView tvShoufei;
    @BindView(R.id.tv_sxf)
    TextView tvSxf;
    @BindView(R.id.tv_sdscjf)
    TextView tvSdscjf;
    @BindView(R.id.tv_sfje)
    TextView tvSfje;
    @BindView(R.id.tv_tcd_dikou)
    TextView tvTcdDikou;

    @BindView(R.id.tv_topay)
    TextView tvTopay;

    @BindView(R.id.ll_yepay)
    LinearLayout llYepay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.ll_otherpay)
    LinearLayout llOtherpay;

    @BindView(R.id.tv_yepay)
    TextView tvYepay;

    @BindView(R.id.cb_yepay)
    CheckBox cbYepay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_wxpay)
    CheckBox cbWxpay;
    @BindView(R.id.cb_otherpay)
    CheckBox cbOtherpay;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.ll_park_fee)
    LinearLayout llParkFee;
    @BindView(R.id.v_line)
    View vLine;


    /**
     * Read once in initData from preferences and sent with every presenter request.
     */
    private String token;
    /**
     * Stay id from the intent, or -1 when the extra is absent; every createOrder and payInfo call
     * sends it as a string.
     */
    private int coid;

    /**
     * Server pay-type strings use other digits for two channels: in handleOrder and case 16,
     * payway 1 (WeChat) matches "2" and payway 2 (Alipay) matches "1", while beans and payway 3
     * match "0" and "3".
     */
    private int payway; //0停车豆 1微信 2 支付宝 3其他


    private PaypswPopup paypswPopup;

    /**
     * Holds whichever dialog showPaypswSetDialog or showPayDialog built last, so that dialog's own
     * button can dismiss it; a newer dialog replaces the reference.
     */
    private AlertDialog alertDialog;
    /**
     * Set in handleOrder once an order exists, then read by the onResume poll and by
     * jumpToPaySucc.
     */
    private String orderId;

    /**
     * Stored when the presenter returns the created order (case 1) and needed later when the pay
     * types arrive (case 10).
     */
    private OrderInfoBean orderInfoBean;

    /**
     * Both stay null until loadPayInfo runs, so showSaleryPay ignores a tap made before the fee
     * info arrives; balanceMoney counts beans and payMoney is in yuan.
     */
    private String balanceMoney;
    private String payMoney;

    private int payPassword;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_park_fee;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("费用支付");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("历史停车记录");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);

        token = PreferencesUtils.getString("TOKEN", "");

        coid = getIntent().getIntExtra("coid", -1);

        // A missing "coid" extra gives -1, and then nothing is requested. The fee fields stay
        // empty, and paying with beans does nothing in showSaleryPay.
        if (coid > -1) {
            mPresenter.payInfo(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, String.valueOf(coid));
        }

        // Beans are the default choice; changePayway then checks only the bean box.
        payway = 0;

        changePayway();

    }

    @Override
    public ParkFeePresenter obtainPresenter() {
        return new ParkFeePresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        // Each code marks one presenter reply; a null obj is skipped silently except in case 10,
        // which shows a message instead.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    PayFeeInfoBean payFeeInfoBean = (PayFeeInfoBean) message.obj;
                    loadPayInfo(payFeeInfoBean);
                }
                break;

            case 1:
                if (message.obj != null) {
                    orderInfoBean = (OrderInfoBean) message.obj;
                    // The order id goes straight into a pay-type query, and handleOrder only runs
                    // once that reply comes back as case 10.
                    mPresenter.getPaytype(me.jessyan.art.mvp.Message.obtain(this, "msg"), orderInfoBean.getId() + "", token);
                }
                break;

            case 2:
                if (message.obj != null) {
                    String alipayInfo = (String) message.obj;
                    alipay(alipayInfo);
                }
                break;

            case 3:
                if (message.obj != null) {
                    AppWeixinBean appWeixinBean = (AppWeixinBean) message.obj;
                    weixinPay(appWeixinBean);
                }
                break;

            case 4://密码验证通过
                if (paypswPopup != null) {
                    paypswPopup.hideErrorMsg();
                    paypswPopup.dismiss();
                }
                //更新停车记录，跳转到支付完成界面
                EventBus.getDefault().post("parkpay", "parkfee");
                /**跳转到停车支付成功的界面**/
                jumpToPaySucc();

                break;

            case 5://显示密码错误
                if (paypswPopup != null) {
                    paypswPopup.showErrorMsg();
                }
                break;

            case 6:
                // Failure path of the bean payment: the fail dialog is shown before the popup is
                // dismissed.
                showPayDialog(1);
                if (paypswPopup != null)
                    paypswPopup.dismiss();
                break;

            case 8:
                if (message.obj != null) {
                    otherPay((OtherPayBean) message.obj);

                }
                break;

            case 9:
                if (message.obj != null) {
                    OtherPayBean baseBean = (OtherPayBean) message.obj;
                    // Only getIsPay() == 1 counts as paid; any other value leaves the screen as it
                    // is, and the next onResume polls again.
                    if (baseBean.getIsPay() == 1) {
                        //显示成功
                        jumpToPaySucc();
                    }
                }
                break;
            case 10:
                if (message.obj != null) {
                    PayBaseBean payType = (PayBaseBean) message.obj;
                    if (!TextUtils.isEmpty(payType.getPayType())) {
                        // Relies on orderInfoBean from case 1; the merchant's type string decides
                        // whether the chosen payway may proceed.
                        handleOrder(orderInfoBean, payType.getPayType());
                    } else {
                        ToastUtil.show("该商家暂时没有开通线上支付哦！");
                    }
                } else {
                    showMessage("该商家暂时没有开通线上支付哦！");
                }


                break;

            /**获取当前商家支持的支付方式*/
            case 16:
                // Controls which option rows are shown, using a substring test per digit: for
                // example "0,1,3" shows beans, Alipay and the payway 3 row, and hides WeChat.
                if (message.obj != null) {
                    PayBaseBean payBaseBean = (PayBaseBean) message.obj;
                    if (payBaseBean.getPayType().contains("0")) {
                        llYepay.setVisibility(View.VISIBLE);
                    } else {
                        llYepay.setVisibility(View.GONE);
                    }

                    if (payBaseBean.getPayType().contains("1")) {
                        llAlipay.setVisibility(View.VISIBLE);
                    } else {
                        llAlipay.setVisibility(View.GONE);
                    }

                    if (payBaseBean.getPayType().contains("2")) {
                        llWxpay.setVisibility(View.VISIBLE);
                    } else {
                        llWxpay.setVisibility(View.GONE);

                    }

                    if (payBaseBean.getPayType().contains("3")) {
                        llOtherpay.setVisibility(View.VISIBLE);
                    } else {
                        llOtherpay.setVisibility(View.GONE);

                    }


                }

                break;


            default:
                break;
        }
    }

    private void weixinPay(AppWeixinBean appWeixinBean) {
        ToastUtil.show("微信支付");
        WechatPayUtils.wxPay(appWeixinBean, this);
    }

    private void alipay(String alipyOrder) {
        AliPayUtils.alipay(this, handler, alipyOrder);
    }

    private void otherPay(OtherPayBean otherPayBean) {
        // Opens the payment URL in the in-app web page; the result is not returned here but read
        // by the getPayResout poll in onResume when the user comes back.
        MyRouter.WEB("支付", otherPayBean.getPayUrl());
    }

    private void handleOrder(OrderInfoBean orderInfoBean, String payType) {
        // orderId is set before the type check, so it is filled even when the chosen channel turns
        // out to be unsupported.
        orderId = String.valueOf(orderInfoBean.getId());
        if (payway == 1) {
            if (payType.contains("2")) {
                //微信
                mPresenter.weixinOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderInfoBean.getId()), token);
            } else {
                showPayTypeDg("微信");
            }
        } else if (payway == 2) {
            //支付宝
            if (payType.contains("1")) {
                mPresenter.alipayOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderInfoBean.getId()), token);
            } else {
                showPayTypeDg("支付宝");
            }
        } else if (payway == 0) {
            if (payType.contains("0")) {
                //停车豆
                showPayPSW(String.valueOf(orderInfoBean.getId()));
            } else {
                showPayTypeDg("停车豆");
            }

        } else if (payway == 3) {
            //农商行
            if (payType.contains("3")) {
                mPresenter.otherPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(orderInfoBean.getId()), token);
            } else {
                showPayTypeDg("农商行");
            }

        }

    }

    /**
     * Only informs the user; payway stays unchanged so they can pick another row and tap pay
     * again.
     */
    private void showPayTypeDg(String type) {
        DialogUtil.showOneButtonDialogNo(this, true, "温馨提示", "当前暂不支持" + type + "支付，请使用其他方式支付！", "知道了", null);
    }

    private void loadPayInfo(PayFeeInfoBean payFeeInfoBean) {
        PayFeeInfoBean.StopInfoBean stopInfo = payFeeInfoBean.getStopInfo();
        // Without stopInfo the plate, address and times stay blank and no pay-type query is sent,
        // so all option rows keep their layout visibility.
        if (stopInfo != null) {
            tvCp.setText(stopInfo.getCarPlate());
            tvAddress.setText(stopInfo.getPaName());
            tvJcsj.setText("进场时间：" + stopInfo.getInTime());
            tvJcrk.setText("进场入口：" + stopInfo.getInChannel());
            tvTlsj.setText("停留时间：" + stopInfo.getWaitTime());

            // Asks for the merchant's supported pay types, keyed by stopInfo.getPaid(); the reply
            // arrives as case 16.
            mPresenter.getpaytypenew(me.jessyan.art.mvp.Message.obtain(this, "msg"), "2", stopInfo.getPaid() + "", token);
        }

        balanceMoney = payFeeInfoBean.getBalanceMoney() + "";
        payMoney = payFeeInfoBean.getPayMoney();

        payPassword = payFeeInfoBean.getPayPassword();

        showXfMoney(payFeeInfoBean);
        showSxf(payFeeInfoBean);

        showCoupon(payFeeInfoBean);


        showSfMoney(payFeeInfoBean);

        // fee is a percentage: 0.6 gives "加收0.6%手续费", and only exactly 0 gives the no-fee text.
        double fee = payFeeInfoBean.getFee();
        if (fee == 0) {
            tvRemind.setText("*收费说明：不会收取其他手续费");
        } else {
            tvRemind.setText("*收费说明：加收" + fee + "%手续费");
        }

        tvYepay.setText("停车豆（" + balanceMoney + "）");

    }

    private void showSfMoney(PayFeeInfoBean payFeeInfoBean) {
        String sfmoney = "实付金额：¥" + payFeeInfoBean.getPayMoney();
        SpannableString spannableString = new SpannableString(sfmoney);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Index 5 is the "¥" after the five-character label, so colour and bold cover the sign and
        // amount, e.g. "¥12.50" in "实付金额：¥12.50", and the 0.8 size span shrinks only the "¥".
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan01, 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSfje.setText(spannableString);

        // One yuan equals 100 beans, so payMoney "12.50" shows 1250; getPayMoney must be a numeric
        // string, because Double.parseDouble throws on anything else.
        tvTcdDikou.setText("可使用" + (int) (Double.parseDouble(payFeeInfoBean.getPayMoney()) * 100) + "个停车豆抵扣");
    }

    private void showCoupon(PayFeeInfoBean payFeeInfoBean) {
        // Same numeric-string rule as payMoney: a discount of "0" or less hides the row, but the
        // text is still built.
        if (Double.parseDouble(payFeeInfoBean.getDiscountMoney()) > 0) {
            tvYhq.setVisibility(View.VISIBLE);
        } else {
            tvYhq.setVisibility(View.GONE);
        }

        String coupon = "商家优免：¥" + payFeeInfoBean.getDiscountMoney();
        SpannableString spannableString = new SpannableString(coupon);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        // The label "商家优免：" also has five characters, so the spans again start at the "¥".
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan01, 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvYhq.setText(spannableString);

    }

    private void showSxf(PayFeeInfoBean payFeeInfoBean) {
        if (payFeeInfoBean.feeMoney > 0) {
            tvSxf.setVisibility(View.VISIBLE);
        } else {
            tvSxf.setVisibility(View.GONE);
        }

        String sxf = "手续费：¥" + payFeeInfoBean.getFeeMoney();
        SpannableString spannableString = new SpannableString(sxf);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        // "手续费：" has only four characters, so here the "¥" sits at index 4.
        spannableString.setSpan(colorSpan, 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan01, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSxf.setText(spannableString);
    }

    private void showXfMoney(PayFeeInfoBean stopInfoBean) {
        String xfmoney = "应支付：¥" + stopInfoBean.getTotalMoney() + "元";
        SpannableString spannableString = new SpannableString(xfmoney);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
        // Only the "¥" at index 4 is shrunk; this line gets no colour, unlike the paid and
        // discount lines.
        spannableString.setSpan(sizeSpan01, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvXfje.setText(spannableString);
    }

    @OnClick({R.id.ll_alipay, R.id.cb_alipay, R.id.ll_otherpay, R.id.cb_otherpay, R.id.cb_wxpay, R.id.ll_wxpay, R.id.cb_yepay, R.id.ll_yepay, R.id.iv_left, R.id.tv_right, R.id.tv_topay})
    public void onViewClicked(View view) {
        // Rows and their CheckBoxes share a case so a tap on either selects the same payway.
        switch (view.getId()) {
            case R.id.ll_alipay:
            case R.id.cb_alipay:
                payway = 2;
                // Tapping an already checked CheckBox unchecks it first; changePayway then checks
                // it again, so a selection can never be cleared.
                changePayway();
                break;
            case R.id.ll_otherpay:
            case R.id.cb_otherpay:
                payway = 3;
                changePayway();
                break;
            case R.id.cb_wxpay:
            case R.id.ll_wxpay:
                payway = 1;
                changePayway();
                break;
            case R.id.cb_yepay:
            case R.id.ll_yepay:
                payway = 0;
                changePayway();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                MyRouter.PARKRECOD();
                break;
            case R.id.tv_topay:
                // Beans go through a balance check before an order is created, while the other
                // three payways create the order at once and are checked against the merchant's
                // types only in case 10.
                if (payway == 0) {
                    showSaleryPay();
                } else if (payway == 1) {
                    //微信支付
                    mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, String.valueOf(coid));
                } else if (payway == 2) {
                    mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, String.valueOf(coid));
                } else if (payway == 3) {
                    //农商行
                    mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, String.valueOf(coid));
                }
                break;
        }
    }

    private void showSaleryPay() {
        if (TextUtils.isEmpty(payMoney) || balanceMoney == null) return;
        // payMoney is turned into beans before comparing: "3.5" needs 350, so a balance of "300"
        // gets the toast and "350" proceeds to createOrder.
        if (Double.valueOf(payMoney) * 100 > Double.valueOf(balanceMoney)) {
            ToastUtil.show("停车豆不足！请使用其他支付");
        } else {
            mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, String.valueOf(coid));
        }
    }

    private void changePayway() {
        // Keeps exactly one of the four boxes checked; a payway outside 0 to 3 leaves the boxes as
        // they are.
        if (payway == 0) {
            cbYepay.setChecked(true);
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(false);
            cbOtherpay.setChecked(false);

        } else if (payway == 1) {
            cbYepay.setChecked(false);
            cbWxpay.setChecked(true);
            cbAlipay.setChecked(false);
            cbOtherpay.setChecked(false);

        } else if (payway == 2) {

            cbYepay.setChecked(false);
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(true);
            cbOtherpay.setChecked(false);

        } else if (payway == 3) {

            cbYepay.setChecked(false);
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(false);
            cbOtherpay.setChecked(true);
        }
    }

    private void showPayPSW(String orderId) {
        DialogUtil.showTwoButtonDialogNo(this, true, "温馨提示", "您确定要使用停车豆支付么？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is an empty password string; the presenter's reply comes back
                // as case 4 (passed), 5 (wrong) or 6 (failed).
                mPresenter.yuePay(me.jessyan.art.mvp.Message.obtain(ParkFeeActivity.this, "msg"), token, orderId, "");
            }
        });

    }

    private void showPaypswSetDialog() {
        // Builds a prompt whose OK button opens the pay-password page through the router and
        // closes the prompt.
        View inflate = View.inflate(this, R.layout.dialog_paypsw_set_remind, null);
        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(v -> {
            MyRouter.FINDPAYPSW();
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });

        alertDialog = DialogUtil.createDialog(this, inflate);
        // The dialog is created in any case but only shown while the activity is not finishing;
        // setDialogStyle is applied after show.
        if (!isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 3, 4);
        }
    }

    //0显示支付成功弹窗 ,1 显示支付失败窗口
    private void showPayDialog(int status) {
        if (isFinishing()) return;
        View inflate = View.inflate(this, R.layout.dialog_pay_success, null);
        // Status 0 swaps in a fresh success layout and sets its text; 1 uses the fail layout with
        // a dismiss button; any other value shows the first inflated success layout with its text
        // untouched.
        if (status == 0) {
            inflate = View.inflate(this, R.layout.dialog_pay_success, null);
            TextView tvMsg = inflate.findViewById(R.id.tv_msg);
            tvMsg.setText("支付成功");
        } else if (status == 1) {
            inflate = View.inflate(this, R.layout.dialog_pay_fail, null);
            TextView tvOk = inflate.findViewById(R.id.tv_ok);
            tvOk.setOnClickListener(v -> {


                if (alertDialog != null && !isFinishing()) {
                    alertDialog.dismiss();
                }
            });
        }


        alertDialog = DialogUtil.showDialog(this, inflate);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only payway 3 is polled: after the payment web page returns, each resume asks for the
        // order's result, which arrives as case 9.
        if (payway == 3 && orderId != null) {
            mPresenter.getPayResout(me.jessyan.art.mvp.Message.obtain(this, "msg"), orderId, token);
        }
    }

    private void jumpToPaySucc() {
        // tvAddress holds the park name set in loadPayInfo; the activity closes so going back does
        // not return to a paid fee.
        MyRouter.PAYSUCCESS(orderId, tvAddress.getText().toString(), 1);
        finish();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 carries the Alipay result that AliPayUtils posts to this handler; other codes
            // are ignored.
            if (msg.what == 1) {
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        EventBus.getDefault().post("parkpay", "parkfee");
                        /**跳转到停车支付成功的界面**/
                        jumpToPaySucc();
                    }

                    @Override
                    public void fail(String resultInfo) {
                        LogUtil.e("支付宝错误信息---" + resultInfo);
                        // A failed or cancelled Alipay payment leaves the order and screen in
                        // place, so the user can choose pay again.
                        showPayDialog(1);
                    }
                });

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping pending messages and the reference stops a late Alipay result from reaching
            // an activity that is already destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Subscriber(tag = "parkfeepayresult")
    public void handleEvent(String type) {//接收event事件
        // "parkpay" means payment finished elsewhere; the isFinishing check avoids opening the
        // success screen twice if this activity is already closing.
        if ("parkpay".equals(type)) {
            //停车支付成功
            if (!isFinishing()) {
                jumpToPaySucc();
            }
        } else if ("paypswupdate".equals(type)) {
            if (coid > -1) {
                // After the pay password changes, the fee info is loaded again, which refreshes
                // payPassword, the balance and the display.
                mPresenter.payInfo(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, String.valueOf(coid));
            }

        }
    }
}
