/*
 * Shows the cars currently parked as a vertical list, one card per NowcarListBean, and sends taps
 * on a card to other screens. initView inflates the page, builds the adapter that binds each card,
 * and hands it the stopListBeans list. After that, refresh and loadMore change that same list in
 * place and notify the adapter. initView must run first: before it the adapter is null, so the
 * other methods only update the backing list, and initView later replaces that list with a new
 * empty one.
 */
package com.evdebex.parkcloud.mvp.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BasePage;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.NowcarListBean;

import java.util.ArrayList;
import java.util.List;

public class CurrentCarsPage extends BasePage {
    private Context context;
    private LayoutInflater inflater;
    private BaseQuickAdapter<NowcarListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Backing rows for the adapter. After initView, refresh and loadMore clear or extend this list
     * rather than assigning a new one, so the adapter keeps reading the list it was given.
     */
    private List<NowcarListBean> stopListBeans;
    private LinearLayout llNoContent;
    private TextView tvNoContent;

    public CurrentCarsPage(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View initView() {
        // The root is inflated without a parent and returned, so whoever calls initView decides
        // where it is attached.
        View pv = inflater.inflate(R.layout.page_current_cars, null, false);
        llNoContent = pv.findViewById(R.id.ll_no_content);
        tvNoContent = pv.findViewById(R.id.tv_no_content);
        RecyclerView rcvHis = (RecyclerView) pv.findViewById(R.id.rcv_current_cars);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rcvHis.setLayoutManager(linearLayoutManager);
        stopListBeans = new ArrayList<>();

        baseQuickAdapter = new BaseQuickAdapter<NowcarListBean, BaseViewHolder>(R.layout.item_current_cars) {

            @Override
            protected void convert(BaseViewHolder helper, NowcarListBean item) {
                TextView tvTopay = helper.getView(R.id.tv_topay);
                LinearLayout llCurrentCars = helper.getView(R.id.ll_current_cars);
                RelativeLayout rlPay = helper.getView(R.id.rl_pay);
                View vLine = helper.getView(R.id.v_line);
                TextView tvCompletePay = helper.getView(R.id.tv_pay_complete);
                TextView tvCarNum = helper.getView(R.id.tv_carnum);
                TextView tvAddress = helper.getView(R.id.tv_address);
                TextView tvMoney = helper.getView(R.id.tv_money);
                TextView tvJcsj = helper.getView(R.id.tv_jcsj);
                TextView tvTlsj = helper.getView(R.id.tv_tlsc);
                TextView tvDqfy = helper.getView(R.id.tv_dqfy);
                TextView tvLcsy = helper.getView(R.id.tv_lcsy);
                TextView tvRemind = helper.getView(R.id.tv_remind);
                LinearLayout llInOut = helper.getView(R.id.ll_out_in_container);
                TextView tvOutTime = helper.getView(R.id.tv_out_time);
                TextView tvOutRk = helper.getView(R.id.tv_out_rk);
                TextView tvInTime = helper.getView(R.id.tv_in_time);
                TextView tvInRk = helper.getView(R.id.tv_in_rk);
                TextView tvTcq = helper.getView(R.id.tv_tcq);

                tvCarNum.setText(item.getCarPlate());
                tvAddress.setText(item.getPaName());
                tvTcq.setOnClickListener(view -> MyRouter.PARKASK());
                tvJcsj.setText("进场时间：" + item.getInTime());
                tvTlsj.setText("停留时间：" + item.getWaitTime());

                // With isInNei 1 the extra block shows outer and inner entry times and gates, and
                // the outer entry time repeats the getInTime value shown above. With isInNei 0 the
                // block is hidden.
                if (item.getIsInNei() == 0) {
                    llInOut.setVisibility(View.GONE);
                } else if (item.getIsInNei() == 1) {
                    llInOut.setVisibility(View.VISIBLE);
                    tvOutTime.setText("外场进场时间：" + item.getInTime());
                    tvOutRk.setText("外场进场入口：" + item.getInChannel());
                    tvInTime.setText("内场进场时间：" + item.getInInTime());
                    tvInRk.setText("内场进场入口：" + item.getInInChannel());
                }

                // isPay picks the card's state. 0 shows the amount and hides the fee and
                // remaining-time lines. 1 shows the paid badge, the current fee and the remaining
                // time. Any other value hides the fee lines and the pay row.
                if (item.getIsPay() == 0) {
                    tvCompletePay.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);

                    // The 0.8 size span on range 0..1 shrinks only the leading currency sign. For
                    // a payMoney of 12 the text is "¥12", and only "¥" is drawn smaller.
                    String money = "¥" + item.getPayMoney();
                    SpannableString spannableString = new SpannableString(money);
                    RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);

                    spannableString.setSpan(sizeSpan01, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvMoney.setText(spannableString);
                    tvRemind.setVisibility(View.GONE);

                    // Reads the payMoney field directly. A zero or negative amount hides the pay
                    // row, its button and the divider, so no payment is offered.
                    if (item.payMoney <= 0) {
                        rlPay.setVisibility(View.GONE);
                        tvTopay.setVisibility(View.GONE);
                        vLine.setVisibility(View.GONE);
                    } else {
                        rlPay.setVisibility(View.VISIBLE);
                        tvTopay.setVisibility(View.VISIBLE);
                        vLine.setVisibility(View.VISIBLE);
                    }
                    tvDqfy.setVisibility(View.GONE);
                    tvLcsy.setVisibility(View.GONE);
                } else if (item.getIsPay() == 1) {
                    rlPay.setVisibility(View.VISIBLE);
                    tvCompletePay.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.GONE);

                    tvRemind.setVisibility(View.VISIBLE);
                    tvTopay.setVisibility(View.GONE);
                    tvDqfy.setVisibility(View.VISIBLE);
                    tvLcsy.setVisibility(View.VISIBLE);

                    setDurMoney(item, tvDqfy);

                    String durTime = "离场剩余时长：" + item.getResidueTime();
                    SpannableString spannableString = new SpannableString(durTime);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#77b6f6"));
                    // The label before the value is 7 characters long, so the colour span starts
                    // at index 7. It tints only the text from getResidueTime, through to the end
                    // of the string.
                    spannableString.setSpan(colorSpan, 7, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvLcsy.setText(spannableString);
                } else {
                    tvDqfy.setVisibility(View.GONE);
                    tvLcsy.setVisibility(View.GONE);
                    rlPay.setVisibility(View.GONE);
                }

                // Both listeners are set on every bind, so a reused view never keeps the id of the
                // car it showed before. A card tap opens the in-park record and the pay button
                // opens the fee page, both for this item's id.
                llCurrentCars.setOnClickListener(view -> MyRouter.INPARKRECORD(item.getId()));
                tvTopay.setOnClickListener(view -> MyRouter.PARKFEE(item.getId()));
            }
        };

        rcvHis.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(stopListBeans);
        return pv;
    }

    /**
     * The label occupies indexes 0 to 4, so the span from index 5 colours the currency sign and
     * the amount. For a payMoney of 12 that is the whole "¥12" tail.
     */
    private void setDurMoney(NowcarListBean item, TextView tvDqfy) {
        String durMoney = "当前费用：¥" + item.getPayMoney();
        SpannableString spannableString = new SpannableString(durMoney);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F9665E"));
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDqfy.setText(spannableString);
    }

    @Override
    public void initData() {
    }

    /**
     * Must not be given null. An empty list shows the placeholder text, clears the rows already
     * shown and returns.
     */
    public void refresh(List<NowcarListBean> nowcarListBeans) {
        // Even with no data, the list is cleared and the adapter notified, so rows from an earlier
        // refresh do not stay behind the placeholder.
        if (nowcarListBeans.size() <= 0) {
            if (stopListBeans != null) {
                stopListBeans.clear();
            }
            if (null != baseQuickAdapter)
                baseQuickAdapter.notifyDataSetChanged();
            if (llNoContent != null) {
                llNoContent.setVisibility(View.VISIBLE);
            }
            if (tvNoContent != null) {
                tvNoContent.setText("暂无在场车辆");
            }
            return;
        }
        // Non-empty data hides the placeholder and replaces the contents. A new list is created
        // only when initView has not run yet, and then there is no adapter to notify.
        if (llNoContent != null) {
            llNoContent.setVisibility(View.GONE);
        }
        if (stopListBeans != null) {
            stopListBeans.clear();
        } else {
            stopListBeans = new ArrayList<>();
        }
        stopListBeans.addAll(nowcarListBeans);
        if (null != baseQuickAdapter)
            baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Appends another page after the rows already shown. An empty page shows a toast, and the
     * append and notify that follow change nothing. Before initView the list is null, so the page
     * is not kept.
     */
    public void loadMore(List<NowcarListBean> nowcarListBeans) {
        if (nowcarListBeans.size() <= 0) {
            ToastUtil.show("没有更多数据了");
        }
        if (stopListBeans != null) {
            stopListBeans.addAll(nowcarListBeans);
        }
        if (null != baseQuickAdapter)
            baseQuickAdapter.notifyDataSetChanged();
    }
}
