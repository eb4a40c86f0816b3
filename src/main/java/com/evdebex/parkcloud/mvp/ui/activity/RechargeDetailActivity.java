/*
 * Shows one wallet transaction from values put in the launching intent: order number, a type code,
 * time and amount. type picks the title, the method text with its label, and the amount label.
 * Codes 0 and 1 are consumption entries and 2 to 4 are top-ups. Any other value, including the
 * default -1, leaves those views as the layout defines them.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.RechargeDetailPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.RECHARGE_DETAIL)
public class RechargeDetailActivity extends BaseActivity<RechargeDetailPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_title)
    TextView tvTypeTitle;
    @BindView(R.id.tv_num_title)
    TextView tvNumTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_recharge_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        // -1 is the value when no type extra was put, and it matches none of the branches below.
        int type = intent.getIntExtra("type", -1);
        String time = intent.getStringExtra("time");
        // Becomes 0 when the extra is absent.
        double money = intent.getDoubleExtra("money", 0);

        // Concatenation uses Double's string form, so 10 shows as 10.0 and 12.5 as 12.5.
        tvMoney.setText(money + "");
        //标题
        if (type == 0) {
            // Types 0 and 1 share the consumption title; 2, 3 and 4 share the top-up title.
            tvTitle.setText("消费详情");
        } else if (type == 1) {
            tvTitle.setText("消费详情");
        } else if (type == 2) {
            tvTitle.setText("充值详情");
        } else if (type == 3) {
            tvTitle.setText("充值详情");
        } else if (type == 4) {
            tvTitle.setText("充值详情");
        }
        //类型
        if (type == 0) {
            // Each branch sets both the method text and its label, so the two always match for a
            // known type.
            tvType.setText("停车消费");
            tvTypeTitle.setText("消费方式");
        } else if (type == 1) {
            tvType.setText("月卡消费");
            tvTypeTitle.setText("消费方式");
        } else if (type == 2) {
            tvType.setText("支付宝充值");
            tvTypeTitle.setText("充值方式");
        } else if (type == 3) {
            tvType.setText("微信充值");
            tvTypeTitle.setText("充值方式");
        } else if (type == 4) {
            tvType.setText("后台充值");
            tvTypeTitle.setText("充值方式");
        }
        //金额
        if (type == 0) {
            tvMoneyTitle.setText("消费金额");
        } else if (type == 1) {
            tvMoneyTitle.setText("消费金额");
        } else if (type == 2) {
            tvMoneyTitle.setText("充值金额");
        } else if (type == 3) {
            tvMoneyTitle.setText("充值金额");
        } else if (type == 4) {
            tvMoneyTitle.setText("充值金额");
        }
        //订单交易流水号
        if (!TextUtils.isEmpty(orderNo)) {
            // An empty or missing order number leaves the view's layout text unchanged, and the
            // time below follows the same rule.
            tvNum.setText(orderNo);
        }
        //时间
        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
        }
    }

    @Override
    public RechargeDetailPresenter obtainPresenter() {
        return new RechargeDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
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

        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
