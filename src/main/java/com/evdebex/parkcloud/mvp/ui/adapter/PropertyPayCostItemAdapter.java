/*
 * Binds the fee entries of one unpaid bill to rows of a list, each row showing the entry's name
 * and its amount after a "￥" sign. Rows are recycled: when no old row is handed in, the layout is
 * inflated and a new ViewHolder stores itself as that view's tag, and on later calls the holder is
 * read back from the tag.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.mvp.model.entity.property.PayCostPropertyBean;

import java.util.List;

/**
 * 待缴物业费账单里的费用明细（名称、金额），放在 MyListView 里
 */
public class PropertyPayCostItemAdapter extends BaseAdapter {

    private List<PayCostPropertyBean.DetailedListBean> mDataList;
    private Context mContext;

    public PropertyPayCostItemAdapter(List<PayCostPropertyBean.DetailedListBean> lists, Context context) {
        mDataList = lists;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows. getItem and getView index the list directly, so they
        // depend on the framework asking only for positions below this count.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public PayCostPropertyBean.DetailedListBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_property_item_record, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // Every convertView handed back here was inflated in the branch above, whose
            // ViewHolder constructor already set the tag, so the cast finds a holder.
            holder = (ViewHolder) convertView.getTag();
        }
        PayCostPropertyBean.DetailedListBean bean = mDataList.get(position);
        holder.tv_property_key.setText(bean.getName());
        // The amount is appended exactly as getMoney returns it; for example, a value printed as
        // 12.50 shows as ￥12.50.
        StringBuffer value = new StringBuffer("￥");
        value.append(bean.getMoney());
        holder.tv_property_value.setText(value);
        return convertView;
    }

    class ViewHolder {
        TextView tv_property_key;
        TextView tv_property_value;

        ViewHolder(View view) {
            tv_property_key = view.findViewById(R.id.tv_property_key);
            tv_property_value = view.findViewById(R.id.tv_property_value);
            // Storing the holder as the tag is what lets getView skip findViewById on recycled
            // rows; without it getTag would return null.
            view.setTag(this);
        }
    }
}
