/*
 * Fills coupon rows for a list adapter built on BaseSimplifyAdapter, reusing convertView and
 * caching its child views in a ViewHolder stored as the view's tag. Each CouponsBean sets the
 * title, then a value and unit by type: "0" gives the rate with 折, "1" the reduction amount with
 * 元, and "2" the entity name with no unit. It also sets a usage-condition line, remark and expiry,
 * grey or normal styling by isCanUse, and a selection icon by nowUse. A row tap hands the coupon's
 * nowUse and id to the listener registered through setLingquListhener.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.mvp.model.entity.PaySuccessBean;

import java.util.List;

public class PayOrederYHQAdapter extends BaseSimplifyAdapter<PaySuccessBean.CouponsBean> {
    private lingquListhener lingquListhener;

    public PayOrederYHQAdapter(Context context, List<PaySuccessBean.CouponsBean> datas) {
        super(context, datas);
    }
    public void setLingquListhener(PayOrederYHQAdapter.lingquListhener lingquListhener){
        this.lingquListhener=lingquListhener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when none is offered for reuse, and the ViewHolder
        // constructor stores itself as the tag; otherwise the tag is read back, which relies on
        // every reused view having come from this method.
        if (convertView == null) {
//            将item.xml文件转换为View对象
            convertView = mInflater.inflate(R.layout.item_pay_yhq_list, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mDatas and mInflater come from BaseSimplifyAdapter; position indexes straight into
        // mDatas.
        final PaySuccessBean.CouponsBean dataBean = mDatas.get(position);
        // A null entry skips all binding, so a reused view keeps what it showed before.
        if (dataBean != null) {
            holder.tvTitle.setText(dataBean.getMname());
            // 0折扣 1抵免 2其他
            switch (dataBean.getType()){
                case "0":
                    holder.tvYhqName.setText(""+dataBean.getRate());
                    holder.tvYhqDw.setText("折");
                break;
                case "1":
                    holder.tvYhqName.setText(""+dataBean.getReduceMoney());
                    holder.tvYhqDw.setText("元");
                break;
                case "2":
                    holder.tvYhqName.setText(dataBean.getEntityName());
                    holder.tvYhqDw.setText("");
                break;

            }
            // standardMoney is concatenated as-is: a nonzero value reads 消费满…元可使用 (usable once
            // spending reaches it), zero reads as no restriction.
            if (dataBean.getStandardMoney()!=0){
                holder.tvthqDetail.setText("消费满"+dataBean.getStandardMoney()+"元可使用");
            }else{
                holder.tvthqDetail.setText("暂无其他限制,均可使用");
            }
            // Runs after the threshold text, so type "2" always replaces it with the coupon's
            // worth (价值…元), even when standardMoney is 0.
            if (dataBean.getType().equals("2")){
                holder.tvthqDetail.setText("价值"+dataBean.getStandardMoney()+"元");
            }
            holder.tvYhqRemake.setText(""+dataBean.getRemark());
            holder.tvYhqTime.setText("有效期至:"+dataBean.getInvalidTime());

            // isCanUse 1 means unusable: grey background, the unusable icon and grey text;
            // otherwise the normal background and colors. Both branches set the same five text
            // colors so a reused row never keeps the other style.
            if (dataBean.getIsCanUse()==1){//	是否可使用 0可以  1不可以
                holder.llItemLayout.setBackgroundResource(R.mipmap.yhq_bukeyong);
                holder.ivBukeyongIcon.setVisibility(View.VISIBLE);
                holder.tvYhqName.setTextColor(Color.parseColor("#999999"));
                holder.tvTitle.setTextColor(Color.parseColor("#999999"));
                holder.tvYhqDw.setTextColor(Color.parseColor("#999999"));
                holder.tvYhqRemake.setTextColor(Color.parseColor("#999999"));
                holder.tvthqDetail.setTextColor(Color.parseColor("#999999"));
            } else{
                holder.llItemLayout.setBackgroundResource(R.mipmap.yhq_zhengchang);
                holder.ivBukeyongIcon.setVisibility(View.GONE);
                holder.tvYhqName.setTextColor(Color.parseColor("#009E4B"));
                holder.tvYhqDw.setTextColor(Color.parseColor("#009E4B"));
                holder.tvthqDetail.setTextColor(Color.parseColor("#666666"));
                holder.tvYhqRemake.setTextColor(Color.parseColor("#666666"));
                holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            }
            //nowUse//是否现在使用  0不使用 1使用
            if (dataBean.getNowUse()==1){
                holder.ivSlecte.setImageResource(R.mipmap.icon_selecte);
            }else {
                holder.ivSlecte.setImageResource(R.mipmap.icon_onselecte);
            }

            // Re-set on every getView so it captures this row's dataBean, passing its current
            // nowUse (not a toggled value) together with its id.
            holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lingquListhener.onLingqu(dataBean.getNowUse(),dataBean.getId());
                }
            });
        }

        return convertView;
    }

    /**
     * 定义一个ViewHolder，用来缓存item.xml文件中建立的实例对象
     */
    public class ViewHolder {
        TextView tvTitle;   //标题
        TextView tvYhqName;// 折扣力度 //优惠券名字
        TextView tvthqDetail;//如果 是折扣  消费满足 xx可以使用 如果是抵免 可以真减用多少钱  如果是其他    固定充值金额
        TextView tvYhqRemake;//优惠券备注
        TextView tvYhqTime;//有效期至
        TextView tvYhqDw;//单位
        ImageView ivSlecte;//是否点击
        ImageView ivBukeyongIcon;//不可用图标
        LinearLayout llItemLayout;//item布局


        public ViewHolder(View view) {
            tvTitle=view.findViewById(R.id.tv_title);
            tvYhqName=view.findViewById(R.id.tv_zhekou_num);
            // The unit goes into tv_yhq_name, while the numeric value or entity name goes into
            // tv_zhekou_num through tvYhqName.
            tvYhqDw=view.findViewById(R.id.tv_yhq_name);
            tvthqDetail=view.findViewById(R.id.tv_remake1);
            tvYhqRemake=view.findViewById(R.id.tv_remake2);
            tvYhqTime=view.findViewById(R.id.tv_time);
            ivSlecte=view.findViewById(R.id.iv_is_select);
            ivBukeyongIcon=view.findViewById(R.id.iv_bukeyong_icon);
            llItemLayout=view.findViewById(R.id.ll_item_layout);
            view.setTag(this);
        }
    }

    /**
     * Receives the tapped coupon's nowUse as type and its id.
     */
    public interface  lingquListhener{
        void onLingqu(int type, String id);
    }
}
