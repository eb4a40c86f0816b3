/*
 * Binds a list of MsgListBean messages to merchant-notification rows in a RecyclerView, showing
 * the amount, order number, creation time and object name, plus a marker card that is hidden once
 * a message is read. A tap on a row first calls MyRouter.NOTIFYMERCHANTINFO with the message id,
 * then the optional position listener, and for unread rows (isRead 0) passes the id as a string to
 * the read listener. The list is shared state between binding and the two mutators: setData
 * replaces it and addData appends to it, and each then redraws every row.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;

import java.util.List;

public class NotifyMerchantAdapter extends RecyclerView.Adapter<NotifyMerchantAdapter.ViewHolder> {
    private Context mContext;
    private List<MsgListBean> mDataList;
    private OnitemClick onitemClick;
    private OnViewClick onViewClick;
    private OnitemClickRead onitemClickRead;

    public NotifyMerchantAdapter(Context mContext, List<MsgListBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's own size parameters still apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notify_merchant, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Views are filled first, then a fresh listener is set on every bind, so a recycled holder
        // never keeps the previous row's position.
        holder.setData(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRouter.NOTIFYMERCHANTINFO(mDataList.get(position).getId());
                if (onitemClick != null) {
                    onitemClick.onItemClick(position);
                }
                // Only unread messages (isRead 0) reach the read listener, and the id goes out as
                // text, e.g. id 57 becomes "57".
                if (onitemClickRead != null&&mDataList.get(position).getIsRead()==0) {
                    onitemClickRead.onItemClick(mDataList.get(position).getId()+"");
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return mDataList != null ? mDataList.size() : 0;
    }
    public void setData(List<MsgListBean> dataList){
        mDataList=dataList;
        notifyDataSetChanged();
    }
    /**
     * Appending needs a non-null, mutable list from the constructor or setData; the whole list is
     * redrawn, not only the new range.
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
        private final TextView tv_order_no;
        private final TextView tv_order_time;
        private final TextView tv_obg_name;
        private final TextView tv_money;
        private final CardView cv_is_tis;

        public ViewHolder(View view) {
            super(view);
            tv_order_no=view.findViewById(R.id.tv_order_no);
            tv_order_time=view.findViewById(R.id.tv_order_time);
            tv_obg_name=view.findViewById(R.id.tv_order_name);
            tv_money=view.findViewById(R.id.tv_money);
            cv_is_tis=view.findViewById(R.id.cv_is_tis);
        }

        public void setData(int position){
            MsgListBean msgListBean = mDataList.get(position);
            tv_money.setText("￥"+msgListBean.getMoney());
            tv_order_no.setText("订单号 "+msgListBean.getOrderNo());
            tv_order_time.setText(msgListBean.getCreateTime());
            tv_obg_name.setText(msgListBean.getObjectName());
            // Only isRead equal to 1 hides the marker and any other value shows it; both branches
            // set visibility because holders are reused.
            if (msgListBean.getIsRead()==1){
                cv_is_tis.setVisibility(View.GONE);
            }else {
                cv_is_tis.setVisibility(View.VISIBLE);
            }
        }
    }
}
