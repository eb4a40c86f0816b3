/*
 * Shows one renewal-payment record in detail. The record arrives as a JSON string in the "json"
 * extra and is parsed with Gson. Each labelled line is filled by mapping the record's numeric
 * codes to fixed Chinese labels. The presenter is created but sends no requests, and handleMessage
 * handles no codes.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.DateUtil;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.mvp.model.entity.user.PaycostListBean;
import com.evdebex.parkcloud.mvp.presenter.PaycostDetailPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 缴费历史详情
 */
@Route(path = RouterUrl.PAYCOSTDETAIL)
public class PaycostDetailActivity extends BaseActivity<PaycostDetailPresenter> implements IView{

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_paycost_money)
    TextView tvPaycostMoney;
    @BindView(R.id.tv_paycost_redstar)
    TextView tvPaycostRedstar;
    @BindView(R.id.tv_paycost_time)
    TextView tvPaycostTime;
    @BindView(R.id.tv_paycost_remind)
    TextView tvPaycostRemind;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_paycost_parkname)
    TextView tvPaycostParkname;
    @BindView(R.id.tv_paycost_parkspace)
    TextView tvPaycostParkspace;
    @BindView(R.id.tv_paycost_type)
    TextView tvPaycostType;
    @BindView(R.id.tv_payway)
    TextView tvPayway;
    @BindView(R.id.tv_paycost_date)
    TextView tvPaycostDate;

    @Override
    public int initView(Bundle savedInstanceState) {
        // The status bar is set up here, before the layout id is returned to the base class.
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_paycost_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("缴费详情");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        String json = getIntent().getStringExtra("json");
        // Gson returns null for a null or empty string, so the null check below skips the display
        // when the extra is missing.
        PaycostListBean paycostListBean = new Gson().fromJson(json,PaycostListBean.class);
        if (paycostListBean!=null) {
            showPaycostDetail(paycostListBean);
        }
    }

    private void showPaycostDetail(PaycostListBean paycostListBean) {
        // The prefix "续费金额：¥" is six characters long, so index 5 is ¥. For money 12.5, the span
        // covers indices 5 to 10, which colors "¥12.5".
        SpannableString spannableString = new SpannableString("续费金额：¥" + paycostListBean.getMoney());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
        spannableString.setSpan(foregroundColorSpan, 5, String.valueOf(paycostListBean.getMoney()).length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPaycostMoney.setText(spannableString);
        // payType 0 shows a formatted start–end range, and an empty start or end leaves that side
        // blank. payType 1 shows a count of months, e.g. 3 gives "3个月". Other values leave the
        // line unset.
        if (paycostListBean.getPayType() == 0) {
            String startTime="";
            String endTime="";
            if (!TextUtils.isEmpty(paycostListBean.getStartTime()))
            startTime= DateUtil.getFormatDate(paycostListBean.getStartTime());
            if (!TextUtils.isEmpty(paycostListBean.getEndTime()))
             endTime= DateUtil.getFormatDate(paycostListBean.getEndTime());
            tvPaycostTime.setText(Tools.setStrColor("续费时长：", startTime + " - "+endTime, "#F5A623"));
        } else if (paycostListBean.getPayType() == 1) {
            tvPaycostTime.setText(Tools.setStrColor("续费时长：", (paycostListBean.getNumber() + "个月") + "", "#F5A623"));
        }
        // The end time is shown raw, without DateUtil formatting. A null value shows as "null"
        // because of the string concatenation.
        tvEndDate.setText(Tools.setStrColor("到期时间：", paycostListBean.getEndTime() + "", "#F5A623"));
        if (paycostListBean.getPaName() != null) {
            tvPaycostParkname.setText(Tools.setStrColor("车场名称：", paycostListBean.getPaName(), "#333333"));
        }
        // carType 0 is a small space and 1 is a large space. Both show the plate in brackets.
        // Other values leave the line unset.
        if (paycostListBean.getCarType() == 0) {
            tvPaycostParkspace.setText(Tools.setStrColor("车位类型：", "月租车位" + "(" + paycostListBean.getCarPlates() + ")" + "（小型车位）", "#80009E4B"));
        } else if (paycostListBean.getCarType() == 1) {
            tvPaycostParkspace.setText(Tools.setStrColor("车位类型：", "月租车位" + "(" + paycostListBean.getCarPlates() + ")" + "（大型车位）", "#80009E4B"));
        }

        // Renewal type 0 (property) hides the payment-way line, and 1 (APP) shows it. The line
        // below is filled either way.
        if (paycostListBean.getType() == 0) {
            tvPaycostType.setText(Tools.setStrColor("续费方式：", "物业续费", "#999999"));
            tvPayway.setVisibility(View.GONE);
        } else if (paycostListBean.getType() == 1) {
            tvPayway.setVisibility(View.VISIBLE);
            tvPaycostType.setText(Tools.setStrColor("续费方式：", "APP续费", "#999999"));

        }

        // Maps 0–4 to back-office, parking beans, Alipay, WeChat and rural bank payment. Any other
        // value leaves the line unset.
        if (paycostListBean.onlinePayType == 0){
            tvPayway.setText(Tools.setStrColor("支付方式：", "后台支付", "#4A90E2"));
        }else if (paycostListBean.onlinePayType == 1){
            tvPayway.setText(Tools.setStrColor("支付方式：", "停车豆支付", "#4A90E2"));
        }else if (paycostListBean.onlinePayType == 2){
            tvPayway.setText(Tools.setStrColor("支付方式：", "支付宝支付", "#4A90E2"));
        }else if (paycostListBean.onlinePayType == 3){
            tvPayway.setText(Tools.setStrColor("支付方式：", "微信支付", "#4A90E2"));
        }else if (paycostListBean.onlinePayType == 4){
            tvPayway.setText(Tools.setStrColor("支付方式：", "农商行支付", "#4A90E2"));
        }


        // An empty or null create time shows only the label.
        if (!TextUtils.isEmpty(paycostListBean.getCreateTime())) {
            tvPaycostDate.setText("续费日期：" + paycostListBean.getCreateTime());
        } else {
            tvPaycostDate.setText("续费日期：");
        }
    }

    @Override
    public PaycostDetailPresenter obtainPresenter() {
        return new PaycostDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        switch(message.what){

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
