/*
 * Shows property pay-cost entries in a RecyclerView, one card per PayCostPropertyBean with a
 * title, an address label, an owner label, a select-all checkbox, two yuan amounts and a nested
 * list of detail lines. The adapter keeps the list reference it is given and reads it only while
 * binding. Callers change the data through setData, which swaps the reference and redraws
 * everything. Row taps go to an optional OnitemClick callback as the bound position.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.MyListView;
import com.evdebex.parkcloud.mvp.model.entity.property.PayCostPropertyBean;

import java.util.List;

public class PropertyPaycostAdapter extends RecyclerView.Adapter<PropertyPaycostAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to the list show up on the next
     * bind; may be null, which yields zero rows.
     */
    private List<PayCostPropertyBean> mDataList;
    private Context mContext;

    public PropertyPaycostAdapter(Context context, List<PayCostPropertyBean> lists) {
        mContext = context;
        mDataList = lists;
    }

    @Override
    public PropertyPaycostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params while attachToRoot stays false, because RecyclerView
        // attaches the row view itself.
        return new PropertyPaycostAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_property_paycost, parent, false));
    }

    @Override
    public void onBindViewHolder(final PropertyPaycostAdapter.ViewHolder holder, final int position) {
        holder.setData(position);

        // The listener is attached only if a callback was registered before this bind, and it
        // reports the position captured at bind time rather than a live adapter position.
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

    public void setData(List<PayCostPropertyBean> dataList) {
        mDataList = dataList;
        // Redraws every row, since no finer change information is available.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_property_date;
        TextView tv_property_village;
        TextView tv_property_name;
        MyListView mlv_property;
        CheckBox cb_select_all;
        private final TextView tv_already_money;
        private final TextView tv_wait_money;

        public ViewHolder(View view) {
            super(view);
            tv_property_date = view.findViewById(R.id.tv_property_date);
            tv_property_village = view.findViewById(R.id.tv_property_village);
            tv_property_name = view.findViewById(R.id.tv_property_name);
            mlv_property = view.findViewById(R.id.mlv_property);
            cb_select_all = view.findViewById(R.id.cb_select_all);
            tv_already_money = view.findViewById(R.id.tv_already_money);
            tv_wait_money = view.findViewById(R.id.tv_wait_money);
        }

        public void setData(int position) {
            PayCostPropertyBean propertyBean = mDataList.get(position);

            tv_property_date.setText(propertyBean.getTitle());

            StringBuffer village = new StringBuffer("地址：");
            village.append(propertyBean.getVillage());
            tv_property_village.setText(village);

            StringBuffer name = new StringBuffer("业主：");
            name.append(propertyBean.getName());
            tv_property_name.setText(name);

            // Both branches set the state because holders are recycled; without the else a reused
            // row could keep the previous bean's tick.
            if (propertyBean.isCurrent_check()) {
                cb_select_all.setChecked(true);
            } else {
                cb_select_all.setChecked(false);
            }

            // A new item adapter is built on every bind, so the nested list shows this bean's
            // detail list and not that of the row the holder last displayed.
            PropertyPayCostItemAdapter mPropertyItemAdapter = new PropertyPayCostItemAdapter(propertyBean.getDetailedList(), mContext);
            mlv_property.setAdapter(mPropertyItemAdapter);

            // tv_already_money shows getOverMoney and tv_wait_money shows getMoney, each prefixed
            // with the yuan sign and concatenated as-is.
            tv_already_money.setText("￥" + propertyBean.getOverMoney());
            tv_wait_money.setText("￥" + propertyBean.getMoney());
        }
    }

    private PropertyPaycostAdapter.OnitemClick onitemClick;

    /**
     * Register before rows are bound; rows already bound get no click listener until they are
     * bound again.
     */
    public void setOnitemClickLintener(PropertyPaycostAdapter.OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public static interface OnitemClick {
        void onItemClick(int position);
    }
}
