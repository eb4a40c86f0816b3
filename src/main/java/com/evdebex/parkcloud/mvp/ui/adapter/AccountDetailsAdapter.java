/*
 * Shows account transaction records in a RecyclerView, one row per AccountDetailsBean.
 * onCreateViewHolder inflates the row layout, and the ViewHolder looks up its seven text views
 * once. onBindViewHolder then calls the holder's setData, which reads the bean at that position
 * from the shared mDataList and fills the views, turning the numeric type and category codes into
 * fixed labels. setData(List) swaps the list and redraws every row, and a row click listener is
 * attached only if a callback was registered before that row was bound.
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
import com.evdebex.parkcloud.mvp.model.entity.home.AccountDetailsBean;

import java.util.List;

public class AccountDetailsAdapter extends RecyclerView.Adapter<AccountDetailsAdapter.ViewHolder> {

    private Context mContext;
    private List<AccountDetailsBean> mDataList;
    /**
     * Optional row-click callback. It is read at bind time, so rows bound before it is set get no
     * listener until they are bound again.
     */
    private OnitemClick onitemClick;

    public AccountDetailsAdapter(Context context, List<AccountDetailsBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public AccountDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_account_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountDetailsAdapter.ViewHolder holder, final int position) {
        // The holder reads mDataList at this position, which getItemCount keeps in range while the
        // list only changes through setData(List).
        holder.setData(position);
        if (onitemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is passed. Because setData(List) rebinds
                    // every row, the value stays in step with the list.
                    onitemClick.onItemClick(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_account_house_number;
        private final TextView tv_account_theme;
        private final TextView tv_account_operation_type;
        private final TextView tv_account_change_type;
        private final TextView tv_account_money;
        private final TextView tv_account_time;
        private final TextView tv_account_remark;

        public ViewHolder(View view) {
            super(view);
            //交易账号
            tv_account_house_number = view.findViewById(R.id.tv_account_house_number);
            //交易主题
            tv_account_theme = view.findViewById(R.id.tv_account_theme);
            //操作类型 0 订单扣除, 1 后台操作, 2 APP充值
            tv_account_operation_type = view.findViewById(R.id.tv_account_operation_type);
            //交易类型 0 增加, 1 减少
            tv_account_change_type = view.findViewById(R.id.tv_account_change_type);
            //交易金额
            tv_account_money = view.findViewById(R.id.tv_account_money);
            //交易时间
            tv_account_time = view.findViewById(R.id.tv_account_time);
            //备注
            tv_account_remark = view.findViewById(R.id.tv_account_remark);
        }

        public void setData(int position) {
            // The holder reads the adapter's list directly, so it always sees the list most
            // recently given to setData(List).
            AccountDetailsBean accountDetailsBean = mDataList.get(position);
            //交易账号
            tv_account_house_number.setText(accountDetailsBean.getdName());
            //交易主题
            tv_account_theme.setText(accountDetailsBean.getObjectTitle());
            //操作类型 0 订单扣除, 1 后台操作, 2 APP充值
            if (accountDetailsBean.getType() == 0) {
                // Only the codes 0, 1 and 2 set a label. Any other value matches no branch, and
                // the view keeps whatever text it already held.
                tv_account_operation_type.setText("订单扣除");
            } else if (accountDetailsBean.getType() == 1) {
                tv_account_operation_type.setText("后台操作");
            } else if (accountDetailsBean.getType() == 2) {
                tv_account_operation_type.setText("APP充值");
            }
            //交易类型 0 增加, 1 减少
            if (accountDetailsBean.getCategory() == 0) {
                // Only categories 0 and 1 set a label. Any other value leaves the text unchanged.
                tv_account_change_type.setText("增加");
            } else if (accountDetailsBean.getCategory() == 1) {
                tv_account_change_type.setText("减少");
            }
            //交易金额
            tv_account_money.setText(accountDetailsBean.getMoney() + "元");
            //交易时间
            tv_account_time.setText(accountDetailsBean.getCreateTime());
            //备注
            tv_account_remark.setText(accountDetailsBean.getRemark());
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws all rows. Passing null
     * makes the list show no rows.
     */
    public void setData(List<AccountDetailsBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Must be called before rows are bound for the listener to reach them (see onBindViewHolder).
     */
    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }
}
