/*
 * Lists unpaid property fees, lets the user tick bills, and pays their total through a chain of
 * presenter calls whose results come back to handleMessage by message code. A tick updates
 * all_money and str_id. Tapping pay opens PayDialog, whose choice sets payway and creates an order
 * from str_id. The created order's id is stored in orderId and triggers a pay-type query, after
 * which loadRechargeData asks for an order in the chosen channel only when the reply allows that
 * channel. Channel results reach the Android Handler, which opens PayFinishActivity, and that
 * screen's choice comes back through onActivityResult.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.evdebex.parkcloud.mvp.model.entity.property.PayCostPropertyBean;
import com.evdebex.parkcloud.mvp.model.entity.property.PropertyCreateOrderBean;
import com.evdebex.parkcloud.mvp.presenter.PayCostPropertyPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.PropertyPaycostAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class PayCostPropertyActivity extends BaseActivity<PayCostPropertyPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rcv_property)
    RecyclerView rcvProperty;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.ll_pay_property)
    LinearLayout llPayProperty;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    /**
     * The adapter is given parkListBeans, and the tick flags live on the beans themselves, so the
     * sum loop in the click callback reads the same flags the user just toggled.
     */
    private PropertyPaycostAdapter adapter;
    /**
     * Filled only by handleMessage case 0, which clears and refills it in place so the adapter
     * keeps pointing at the same list object.
     */
    private List<PayCostPropertyBean> parkListBeans = new ArrayList<>();
    /**
     * Total of the ticked bills; zero blocks the pay button, and the value is also passed to
     * PayFinishActivity as its amount.
     */
    private double all_money = 0.00;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_pay_cost_property;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("待缴物业费");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("缴费记录");
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Ends the pull animation at once, then asks the presenter for the list again; the
                // reply arrives later in handleMessage case 0, which resets the ticks.
                srRefresh.finishRefresh();
                if (adapter != null) {
                    mPresenter.feeGetList(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), "", 0, PreferencesUtils.getString("TOKEN", ""));
                    adapter.notifyDataSetChanged();
                }
            }
        });
        srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Load-more only ends the animation and redraws; no further page is requested
                // here.
                srRefresh.finishLoadmore();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter = new PropertyPaycostAdapter(PayCostPropertyActivity.this, parkListBeans);
        rcvProperty.setLayoutManager(new LinearLayoutManager(PayCostPropertyActivity.this, LinearLayoutManager.VERTICAL, false));
        rcvProperty.setAdapter(adapter);
        // Each tap flips one bill's tick, then recomputes the total and the id list over all bills
        // instead of adjusting them by that one bill, so both always match the current ticks.
        adapter.setOnitemClickLintener(new PropertyPaycostAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                if (parkListBeans.get(position).isCurrent_check()) {
                    parkListBeans.get(position).setCurrent_check(false);
                } else {
                    parkListBeans.get(position).setCurrent_check(true);
                }
                adapter.setData(parkListBeans);
                // BigDecimal.valueOf uses each double's shortest decimal form, so bills of 0.1 and
                // 0.2 sum to 0.3 rather than the plain double result 0.30000000000000004.
                BigDecimal sum = BigDecimal.ZERO;
                // str_id is emptied and rebuilt; for example, ticked bills with ids 5 and 7 and
                // money 10.5 and 20 give str_id "5,7," (trailing comma kept) and all_money 30.5.
                str_id.delete(0, str_id.length());
                for (int k = 0; k < parkListBeans.size(); k++) {
                    if (parkListBeans.get(k).isCurrent_check()) {
                        sum = sum.add(BigDecimal.valueOf(parkListBeans.get(k).getMoney()));
                        str_id.append("").append(parkListBeans.get(k).getId()).append(",");
                    }
                }
                all_money = sum.doubleValue();
                tvAllMoney.setText(all_money + "");
            }
        });

    }

    @Override
    public PayCostPropertyPresenter obtainPresenter() {
        return new PayCostPropertyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    // A new list drops all ticks, so the total and ids are reset with it;
                    // otherwise str_id could still name bills from the previous list.
                    parkListBeans.clear();
                    List<PayCostPropertyBean> data = (List<PayCostPropertyBean>) message.obj;
                    parkListBeans.addAll(data);
                    adapter.setData(parkListBeans);
                    all_money = 0;
                    str_id.delete(0, str_id.length());
                    tvAllMoney.setText(all_money + "");
                    // An empty list and a null obj both end in the same empty-state view.
                    if (parkListBeans.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText("暂无缴费列表");
                        ivNoImg.setImageResource(R.drawable.icon_mycw);
                    } else {
                        llNoContent.setVisibility(View.GONE);
                    }
                } else {
                    llNoContent.setVisibility(View.VISIBLE);
                    tvNoContent.setText("暂无缴费列表");
                    ivNoImg.setImageResource(R.drawable.icon_mycw);
                }

                break;
            case 1:
                llNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无缴费列表");
                ivNoImg.setImageResource(R.drawable.icon_mycw);
                break;
            case 3:
                if (message.obj != null) {
                    //支付宝支付的时候
                    String alipayOrder = (String) message.obj;
                    alipay(alipayOrder);
                }
                break;
            case 4:
                if (message.obj != null) {
                    //微信支付的时候
                    AppWeixinBean appWeixinBean = (AppWeixinBean) message.obj;
                    weixinPay(appWeixinBean);
                }
                break;
            case 5:
                if (message.obj != null) {
                    //订单创建后查询可用支付方式
                    PropertyCreateOrderBean propertyCreateOrderBean = (PropertyCreateOrderBean) message.obj;
                    // Kept for the channel order request in loadRechargeData and for the detail
                    // screen opened from onActivityResult.
                    orderId = propertyCreateOrderBean.getId();
                    mPresenter.getPaytype(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), "" + orderId, PreferencesUtils.getString("TOKEN", ""));
                }
                break;
            case 6:
                if (message.obj != null) {
                    PayBaseBean payBaseBean = (PayBaseBean) message.obj;
                    // A null reply means the order has no usable pay types, which is reported
                    // instead of calling loadRechargeData.
                    loadRechargeData(payBaseBean.getPayType());
                } else {
                    showMessage("该商家暂时没有开通线上支付哦！");
                }

                break;
            case 8:
                if (message.obj != null) {
                    //聚合支付的时候
                    OtherPayBean otherPayBean = (OtherPayBean) message.obj;
                    otherPay(otherPayBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     */
    private void weixinPay(AppWeixinBean appWeixinBean) {
        ToastUtil.show("微信支付");
        // The handler is passed along so the payment outcome is delivered to the Handler field
        // below.
        WechatPayUtils.wxPayCopy(appWeixinBean, handler, PayCostPropertyActivity.this);
    }

    private void alipay(String alipyOrder) {
        // The handler's case 1 hands the returned message to AliPayUtils.alipayResult to decide
        // success or failure.
        AliPayUtils.alipay(PayCostPropertyActivity.this, handler, alipyOrder);
    }

    private void otherPay(OtherPayBean otherPayBean) {
        // Opens a web page with this title; whatever OtherPayBean.toString returns is appended
        // unchanged as the tail of the cashier address.
        MyRouter.WEB("物业缴费", "https://wx.scrcu.com.cn/payweb/cashierDeskController/cashierDesk.xdo" + otherPayBean.toString());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_left, R.id.ll_pay_property, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(PayCostPropertyActivity.this, PropertyToRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pay_property:
                // An exact zero test works here because all_money is either reset to 0 or taken
                // from a BigDecimal sum, so with nothing ticked it is exactly 0.
                if (all_money == 0) {
                    Toast.makeText(PayCostPropertyActivity.this, "缴费金额为0不能支付", Toast.LENGTH_LONG).show();
                } else {
                    payDialog("123");
                }
                break;
        }
    }

    /**
     * 支付弹窗
     */
    private void payDialog(String paytype) {
        PayDialog payDialog = new PayDialog(PayCostPropertyActivity.this);
        payDialog.setData(all_money, "0")
                .setShowPayType(paytype)
                .setListener(new PayDialog.OnPayClickListener() {
                    @Override
                    public void onPayClick(int payType) {
                        // Dialog choice maps to payway as 0 to 2 (WeChat), 1 to 1 (Alipay), 2 to 3
                        // (aggregate), while 3 stops with a toast. payway must be set before
                        // createOrder, because loadRechargeData reads it only after the order and
                        // pay-type replies arrive.
                        switch (payType) {
                            case 0:
                                payway = 2;
                                mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), str_id.toString(), PreferencesUtils.getString("TOKEN", ""));
                                break;
                            case 1:
                                payway = 1;
                                mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), str_id.toString(), PreferencesUtils.getString("TOKEN", ""));
                                break;
                            case 2:
                                payway = 3;
                                mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), str_id.toString(), PreferencesUtils.getString("TOKEN", ""));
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

    @Override
    public void hideLoading() {
        // Called when the presenter finishes work, so both the refresh and load-more animations
        // stop.
        srRefresh.finishRefresh();
        srRefresh.finishLoadmore();
    }

    /**
     * 充值
     */
    private void recharge(String money) {
        // A parse failure leaves va at 0, so "abc" gets the same toast as "0" or "-5"; only a
        // positive number reaches createOrder, which receives the raw text unchanged.
        double va = 0;
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show("请输入充值金额");
            return;
        } else {
            try {
                va = Double.parseDouble(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (va <= 0) {
                ToastUtil.show("请输入正确的充值金额");
                return;
            }
        }
        mPresenter.createOrder(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), money, PreferencesUtils.getString("TOKEN", ""));
    }

    /**
     * Kept so the success timer and the fail dialog's button can dismiss the dialog that was
     * shown.
     */
    private AlertDialog alertDialog;
    /**
     * Created during field setup on the main thread, so it runs there and payment callbacks can
     * update views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    //充值成功
                    Intent intent = new Intent(PayCostPropertyActivity.this, PayFinishActivity.class);
                    // The amount is sent as text for PayFinishActivity; request code 1001 brings
                    // its close or detail choice back to onActivityResult.
                    intent.putExtra("all_money", String.valueOf(all_money));
                    startActivityForResult(intent, 1001);
                    break;
                case 3:
                    showPayDialog(1);
                    break;
                case 1://支付宝回调判断结果
                    AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                        @Override
                        public void success() {
                            // Posts a "recharge" event under the "wallet" tag on the default
                            // EventBus before showing the finish screen.
                            EventBus.getDefault().post("recharge", "wallet");
                            Intent intent = new Intent(PayCostPropertyActivity.this, PayFinishActivity.class);
                            intent.putExtra("all_money", String.valueOf(all_money));
                            startActivityForResult(intent, 1001);
                        }

                        @Override
                        public void fail(String resultInfo) {
                            LogUtil.e("支付宝错误信息---" + resultInfo);
                            showPayDialog(1);
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 展示支付结果
     *
     * @param status 状态  0 成功 1失败
     */
    private void showPayDialog(int status) {
        // No dialog is shown once the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            View inflate = View.inflate(PayCostPropertyActivity.this, R.layout.dialog_pay_success, null);
            // Status 0 dismisses itself after 3000 ms and closes the screen, while status 1 waits
            // for the OK button, which also closes it. Callers in this class pass only 1.
            if (status == 0) {
                inflate = View.inflate(PayCostPropertyActivity.this, R.layout.dialog_pay_success, null);
            } else if (status == 1) {
                inflate = View.inflate(PayCostPropertyActivity.this, R.layout.dialog_pay_fail, null);
                //充值失败
                TextView tvOk = inflate.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(v -> {
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                        finish();
                    }
                });
            }
            alertDialog = DialogUtil.showDialog(PayCostPropertyActivity.this, inflate);
            if (status == 0) {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (alertDialog != null && !isFinishing()) {
                                alertDialog.dismiss();
                            }
                            finish();
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Id of the latest created order; it stays 0 until handleMessage case 5 sets it.
     */
    private int orderId = 0;
    /**
     * Comma-joined ids of the ticked bills, kept in step with all_money by the click handler and
     * cleared on each list reload.
     */
    private StringBuffer str_id = new StringBuffer();
    /**
     * Channel chosen in the pay dialog: 1 Alipay, 2 WeChat, 3 aggregate, and 0 before any choice,
     * in which case loadRechargeData requests nothing.
     */
    private int payway = 0;

    /**
     * 充值
     */
    private void loadRechargeData(String paytype) {
        // paytype is checked only for a channel digit: "2" WeChat, "1" Alipay, "3" aggregate.
        // payway holds the same digit as the dialog sets it. Example: a value containing "1" and
        // "3" allows payway 1 and 3 but refuses payway 2.
        if (payway == 2) {
            if (paytype.contains("2")) {
                mPresenter.weixinOrder(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), "" + orderId, PreferencesUtils.getString("TOKEN", ""));
            } else {
                ToastUtil.show("暂不支持微信支付哦");
            }
        } else if (payway == 1) {
            if (paytype.contains("1")) {
                mPresenter.alipayOrder(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), "" + orderId, PreferencesUtils.getString("TOKEN", ""));
            } else {
                ToastUtil.show("暂不支持支付宝支付哦");
            }
        } else if (payway == 3) {
            if (paytype.contains("3")) {
                mPresenter.otherPay(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), "" + orderId, PreferencesUtils.getString("TOKEN", ""));
            } else {
                ToastUtil.show("暂不支持支聚合支付哦");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list on every resume, including returns from the record and finish screens,
        // so the shown bills are refreshed after each visit.
        mPresenter.feeGetList(me.jessyan.art.mvp.Message.obtain(PayCostPropertyActivity.this, "msg"), "", 0, PreferencesUtils.getString("TOKEN", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the finish screen's request 1001 is handled: type 1 opens the detail for orderId,
        // type 2 closes this screen too, and a missing extra defaults to 0 and does nothing.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int type = data.getIntExtra("type", 0);
                    if (type == 1) {
                        //查看详情
                        Intent intent = new Intent(PayCostPropertyActivity.this, RecordPropertyActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else if (type == 2) {
                        //关闭
                        finish();
                    }
                }
            }
        }
    }
}
