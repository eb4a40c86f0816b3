/*
 * Shows past parking records as a vertical list of HistorycarListBean cards and offers a
 * long-press delete mode. initView builds the adapter that binds each card, while refresh and
 * loadMore change the backing stopListBeans list in place and notify it. A long press stores the
 * row index in pos and flags only that row's isDel, which reveals its delete button. Tapping that
 * button passes the record id to OnPageListener, and delRecord removes the entry at pos. Tapping
 * the flagged card clears the flags instead of opening the details.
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
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.mvp.model.entity.park.HistorycarListBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordPage extends BasePage {
    private Context context;
    private LayoutInflater inflater;
    private BaseQuickAdapter<HistorycarListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Receives the record id when a delete button is tapped. It may stay null, and then the tap
     * does nothing.
     */
    private OnPageListener onPageListener;
    private List<HistorycarListBean> stopListBeans;
    /**
     * Index of the row last long-pressed, taken from its layout position when the row was bound.
     * delRecord removes the entry at this index.
     */
    private int pos;
    private LinearLayout llNoContent;
    private TextView tvNoContent;

    public HistoryRecordPage(Context context) {
        this.context = context;
    }

    @Override
    public View initView() {
        inflater = LayoutInflater.from(context);
        View pv = inflater.inflate(R.layout.page_record_history, null, false);
        llNoContent = pv.findViewById(R.id.ll_no_content);
        tvNoContent = pv.findViewById(R.id.tv_no_content);
        RecyclerView rcvHis = (RecyclerView) pv.findViewById(R.id.rcv_his_record);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rcvHis.setLayoutManager(linearLayoutManager);
        stopListBeans = new ArrayList<>();

        baseQuickAdapter = new BaseQuickAdapter<HistorycarListBean, BaseViewHolder>(R.layout.item_his_record) {

            @Override
            protected void convert(BaseViewHolder helper, HistorycarListBean item) {
                int outStatus = item.getOutStatus();
                int status = item.getStatus();
                // Captured at bind time, so the long-press listener uses the position the row had
                // when it was last bound.
                int layoutPosition = helper.getLayoutPosition();
                LinearLayout llHisRecord = helper.getView(R.id.ll_his_record);
                TextView tvCarNum = helper.getView(R.id.tv_carnum);
                TextView tvOutNo = helper.getView(R.id.tv_out_no);

                LinearLayout llInContainer = helper.getView(R.id.ll_in_container);
                TextView tvJcsj = helper.getView(R.id.tv_jcsj);
                TextView tvJcrk = helper.getView(R.id.tv_jcrk);
                TextView tvCcsj = helper.getView(R.id.tv_ccsj);
                TextView tvCcck = helper.getView(R.id.tv_ccck);

                LinearLayout llOutContainer = helper.getView(R.id.ll_out_container);
                TextView tvJcsj1 = helper.getView(R.id.tv_jcsj1);
                TextView tvJcrk1 = helper.getView(R.id.tv_jcrk1);
                TextView tvCcsj1 = helper.getView(R.id.tv_ccsj1);
                TextView tvCcck1 = helper.getView(R.id.tv_ccck1);

                TextView tvTlsj = helper.getView(R.id.tv_tlsj);
                View vLine = helper.getView(R.id.v_line);
                RelativeLayout rlSpay = helper.getView(R.id.rl_spay);
                TextView tvTopay = helper.getView(R.id.tv_topay);
                RelativeLayout rlDel = helper.getView(R.id.rl_his_bg);
                TextView tvDel = helper.getView(R.id.tv_his_del);
                // tvOutNo shows only when outStatus is 2 and status is 1 together; every other
                // pair hides it.
                if (outStatus == 2 && status == 1) {
                    tvOutNo.setVisibility(View.VISIBLE);
                } else {
                    tvOutNo.setVisibility(View.GONE);
                }

                // isDel drives delete mode. A flagged row gets a translucent dark overlay and its
                // delete button. Other rows are set back to a transparent background and a hidden
                // button, because their views may have shown a flagged row before.
                if (item.isDel) {
                    rlDel.setBackgroundColor(Color.parseColor("#22000000"));
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    rlDel.setBackgroundColor(Color.parseColor("#00000000"));
                    tvDel.setVisibility(View.GONE);
                }

                tvCarNum.setText(item.getCarPlate());
                tvTlsj.setText(Tools.setStrColor("停留时长：", item.getWaitTime(), "#F5A623"));
                // With isInNei 0 only the first container is filled, using plain labels. With
                // isInNei 1 those four lines are relabelled as outer-lot values, and the second
                // container is shown and filled with the inner-lot times and gates.
                if (item.getIsInNei() == 0) {
                    llOutContainer.setVisibility(View.GONE);
                    tvJcsj.setText("进场时间：" + item.getInTime());
                    tvJcrk.setText("进场入口：" + item.getInChannel());
                    tvCcsj.setText("出场时间：" + item.getOutTime());
                    tvCcck.setText("出场出口：" + item.getOutChannel());
                } else if (item.getIsInNei() == 1) {
                    llOutContainer.setVisibility(View.VISIBLE);
                    tvJcsj.setText("外场进场时间：" + item.getInTime());
                    tvJcrk.setText("外场进场入口：" + item.getInChannel());
                    tvJcsj1.setText("内场进场时间：" + item.getInInTime());
                    tvJcrk1.setText("内场进场入口：" + item.getInInChannel());
                    tvCcsj.setText("外场出场时间：" + item.getOutTime());
                    tvCcck.setText("外场出场出口：" + item.getOutChannel());
                    tvCcsj1.setText("内场出场时间：" + item.getOutOutTime());
                    tvCcck1.setText("内场出场出口：" + item.getOutOutChannel());
                }
                // Only isPay 1 shows the paid-amount row and its divider; 0 and any other value
                // hide both.
                if (item.getIsPay() == 0) {
                    rlSpay.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                } else if (item.getIsPay() == 1) {
                    rlSpay.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    String money = "实付金额：¥" + item.getPayMoney();
                    SpannableString spannableString = new SpannableString(money);
                    RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.8f);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
                    // The label is 5 characters long, so index 5 holds the currency sign. The
                    // colour runs from there to the end, and the 0.8 size span covers only the
                    // sign at 5..6. For example, "¥8.5" is coloured, with a smaller "¥".
                    spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(sizeSpan01, 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvTopay.setText(spannableString);
                } else {
                    rlSpay.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                }
                // Only one row can be flagged. Tapping that row leaves delete mode for all rows,
                // and tapping any other row opens its detail page.
                llHisRecord.setOnClickListener(view -> {
                    if (item.isDel) {
                        resetAllDel();
                    } else {
                        MyRouter.PARKDETAIL(item.getId());
                    }
                });
                llHisRecord.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Stores the index for delRecord, then flags only this row.
                        pos = layoutPosition;
                        resetDelStatus(pos);
                        // Returning true consumes the long press, so the card's click listener
                        // does not also fire for it.
                        return true;
                    }
                });
                tvDel.setOnClickListener(view -> {
                    if (onPageListener != null) {
                        onPageListener.onDelClick(item.getId());
                    }
                });
            }
        };

        rcvHis.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(stopListBeans);

        return pv;
    }

    /**
     * Sets isDel to true for the entry at pos and false for every other entry, so at most one row
     * is in delete mode, then rebinds all rows. A pos outside the list leaves every entry
     * unflagged.
     */
    private void resetDelStatus(int pos) {
        if (stopListBeans != null && stopListBeans.size() > 0) {
            for (int i = 0; i < stopListBeans.size(); i++) {
                HistorycarListBean paycostListBean = stopListBeans.get(i);
                if (pos == i) {
                    paycostListBean.isDel = true;
                } else {
                    paycostListBean.isDel = false;
                }
            }
        }
        if (null != baseQuickAdapter)
            baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Clears isDel on every entry and rebinds, which hides any delete button and overlay.
     */
    private void resetAllDel() {
        if (stopListBeans != null && stopListBeans.size() > 0) {
            for (int i = 0; i < stopListBeans.size(); i++) {
                HistorycarListBean paycostListBean = stopListBeans.get(i);
                paycostListBean.isDel = false;
            }
        }
        if (null != baseQuickAdapter)
            baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    /**
     * Must not be given null. An empty list shows the placeholder, clears the rows already shown
     * and returns.
     */
    public void refresh(List<HistorycarListBean> historycarListBeans) {
        // With no data, the list is still cleared and the adapter notified, so earlier records do
        // not remain under the placeholder text.
        if (historycarListBeans.size() <= 0) {
            if (stopListBeans != null) {
                stopListBeans.clear();
            }
            if (null != baseQuickAdapter)
                baseQuickAdapter.notifyDataSetChanged();
            if (llNoContent != null) {
                llNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无历史停车记录");
            }
            return;
        }
        if (llNoContent != null) {
            llNoContent.setVisibility(View.GONE);
        }
        // The contents are replaced in place. A new list is made only before initView, when there
        // is no adapter yet, and initView will later swap in its own empty list.
        if (stopListBeans != null) {
            stopListBeans.clear();
        } else {
            stopListBeans = new ArrayList<>();
        }
        stopListBeans.addAll(historycarListBeans);
        if (null != baseQuickAdapter)
            baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Adds another page after the current rows. An empty page shows a toast and otherwise changes
     * nothing. Appending leaves pos untouched, so a pending deletion still points at the same
     * index.
     */
    public void loadMore(List<HistorycarListBean> historycarListBeans) {
        if (historycarListBeans.size() <= 0) {
            ToastUtil.show("没有更多数据了");
        }
        if (stopListBeans != null) {
            stopListBeans.addAll(historycarListBeans);
        }
        if (null != baseQuickAdapter)
            baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the entry at pos, the index saved by the last long press, then rebinds all rows. No
     * id is checked here, so pos must still index the record whose id was passed to onDelClick.
     */
    public void delRecord() {
        if (stopListBeans != null && stopListBeans.size() > 0) {
            stopListBeans.remove(pos);
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    /**
     * Callback for the delete button; recordid is the value of the tapped item's getId.
     */
    public interface OnPageListener {
        void onDelClick(int recordid);
    }
}
