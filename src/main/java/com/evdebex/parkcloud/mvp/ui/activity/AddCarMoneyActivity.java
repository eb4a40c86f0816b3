/*
 * Recharges the parking-bean balance by creating an order and paying it through one of three
 * channels. initData asks for the enabled pay types, and reply 16 shows or hides the Alipay,
 * WeChat and other rows. Pressing pay creates an order (reply 4) and then fetches its pay types
 * (reply 5). loadRechargeData then requests channel data for the checked box: 6 for Alipay, 8 for
 * WeChat and 7 for the other channel. Alipay results come back through the Handler, and string
 * events tagged "recharge" also end in a result. The other channel opens a web page, and onResume
 * then polls the result (reply 12).
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.evdebex.parkcloud.mvp.model.entity.money.MoneyRechageBean;
import com.evdebex.parkcloud.mvp.presenter.MinePresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 类描述：停车豆充值
 */
@Route(path = RouterUrl.ADDCARMONEY)
public class AddCarMoneyActivity extends BaseActivity<MinePresenter> implements IView {

    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_wxpay)
    CheckBox cbWxpay;
    @BindView(R.id.cb_other)
    CheckBox cbOther;
    @BindView(R.id.et_tcd_money)
    EditText etTcdMoney;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tcd_num)
    TextView tvTcdNum;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * The most recent result dialog; the buttons on the dialog dismiss it through this field.
     */
    private AlertDialog alertDialog;
    /**
     * orderId is set from the created order in reply 4 and used for both the pay-type lookup and
     * the later result query.
     */
    private String token, orderId;
    /**
     * Kept from reply 4 so reply 5 can pass the order to loadRechargeData.
     */
    private MoneyRechageBean moneyRechageBean;
    /**
     * 0 normally; set to 3 only while the web payment page is open, so onResume knows to query the
     * result.
     */
    private int payway = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_addcarmoney;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("停车豆充值");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        token = PreferencesUtils.getString("TOKEN", "");

        // Each checkbox listener unchecks the other two when its own box is checked. Unchecking
        // does nothing, so at most one box is checked, but all three can be unchecked.
        cbWxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAlipay.setChecked(false);
                    cbOther.setChecked(false);
                }
            }
        });

        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWxpay.setChecked(false);
                    cbOther.setChecked(false);
                }
            }
        });

        cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWxpay.setChecked(false);
                    cbAlipay.setChecked(false);
                }
            }
        });

        etTcdMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field clears the bean preview.
                if(TextUtils.isEmpty(s)){
                    tvTcdNum.setText("");
                }else {
                    try{
                        // One yuan is shown as 100 beans, and the cast truncates: 12.5 gives 1250,
                        // and 3.456 gives 345.
                        tvTcdNum.setText("等于"+((int)(Double.parseDouble(s.toString())*100))+"停车豆");
                    }catch (Exception e){

                    }
                }

            }
        });

        // Asks which channels are enabled; the reply arrives as what 16 and sets the row
        // visibility.
        mPresenter.getpaytypenew(me.jessyan.art.mvp.Message.obtain(this, "msg"), "0","0",token);
    }

    @Override
    public MinePresenter obtainPresenter() {
        return new MinePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * The loading hooks are left empty, so presenter requests show no progress on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        switch (message.what) {
            // Error text from the presenter, shown as a toast.
            case 1:
                ToastUtil.show((String)message.obj);
                break;
            // The order has been created; its id is stored and the order's allowed pay types are
            // requested, with the reply arriving as what 5.
            case 4:
                if(message.obj == null || message.obj == null){
                    return;
                }
                moneyRechageBean = (MoneyRechageBean) message.obj;
                orderId  = moneyRechageBean.getId() +"";
                mPresenter.getPaytype(me.jessyan.art.mvp.Message.obtain(this, "msg"), orderId, token);
                break;
            // An empty or missing pay-type string means no online payment, and the user is told so
            // instead of continuing.
            case 5:
                if(message.obj != null) {
                    PayBaseBean payBaseBean = (PayBaseBean) message.obj;
                    if(!TextUtils.isEmpty(payBaseBean.getPayType())){
                        loadRechargeData(moneyRechageBean, payBaseBean.getPayType());
                    }else {
                        ToastUtil.show("该商家暂时没有开通线上支付哦！");
                    }
                }else {
                    showMessage("该商家暂时没有开通线上支付哦！");
                }
                break;
            // obj is the signed Alipay order string, handed to the Alipay SDK.
            case 6:
                if(message.obj != null){
                    String alipyOrder = (String) message.obj;
                    alipay(alipyOrder);
                }
                break;
            // obj carries the web payment URL for the other channel.
            case 7:
                if(message.obj != null){
                    OtherPayBean otherPayBean = (OtherPayBean) message.obj;
                    otherPay(otherPayBean);
                }
                break;
            case 8:
                if(message.obj != null){
                    AppWeixinBean weixinBean = (AppWeixinBean) message.obj;
                    weixinPay(weixinBean);
                }
                break;
            // Result of the query made in onResume after the web page: isPay 1 shows success, and
            // any other value shows failure.
            case 12:
                if(message.obj != null){
                    OtherPayBean otherPayBean = (OtherPayBean) message.obj;
                    if(otherPayBean.getIsPay() == 1){
                        showPayDialog(0);
                    }else {
                        showPayDialog(1);
                    }
                }
                break;
            case 16:
                if(message.obj != null) {
                    PayBaseBean payBaseBean = (PayBaseBean) message.obj;
                    // Codes are matched as substrings: "1,3" shows the Alipay and other rows and
                    // hides WeChat.
                    if(payBaseBean.getPayType().contains("1")){
                        llAlipay.setVisibility(View.VISIBLE);
                    }else {
                        llAlipay.setVisibility(View.GONE);
                    }
                    if(payBaseBean.getPayType().contains("2")){
                        llWxpay.setVisibility(View.VISIBLE);
                    }else {
                        llWxpay.setVisibility(View.GONE);
                    }
                    if(payBaseBean.getPayType().contains("3")){
                        llOther.setVisibility(View.VISIBLE);
                    }else {
                        llOther.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before querying, so each return from the web page triggers one result query. On a
        // normal first resume, payway is 0 and nothing is sent.
        if(payway == 3){
            payway = 0;
            mPresenter.getPayResout(me.jessyan.art.mvp.Message.obtain(this, "msg"), orderId, token);
        }
    }

    @OnClick({R.id.iv_left, R.id.ll_alipay, R.id.ll_wxpay, R.id.ll_other, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_alipay:
                cbAlipay.setChecked(true);
                cbWxpay.setChecked(false);
                cbOther.setChecked(false);
                break;
            case R.id.ll_wxpay:
                cbAlipay.setChecked(false);
                cbWxpay.setChecked(true);
                cbOther.setChecked(false);
                break;
            case R.id.ll_other:
                cbAlipay.setChecked(false);
                cbWxpay.setChecked(false);
                cbOther.setChecked(true);
                break;
            case R.id.btn_pay:
                if(TextUtils.isEmpty(etTcdMoney.getText())){
                    ToastUtil.show("请输入充值金额");
                }else {
                    try {
                        // The text is trimmed before parsing, and non-numeric input such as "abc"
                        // or "." lands in the catch.
                        pay(Double.parseDouble(etTcdMoney.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        ToastUtil.show("请输入正确的充值金额");
                    }
                }
                break;
        }
    }

    //点击充值按钮
    private void pay(double money) {
        // Zero and negative amounts are rejected before any order is created.
        if (money <= 0) {
            ToastUtil.show("请输入正确的充值金额");
            return;
        }
        // The amount is sent as a double's string form, so an input of "12" is sent as "12.0"; the
        // reply arrives as what 4.
        mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(this,"msg"), money+"", token);//下单
    }

    //充值
    private void loadRechargeData(MoneyRechageBean rechageBean, String payCode) {
        // Priority is WeChat, then Alipay, then the other channel. With no box checked, the other
        // channel is used. A channel missing from payCode shows a notice dialog instead of a
        // request.
        if (cbWxpay.isChecked()) {//微信
            if(payCode.contains("2")){
                mPresenter.weixinOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(rechageBean.getId()), token);
            }else {
                showPayTypeDg("微信");
            }
        }else if(cbAlipay.isChecked()){
            if(payCode.contains("1")){
                mPresenter.alipayOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(rechageBean.getId()), token);
            }else {
                showPayTypeDg("支付宝");
            }
        } else {
            if(payCode.contains("3")){
                mPresenter.otherPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(rechageBean.getId()),token);
            }else {
                showPayTypeDg("农商行");
            }
        }
    }

    /**
     * One-button notice naming the unsupported channel; the button only closes it.
     */
    private void showPayTypeDg(String type){
        DialogUtil.showOneButtonDialogNo(this, true, "温馨提示",
                "当前暂不支持" + type + "支付，请使用其他方式支付！", "知道了", null);
    }

    /**
     * 微信支付
     */
    private void weixinPay(AppWeixinBean appWeixinBean) {
        ToastUtil.show("微信支付");
        // This call only launches WeChat payment; this method handles no result.
        WechatPayUtils.wxPay(appWeixinBean,this);
    }


    /**
     * 支付宝付款
     * */
    private void alipay(String alipyOrder){
        // The SDK result is posted to handler, which reads it under what 1.
        AliPayUtils.alipay(this, handler,alipyOrder);
    }

    /**
     * The field initializer runs on the main thread, so this Handler runs on the main looper and
     * may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                        @Override
                        public void success() {
                            // Notifies subscribers of tag "wallet" before showing the success
                            // dialog.
                            EventBus.getDefault().post("recharge","wallet");
                            showPayDialog(0);
                        }

                        @Override
                        public void fail(String resultInfo) {
                            LogUtil.e("支付宝错误信息---"+resultInfo);
                            showPayDialog(1);
                        }
                    });
                    break;
            }
        }
    };


    /**
     * 其他支付渠道
     * @param otherPayBean
     */
    private void otherPay(OtherPayBean otherPayBean) {
        // Must be set before opening the page so the next onResume knows to query the payment
        // result.
        payway = 3;
        MyRouter.WEB("支付", otherPayBean.getPayUrl());
    }

    //充值结果
    private void showPayDialog(int code) {
        // Skips the dialog once the activity is finishing, so no window is added to a closing
        // activity.
        if(isFinishing())
            return;
        View dialogView = View.inflate(this, R.layout.dialog_pay_success, null);
        if (code == 0) {//成功
            // Tells subscribers of tag "carmoney" that a payment succeeded.
            EventBus.getDefault().post("paysuccss","carmoney");
            dialogView = View.inflate(this, R.layout.dialog_pay_success, null);
            TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
            tvMsg.setText("充值成功！");
            TextView tvOk = dialogView.findViewById(R.id.tv_close_dia);
            // On success the button dismisses the dialog and closes the screen.
            tvOk.setOnClickListener(v -> {
                if (alertDialog != null) {
                    if (!isFinishing()) {
                        alertDialog.dismiss();
                        finish();
                    }
                }
            });
        } else if (code == 1) {//失败
            dialogView = View.inflate(this, R.layout.dialog_pay_fail, null);
            TextView tvOk = dialogView.findViewById(R.id.tv_ok);
            // On failure the button only dismisses the dialog, so the user stays on this screen
            // and can retry.
            tvOk.setOnClickListener(v -> {
                if (alertDialog != null) {
                    if (!isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        }
        alertDialog = DialogUtil.showDialog(this, dialogView);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending Alipay messages so none run against a destroyed activity.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 接收事件
     *
     * @param msg
     */
    @Subscriber(tag = "recharge")
    public void handleEvent(String msg){
        // Handles only "recharge_success" and "recharge_fail"; any other string on this tag is
        // ignored.
        if("recharge_success".equals(msg)){
            showPayDialog(0);
        }else if("recharge_fail".equals(msg)){
            showPayDialog(1);
        }
    }

}
