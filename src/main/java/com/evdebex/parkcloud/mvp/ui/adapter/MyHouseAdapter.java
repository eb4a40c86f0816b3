/*
 * Shows one card per property in a RecyclerView, with the occupant, balance, area, unit price,
 * unit number and last settlement date. Each card has three buttons. A tap on the whole card goes
 * to an OnitemClick listener, and a tap on any button goes to a single OnViewClick listener along
 * with the button itself. Both listeners are optional and are set through the two setters. The
 * data list is held by reference and replaced as a whole by setData.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.mvp.model.entity.home.PropertyBean;

import java.util.List;

public class MyHouseAdapter extends RecyclerView.Adapter<MyHouseAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list may be null; getItemCount reports 0 in that case, so no row is bound.
     */
    private List<PropertyBean> mDataList;

    public MyHouseAdapter(Context mContext, List<PropertyBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_house, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData(position);
        // The card click listener is attached only when onitemClick is already set at bind time. A
        // listener set later reaches only rows bound after that point.
        if (onitemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClick.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Swaps the list reference and redraws every row; a null list simply empties the view.
     */
    public void setData(List<PropertyBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class so it can read the adapter's mDataList and onViewClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final Button btn_top_up;
        private final Button btn_account_details;
        private final Button btn_bill_payment;
        private final TextView tv_house_header;
        private final TextView tv_house_balance;
        private final TextView tv_house_name;
        private final TextView tv_house_size;
        private final TextView tv_house_place;
        private final TextView tv_house_unit_price;
        private final TextView tv_house_number;
        private final TextView tv_house_time;

        public ViewHolder(View view) {
            super(view);
            btn_top_up = (Button) view.findViewById(R.id.btn_top_up);
            btn_account_details = (Button) view.findViewById(R.id.btn_account_details);
            btn_bill_payment = (Button) view.findViewById(R.id.btn_bill_payment);
            tv_house_header = (TextView) view.findViewById(R.id.tv_house_header);
            tv_house_balance = (TextView) view.findViewById(R.id.tv_house_balance);
            tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
            tv_house_size = (TextView) view.findViewById(R.id.tv_house_size);
            tv_house_place = (TextView) view.findViewById(R.id.tv_house_place);
            tv_house_unit_price = (TextView) view.findViewById(R.id.tv_house_unit_price);
            tv_house_number = (TextView) view.findViewById(R.id.tv_house_number);
            tv_house_time = (TextView) view.findViewById(R.id.tv_house_time);
        }

        /**
         * Each text field is filled straight from the PropertyBean; numeric fields get their unit
         * appended by string concatenation.
         */
        public void setData(final int position) {
            PropertyBean bean = mDataList.get(position);
            tv_house_header.setText(bean.getPerson());
            tv_house_balance.setText(bean.getMoney() + "元");
            tv_house_name.setText(bean.getVillageName());
            tv_house_size.setText(bean.getAreaMeasure() + " 平米");
            tv_house_place.setText(bean.getBuildName());
            tv_house_unit_price.setText(bean.getUnitPrice() + "元/月/平米");
            tv_house_number.setText(bean.getDoorName());
            tv_house_time.setText(bean.getLastSettleDate());

            // A zero or negative pending count shows the records label. A positive count shows it
            // in brackets, so 3 gives 代缴费（3条）.
            if (bean.getPayNumber() <= 0) {
                btn_bill_payment.setText("缴费记录");
            } else {
                btn_bill_payment.setText("代缴费（" + bean.getPayNumber() + "条）");
            }
            // All three buttons call the same callback with the same position, so the receiver can
            // tell them apart only through the View argument.
            btn_top_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the card click, the button callback is looked up when the tap
                    // happens, so a listener set after binding still receives it.
                    if (onViewClick != null) {
                        onViewClick.onViewClick(v, position);
                    }
                }
            });
            btn_account_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClick != null) {
                        onViewClick.onViewClick(v, position);
                    }
                }
            });
            btn_bill_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClick != null) {
                        onViewClick.onViewClick(v, position);
                    }
                }
            });
        }
    }

    private OnitemClick onitemClick;
    private OnViewClick onViewClick;

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public void setOnViewClickLintener(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnitemClick {
        void onItemClick(int position);
    }

    /**
     * Receives the tapped button and the position of its card.
     */
    public interface OnViewClick {
        void onViewClick(View view, int position);
    }
}
