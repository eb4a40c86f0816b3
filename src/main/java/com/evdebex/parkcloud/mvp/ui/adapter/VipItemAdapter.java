/*
 * Fills a list of VIP levels, one row per VIPBean, showing the level as Lv followed by its number,
 * the profit as a percentage, the experience value and a remark. The remark follows a
 * three-character lead-in and is colored dark gray. Rows are recycled through a ViewHolder stored
 * in the view's tag. A lingquListhener can be registered through its setter and is kept in a
 * field.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.app.base.VIPBean;

import java.util.List;

public class VipItemAdapter extends BaseSimplifyAdapter<VIPBean> {


    public VipItemAdapter(Context context, List<VIPBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_vip_lv, viewGroup,false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        VIPBean dataBean = mDatas.get(i);

        // A null bean leaves the row untouched, so a recycled view still shows the previous item's
        // values.
        if(dataBean!=null){
            holder.tv_vip_lv.setText("Lv"+dataBean.getVip());
            holder.tv_car_money.setText(dataBean.getProfit()+"%");
            // Concatenating with an empty string turns the experience value into text before
            // setText.
            holder.tv_lv_value.setText(""+dataBean.getExperience());

            SpannableString spannableString = new SpannableString("·说明 "+dataBean.getRemark());

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            // Indexes 0 to 2 hold the dot and the two label characters, so the span from 3 to the
            // end colors the space and the remark: for remark abc the string has length 7 and the
            // span covers indexes 3 to 6. A null remark is appended as the text null.
            spannableString.setSpan(colorSpan,3,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_remake.setText(spannableString);

        }

        return view;
    }

    private lingquListhener lingquListhener;

    public void setLingquListhener(VipItemAdapter.lingquListhener lingquListhener) {
        this.lingquListhener = lingquListhener;
    }


    public class ViewHolder {
        TextView tv_vip_lv;
        TextView tv_lv_value;
        TextView tv_car_money;
        TextView tv_remake;

        public ViewHolder(View helper) {
            tv_vip_lv = helper.findViewById(R.id.tv_vip_lv);
            tv_lv_value = helper.findViewById(R.id.tv_lv_value);
            tv_car_money = helper.findViewById(R.id.tv_car_money);
            tv_remake = helper.findViewById(R.id.tv_remake);
            helper.setTag(this);
        }
    }

    public static interface lingquListhener {
        void onLingqu(String position);
    }

}
