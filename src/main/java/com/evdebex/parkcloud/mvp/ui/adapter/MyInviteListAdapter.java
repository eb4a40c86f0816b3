/*
 * Lists invite reward tasks as reusable rows. Each row shows the reward amount, a status line, a
 * background and a claim button that depend on the task's status. One invite count, passed to the
 * constructor, is shared by every row for the progress text. Taps on the claim button go to an
 * optional listener with the row position. Whether the button is enabled is the main gate on which
 * rows can actually deliver that tap.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.mvp.model.entity.user.MyInviteBean;

import java.util.List;

public class MyInviteListAdapter extends BaseSimplifyAdapter<MyInviteBean.TaskBean> {
    /**
     * Set only in the constructor; every row displays this same count.
     */
    private int invitNum = 0;

    public MyInviteListAdapter(Context mContext, List<MyInviteBean.TaskBean> mDatas, int inviteNum) {
        super(mContext, mDatas);
        this.invitNum = inviteNum;
    }

    private lingquListhener lingquListhener;

    public void setLingquListhener(MyInviteListAdapter.lingquListhener lingquListhener) {
        this.lingquListhener = lingquListhener;
    }

    public class ViewHolder {
        TextView tv_hb_title;
        TextView tv_hb_status;
        TextView tv_hb_money;
        TextView tv_hb_get;
        LinearLayout ll_hb1;
        ImageView iv_hb_show;
        /**
         * The text colors from the inflated layout are kept so that a recycled row can get them
         * back after status 1 or 2 has painted the status text in a solid color.
         */
        ColorStateList statusColors;

        public ViewHolder(View helper) {
            tv_hb_title = helper.findViewById(R.id.tv_hb_title);
            ll_hb1 = helper.findViewById(R.id.ll_hb1);
            iv_hb_show = helper.findViewById(R.id.iv_hb_show);
            tv_hb_status = helper.findViewById(R.id.tv_hb_status);
            statusColors = tv_hb_status.getTextColors();
            tv_hb_money = helper.findViewById(R.id.tv_hb_money);
            tv_hb_get = helper.findViewById(R.id.tv_hb_get);
            helper.setTag(this);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_task_list, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null task returns the row without binding any fields.
        final MyInviteBean.TaskBean bean = mDatas.get(position);
        if (bean == null) {
            return convertView;
        }
        holder.tv_hb_money.setText("" + bean.getPeas());
        if (bean.getStatus() == 0) {//0未达成
            holder.iv_hb_show.setVisibility(View.GONE);

            // The text joins the shared invite count and the task's target, separated by a slash.
            SpannableString spannableString = new SpannableString("已邀请" + invitNum + "/" + bean.getNum());
            ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.parseColor("#48c9c7"));
            // The span colors the last k characters of the text, where k is the number of digits
            // in invitNum.
            spannableString.setSpan(styleSpan, spannableString.length() - (String.valueOf(invitNum)).length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Restoring the saved colors undoes any solid color left on this view by an earlier
            // status 1 or 2 bind.
            holder.tv_hb_status.setTextColor(holder.statusColors);
            holder.tv_hb_status.setText(spannableString);

            holder.ll_hb1.setBackgroundResource(R.drawable.icon_hb_gray);
            holder.tv_hb_get.setText("未达标");
            // A disabled view does not deliver clicks to its listener, so this button stays inert
            // for tasks that have not been reached.
            holder.tv_hb_get.setEnabled(false);

        } else if (bean.getStatus() == 1) {//1已达成未领取
            holder.iv_hb_show.setVisibility(View.VISIBLE);
            holder.tv_hb_status.setText("已达成条件可领取");
            holder.tv_hb_status.setTextColor(Color.parseColor("#FFA500"));//橙色

            holder.ll_hb1.setBackgroundResource(R.drawable.icon_hb_blue);
            holder.tv_hb_get.setText("领取");
            // Status 1 is the only branch that enables the claim button.
            holder.tv_hb_get.setEnabled(true);

        } else if (bean.getStatus() == 2) {//2已领取
            holder.iv_hb_show.setVisibility(View.GONE);
            holder.tv_hb_status.setText("已完成该奖励");
            holder.tv_hb_status.setTextColor(Color.parseColor("#48c9c7"));

            holder.ll_hb1.setBackgroundResource(R.drawable.icon_hb_gray);
            holder.tv_hb_get.setText("已领取");
            holder.tv_hb_get.setEnabled(false);
        }

        // The listener is attached for every status; the enabled flag set above decides whether it
        // can fire.
        holder.tv_hb_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lingquListhener != null) {
                    lingquListhener.lingqu(position);
                }
            }
        });


        return convertView;
    }

    /**
     * Called with the position of the task whose claim button was tapped.
     */
    public interface lingquListhener {
        void lingqu(int position);
    }
}
