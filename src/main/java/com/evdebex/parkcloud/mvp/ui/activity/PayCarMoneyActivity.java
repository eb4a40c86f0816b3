/*
 * Shows the fee detail for one parking stop and takes the driver through paying it, with every
 * server call going through the presenter and coming back to handleMessage under a numeric code.
 * On start it asks for the stop detail (code 2) and the user's info (code 17). The pay button
 * creates an order (9), which fetches the allowed pay types (5) and opens a PayDialog. The chosen
 * method then answers with Alipay, WeChat or web-pay data (6, 7, 8) or a success or failure code
 * (14, 15, 16). Results also come in through the Alipay handler, a poll made on resume after web
 * pay (12), and the EventBus tag "parkfeepayresult". The fields coid, price, tcd_num, orderBean
 * and payway carry state from one step to the next.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.PayDialog;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.pay.AliPayUtils;
import com.evdebex.parkcloud.app.utils.pay.OnPayResultListener;
import com.evdebex.parkcloud.app.utils.pay.WechatPayUtils;
import com.evdebex.parkcloud.mvp.model.entity.OtherPayBean;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.money.AppWeixinBean;
import com.evdebex.parkcloud.mvp.model.entity.park.StopDetailBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.BuyOrderPresenter;
import com.evdebex.parkcloud.mvp.ui.view.ChangeTextViewSpace;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 停车缴费
 */
@Route(path = RouterUrl.PAYCARMONEY)
public class PayCarMoneyActivity extends BaseActivity<BuyOrderPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_car_num)
    ChangeTextViewSpace tvCarNum;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_carAddress)
    TextView tvCarAddress;
    @BindView(R.id.tv_carJoinTime)
    TextView tvCarJoinTime;
    @BindView(R.id.tv_carTime)
    TextView tvCarTime;
    @BindView(R.id.tv_carMoneyYf)
    TextView tvCarMoneyYf;
    @BindView(R.id.tv_carMoneyYh)
    TextView tvCarMoneyYh;
    @BindView(R.id.tv_carPayValue)
    TextView tvCarPayValue;
    /**
     * Session token read from preferences in initData and sent with every presenter request.
     */
    private String token;
    private int type;
    private String carmoneyid;
    /**
     * Stop id taken from the detail reply (code 2) and sent when the pay button creates the order.
     */
    private String coid;
    /**
     * Parking-bean balance shown in the pay dialog; it stays "0" until the user-info reply (code
     * 17) arrives.
     */
    private String tcd_num = "0";
    private double price;
    private int payway = 1;//1 支付宝 2 微信支付 3 第三方支付 0 余额支付
    private AlertDialog alertDialog;

    /**
     * Order returned by code 9; its id is used by every pay choice, by the resume poll and by the
     * success page.
     */
    private PayBaseBean orderBean;
    /**
     * 支付宝处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//支付宝
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        //支付宝支付成功
                        EventBus.getDefault().post("recharge", "wallet");
                        showPayDialog(0);
                    }

                    @Override
                    public void fail(String resultInfo) {
                        LogUtil.e("支付宝错误信息---" + resultInfo);
                        showPayDialog(1);
                    }
                });
            }
        }
    };

    /**
     * Sets up the status bar before the layout id is returned for inflation.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_paycarmoney;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        tvTitle.setText("停车缴费");
        Intent intent = getIntent();
        type = intent.getIntExtra("buycar_type", 0);
        carmoneyid = intent.getStringExtra("buycar_id");
        token = PreferencesUtils.getString("TOKEN", "");
        mPresenter.getCarMoneyInfo(Message.obtain(this, "msg"), carmoneyid, token);
        tvCarNum.setSpacing(20);
        mPresenter.getInfo(Message.obtain(this, "msg"), token);
    }


    @Override
    public BuyOrderPresenter obtainPresenter() {
        return new BuyOrderPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @OnClick({R.id.iv_left, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_pay:
                //调接口
                mPresenter.payCarMoney(Message.obtain(this, "msg"), coid, token);
                break;
        }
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

    /**
     * payway is 3 only after the web-pay choice, so coming back from that page asks the server for
     * the order's status (code 12). With the default of 1, the first resume sends nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payway == 3) {
            mPresenter.getPayResout(Message.obtain(this, "msg"), orderBean.getId(), token);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // 停车缴费详情
            case 2:
                if (message.obj != null) {
                    StopDetailBean data = (StopDetailBean) message.obj;
                    coid = data.getStopInfo().getId() + "";
                    tvCarAddress.setText(data.getStopInfo().getPaName() + "");
                    tvCarJoinTime.setText(data.getStopInfo().getInTime() + "");
                    tvCarTime.setText(data.getStopInfo().getWaitTime() + "");
                    tvCarMoneyYf.setText(data.getTotalMoney() + "元");
                    // price holds the amount due, and it is the amount shown in the pay dialog.
                    price = data.getStopInfo().payMoney;
                    tvCarMoneyYh.setText(data.getDiscountMoney() + "元");
                    tvCarPayValue.setText(data.getStopInfo().getPayMoney() + "元");
                    // Puts a middle dot after the first two characters of the plate, so "AB12345"
                    // is shown as "AB·12345".
                    String carNum = data.getStopInfo().getCarPlate().substring(0, 2) + "·" + data.getStopInfo().getCarPlate().substring(2);
                    tvCarNum.setText(carNum + "");
                }
                break;
            //支付类型接口
            case 5:
                if (message.obj != null) {
                    PayBaseBean payType = (PayBaseBean) message.obj;
                    // The server's pay-type string controls which methods the dialog offers; when
                    // it is empty, the dialog gets the fixed string "0123" after the toast.
                    if (!TextUtils.isEmpty(payType.getPayType())) {
                        payDialog(price, payType.getPayType());
                    } else {
                        ToastUtil.show("该商家暂时没有开通线上支付哦！");
                        payDialog(price, "0123");
                    }
                } else {
                    showMessage("该商家暂时没有开通线上支付哦！");
                }

                break;
            // Codes 6, 7 and 8 carry the payment data for the method picked in payDialog: an
            // Alipay order string, a WeChat request, or a web-pay URL.
            case 6:
                if (message.obj != null) {
                    String alipayInfo = (String) message.obj;
                    alipay(alipayInfo);
                }
                break;
            case 7:
                if (message.obj != null) {
                    AppWeixinBean appWeixinBean = (AppWeixinBean) message.obj;
                    weixinPay(appWeixinBean);
                }
                break;
            case 8:
                if (message.obj != null) {
                    OtherPayBean otherPayBean = (OtherPayBean) message.obj;
                    otherPay(otherPayBean);
                }
                break;
            //商家订单号
            case 9:
                if (message.obj != null) {
                    PayBaseBean payBeanOrder = (PayBaseBean) message.obj;
                    // Stored before the pay-type request because the dialog callbacks and the
                    // result screens read orderBean.getId().
                    orderBean = payBeanOrder;
                    mPresenter.getPaytype(Message.obtain(this, "msg"), payBeanOrder.getId(), token);
                }
                break;
            case 12:
                if (message.obj != null) {
                    OtherPayBean payBeanOrderResult = (OtherPayBean) message.obj;
                    // An isPay of 1 opens the success page; in either case the screen closes after
                    // this poll.
                    if (payBeanOrderResult.getIsPay() == 1) {
                        MyRouter.PAYSUCCESS(orderBean.getId(), tvCarAddress.getText().toString());
                    }
                    finish();
                }
                break;
            case 13:
                if (message.obj != null) {
                    StopDetailBean stopDetailBean = (StopDetailBean) message.obj;
                    // Opens the PAYCARMONEYFAIR route with the parking name and the ChName from
                    // the reply, then closes this screen.
                    MyRouter.PAYCARMONEYFAIR(stopDetailBean.getPaName(), stopDetailBean.getChName());
                    finish();
                }
                break;
            // Code 14 is handled as success; codes 15 and 16 show the failure dialog.
            case 14:
                showPayDialog(0);
                break;
            case 15:
            case 16:
                showPayDialog(1);
                break;
            case 17:
                if (message.obj != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) message.obj;
                    // The peas count is stored as text so that later pay dialogs can show it.
                    tcd_num = "" + userInfoBean.getPeas();

                }
                break;
        }

    }

    /**
     * 支付宝支付
     */
    private void alipay(String alipyOrder) {
        AliPayUtils.alipay(this, handler, alipyOrder);
    }

    /**
     * 微信支付
     */
    private void weixinPay(AppWeixinBean appWeixinBean) {
        WechatPayUtils.wxPay(appWeixinBean, this);
    }

    /**
     * 其他第三方支付
     */
    private void otherPay(OtherPayBean otherPayBean) {
        MyRouter.WEB("支付", otherPayBean.getPayUrl());
    }

    /**
     * Each dialog choice sets payway before it calls the presenter, so onResume knows whether to
     * poll: index 0 is WeChat (2), 1 is Alipay (1), 2 is web pay (3) and 3 is the bean balance
     * (0).
     */
    private void payDialog(double paymoney, String showPaytype) {
        new PayDialog(this).setData(paymoney, tcd_num).setShowPayType(showPaytype).setListener(new PayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(int payType) {
                switch (payType) {
                    case 0:
                        payway = 2;
                        mPresenter.wxPay(Message.obtain(PayCarMoneyActivity.this), orderBean.getId(), token);
                        break;
                    case 1:
                        payway = 1;
                        mPresenter.aliPay(Message.obtain(PayCarMoneyActivity.this), orderBean.getId(), token);
                        break;
                    case 2:
                        payway = 3;
                        mPresenter.otherPay(Message.obtain(PayCarMoneyActivity.this), orderBean.getId(), token);
                        break;
                    case 3:
                        payway = 0;
                        // The bean payment is sent only when "确定" is pressed; payway has already
                        // been set to 0 even if the user cancels.
                        DialogUtil.showTwoButtonDialogNo(PayCarMoneyActivity.this, true, "温馨提示", "您确定要使用停车豆支付么？", "取消", "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.yuePay(Message.obtain(PayCarMoneyActivity.this, "msg"), token, orderBean.getId(), "");
                            }
                        });
                        break;
                }
            }
        }).show();
    }

    //显示支付结果弹框
    private void showPayDialog(int status) {
        if (!isFinishing()) {
            if (status == 0) {
                MyRouter.PAYSUCCESS(orderBean.getId(), tvCarAddress.getText().toString());
                finish();
            } else if (status == 1) {
                View inflate = View.inflate(this, R.layout.dialog_pay_fail, null);
                TextView tvOk = inflate.findViewById(R.id.tv_ok);
                // The listener uses the alertDialog field, which is assigned just below, before
                // any click can happen.
                tvOk.setOnClickListener(v -> {
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog = DialogUtil.showDialog(this, inflate);
                // With outside taps turned off, only the OK button dismisses the failure dialog.
                alertDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Handles results posted under the tag "parkfeepayresult": "parkpay" opens the success page
     * and closes the screen, "parkpay_fail" shows the same failure dialog as showPayDialog(1), and
     * any other string is ignored.
     */
    @Subscriber(tag = "parkfeepayresult")
    public void handleEvent(String type) {
        if ("parkpay".equals(type)) {
            if (!isFinishing()) {
                MyRouter.PAYSUCCESS(orderBean.getId(), tvCarAddress.getText().toString());
                finish();
            }
        } else if ("parkpay_fail".equals(type)) {
            if (!isFinishing()) {
                View inflate = View.inflate(this, R.layout.dialog_pay_fail, null);
                TextView tvOk = inflate.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(v -> {
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog = DialogUtil.showDialog(this, inflate);
                alertDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

}
