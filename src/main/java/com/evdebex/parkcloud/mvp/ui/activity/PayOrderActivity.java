/*
 * Lets a user pay a merchant bill. It reads the merchant id, merchant name, price and coupon id
 * from the launching intent, asks the presenter for a price breakdown, and shows the discounts,
 * the payable amount and a selectable coupon list. Presenter replies arrive in handleMessage by
 * code: 3 is the breakdown, 4 the created order, 5 the merchant's pay types, 6/7/8 the payment
 * parameters for each channel, and 12 the order status. Pressing pay runs these steps in order:
 * create the order, fetch pay types, show PayDialog, then pay through Alipay (via the Handler),
 * WeChat, or a web page. Results return through the Alipay callback, the "parkfeepayresult"
 * EventBus subscriber, or a status query in onResume after the web channel.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evdebex.parkcloud.mvp.presenter.BuyOrderPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.PayOrederYHQAdapter;
import com.evdebex.parkcloud.mvp.ui.view.ConstraintHeightListView;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = RouterUrl.PAYORFER)
public class PayOrderActivity extends BaseActivity<BuyOrderPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_shuru_money)
    TextView tvShuruMoney;
    @BindView(R.id.tv_yhq_jianmian)
    TextView tvYhqJianmian;
    @BindView(R.id.tv_pt_jianmian)
    TextView tvPtJianmian;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pt_zk)
    TextView tvPtZk;
    @BindView(R.id.tv_vip_money)
    TextView tvVipMoney;
    @BindView(R.id.tv_jy_value)
    TextView tvJyValue;
    @BindView(R.id.tv_alltcd_money)
    TextView tvAlltcdMoney;
    @BindView(R.id.recycler_view)
    ConstraintHeightListView recyclerView;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_no_conpus)
    TextView tvNoConpus;
    /**
     * The raw price string from the intent; it is both displayed and sent with the pricing and
     * order-creation requests.
     */
    private String price;
    /**
     * The selected coupon id, which starts from the intent and is replaced whenever the user picks
     * a coupon in the list.
     */
    private String cp_id;
    private String merchantId;
    private String token;
    private AlertDialog alertDialog;

    private String mName;
    private PayOrederYHQAdapter adapter;
    /**
     * Stays 1 until the user chooses in the pay dialog; only the value 3 triggers a status query
     * in onResume.
     */
    private int payway = 1;//1--支付宝   2--微信   3--其他支付
    /**
     * The order from code 4, whose order id drives the pay-type, payment, status and success-page
     * calls; it is null until the pay button's request returns.
     */
    private PayBaseBean orderBean;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);

        return R.layout.activity_payorder;
    }
    /**
     * The latest price breakdown from code 3; the Alipay callbacks read its pay money, so it must
     * be set before an Alipay result comes back.
     */
    private PayBaseBean payBaseBean;
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("买单");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        Intent intent=getIntent();
        merchantId=intent.getStringExtra("merchantid");

        mName = intent.getStringExtra("mName");
        price = intent.getStringExtra("price");
        // Defaults to an empty string when no token is stored, and is passed with every presenter
        // request.
        token = PreferencesUtils.getString("TOKEN", "");
        cp_id=getIntent().getStringExtra("cp_id");
        // Shows the entered amount at once, for example price "25" displays "￥25", before the
        // breakdown arrives.
        tvShuruMoney.setText("￥" + price);
        // Its reply arrives as code 3 and fills the breakdown fields.
        getPrice();

    }

    @Override
    public BuyOrderPresenter obtainPresenter() {
        return new BuyOrderPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.iv_left, R.id.iv_help, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_help:
                MyRouter.VIPDESC();
                break;
            case R.id.btn_pay:
                // Only creates the order; the code 4 reply continues the payment chain.
                mPresenter.creatPaymerchant(me.jessyan.art.mvp.Message.obtain(this, "msg"),merchantId,cp_id,price,token);
                break;
        }
    }

    private void getPrice(){
        // Shared by initData and coupon selection, and each call sends the current cp_id so the
        // returned breakdown reflects the chosen coupon.
        mPresenter.getPrice(me.jessyan.art.mvp.Message.obtain(this, "msg"),merchantId,cp_id,price,token);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the web payment page resumes this screen, and the status query answers as
        // code 12; orderBean is already set because payway becomes 3 only from the dialog shown
        // after code 5.
        if (payway == 3)
            mPresenter.getPayResout(me.jessyan.art.mvp.Message.obtain(this, "msg"), orderBean.getOrderId(), token);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        // Posts "recharge" with the tag "wallet" for other subscribers before
                        // status 0 opens the success page.
                        EventBus.getDefault().post("recharge", "wallet");
                        showPayDialog(payBaseBean.getPayMoney() + "", 0);
                    }

                    @Override
                    public void fail(String resultInfo) {
                        LogUtil.e("支付宝错误信息---" + resultInfo);
                        // Status 1 shows the failure dialog and keeps the screen open.
                        showPayDialog(payBaseBean.getPayMoney() + "", 1);
                    }
                });
            }
        }
    };

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        switch (message.what) {
            case 3://优惠信息
                // A null result leaves the previous breakdown on screen.
                if (message.obj != null) {
                    payBaseBean = (PayBaseBean) message.obj;
                    tvYhqJianmian.setText("-￥" + payBaseBean.getCouponMoney());
                    tvPtJianmian.setText("-￥" + payBaseBean.getUserRateMoney());
                    tvPayMoney.setText("￥" + payBaseBean.getPayMoney());
                    // The rate is shown as received, for example 9.5 displays "9.5折".
                    tvPtZk.setText(payBaseBean.getUserRate() + "折");
                    tvVipMoney.setText("+" + payBaseBean.getVipAdd());
                    tvJyValue.setText("+" + payBaseBean.getExp());
                    tvAlltcdMoney.setText("+" + payBaseBean.getPeas());
                    if (payBaseBean.getCoupons() != null && payBaseBean.getCoupons().size() >= 1) {
                        tvNoConpus.setVisibility(View.GONE);
                        // The adapter and its listener are created only once; later breakdowns
                        // just swap the data. Picking a coupon sets cp_id and requests a new
                        // price, and the code 3 reply refreshes this same list.
                        if (adapter == null) {
                            adapter = new PayOrederYHQAdapter(this, payBaseBean.getCoupons());
                            adapter.setLingquListhener(new PayOrederYHQAdapter.lingquListhener() {
                                @Override
                                public void onLingqu(int status, String id) {
                                    cp_id = id;
                                    getPrice();
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(payBaseBean.getCoupons());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // With a null or empty coupon list, only the placeholder is shown and the
                        // adapter keeps its old rows.
                        tvNoConpus.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4: //买单orderId
                if (message.obj != null) {
                    orderBean = (PayBaseBean) message.obj;
                    // The new order id is used at once to fetch the merchant's pay types, which
                    // arrive as code 5.
                    mPresenter.getPaytype(me.jessyan.art.mvp.Message.obtain(this, "msg"), orderBean.getOrderId(), token);
                }
                break;
            case 5:
                if (message.obj != null) {
                    PayBaseBean paytype = (PayBaseBean) message.obj;
                    // An empty pay-type string is treated the same as a null reply: online payment
                    // is unavailable.
                    if (!TextUtils.isEmpty(paytype.getPayType())) {
                        // The dialog shows the order's pay money rather than the breakdown's.
                        payDialog(orderBean.getPayMoney(), paytype.getPayType());
                    } else {
                        ToastUtil.show("该商家暂时没有开通线上支付哦！");
                    }

                } else {
                    showMessage("该商家暂时没有开通线上支付哦！");
                }
                break;
            case 6:
                if (message.obj != null) {
                    // Code 6 carries the Alipay order string, code 7 the WeChat parameters, and
                    // code 8 the web payment URL.
                    String aliorder = (String) message.obj;
                    alipay(aliorder);
                }
                break;
            case 7:
                if (message.obj != null) {
                    AppWeixinBean weixinBean = (AppWeixinBean) message.obj;
                    weixinPay(weixinBean);
                }
                break;
            case 8:
                if (message.obj != null) {
                    OtherPayBean otherPayBean = (OtherPayBean) message.obj;
                    otherPay(otherPayBean);
                }
                break;
            case 12:  //订单查询状态，判断是否支付成功
                if (message.obj != null) {
                    // This local variable shadows the breakdown field of the same name.
                    OtherPayBean payBaseBean = (OtherPayBean) message.obj;
                    // An isPay of 1 opens the success page; in both cases the screen closes, so an
                    // unpaid result simply leaves.
                    if (payBaseBean.getIsPay() == 1) {
                        MyRouter.PAYSUCCESS(orderBean.getOrderId(), mName);
                    }
                    finish();
                }
                break;
        }
    }

    private void alipay(String alipyOrder) {
        AliPayUtils.alipay(PayOrderActivity.this, handler, alipyOrder);
    }

    private void weixinPay(AppWeixinBean appWeixinBean) {
        WechatPayUtils.wxPay(appWeixinBean, this);
    }

    private void otherPay(OtherPayBean otherPayBean) {
        MyRouter.WEB("支付", otherPayBean.getPayUrl());
    }

    /**
     * The listener maps the dialog's index: 0 is WeChat, 1 Alipay, 2 the web channel, and 3 shows
     * a toast. The replies to the three channel requests arrive as codes 7, 6 and 8.
     */
    private void payDialog(double paymoney, String showPaytype) {
        new PayDialog(this).setData(paymoney, "0").setShowPayType(showPaytype).setListener(new PayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(int payType) {
                switch (payType) {
                    case 0://微信支付
                        // payway is set before each request so onResume knows which channel was
                        // used.
                        payway = 2;
                        mPresenter.wxPay(me.jessyan.art.mvp.Message.obtain(PayOrderActivity.this, "msg"), orderBean.getOrderId(), token);
                        break;
                    case 1://支付宝支付
                        payway = 1;
                        mPresenter.aliPay(me.jessyan.art.mvp.Message.obtain(PayOrderActivity.this, "msg"), orderBean.getOrderId(), token);
                        break;
                    case 2: //其他支付
                        payway = 3;
                        mPresenter.otherPay(me.jessyan.art.mvp.Message.obtain(PayOrderActivity.this, "msg"), orderBean.getOrderId(), token);
                        break;
                    case 3:
                        ToastUtil.show("暂不支持该方式付款");
                        break;
                    default:
                        break;
                }

            }
        }).show();
    }

    private void showPayDialog(String price, int status) {
        // This guard prevents navigating away or showing a dialog once the screen is closing.
        if (!isFinishing()) {
            if (status == 0) {

                // Status 0 opens the success page and closes this screen.
                MyRouter.PAYSUCCESS(orderBean.getOrderId(), mName);
                finish();

            } else if (status == 1) {
                View inflate = View.inflate(this, R.layout.dialog_pay_fail, null);
                TextView tvOk = inflate.findViewById(R.id.tv_ok);
                // OK only dismisses the dialog, so the user stays on this screen and can press pay
                // again.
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
    /**
     * Receives payment results posted with this tag: "parkpay" means success, "parkpay_fail" means
     * failure, and any other string is ignored.
     */
    @Subscriber(tag = "parkfeepayresult") //停车费用支付结果
    public void handleEvent(String type) {
        if ("parkpay".equals(type)) { //成功
            if (!isFinishing()) {
                // Uses orderBean, so this event is expected only after an order has been created.
                MyRouter.PAYSUCCESS(orderBean.getOrderId(), mName);
                finish();
            }

        } else if ("parkpay_fail".equals(type)) {  //失败
            if (!isFinishing()) {
                // Builds the same failure dialog as status 1 in showPayDialog.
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
