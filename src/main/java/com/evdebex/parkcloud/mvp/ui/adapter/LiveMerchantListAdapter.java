/*
 * Binds merchant entries to rows through BaseQuickAdapter, which inflates the layout given in the
 * constructor and calls convert for each bean. convert fills in the name, distance, quarterly
 * sales and per-head price, and coupon text. It also rebuilds a strip of up to five rounded
 * thumbnails whose size comes from with. Taps on the row's main layout go to the OnViewClick
 * callback along with the holder's layout position.
 */
package com.evdebex.parkcloud.mvp.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.widget.CircleImageView;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;

public class LiveMerchantListAdapter extends BaseQuickAdapter<MerChantInfoBean, BaseViewHolder> {

    private Context mContext;
    private OnitemClick onitemClick;
    private OnViewClick onViewClick;
    /**
     * Width and height, in pixels, of each thumbnail in the picture strip.
     */
    private int with;


    public LiveMerchantListAdapter(Context context, int with) {
        super(R.layout.item_live_merchant_layout);
        this.mContext = context;
        this.with = with;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerChantInfoBean bean) {
        TextView tv_merchant_name = helper.getView(R.id.tv_merchant_name);
        TextView tv_distent = helper.getView(R.id.tv_distent);
        TextView tv_num_price = helper.getView(R.id.tv_num_price);
        TextView tv_yh_value = helper.getView(R.id.tv_yh_value);
        LinearLayout ll_merchant_pic = helper.getView(R.id.ll_merchant_pic);
        ConstraintLayout cl_item_merchant_view = helper.getView(R.id.cl_item_merchant_view);

        //名称
        tv_merchant_name.setText(bean.getName());
        // With no distance, the distance view is cleared.
        if (bean.getDistance() != null) {
            FormatNumber.formatDistance(tv_distent, bean.getDistance());
        } else {
            tv_distent.setText("");
        }
        // For example, sales of 120 and a per-capita value of 35 give "季度销量120    ￥35/人".
        tv_num_price.setText("季度销量" + bean.getSales() + "    ￥" + bean.getPerCapita() + "/人");
        tv_yh_value.setText(bean.getCouponStr());
        // Thumbnails are created on every bind, so those left on a recycled row are removed first.
        ll_merchant_pic.removeAllViews();
        if (bean.getShowImageUrls() != null) {
            // The URL string is split on commas. Empty pieces are skipped, and only indexes 0 to 4
            // are used, counting empty pieces. So "a,,b" yields two images, and any URL after the
            // fifth piece is dropped.
            String[] pics = bean.getShowImageUrls().split(",");
            for (int i = 0; i < pics.length; i++) {
                if (!TextUtils.isEmpty(pics[i]) && i < 5) {
                    CircleImageView iv_pic = new CircleImageView(mContext);
                    iv_pic.setRectAdius(14);
                    LinearLayout.LayoutParams miParams = new LinearLayout.LayoutParams(with, with);
                    // 1 px on the left and 14 px on the right separate adjacent thumbnails.
                    miParams.setMargins(1, 0, 14, 0);
                    iv_pic.setLayoutParams(miParams);
                    iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    GlideUtil.load(mContext, pics[i], iv_pic);
                    ll_merchant_pic.addView(iv_pic);
                }
            }
        }
        cl_item_merchant_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time with getLayoutPosition, so it reflects moves
                // made since binding. The callback must be registered before any tap.
                onViewClick.onViewClick(v, helper.getLayoutPosition());
            }
        });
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
