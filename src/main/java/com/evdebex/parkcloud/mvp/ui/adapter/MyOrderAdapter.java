/*
 * Shows paged order history in a RecyclerView. Each row shows the merchant logo, name, pay time
 * and amount, plus a status label and a review button styled by the order status. Tapping a row
 * opens that merchant's page and then tells an optional item listener. The review button opens the
 * review screen only for orders waiting for a review. setData replaces the list, and addData
 * appends the next page to it.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.mvp.model.entity.OrderInfoBean;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderInfoBean> mDataList;

    public MyOrderAdapter(Context mContext, List<OrderInfoBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData(position);
        // Set on every bind whatever the listener state. Navigation always happens, and
        // onitemClick is checked only when the tap arrives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The order is looked up again by the captured position when the tap happens.
              MyRouter.MERCHANTINFO(mDataList.get(position).getMid());
                if (onitemClick != null) {
                    onitemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setData(List<OrderInfoBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the list already held, so that list must be non-null and allow addAll. A
     * fixed-size list such as one from Arrays.asList would throw UnsupportedOperationException.
     * The list passed earlier to setData or the constructor is changed as well.
     */
    public void addData(List<OrderInfoBean> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_type;
        private final TextView tv_time;
        private final TextView tv_money;
        private final TextView tv_merchan_name;
        private final TextView tv_pingjia;
        private final ImageView iv_mer_icon;

        public ViewHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_status);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_price);
            tv_merchan_name = (TextView) view.findViewById(R.id.tv_merchant_name);
            tv_pingjia = (TextView) view.findViewById(R.id.tv_pingjia);
            iv_mer_icon = (ImageView) view.findViewById(R.id.iv_merchant_icon);
        }

        /**
         * Status 1 is shown as completed and reviewed in grey, and status 2 as waiting for review
         * with a green outlined button. Any other value, including 0 or unknown codes, is shown as
         * pending in grey.
         */
        public void setData(final int position) {
            final OrderInfoBean bean = mDataList.get(position);
            if (bean.getStatus() == 1) {
                tv_type.setText("已完成");
                tv_pingjia.setText("已评价");
                tv_pingjia.setTextColor(Color.parseColor("#999999"));
                tv_pingjia.setBackgroundResource(R.drawable.shape_999_line_12);

            } else if (bean.getStatus() == 2) {
                tv_type.setText("待评价");
                tv_pingjia.setText("评价");
                tv_pingjia.setTextColor(Color.parseColor("#009E4B"));
                tv_pingjia.setBackgroundResource(R.drawable.shape_blue_line_12);

            } else {
                tv_type.setText("待处理");
                tv_pingjia.setText("待处理");
                tv_pingjia.setTextColor(Color.parseColor("#999999"));
                tv_pingjia.setBackgroundResource(R.drawable.shape_999_line_12);

            }
            tv_time.setText(bean.getPayTime());
            tv_merchan_name.setText(bean.getMName());
            // The logo is loaded into the icon view through GlideUtil.
            GlideUtil.load(mContext, bean.getLogo(), iv_mer_icon);
            // The pay amount is prefixed with a non-breaking U+00A5 currency sign.
            tv_money.setText("\u00A5" + bean.getPayMoney());

            //去评价
            tv_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status 2 acts. It passes the order id, merchant id, merchant name and
                    // logo to the review route; taps on other statuses are taken and ignored.
                    if (bean.getStatus() == 2) {
                        MyRouter.COMPLANT(bean.getOrderId(), bean.getMid(), bean.getMName(), bean.getLogo());
                    }
                }
            });
        }
    }

    /**
     * Called after the merchant page navigation for a row tap.
     */
    private OnitemClick onitemClick;
    private MyOrderAdapter.OnViewClick onViewClick;

    public void setOnitemClickLintener(MyOrderAdapter.OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public void setOnViewClickLintener(MyOrderAdapter.OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * Receives the position of the tapped order row.
     */
    public interface OnitemClick {
        void onItemClick(int position);
    }

    public interface OnViewClick {
        void onViewClick(View view, int position);
    }
}
