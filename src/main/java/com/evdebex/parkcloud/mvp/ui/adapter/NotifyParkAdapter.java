/*
 * Binds MsgListBean messages to parking-notification rows showing the lot name, entry time and
 * entrance, plate, amount, exit details, a pay button and an unread marker. Rendering branches on
 * payType, where 0 means the session is unfinished, and for finished rows on status, where 1 means
 * the car has left. A row tap calls MyRouter.NOTIFYPARKINFO with the id, then the position
 * listener, then the read listener for unread rows. The pay button parses coid to an int for
 * MyRouter.PARKFEE and then calls the view-click listener. setData replaces and addData appends to
 * the shared list, each followed by a full redraw.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;

import java.util.List;

public class NotifyParkAdapter extends RecyclerView.Adapter<NotifyParkAdapter.ViewHolder> {
    private Context mContext;
    private List<MsgListBean> mDataList;
    private OnitemClick onitemClick;
    private OnitemClickRead onitemClickRead;
    private OnViewClick onViewClick;

    public NotifyParkAdapter(Context mContext, List<MsgListBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notify_park, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row listener is rebuilt on every bind so it uses this bind's position and not one
        // left on a recycled holder.
        holder.setData(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRouter.NOTIFYPARKINFO(mDataList.get(position).getId());
                if (onitemClick != null) {
                    onitemClick.onItemClick(position);
                }
                // The read listener fires only for isRead 0, receiving the id as a string such as
                // "57".
                if (onitemClickRead != null&&mDataList.get(position).getIsRead()==0) {
                    onitemClickRead.onItemClick(mDataList.get(position).getId()+"");
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }
    public void setData(List<MsgListBean> dataList){
        mDataList=dataList;
        notifyDataSetChanged();
    }
    /**
     * Requires a non-null, mutable list from the constructor or setData; every row is redrawn
     * afterwards.
     */
    public void addData(List<MsgListBean>dataList){
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }
    public void setOnitemClickReadLintener(OnitemClickRead onitemClickRead) {
        this.onitemClickRead = onitemClickRead;
    }

    public void setOnViewClickLintener(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }
    public interface OnViewClick {
        void onViewClick(View v, int i);
    }
    public interface OnitemClick {
        void onItemClick(int i);
    }
    public interface OnitemClickRead {
        void onItemClick(String id);
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_park_name;
        private final TextView tv_park_stata;
        private final TextView tv_park_jointime;
        private final TextView tv_park_joinaddress;
        private final TextView tv_park_outtime;
        private final TextView tv_park_outaddrss;
        private final TextView tv_park_money;
        private final Button btn_park_pay;
        private final CardView cv_park_point;
        private final TextView tv_car_num;
        private final CardView cv_is_tis;

        public ViewHolder(View view) {
            super(view);
            tv_park_name=view.findViewById(R.id.tv_park_name);
            tv_park_stata=view.findViewById(R.id.tv_park_stat);
            tv_park_jointime=view.findViewById(R.id.tv_park_join_time);
            tv_park_joinaddress=view.findViewById(R.id.tv_park_join_address);
            tv_park_outtime=view.findViewById(R.id.tv_park_out_time);
            tv_park_outaddrss=view.findViewById(R.id.tv_park_out_address);
            tv_park_money=view.findViewById(R.id.tv_park_money);
            btn_park_pay=view.findViewById(R.id.btn_park_pay);
            cv_park_point=view.findViewById(R.id.cv_point_2);
            tv_car_num=view.findViewById(R.id.tv_car_num);
            cv_is_tis=view.findViewById(R.id.cv_is_tis);
        }
        /**
         * Each payType branch sets the same views (status text and color, amount, pay button, exit
         * time and place, point color) so a reused holder never shows values from its previous
         * row.
         */
        public void setData(int position){
            MsgListBean msgListBean = mDataList.get(position);
                tv_park_name.setText(msgListBean.getPaName());
                tv_park_jointime.setText(msgListBean.getInTime());
                tv_park_joinaddress.setText(msgListBean.getInChName());
                tv_car_num.setText(""+msgListBean.getCarPlate());
            // payType 0 marks an open session: it is labelled 未完成 (unfinished), the pay button is
            // shown and the exit fields say the car is still on site.
            if (msgListBean.getPayType()==0){
                tv_park_stata.setText("未完成");
                tv_park_stata.setTextColor(Color.parseColor("#4A90E2"));
                // In open sessions a zero or negative amount leaves the amount blank, while
                // finished rows below always print the amount with the ￥ prefix.
                if (msgListBean.getMoney()>0){
                    tv_park_money.setText("￥"+msgListBean.getMoney()+"");
                }else {
                    tv_park_money.setText("");
                }
                btn_park_pay.setVisibility(View.VISIBLE);//停车 0   完    1
                tv_park_outtime.setText("暂未离场");
                tv_park_outaddrss.setText("在场");
                tv_park_outaddrss.setTextColor(Color.parseColor("#4A90E2"));
                cv_park_point.setCardBackgroundColor(Color.parseColor("#4A90E2"));
            }else {
                tv_park_stata.setText("已完成");
                tv_park_money.setText("￥"+msgListBean.getMoney()+"");
                tv_park_stata.setTextColor(Color.parseColor("#999999"));
                btn_park_pay.setVisibility(View.GONE);
                cv_park_point.setCardBackgroundColor(Color.parseColor("#999999"));
                // status 1 shows the recorded exit time and exit point name; any other status is
                // treated as paid but not yet left.
                if(msgListBean.getStatus()==1){ //1 已离场
                    tv_park_outtime.setText(msgListBean.getOutTime());
                    tv_park_outaddrss.setText(msgListBean.getOutChName());
                    tv_park_outaddrss.setTextColor(Color.parseColor("#333333"));
                }else {
                    // Overwrites the 已完成 label set above with 已支付 (paid), so the status color
                    // stays grey but the wording changes.
                    tv_park_stata.setText("已支付");
                    tv_park_outtime.setText("暂未离场");
                    tv_park_outaddrss.setText("在场");
                    tv_park_outaddrss.setTextColor(Color.parseColor("#4A90E2"));
                }
            }
            // Only isRead 1 hides the marker; both branches run so recycled holders are reset.
            if (msgListBean.getIsRead()==1){
                cv_is_tis.setVisibility(View.GONE);
            }else {
                cv_is_tis.setVisibility(View.VISIBLE);
            }
            // Set on each bind so the button acts on this row; coid must hold a decimal integer
            // string, otherwise Integer.parseInt throws NumberFormatException before the route or
            // the listener runs.
            btn_park_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyRouter.PARKFEE(Integer.parseInt(mDataList.get(position).getCoid()));
                    if (onViewClick != null) {
                        onViewClick.onViewClick(v, position);
                    }
                }
            });
        }
    }
}
