/*
 * Binds system messages to RecyclerView rows that show the title, content, creation time and an
 * unread marker. A row tap opens the content through MyRouter.WEBSTRING, titled 系统消息, only when
 * the content is non-empty and isH5 is 1. It then calls the position listener, and for unread rows
 * passes the id as a string to the read listener. The shared list is replaced by setData or
 * extended by addData, each followed by a full redraw.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;

import java.util.List;

public class NotifySysAdapter extends RecyclerView.Adapter<NotifySysAdapter.ViewHolder> {
    private Context mContext;
    private List<MsgListBean> mDataList;
    private OnitemClick onitemClick;
    private OnViewClick onViewClick;
    private OnitemClickRead onitemClickRead;

    public NotifySysAdapter(Context mContext, List<MsgListBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }
    @Override
    public NotifySysAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        return new NotifySysAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notify_sys, parent, false));
    }

    @Override
    public void onBindViewHolder(NotifySysAdapter.ViewHolder holder, final int position) {
        // Binding fills the views, then a new listener replaces any left on a recycled holder so
        // the click uses this position.
        holder.setData(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are required: isH5 1 with null or empty content
                // (TextUtils.isEmpty treats null as empty) opens nothing, and isH5 0 with content
                // also opens nothing, yet the listeners below still run.
                if (!TextUtils.isEmpty(mDataList.get(position).getContent())&&mDataList.get(position).getIsH5()==1) {
                    MyRouter.WEBSTRING("系统消息",mDataList.get(position).getContent());
                }
                if (onitemClick != null) {
                    onitemClick.onItemClick(position);
                }
                // Unread rows only (isRead 0); the id is sent as text, e.g. 57 becomes "57".
                if (onitemClickRead != null&&mDataList.get(position).getIsRead()==0) {
                    onitemClickRead.onItemClick(mDataList.get(position).getId()+"");
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }
    public void setData(List<MsgListBean> dataList){
        mDataList=dataList;
        notifyDataSetChanged();
    }
    /**
     * Appending needs a non-null, mutable list; all rows are redrawn, not only the new ones.
     */
    public void addData(List<MsgListBean>dataList){
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void setOnitemClickReadLintener(OnitemClickRead onitemClickRead) {
        this.onitemClickRead = onitemClickRead;
    }
    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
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

        private final TextView tv_title;
        private final TextView tv_content;
        private final TextView tv_time;
        private final CardView cv_tis;

        public ViewHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_sys_title);
            tv_content=view.findViewById(R.id.tv_sys_content);
            tv_time=view.findViewById(R.id.tv_sys_time);
            cv_tis=view.findViewById(R.id.cv_is_tis);
        }
        public void setData(int position){
            MsgListBean msgListBean = mDataList.get(position);
            tv_title.setText(msgListBean.getTitle());
            tv_content.setText(msgListBean.getContent());
            tv_time.setText(msgListBean.getCreateTime());
            // Only isRead 1 hides the marker; setting both states keeps reused holders correct.
            if (msgListBean.getIsRead()==1){
                cv_tis.setVisibility(View.GONE);
            }else {
                cv_tis.setVisibility(View.VISIBLE);
            }
        }
    }
}
