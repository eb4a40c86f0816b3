/*
 * Renders month package options in a list adapter, one title per MonthBean, marking each option by
 * setting the title view's selected state from the bean's check flag. Views are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthBean;

import java.util.List;

/**
 * 套餐adapter
 */

public class RechargeTaocanAdapter extends BaseSimplifyAdapter<MonthBean> {


    public RechargeTaocanAdapter(Context context, List<MonthBean> datas) {
        super(context, datas);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view gets a ViewHolder, whose constructor stores itself as the tag, so reused
        // views get it back from getTag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_month_caocan, viewGroup, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MonthBean monthBean = mDatas.get(i);

        // When the title is null nothing is written, so a recycled view keeps the text and
        // selected state of the item it showed before.
        if (monthBean.title != null) {
            holder.tv_title.setText(monthBean.title);
            holder.tv_title.setSelected(monthBean.check);
        }

        return view;
    }

    @Override
    public void setData(List<MonthBean> data) {
            // Only delegates to the base class.
            super.setData(data);
    }

    public class ViewHolder {
        TextView tv_title;

        public ViewHolder(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(this);
        }
    }

}
