/*
 * Shows one park's details in a dimmed, full-width popup built from the same row layout the search
 * list uses, and reports collect and navigation taps to the caller through
 * OnPopupItemClickListener. The constructor stores the bean, initAttributes sets the layout and
 * window behavior, and initViews fills every view from that bean and wires the clicks. The bean
 * and the tvCollect view are shared by initViews and notifyData, which flips the stored collect
 * flag and updates the view's selection after the caller has acted on a collect tap.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import com.zyyoona7.lib.BaseCustomPopup;

public class ParkInfoPopup extends BaseCustomPopup {
    /**
     * Read by initViews and the click handlers and changed by notifyData, so its collect flag
     * decides the collect view's selected state.
     */
    private ParkListBean parkListBean;
    private OnPopupItemClickListener onPopupItemClickListener;
    private Context context;
    /**
     * Kept as a field, unlike the other views, so notifyData can update its selected state after
     * the popup is built.
     */
    private TextView tvCollect;
    public ParkInfoPopup(Context context,ParkListBean parkListBean) {
        super(context);
        this.context=context;
        this.parkListBean=parkListBean;
    }

    @Override
    protected void initAttributes() {
        // Width fills the parent and height wraps the content; the background is dimmed to 0.3 and
        // focus and outside-touch handling are turned on through the library's setters.
        setContentView(R.layout.item_park_search, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f);
    }

    @Override
    protected void initViews(View view) {
        LinearLayout llParkinfo = (LinearLayout) getView(R.id.ll_parkinfo);
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        TextView tvDistance = (TextView) getView(R.id.tv_distance);
        tvCollect = (TextView) getView(R.id.tv_collect);
        TextView tvYysj = (TextView) getView(R.id.tv_yysj);
        TextView tvCwNum = (TextView) getView(R.id.tv_cw_num);
        ImageView ivDaohang = (ImageView) getView(R.id.iv_daohang);
        TextView tvShowTime = (TextView) getView(R.id.tv_showTime);
        TextView tvShowMoney = (TextView) getView(R.id.tv_showMoney);
        TextView tvShowType = (TextView) getView(R.id.tv_showType);
        TextView tvIsneibu = (TextView) getView(R.id.tv_isneibu);

        // With a null bean every view keeps its layout default and no click handler is attached.
        if(null!=parkListBean){
            double showMoney=parkListBean.getShowMoney();
            int showTime=parkListBean.getShowTime();
            FormatNumber.formatDistance(tvDistance,parkListBean.getDistance());
            int type=parkListBean.getType();
            if(parkListBean.getName()!=null){
                // A type above zero adds a suffix to the name and, further down, picks the
                // electronic-only payment label; a null name leaves the layout's title text.
                if(type>0){
                    tvTitle.setText(parkListBean.getName()+"（无人看守）");
                }else {
                    tvTitle.setText(parkListBean.getName());
                }
            }
            if(parkListBean.getIsInternal()==1){
                tvIsneibu.setVisibility(View.VISIBLE);
            }else {
                tvIsneibu.setVisibility(View.GONE);
            }
            // A price of zero or less shows only the free-parking label; otherwise time, price and
            // payment type are all shown.
            if(showMoney<=0.0){
                tvShowTime.setVisibility(View.GONE);
                tvShowMoney.setVisibility(View.VISIBLE);
                tvShowType.setVisibility(View.GONE);
                tvShowMoney.setText("免费停车");
            }else {
                tvShowMoney.setVisibility(View.VISIBLE);
                tvShowTime.setVisibility(View.VISIBLE);
                tvShowType.setVisibility(View.VISIBLE);
                if(type>0){
                    tvShowType.setText("电子支付");
                }else {
                    tvShowType.setText("电子/现金支付");
                }
                ParkListBean.MoneyInfoBean moneyInfoBean=parkListBean.getMoneyInfo();
                // Without money info the free-time view stays visible with whatever text it
                // already has.
                if(null!=moneyInfoBean){
                    int freeTime=moneyInfoBean.getFreeTime();
                    tvShowTime.setVisibility(View.VISIBLE);
                    tvShowTime.setText("免费"+freeTime+"分钟");
                }
                // countType 0 is a starting price per showTime minutes, e.g. showMoney 5.0 and
                // showTime 60 give ¥5.0/60分钟 after the prefix; 1 is a per-visit charge; any other
                // value leaves the money text unchanged.
                if(parkListBean.getCountType()==0){
                    tvShowMoney.setText("起步价¥"+showMoney+"/"+showTime+"分钟");
                }else if(parkListBean.getCountType()==1){
                    tvShowMoney.setText("按次收费¥"+showMoney+"/次");
                }
            }
            //营业时间
            if(parkListBean.getIsBusiness()==0){
                tvYysj.setVisibility(View.GONE);
            }else if(parkListBean.getBusinessStartTime()!=null&&parkListBean.getBusinessEndTime()!=null){
                tvYysj.setVisibility(View.VISIBLE);
                String time1="";
                String time2="";
                try {
                    time1=parkListBean.getBusinessStartTime().replace("-",":");
                    time2=parkListBean.getBusinessEndTime().replace("-",":");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvYysj.setText("营业时间段："+time1+" - "+time2);
            }else {
                tvYysj.setVisibility(View.GONE);
            }
            // The highlight covers only the trailing free-space count: with residueNumber 12 the
            // span starts two characters before the end, so exactly "12" is colored #F5A623.
            String allStr="总车位："+parkListBean.getTotalNumber()+"\t\t\t当前空位："+parkListBean.getResidueNumber();
            SpannableString spannableString = new SpannableString(allStr);
            ForegroundColorSpan spanColor =new ForegroundColorSpan(Color.parseColor("#F5A623"));
            spannableString.setSpan(spanColor,spannableString.length()-String.valueOf(parkListBean.getResidueNumber()).length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCwNum.setText(spannableString);
            //收藏状态
            int isCollect=parkListBean.getIsCollect();
            // Only 0 and 1 change the selection; any other value keeps the view's current state.
            if(isCollect==0){
                tvCollect.setSelected(false);
            }else if(isCollect==1){
                tvCollect.setSelected(true);
            }
            // Passes the bean's current flag, not a toggled one; notifyData performs the flip, so
            // it should follow a completed collect action once, as calling it twice restores the
            // old flag.
            tvCollect.setOnClickListener(v -> {
                if(onPopupItemClickListener!=null){
                    onPopupItemClickListener.onCollectClick(parkListBean.getId(),parkListBean.getIsCollect(),tvCollect);
                }
            });
            // Opening park details goes straight to the router and does not need a listener.
            llParkinfo.setOnClickListener(view12 -> {
                MyRouter.PARKINFO(parkListBean.getId());
            });
            ivDaohang.setOnClickListener(view1 -> {
                if(onPopupItemClickListener!=null){
                    onPopupItemClickListener.onPopupItemClick(parkListBean.getId(),parkListBean);
                }
            });
        }
    }
    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    public interface OnPopupItemClickListener{
        void onPopupItemClick(int id, ParkListBean parkListBean);
        void onCollectClick(int id,int isCollect,TextView tvCollect);
    }

    /**
     * Toggles the bean's collect flag between 0 and 1, leaving other values alone, and mirrors it
     * onto tvCollect; before initViews has run tvCollect is null and only the bean changes.
     */
    public void notifyData() {
        if(null!=parkListBean){
            int isCollect=parkListBean.getIsCollect();
            if(isCollect==0){
                parkListBean.setIsCollect(1);
            }else if(isCollect==1){
                parkListBean.setIsCollect(0);
            }
        }
        if(null!=tvCollect){
            int isCollect=parkListBean.getIsCollect();
            if(isCollect==0){
                tvCollect.setSelected(false);
            }else if(isCollect==1){
                tvCollect.setSelected(true);
            }
        }
    }
}
