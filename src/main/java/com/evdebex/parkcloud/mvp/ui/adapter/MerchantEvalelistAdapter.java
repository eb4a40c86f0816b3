/*
 * Shows merchant reviews from EvAluatesBean entries in a BaseSimplifyAdapter list, with a
 * ViewHolder tagged onto each row view for reuse. For each review it fills in the user name, time,
 * content, level and star rating. When the review is marked as replied, it also shows the merchant
 * reply with its text recolored. It then rebuilds a row of rounded thumbnails from a
 * comma-separated URL string, and every thumbnail opens the same image viewer over all of the
 * review's images.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.PicUtil;
import com.evdebex.parkcloud.app.widget.CircleImageView;
import com.evdebex.parkcloud.mvp.model.entity.EvAluatesBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantEvalelistAdapter extends BaseSimplifyAdapter<EvAluatesBean> {

    /**
     * Thumbnail width and height in pixels, fixed at construction.
     */
    private int withPic;

    public MerchantEvalelistAdapter(Context mContext, List<EvAluatesBean> mDatas, int withPic) {
        super(mContext, mDatas);
        this.withPic = withPic;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //1.初始化viewHolder
        if (convertView == null) {
            //加载布局文件
            convertView = mInflater.inflate(R.layout.item_evaluates_layout, parent, false);
            // The constructor tags the view with the holder, which the getTag cast below relies
            // on.
            new ViewHolder(convertView);
            //getTag()就是在ViewHolder构造方法中设置的
        }
        ViewHolder mViewHolder = (ViewHolder) convertView.getTag();

        //2.拿到数据给item
        final EvAluatesBean dataBean = mDatas.get(position);
        if (dataBean != null) {
            mViewHolder.tvUserName.setText(dataBean.getNickName());
            // The reply block shows only when isReply is 1 and a reply exists. Every other case
            // hides it, which also resets a recycled row that had shown a reply.
            if (dataBean.getIsReply() == 1) {
                if (dataBean.getReply() != null) {
                    // The prefix "商家回复：" is five characters long, so a span from index 5 to the
                    // end colors only the reply. For example, reply "ok" gives a 7-character
                    // string with indexes 5 to 7 colored.
                    SpannableString spannableStr = new SpannableString("商家回复：" + dataBean.getReply().toString());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                    spannableStr.setSpan(foregroundColorSpan, 5, spannableStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mViewHolder.tvRepy.setText(spannableStr);
                    mViewHolder.llRepyLayout.setVisibility(View.VISIBLE);

                } else {
                    mViewHolder.llRepyLayout.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.llRepyLayout.setVisibility(View.GONE);
            }

            mViewHolder.tvUserTime.setText(dataBean.getCreateTime() + "");
            mViewHolder.tvContent.setText(dataBean.getContent());
            // A level of 3 displays as "Lv3".
            mViewHolder.tvUserLv.setText("Lv" + dataBean.getVip());
            mViewHolder.rbPingfen.setRating(dataBean.getStarNum());

            GlideUtil.load(mContext, dataBean.getHeadImageUrl(), mViewHolder.ivHeader);

            // Thumbnails are added on every bind, so those from a recycled row are cleared first.
            mViewHolder.llPicLayout.removeAllViews();
            // A fresh list for each bind, captured by this review's thumbnail listeners so every
            // tap sees only this review's images.
            final List<String> optionsList = new ArrayList<>();
            optionsList.clear();
            if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                // The first pass collects every non-empty URL so the viewer gets the complete set.
                // The second pass builds one thumbnail for each of the same URLs, in the same
                // order, with no limit on count.
                String[] imgUrl = dataBean.getImageUrl().split(",");
                for (String ss : imgUrl) {
                    if (!TextUtils.isEmpty(ss)) {
                        optionsList.add(ss);
                    }
                }
                for (String ss : imgUrl) {
                    if (!TextUtils.isEmpty(ss)) {
                        CircleImageView iv_pic = new CircleImageView(mContext);
                        iv_pic.setRectAdius(14);
                        // Square thumbnails sized by withPic, with 1 px left and 14 px right
                        // margins.
                        LinearLayout.LayoutParams miParams = new LinearLayout.LayoutParams(withPic, withPic);
                        miParams.setMargins(1, 0, 14, 0);
                        iv_pic.setLayoutParams(miParams);
                        iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtil.load(mContext, ss, iv_pic);
                        iv_pic.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Every thumbnail opens the viewer at index 0 over the full list.
                                // mContext must be an Activity for this cast to succeed.
                                PicUtil.seeBigImage((Activity) mContext, optionsList, 0);
                            }
                        });
                        mViewHolder.llPicLayout.addView(iv_pic);
                    }
                }
            }
        }
        //3.返回当前item的view对象
        return convertView;
    }

    public class ViewHolder {

        TextView tvUserName;
        TextView tvUserTime;
        TextView tvContent;
        TextView tvRepy;
        TextView tvUserLv;
        ImageView ivHeader;
        RatingBar rbPingfen;
        LinearLayout llPicLayout, llRepyLayout;

        public ViewHolder(View helper) {

            tvUserName = (TextView) helper.findViewById(R.id.tv_user_name);
            tvUserLv = (TextView) helper.findViewById(R.id.tv_user_lv);
            tvUserTime = (TextView) helper.findViewById(R.id.tv_user_time);
            tvContent = (TextView) helper.findViewById(R.id.tv_content);
            tvRepy = (TextView) helper.findViewById(R.id.tv_repy_txt);

            ivHeader = (ImageView) helper.findViewById(R.id.iv_header);
            rbPingfen = (RatingBar) helper.findViewById(R.id.ratingbar);
            llPicLayout = (LinearLayout) helper.findViewById(R.id.ll_pic_layout);
            llRepyLayout = (LinearLayout) helper.findViewById(R.id.ll_repyle);

            // Stored as the tag so getView can reuse this holder for recycled views.
            helper.setTag(this);
        }
    }

    /**
     * Gives a view zero width and weight i inside a LinearLayout, so its width comes from sharing
     * the leftover space in proportion to weight.
     */
    private void setWeight(View v, int i) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, i);
        v.setLayoutParams(param);
    }
}
