/*
 * Lets the user top up an account by WeChat or Alipay. tv_topay checks the typed amount and asks
 * RechargePresenter to create an order. Its reply, code 0, is turned into a payment order for the
 * chosen payway, which comes back as code 1 with an Alipay order string or code 2 with an
 * AppWeixinBean. Alipay reports through the handler field, and WeChat results arrive as
 * recharge_success or recharge_fail events under tag recharge. Both paths end in showPayDialog,
 * which shows the success or failure layout and then closes the screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.pay.AliPayUtils;
import com.evdebex.parkcloud.app.utils.pay.OnPayResultListener;
import com.evdebex.parkcloud.app.utils.pay.WechatPayUtils;
import com.evdebex.parkcloud.app.widget.EditInputFilter;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.money.MoneyRechageBean;
import com.evdebex.parkcloud.mvp.presenter.RechargePresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = RouterUrl.RECHARGE)
public class RechargeActivity extends BaseActivity<RechargePresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_wxpay)
    CheckBox cbWxpay;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.et_recharge)
    EditText etRecharge;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_topay)
    TextView tvTopay;
    private String token;

    /**
     * Only 0 and 1 are used; checkPayway and loadRechargeData do nothing for any other value.
     */
    private int payway;//0微信，1支付宝
    /**
     * Holds the last dialog from showPayDialog, so the delayed task and the OK button can dismiss
     * it.
     */
    private AlertDialog alertDialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_recharge;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("充值");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        initShow();

        InputFilter[] filters = {new EditInputFilter()};
        etRecharge.setFilters(filters);

        token = PreferencesUtils.getString("TOKEN", "");
    }

    private void initShow() {
        payway = 0;
        checkPayway();
    }

    /**
     * Keeps the two check boxes mutually exclusive. A CheckBox toggles itself before its click
     * listener runs, so setting both states again here means tapping the already checked box
     * leaves it checked.
     */
    private void checkPayway() {
        if (payway == 0) {
            cbWxpay.setChecked(true);
            cbAlipay.setChecked(false);
        } else if (payway == 1) {
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(true);
        }
    }

    @Override
    public RechargePresenter obtainPresenter() {
        return new RechargePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    MoneyRechageBean moneyRechageBean = (MoneyRechageBean) message.obj;
                    loadRechargeData(moneyRechageBean);
                }
                break;
            //支付宝支付订单返回
            case 1:
                if (message.obj != null) {//支付宝
                    String alipyOrder = (String) message.obj;
                    alipay(alipyOrder);
                }
                break;
            case 2:
                if (message.obj != null) {//微信
                    AppWeixinBean appWeixinBean = (AppWeixinBean) message.obj;
                    weixinPay(appWeixinBean);
                }


                break;
        }
    }

    /***
     * 微信支付
     */
    private void weixinPay(AppWeixinBean appWeixinBean) {
        ToastUtil.show("微信支付");
        WechatPayUtils.wxPay(appWeixinBean, this);
    }

    /***
     * 支付宝支付
     */
    private void alipay(String alipyOrder) {
        // handler is passed so the payment result can be delivered to it, and its handleMessage
        // reacts only to what 1.
        AliPayUtils.alipay(this, handler, alipyOrder);
    }

    /***
     * 加载充值数据
     */
    private void loadRechargeData(MoneyRechageBean moneyRechageBean) {
        // The order bean's id, not the amount, is sent for the payment step. payway is read when
        // the order reply arrives, not when the button was pressed.
        if (payway == 0) {
            mPresenter.weixinOrder(Message.obtain(this, "msg"), String.valueOf(moneyRechageBean.getId()), token);
        } else if (payway == 1) {
            mPresenter.alipayOrder(Message.obtain(this, "msg"), String.valueOf(moneyRechageBean.getId()), token);
        }
    }

    @OnClick({R.id.iv_left, R.id.cb_wxpay, R.id.ll_wxpay, R.id.cb_alipay, R.id.ll_alipay, R.id.tv_topay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.cb_wxpay:
                payway = 0;
                checkPayway();
                break;
            case R.id.ll_wxpay:
                payway = 0;
                checkPayway();
                break;
            case R.id.cb_alipay:
                payway = 1;
                checkPayway();
                break;
            case R.id.ll_alipay:
                payway = 1;
                checkPayway();
                break;
            case R.id.tv_topay:
                recharge();
                break;
        }
    }

    /***
     * 充值
     */
    private void recharge() {
        // Example: "12.5" passes. "abc" fails to parse and leaves num at 0, so it is rejected just
        // like "0" or "-3".
        String money = etRecharge.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show("请输入充值金额");
            return;
        }
        double num = 0;
        try {
            num = Double.parseDouble(money);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (num <= 0) {
            ToastUtil.show("请输入正确的充值金额");
            return;
        }
        // The trimmed text, not num, is sent, so the amount goes out exactly as typed.
        mPresenter.createOrder(Message.obtain(this, "msg"), money, token);
    }

    /**
     * A Handler made with no arguments uses the looper of the thread that creates the activity, so
     * the payment callbacks below run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://支付宝回调
                    AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                        @Override
                        public void success() {
                            // Posts the string recharge to subscribers of tag wallet before the
                            // dialog opens, so they hear of the top-up even though this screen
                            // then closes.
                            EventBus.getDefault().post("recharge", "wallet");
                            showPayDialog(0);
                        }

                        @Override
                        public void fail(String resultInfo) {
                            LogUtil.e("支付宝错误信息---" + resultInfo);
                            showPayDialog(1);
                        }
                    });

                    break;

            }
        }
    };

    /***
     * 充值结果提示框
     */
    private void showPayDialog(int status) {
        //是否已经关闭Activity
        if (isFinishing())
            return;

        // Starts with the success layout, so a status other than 0 or 1 also shows it, but without
        // the auto-close below.
        View view = View.inflate(this, R.layout.dialog_pay_success, null);
        if (status == 0) {
            view = View.inflate(this, R.layout.dialog_pay_success, null);
        } else if (status == 1) {
            view = View.inflate(this, R.layout.dialog_pay_fail, null);
            TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
            // On failure the dialog stays until OK is tapped, which dismisses it and closes the
            // activity.
            tv_ok.setOnClickListener(v -> {
                if (alertDialog != null && !isFinishing()) {
                    alertDialog.dismiss();
                    //关闭当前Activity
                    finish();
                }
            });
        }
        alertDialog = DialogUtil.showDialog(this, view);
        if (status == 0) {
            // handler is null after onDestroy, so no delayed close is scheduled then.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 3000 ms the dialog is dismissed if the activity is not finishing,
                        // and the activity is finished in either case.
                        if (alertDialog != null && !isFinishing())
                            alertDialog.dismiss();
                        //关闭当前Activity
                        RechargeActivity.this.finish();
                    }
                }, 3000);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending delayed close and any queued Alipay result, then clears handler so
            // showPayDialog will not post again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscriber(tag = "recharge")
    public void handleEvent(String event) {
        // Any other string posted under this tag is ignored.
        if ("recharge_success".equals(event)) {
            showPayDialog(0);
        } else if ("recharge_fail".equals(event)) {
            showPayDialog(1);
        }
    }
}
