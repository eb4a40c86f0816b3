/*
 * RecyclerView adapter that shows each fee entry of a recorded property payment as a row holding
 * the entry's name and its "￥"-prefixed amount. The inner ViewHolder reads the adapter's current
 * list at bind time, so setData only needs to swap the reference and call notifyDataSetChanged for
 * the rows to rebind. It uses the same row layout and ids as PropertyPayCostItemAdapter.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.mvp.model.entity.RecordPropertyDetailBean;

import java.util.List;

/**
 * 物业缴费记录详情：每一项费用一行（名称、金额）
 */
public class PropertyRecordAdapter extends RecyclerView.Adapter<PropertyRecordAdapter.ViewHolder> {

    private List<RecordPropertyDetailBean.DetailedListBeanX> mDataList;
    private Context mContext;

    public PropertyRecordAdapter(Context context, List<RecordPropertyDetailBean.DetailedListBeanX> lists) {
        mContext = context;
        mDataList = lists;
    }

    @Override
    public PropertyRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row layout params from the RecyclerView without
        // attaching it, because RecyclerView attaches the row itself.
        return new PropertyRecordAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_property_item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final PropertyRecordAdapter.ViewHolder holder, final int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or from setData, shows no rows instead of failing.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setData(List<RecordPropertyDetailBean.DetailedListBeanX> dataList) {
        mDataList = dataList;
        // The list reference itself is kept, not a copy, so later changes to the caller's list
        // appear after the next notify.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_property_key;
        TextView tv_property_value;

        public ViewHolder(View view) {
            super(view);
            tv_property_key = view.findViewById(R.id.tv_property_key);
            tv_property_value = view.findViewById(R.id.tv_property_value);
        }

        public void setData(int position) {
            // ViewHolder is a non-static inner class, so it reads whichever list the adapter holds
            // at the moment of binding.
            RecordPropertyDetailBean.DetailedListBeanX bean = mDataList.get(position);
            tv_property_key.setText(bean.getName());

            StringBuffer value = new StringBuffer("￥");
            value.append(bean.getMoney());
            tv_property_value.setText(value);
        }
    }
}
