/*
 * Shows the result of a finished payment and offers the coupon handed out with it. initData sends
 * the order id and the saved token to the presenter. The reply comes back in handleMessage: what 1
 * carries the payment result and opens the result dialog after a short delay, and what 10 carries
 * a coupon config and opens the claimed-coupon dialog. showDialog stores the order type and car
 * status, and the order link later uses them to choose a route. A Handler posts the delayed
 * dialog, and onDestroy clears it.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.PaySuccessBean;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.presenter.PaySuccessPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 支付成功
 */
@Route(path = RouterUrl.PAYSUCCESS)
public class PaySuccessActivity extends BaseActivity<PaySuccessPresenter> implements IView{

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_red)
    ImageView ivRed;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_mname)
    TextView tvMname;
    @BindView(R.id.tv_order)
    TextView tvOrder;


    /**
     * Read from preferences in initData and sent with both the payment-result request and the
     * coupon-claim request.
     */
    private String token;
    private int type=0;

    /**
     * The payment-result dialog. Its click listeners read this field when clicked, and by then
     * showDialog has assigned it.
     */
    private AlertDialog alertDialog;
    private AlertDialog alertDialog_succss;
    /**
     * Posts the delayed result dialog on the main thread. onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();
    /**
     * Copied from the payment result in showDialog. Until then both stay 0, so tapping tv_order
     * opens the CARMONEY(0) route.
     */
    private int orderType = 0;
    private int carStatus = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        tvTitle.setText("支付成功");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        ivLeft.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // orderid drives the payment-result request below. mName is shown at once, without waiting
        // for the reply.
        String orderid = intent.getStringExtra("orderid");
        String mName = intent.getStringExtra("mName");
        if (intent.hasExtra("type")){
            type = intent.getIntExtra("type",0);
        }
        tvMname.setText(mName);
        // An empty string is used when no token is saved, and it is still sent with the request.
        token = PreferencesUtils.getString("TOKEN","");
        // The answer comes back asynchronously as a Message to handleMessage.
        mPresenter.getPayres(Message.obtain(this,"msg"),orderid,token);
    }

    @Override
    public PaySuccessPresenter obtainPresenter() {
        return new PaySuccessPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    protected void onDestroy() {
        // Without this, a result dialog posted less than 800 ms earlier could still run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
        // Only codes 1 and 10 are handled. Any other code, and a null obj, is ignored.
        switch(message.what){
            case 1:
                if (message.obj!=null){
                    PaySuccessBean successBean= (PaySuccessBean) message.obj;
                    // The amount appears immediately, and the dialog follows 800 ms later.
                    tvMoney.setText("¥" + successBean.getPayMoney());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // successBean is captured by the Runnable, so the dialog uses this
                            // reply even if another arrives first.
                            showDialog(successBean);
                        }
                    }, 800);
                }
                break;
            case 10:
                if (message.obj!=null){
                    HomeDataBean.CouponConfigsBean data = (HomeDataBean.CouponConfigsBean) message.obj;
                    // Shows the coupon config carried by this message in the claimed-coupon
                    // dialog.
                    showSuccssDialog(data);
                }
                break;
        }
    }

    private void showDialog(PaySuccessBean data) {
        // The delayed post can fire while the activity is closing, so the dialog is only built if
        // it is not finishing.
        if (!isFinishing()) {
            View inflate = View.inflate(PaySuccessActivity.this, R.layout.dialog_success_other_layout, null);
            TextView tvOk = (TextView) inflate.findViewById(R.id.tv_sure);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null && !isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            });
            TextView tvTcd = (TextView) inflate.findViewById(R.id.tv_tcd_num);
            // peas arrives as text and is parsed to an int. A value of 0 shows the no-beans text,
            // and e.g. "5" shows "+5".
            if (Integer.parseInt(data.getPeas()) == 0){
                tvTcd.setText("暂未赠送停车豆");
            }else {
                tvTcd.setText("恭喜 停车豆 +" + data.getPeas());
            }
            // Stored for onViewClicked, which picks the order route from these two values.
            orderType = data.getType();
            carStatus = data.getCarStatus();
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tvYhqName = (TextView) inflate.findViewById(R.id.tv_zhekou_num);
            TextView tvYhqDw = (TextView) inflate.findViewById(R.id.tv_yhq_name);
            TextView tvthqDetail = (TextView) inflate.findViewById(R.id.tv_remake1);
            TextView tvYhqRemake = (TextView) inflate.findViewById(R.id.tv_remake2);
            TextView tvYhqTime = (TextView) inflate.findViewById(R.id.tv_time);
            TextView tvYhqLq = (TextView) inflate.findViewById(R.id.tv_lingqu_yhq);
            TextView tvTcdSj = (TextView) inflate.findViewById(R.id.tv_tcd_sj);
            tvTcdSj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyRouter.CARMONEYHELP();
                }
            });
            final View llYhqy = inflate.findViewById(R.id.ll_yhq_shengyu);
            LinearLayout llYhqy1 = (LinearLayout) inflate.findViewById(R.id.ll_yhq_layout);
            TextView tv_no_conpus = (TextView) inflate.findViewById(R.id.tv_no_conpus);

            // Defaults: the coupon card is shown and the no-coupon text is hidden. The branch
            // below swaps them when there are no coupons.
            llYhqy1.setVisibility(View.VISIBLE);
            tv_no_conpus.setVisibility(View.GONE);
            llYhqy.setVisibility(View.GONE);

            // A null list and an empty list are handled alike.
            if (data.getCoupons() == null || data.getCoupons().size() <= 0) {
                llYhqy1 = (LinearLayout) inflate.findViewById(R.id.ll_yhq_layout);
                tv_no_conpus = (TextView) inflate.findViewById(R.id.tv_no_conpus);
                llYhqy1.setVisibility(View.GONE);
                tv_no_conpus.setVisibility(View.VISIBLE);
            } else {
                if (data.getCoupons().size() > 0) {
                    // Only the first coupon in the list is shown.
                    tvTitle.setText(data.getCoupons().get(0).getMname());
                    // "0" shows a discount rate with 折, "1" a reduced amount with 元, and "2" an
                    // item name with no unit. Any other value leaves the layout's own text.
                    switch (data.getCoupons().get(0).getType()) {
                        case "0":
                            tvYhqName.setText(data.getCoupons().get(0).getRate());
                            tvYhqDw.setText("折");
                            break;
                        case "1":
                            tvYhqName.setText(data.getCoupons().get(0).getReduceMoney());
                            tvYhqDw.setText("元");
                            break;
                        case "2":
                            tvYhqName.setText(data.getCoupons().get(0).getEntityName());
                            tvYhqDw.setText("");
                            break;
                    }
                    if (data.getCoupons().get(0).getStandardMoney() > 0) {
                        tvthqDetail.setText("消费满" + data.getCoupons().get(0).getStandardMoney() + "元可使用");
                    } else {
                        tvthqDetail.setText("暂无其他限制,均可使用");
                    }
                    // For item coupons ("2") this replaces the minimum-spend text above with the
                    // coupon's value, e.g. a standard money of 20 gives "价值20元".
                    if (data.getCoupons().get(0).getType().equals("2")) {
                        tvthqDetail.setText("价值" + data.getCoupons().get(0).getStandardMoney() + "元");
                    }
                    tvYhqRemake.setText("" + data.getCoupons().get(0).getRemark());
                    tvYhqTime.setText("有效期至:" + data.getCoupons().get(0).getInvalidTime());
                    // "0" (not yet received) shows 领取 and "1" shows 立即使用. Other values keep the
                    // layout's text.
                    switch (data.getCoupons().get(0).getIsReceive()) {
                        case "0":
                            tvYhqLq.setText("领取");
                            break;
                        case "1":
                            tvYhqLq.setText("立即使用");
                            break;
                    }
                    tvYhqLq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // only a coupon not yet received ("0") is claimed here
                            switch (data.getCoupons().get(0).getIsReceive()) {
                                case "0":
                                    mPresenter.getYHQ(Message.obtain(PaySuccessActivity.this,"msg"),data.getCoupons().get(0).getId(),token);
                                    alertDialog.dismiss();
                                    break;
                            }
                        }
                    });
                } else {
                    llYhqy1.setVisibility(View.GONE);
                    tv_no_conpus.setVisibility(View.VISIBLE);
                }
            }
            // Assigned only after every listener is attached, so the listeners see the dialog once
            // the user can tap. Touching outside cannot close it.
            alertDialog = DialogUtil.showDialogMachParent(PaySuccessActivity.this, inflate);
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Builds the claimed-coupon dialog from a coupon config. The type is an int here, while the
     * payment result's coupons use strings. A null config returns without showing anything.
     */
    private void showSuccssDialog(HomeDataBean.CouponConfigsBean result) {
        if (result == null)return;

        // The dialog is built only while the bound view tvLeft is non-null.
        if (tvLeft!=null) {
            // Cleared first so the close listener below sees null until showDialog returns the new
            // dialog.
            alertDialog_succss = null;
            View view = View.inflate(this,R.layout.yhq_scusscc_layout,null);
            TextView tv_merchant_title = (TextView) view.findViewById(R.id.tv_merchant_title);
            TextView tv_yhq_name = (TextView) view.findViewById(R.id.tv_yhq_name);
            TextView tv_yhq_time = (TextView) view.findViewById(R.id.tv_yhq_time);
            TextView tv_yhq_remake = (TextView) view.findViewById(R.id.tv_yhq_remake);
            ImageView dialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
            Button btnUsed = (Button) view.findViewById(R.id.btn_used);
            Button btnLookM = (Button) view.findViewById(R.id.btn_look_meachant);
            tv_merchant_title.setText(result.getMname());
            // 0 gives rate plus 折, e.g. 8 gives "8折". 1 gives amount plus 元, and 2 gives the item
            // name. Other types leave the layout text.
            switch (result.getType()){
                case 0:
                    tv_yhq_name.setText(result.getRate() + "折");
                    break;
                case 1:
                    tv_yhq_name.setText(result.getReduceMoney() + "元");
                    break;
                case 2:
                    tv_yhq_name.setText("" + result.getEntityName());
                    break;
            }
            // "", "0" and "0.00" count as no minimum spend, and only the remark is shown.
            if (TextUtils.isEmpty(result.getStandardMoney())||result.getStandardMoney().equals("0")||result.getStandardMoney().equals("0.00")) {
                tv_yhq_remake.setText("备注：" + result.getRemark());
            } else {
                tv_yhq_remake.setText("备注：消费满" + result.getStandardMoney() + "元可使用，" + result.getRemark());
            }
            // Item coupons replace the remark line with their value, whatever the minimum-spend
            // branch above wrote.
            if (result.getType() == 2) {
                tv_yhq_remake.setText("价值" + result.getStandardMoney() + "元");
            }
            tv_yhq_time.setText("有效期至:" + result.getInvalidTime());
            dialogClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog_succss != null && alertDialog_succss.isShowing()) {
                        alertDialog_succss.dismiss();
                    }
                }
            });
            btnUsed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item coupons open the coupon detail. Other coupons open the purchase flow
                    // with 2, the merchant id and the coupon id.
                    if (result.getType() == 2) {
                        MyRouter.COUPONSINFO(result.getId());
                    }else {
                        MyRouter.BUYORDER(2, ""+result.getMid(),result.getId());
                    }
                }
            });
            btnLookM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the merchant page, then closes both the dialog and this screen.
                    MyRouter.MERCHANTINFO(""+result.getMid());
                    alertDialog_succss.dismiss();
                    finish();
                }
            });
            alertDialog_succss =  DialogUtil.showDialog(this,view);
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_order:

                    // The route depends on orderType from the payment result: 2 opens the parking
                    // record with carStatus, 1 the monthly renewal, 0 CARMONEY(0), and any other
                    // value the order list.
                    if (orderType == 2){
                            MyRouter.PARKRECOD(carStatus);
                    }else if (orderType == 1){
                            MyRouter.MONTHRENEWALNEW();
                    }else if (orderType==0){
                        MyRouter.CARMONEY(0);
                    }else {
                        MyRouter.MYORDER();
                    }
                break;
        }
    }
}
