/*
 * Binds a list of merchant coupons into reusable rows and turns a tap on each row's action button
 * into either a claim request or navigation. getView reuses a row's ViewHolder through the view
 * tag and fills it from the coupon at that position. The face value and unit follow the coupon
 * type, and the condition line follows the minimum spend. Two sibling views get layout weights
 * that split a bar between remaining and claimed stock. Claiming is handed to the listener set
 * through setLingquListhener; using an already claimed coupon routes straight through MyRouter.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;

import java.util.List;

public class MerchantYHQAdapter extends BaseSimplifyAdapter<MerChantInfoBean.CouponsBean> {

    public MerchantYHQAdapter(Context mContext, List<MerChantInfoBean.CouponsBean> mDatas) {
        super(mContext, mDatas);
    }

    /**
     * Receives only taps on unclaimed coupons; while it is null, those taps do nothing.
     */
    private lingquListhener lingquListhener;

    public void setLingquListhener(MerchantYHQAdapter.lingquListhener lingquListhener) {
        this.lingquListhener = lingquListhener;
    }

    /**
     * Built once for each inflated row and stored as the row's tag, so a recycled row skips its
     * findViewById lookups.
     */
    public class ViewHolder {
        TextView tvTitle;
        TextView tvYhqName;
        TextView tvYhqDw;
        TextView tvthqDetail;
        TextView tvYhqRemake;
        TextView tvYhqTime;
        TextView tvYhqLq;

        View vYhqSy;
        View vYhqWsy;

        public ViewHolder(View helper) {
            tvTitle = helper.findViewById(R.id.tv_title);
            tvYhqName = helper.findViewById(R.id.tv_zhekou_num);
            tvYhqDw = helper.findViewById(R.id.tv_yhq_name);
            tvthqDetail = helper.findViewById(R.id.tv_remake1);
            tvYhqRemake = helper.findViewById(R.id.tv_remake2);
            tvYhqTime = helper.findViewById(R.id.tv_time);
            tvYhqLq = helper.findViewById(R.id.tv_lingqu_yhq);

            vYhqSy = helper.findViewById(R.id.v_yhq_weiling);
            vYhqWsy = helper.findViewById(R.id.v_yhq_lingqu);
            helper.setTag(this);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated;
        // otherwise the holder saved in the tag is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_yhq_list, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MerChantInfoBean.CouponsBean dataBean = mDatas.get(position);
        if (dataBean == null) {
            return convertView;
        }

        holder.tvTitle.setText(dataBean.getMname());
        // Coupon types other than 0, 1 and 2 leave the amount and unit views untouched.
        switch (dataBean.getType()) {
            case 0://0折扣 1满减 2实物
                holder.tvYhqName.setText("" + (dataBean.getRate()));
                holder.tvYhqDw.setText("折");
                break;
            case 1:
                holder.tvYhqName.setText("" + (dataBean.getReduceMoney()));
                holder.tvYhqDw.setText("元");
                break;
            case 2:
                holder.tvYhqName.setText(dataBean.getEntityName());
                holder.tvYhqDw.setText("");
                break;
        }
        // A nonzero minimum spend becomes a threshold message, and zero falls back to the
        // no-restriction text.
        if (dataBean.getStandardMoney() != 0) {//满
            holder.tvthqDetail.setText("消费满" + dataBean.getStandardMoney() + "元可使用");
        } else {
            holder.tvthqDetail.setText("暂无其他限制,均可使用");
        }

        // For type 2 this replaces the condition line set just above and reads the same
        // standardMoney field as the item's value, so a type 2 coupon with standardMoney 50 shows
        // 价值50元.
        if (dataBean.getType() == 2) {
            holder.tvthqDetail.setText("价值" + dataBean.getStandardMoney() + "元");
        }
        // Concatenating with "" turns the value into a String for setText.
        holder.tvYhqRemake.setText("" + dataBean.getRemark());

        holder.tvYhqTime.setText("有效期至:" + dataBean.getInvalidTime());
        // The weights split the bar in proportion to stock. With totalNum 10 and resideNum 3, the
        // first view gets weight 3 and the second gets weight 7.
        setWeight(holder.vYhqSy, dataBean.getResideNum());
        setWeight(holder.vYhqWsy, dataBean.getTotalNum() - dataBean.getResideNum());

        // Only isReceive values 0 and 1 set the button label; any other value keeps whatever label
        // the row had before.
        switch (dataBean.getIsReceive()) {
            case 0:
                holder.tvYhqLq.setText("领取");
                break;
            case 1:
                holder.tvYhqLq.setText("立即使用");
                break;
        }

        holder.tvYhqLq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the captured bean at the moment of the click, not at bind
                // time.
                switch (dataBean.getIsReceive()) {
                    case 0://未领取
                        if (lingquListhener != null) {
                            lingquListhener.onLingqu(position);
                        }
                        break;
                    case 1:// 已领取
                        // A claimed type 2 coupon opens its detail page by id. Other claimed types
                        // open an order screen with mode 2, the merchant id as a string and the
                        // coupon id.
                        if (dataBean.getType() == 2) {
                            MyRouter.COUPONSINFO(dataBean.getId());
                        } else {
                            MyRouter.BUYORDER(2, "" + dataBean.getMid(), dataBean.getId());
                        }
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Width 0 plus a weight lets the parent LinearLayout share out width by weight. A new
     * LayoutParams object replaces the view's old one on every bind.
     */
    private void setWeight(View view, int weight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
        view.setLayoutParams(lp);
    }


    /**
     * Receives the adapter position of the unclaimed coupon that was tapped.
     */
    public interface lingquListhener {
        void onLingqu(int position);
    }


}
