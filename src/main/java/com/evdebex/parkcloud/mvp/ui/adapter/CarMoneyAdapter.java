/*
 * Lists money records in a RecyclerView, each row showing a remark, a time and a signed amount
 * taken from a CarMoneyBean. Holders find their three views once. Binding reads the bean at the
 * row's position and builds the amount text from its category. setData(List) replaces the backing
 * list and addData appends to it, and both redraw all rows. Row clicks go to the optional item
 * callback registered before binding.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.mvp.model.entity.user.CarMoneyBean;

import java.util.List;

public class CarMoneyAdapter extends RecyclerView.Adapter<CarMoneyAdapter.ViewHolder> {

    private Context mContext;
    private List<CarMoneyBean> mDataList;
    /**
     * Optional row-click callback, read when each row is bound.
     */
    private OnitemClick onitemClick;
    private OnViewClick onViewClick;

    public CarMoneyAdapter(Context context, List<CarMoneyBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public CarMoneyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_carmoney_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull CarMoneyAdapter.ViewHolder holder, final int position) {
        holder.setData(position);
        if (onitemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    onitemClick.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_remake;
        private final TextView tv_time;
        private final TextView tv_money;


        public ViewHolder(View view) {
            super(view);
            tv_remake = view.findViewById(R.id.tv_used);
            tv_time = view.findViewById(R.id.tv_time);
            tv_money = view.findViewById(R.id.tv_money_num);
        }

        public void setData(int position) {
            CarMoneyBean carMoneyBean = mDataList.get(position);
            //用途
            tv_remake.setText(carMoneyBean.getRemark());
            //时间
            tv_time.setText(carMoneyBean.getCreateTime());
            // Category "1" prefixes a minus sign and any other category a plus sign, but a zero
            // amount stays unsigned. For example, peas "5" shows "-5" with category "1" and "+5"
            // with category "2", while "0" shows "0" either way. Both category and peas must be
            // non-null because equals is called on them.
            if (carMoneyBean.getCategory().equals("1")) {
                String carmoneysub = carMoneyBean.getPeas();
                if (!carmoneysub.equals("0")) {
                    carmoneysub = "-" + carmoneysub;
                }
                tv_money.setText(carmoneysub);
            } else {
                String carmoney = carMoneyBean.getPeas();
                if (!carmoney.equals("0")) {
                    carmoney = "+" + carmoney;
                }
                tv_money.setText(carmoney);
            }
        }
    }

    /**
     * Keeps the given list by reference and redraws every row. A null list yields zero rows.
     */
    public void setData(List<CarMoneyBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, so that list must be non-null and mutable. The
     * caller's original list object grows as well.
     */
    public void addData(List<CarMoneyBean> dataList) {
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
