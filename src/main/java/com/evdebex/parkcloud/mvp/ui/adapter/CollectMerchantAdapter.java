/*
 * Shows merchants from MerChantInfoBean entries in a RecyclerView, with name, business time,
 * address, a formatted distance and a logo per row. Each row click first opens the merchant's
 * detail page through MyRouter.MERCHANTINFO with the item's id, then notifies the optional item
 * callback, so navigation happens whether or not a callback is set. The adapter and its holders
 * share mDataList, which setData replaces and addData extends, each followed by a full redraw.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;

import java.util.List;

public class CollectMerchantAdapter extends RecyclerView.Adapter<CollectMerchantAdapter.ViewHolder> {

    private Context mContext;
    private List<MerChantInfoBean> mDataList;
    private OnitemClick onitemClick;
    private OnViewClick onViewClick;

    public CollectMerchantAdapter(Context context, List<MerChantInfoBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public CollectMerchantAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.itme_collect_merchant_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull CollectMerchantAdapter.ViewHolder holder, final int position) {
        holder.setData(position);
        // A listener is set on every bind, replacing the one the recycled row had for its previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商家详情
                MyRouter.MERCHANTINFO(mDataList.get(position).getId());
                if (onitemClick != null) {
                    onitemClick.onItemClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_merchant_icon;
        private final TextView tv_name;
        private final TextView tv_online;
        private final TextView tv_distence;
        private final TextView tv_address;


        public ViewHolder(View view) {
            super(view);
            iv_merchant_icon = view.findViewById(R.id.iv_merchant_icon);
            tv_name = view.findViewById(R.id.tv_merchant_name);
            tv_online = view.findViewById(R.id.tv_merchant_online);
            tv_distence = view.findViewById(R.id.tv_distence);
            tv_address = view.findViewById(R.id.tv_merchant_address);

        }

        public void setData(int position) {
            MerChantInfoBean merChantInfoBean = mDataList.get(position);
            tv_name.setText(merChantInfoBean.getName());
            tv_online.setText(merChantInfoBean.getBusinessTime());
            tv_address.setText(merChantInfoBean.getAddress());
            // FormatNumber writes the formatted distance straight into the view.
            FormatNumber.formatDistance(tv_distence, merChantInfoBean.getDistance());
            // The logo is loaded through GlideUtil using the adapter's context.
            GlideUtil.load(mContext, merChantInfoBean.getLogoUrl(), iv_merchant_icon);
        }
    }

    /**
     * Stores the list by reference and redraws every row.
     */
    public void setData(List<MerChantInfoBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list in place, so it must be non-null and mutable.
     */
    public void addData(List<MerChantInfoBean> dataList) {
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    /**
     * 给item内部设置点击事件
     *
     * @param onViewClick
     */
    public void setOnViewClickLintener(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }

    public interface OnViewClick {
        void onViewClick(View view, int position);
    }
}
