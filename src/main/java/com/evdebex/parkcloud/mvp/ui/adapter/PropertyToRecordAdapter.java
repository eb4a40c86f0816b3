/*
 * Lists payment records in a RecyclerView, one row per RecordToPropertyBean with an order number,
 * a success or failure status, the pay time, a total amount and one sub-row per detail entry. The
 * total is not read from the bean but summed from its detail entries while binding. The sub-rows
 * are rebuilt into a LinearLayout on every bind. The list is held by reference and replaced with
 * setData, and taps go to an optional OnitemClick callback with the bound position.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.mvp.model.entity.property.RecordToPropertyBean;

import java.util.List;

public class PropertyToRecordAdapter extends RecyclerView.Adapter<PropertyToRecordAdapter.ViewHolder> {

    private List<RecordToPropertyBean> mDataList;
    private Context mContext;

    public PropertyToRecordAdapter(Context context, List<RecordToPropertyBean> lists) {
        mContext = context;
        mDataList = lists;
    }

    @Override
    public PropertyToRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PropertyToRecordAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_property_to_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final PropertyToRecordAdapter.ViewHolder holder, final int position) {
        holder.setData(position);

        // Attached only if a callback exists when the row is bound; the position captured here is
        // what gets reported.
        if (onitemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClick.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setData(List<RecordToPropertyBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_record_order;
        TextView tv_record_status;
        TextView tv_record_date_time;
        TextView tv_record_money;
        LinearLayout l_record_list;

        public ViewHolder(View view) {
            super(view);
            tv_record_order = view.findViewById(R.id.tv_record_order);
            tv_record_status = view.findViewById(R.id.tv_record_status);
            tv_record_date_time = view.findViewById(R.id.tv_record_date_time);
            tv_record_money = view.findViewById(R.id.tv_record_money);
            l_record_list = view.findViewById(R.id.l_record_list);
        }

        public void setData(int position) {
            RecordToPropertyBean recordBean = mDataList.get(position);

            StringBuffer order = new StringBuffer("订单号：");
            order.append(recordBean.getOrderNo());
            tv_record_order.setText(order);

            // Only status 1 counts as success, shown in green; every other value, including 0 or
            // negative codes, shows the failure text in red.
            if (recordBean.getStatus() == 1) {
                tv_record_status.setText("缴费成功");
                tv_record_status.setTextColor(mContext.getResources().getColor(R.color.color_greeen));
            } else {
                tv_record_status.setText("缴费失败");
                tv_record_status.setTextColor(mContext.getResources().getColor(R.color.color_red));
            }

            tv_record_date_time.setText(recordBean.getPayTime());

            // Sums money over all detail entries as a double: entries 12.5 and 30 give 42.5, shown
            // as ￥42.5, while a whole total such as 30 shows as ￥30.0. An empty list gives ￥0.0,
            // and getDetailedList must not be null or this loop throws.
            double all_money = 0;
            for (int i = 0; i < recordBean.getDetailedList().size(); i++) {
                all_money += recordBean.getDetailedList().get(i).getMoney();
            }

            StringBuffer money = new StringBuffer("￥");
            money.append(all_money);
            tv_record_money.setText(money);

            // Clears sub-rows left from the record this holder showed before; without it a
            // recycled row would add the new detail lines after the old ones.
            l_record_list.removeAllViews();

            for (int i = 0; i < recordBean.getDetailedList().size(); i++) {
                // Inflated with a null parent, so the root's layout params in the XML are dropped
                // and addView gives the sub-row the LinearLayout's default params.
                View item_view = LayoutInflater.from(mContext).inflate(R.layout.item_property_item_record, null);

                TextView tv_property_key = item_view.findViewById(R.id.tv_property_key);
                TextView tv_property_value = item_view.findViewById(R.id.tv_property_value);

                tv_property_key.setText(recordBean.getDetailedList().get(i).getName());

                StringBuffer value = new StringBuffer("￥");
                // Each detail amount is appended as a double, so a value of 8 shows as ￥8.0.
                value.append(recordBean.getDetailedList().get(i).getMoney());
                tv_property_value.setText(value);

                l_record_list.addView(item_view);
            }
        }
    }

    private PropertyToRecordAdapter.OnitemClick onitemClick;

    public void setOnitemClickLintener(PropertyToRecordAdapter.OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public static interface OnitemClick {
        void onItemClick(int position);
    }
}
