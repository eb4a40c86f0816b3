/*
 * Renders home-screen category tiles from HomeTypeBean entries, each with a title, a background
 * resource and an icon resource. getView reuses convertView when one is given, otherwise inflates
 * a row whose ViewHolder tags itself onto the view. It then copies the bean's public fields into
 * the holder's views. No click handling is set here.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.mvp.model.entity.HomeTypeBean;

import java.util.List;

public class HomeTypeAdapter extends BaseSimplifyAdapter<HomeTypeBean> {

    public HomeTypeAdapter(Context mContext, List<HomeTypeBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //1.初始化viewHolder
        if (convertView == null) {
            //加载布局文件
            convertView = mInflater.inflate(R.layout.item_home_type, parent, false);
            // The constructor stores the holder as the view's tag, which the cast below reads
            // back.
            new ViewHolder(convertView);
            //getTag()就是在ViewHolder构造方法中设置的
        }
        ViewHolder mViewHolder = (ViewHolder) convertView.getTag();

        //2.拿到数据给item
        HomeTypeBean homeTypeBean = mDatas.get(position);
        // Nothing is bound for a null item.
        if (homeTypeBean != null) {

            int resInt = homeTypeBean.resInt;
            int resIntbg = homeTypeBean.resIntBg;
            String title = homeTypeBean.title;

            mViewHolder.tv_title.setText(title);
            // Both ints are passed directly to the platform setters as resource ids.
            mViewHolder.rl_type_bg.setBackgroundResource(resIntbg);
            mViewHolder.iv_pic.setImageResource(resInt);
        }
        //3.返回当前item的view对象
        return convertView;
    }

    public class ViewHolder {
        TextView tv_title;
        RelativeLayout rl_type_bg;
        ImageView iv_pic;

        public ViewHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_type);
            rl_type_bg = (RelativeLayout) v.findViewById(R.id.rl_type_bg);
            iv_pic = (ImageView) v.findViewById(R.id.iv_img);
            // Stored as the tag so recycled views skip the findViewById lookups.
            v.setTag(this);
        }
    }
}
