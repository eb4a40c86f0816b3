/*
 * Supplies merchant rows for the home screen through BaseSimplifyAdapter, whose getView receives a
 * convertView that may be recycled. A new row gets a ViewHolder that finds its views and stores
 * itself as the view's tag, and a reused row gets that holder back from the tag. Each row shows
 * the merchant's name, coupon count, address and logo, and tapping the row opens the merchant
 * detail page by id.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;

import java.util.List;

public class HomeShopsAdapter extends BaseSimplifyAdapter<HomeDataBean.MerchantsBean> {
    public HomeShopsAdapter(Context mContext, List<HomeDataBean.MerchantsBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //1.初始化viewHolder
        if (convertView == null) {
            //加载布局文件
            convertView = mInflater.inflate(R.layout.item_home_youhuiquan, parent, false);
            // The holder is not kept in a variable because its constructor tags the view with
            // itself. The getTag cast below depends on that.
            new ViewHolder(convertView);
            //getTag()就是在ViewHolder构造方法中设置的
        }
        ViewHolder mViewHolder = (ViewHolder) convertView.getTag();

        //2.拿到数据给item
        HomeDataBean.MerchantsBean dataBean = mDatas.get(position);
        // Nothing is bound for a null item.
        if (dataBean != null) {

            mViewHolder.tv_title.setText(dataBean.getName());
            // For example, a coupon count of 3 reads "有3张优惠券".
            mViewHolder.tv_yhq_num.setText("有" + dataBean.getCouponNum() + "张优惠券");
            mViewHolder.tv_s_address.setText(dataBean.getAddress());
            // Glide loads the logo into the image view using the adapter's context.
            Glide.with(mContext).load(dataBean.getLogoUrl()).into(mViewHolder.iv_pic);

            // item的点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                // Position is final so the listener can capture it. The id is read from mDatas at
                // tap time.
                @Override
                public void onClick(View v) {
                    //调转商家的详情
                    MyRouter.MERCHANTINFO(mDatas.get(position).getId());


                }
            });
        }
        //3.返回当前item的view对象
        return convertView;
    }

    public class ViewHolder {
        TextView tv_title;
        ImageView iv_pic;
        TextView tv_yhq_num;
        TextView tv_s_address;

        public ViewHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_name);
            iv_pic = (ImageView) v.findViewById(R.id.iv_header);
            tv_yhq_num = (TextView) v.findViewById(R.id.tv_yhq_num);
            tv_s_address = (TextView) v.findViewById(R.id.tv_address);
            // Tagging the view lets getView find this holder again when the view is recycled.
            v.setTag(this);
        }
    }
}
