/*
 * Tops up the parking-bean balance for the todid read from the launch extras, paying through
 * WeChat Pay or Alipay. Each resume calls refresh, and the presenter's reply (what 0) fills the
 * community, building and balance labels. The top-up button checks the amount, and the PayDialog
 * choice stores payway before the presenter is asked to create an order. The order reply (what 2)
 * goes to weixinOrder or alipayOrder according to that stored payway, and their replies (what 6 or
 * 4) start the matching payment SDK. The Alipay result comes back through handler and ends in
 * showPayDialog, which refreshes the balance.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.PayDialog;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.pay.AliPayUtils;
import com.evdebex.parkcloud.app.utils.pay.OnPayResultListener;
import com.evdebex.parkcloud.app.utils.pay.WechatPayUtils;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceToCheckBean;
import com.evdebex.parkcloud.mvp.model.entity.home.BalanceTopupImputBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.presenter.BalanceTopupPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

@Route(path = RouterUrl.PROPERTYFEERECHARGECREATEORDER)
public class BalanceTopupActivity extends BaseActivity<BalanceTopupPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money_community)
    TextView tvMoneyCommunity;
    @BindView(R.id.tv_money_unity)
    TextView tvMoneyUnity;
    @BindView(R.id.tv_money_save)
    TextView tvMoneySave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays 0 when the activity starts without extras or without this key. It is sent with every
     * recharge-info and order request.
     */
    private int todid;
    /**
     * Read once in initData and reused for every presenter call.
     */
    private String token;
    /**
     * Receives Alipay results. This handler is given to AliPayUtils.alipay, and a message with
     * what 1 is handed to AliPayUtils.alipayResult, whose listener picks success or failure. It is
     * created together with the activity, so its callbacks run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://支付
                    AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                        // On success, the event "recharge" is posted with tag "wallet" on the
                        // simple EventBus so subscribers of that tag can react, and then the
                        // success dialog is shown.
                        @Override
                        public void success() {
                            //支付成功
                            EventBus.getDefault().post("recharge", "wallet");
                            showPayDialog(0);
                        }

                        // The failure text is only logged; the user sees the generic fail dialog.
                        @Override
                        public void fail(String resultInfo) {
                            //支付失败
                            LogUtil.e("支付宝错误信息---" + resultInfo);
                            showPayDialog(1);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Records the method picked in PayDialog (0 for WeChat, 1 for Alipay). loadRechargeData reads
     * it when the order reply arrives, so it must be set before the order request is sent.
     */
    private int payway = 0;
    /**
     * Holds the last result dialog so that its OK button and the delayed task can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * 在这可以对布局设置前的一些属性做一些处理
     *
     * @return id 布局文件的ID
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_balance_topup;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            todid = bundle.getInt("todid", 0);
        }
        tvTitle.setText("停车豆充值");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        token = PreferencesUtils.getString("TOKEN", "");
    }

    @Override
    public BalanceTopupPresenter obtainPresenter() {
        return new BalanceTopupPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 使用如 {@link Toast#makeText(Context, CharSequence, int)}的方式来显示文本消息
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    /**
     * 携带 {@linkplain me.jessyan.art.mvp.Message} 的消息处理机制
     */
    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        // The presenter's replies are told apart by what: 0 is recharge info, 2 a created order, 4
        // an Alipay order string and 6 a WeChat order. 1, 3, 5 and 7 carry text that is shown as a
        // toast.
        switch (message.what) {
            case 0:
                BalanceToCheckBean obj = (BalanceToCheckBean) message.obj;
                tvMoneyCommunity.setText(obj.getVillageName());
                tvMoneyUnity.setText(obj.getBuildName());
                tvMoneySave.setText(obj.getMoney() + "元");
                break;
            case 1:
                String data = (String) message.obj;
                showMessage(data);
                break;
            case 2:
                BalanceTopupImputBean msg = (BalanceTopupImputBean) message.obj;
                loadRechargeData(msg);
                break;
            case 3:
                String error = (String) message.obj;
                showMessage(error);
                break;
            //支付宝支付回调
            case 4:
                // A null Alipay order string is ignored, so no payment is launched.
                if (message.obj != null) {
                    String alipayInfo = (String) message.obj;
                    alipay(alipayInfo);
                }
                break;
            //失败
            case 5:
                showMessage((String) message.obj);
                break;
            //微信支付回调
            case 6:
                // A null WeChat order is ignored in the same way.
                if (message.obj != null) {
                    AppWeixinBean appWeixinBean = (AppWeixinBean) message.obj;
                    weixinPay(appWeixinBean);
                }
                break;
            //失败
            case 7:
                showMessage((String) message.obj);
                break;
        }
    }


    @OnClick({R.id.iv_left, R.id.btn_money_topup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_money_topup:
                // Blank or non-numeric input is stopped here. The trimmed text is parsed as a double.
                if (StringUtils.isEmpty(etMoney.getText().toString().trim())) {
                    showMessage("请输入充值金额");
                    return;
                }
                double paymoney;
                try {
                    paymoney = Double.parseDouble(etMoney.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showMessage("请输入充值金额");
                    return;
                }
                payDialog(paymoney);
                break;
        }
    }

    /**
     * 支付
     */
    private void payDialog(double paymoney) {
        // Choices 0 and 1 store payway and request an order for todid and the entered amount.
        // Choice 2 only shows a toast and sends nothing.
        PayDialog payDialog = new PayDialog(this);
        payDialog.setData(paymoney, "0")
                .haveBalance(false)
                .setListener(new PayDialog.OnPayClickListener() {
                    @Override
                    public void onPayClick(int type) {
                        switch (type) {
                            case 0:
                                Toast.makeText(BalanceTopupActivity.this, "微信支付", Toast.LENGTH_LONG).show();
                                payway = 0;
                                mPresenter.propertyfeerechargecreateorder(me.jessyan.art.mvp.Message.obtain(BalanceTopupActivity.this),token, todid,
                                        Double.parseDouble(etMoney.getText().toString().trim()));
                                break;
                            case 1:
                                Toast.makeText(BalanceTopupActivity.this, "支付宝支付", Toast.LENGTH_LONG).show();
                                payway = 1;
                                mPresenter.propertyfeerechargecreateorder(me.jessyan.art.mvp.Message.obtain(BalanceTopupActivity.this),token, todid,
                                        Double.parseDouble(etMoney.getText().toString().trim()));
                                break;
                            case 2:
                                Toast.makeText(BalanceTopupActivity.this, "停车豆支付", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 加载充值数据
     */
    private void loadRechargeData(BalanceTopupImputBean balanceTopupImputBean) {
        // Picks the payment request from the payway stored when the dialog was used; any other
        // value sends nothing. The created order's id is passed as a string, and the reply comes
        // back as what 6 or 4.
        if (payway == 0) {
            //微信
            mPresenter.weixinOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(balanceTopupImputBean.getId()), token);
        } else if (payway == 1) {
            //支付宝
            mPresenter.alipayOrder(me.jessyan.art.mvp.Message.obtain(this, "msg"), String.valueOf(balanceTopupImputBean.getId()), token);
        }
    }

    /**
     * 微信支付
     */
    private void weixinPay(AppWeixinBean appWeixinBean) {
        ToastUtil.show("微信支付");
        WechatPayUtils.wxPay(appWeixinBean, this);
    }

    /**
     * 支付宝支付
     */
    private void alipay(String alipyOrder) {
        // Passes handler, whose what-1 branch processes the Alipay result.
        AliPayUtils.alipay(this, handler, alipyOrder);
    }

    /**
     * 支付回调弹框
     */
    private void showPayDialog(final int status) {
        // Shows no dialog once the activity is finishing, so no window is attached to a closing
        // activity.
        if (isFinishing()) {
            return;
        }
        View payView = View.inflate(this, R.layout.dialog_pay_success, null);
        // Status 0 uses the success layout and closes itself later. Status 1 uses the fail layout,
        // whose OK button dismisses the dialog and refreshes the balance.
        if (status == 0) {
            payView = View.inflate(this, R.layout.dialog_pay_success, null);
        } else if (status == 1) {
            payView = View.inflate(this, R.layout.dialog_pay_fail, null);
            TextView tv_ok = payView.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(v -> {
                if (alertDialog != null && !isFinishing()) {
                    alertDialog.dismiss();
                    refresh();
                }
            });
        }
        alertDialog = DialogUtil.showDialog(this, payView);
        // After 3000 ms the success dialog is dismissed if the activity is still live, and the
        // balance is refreshed either way.
        if (status == 0) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (alertDialog != null && !isFinishing()) {
                            alertDialog.dismiss();
                        }
                        refresh();
                    }
                }, 3000);
            }
        }
    }

    /**
     * Refreshing on every resume updates the balance after returning from any other screen,
     * including a payment flow.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * The reply arrives as what 0 in handleMessage and rewrites the three labels.
     */
    private void refresh() {
        mPresenter.propertyFeeGetRechargeInfo(me.jessyan.art.mvp.Message.obtain(this), token, todid);
    }
}
