/*
 * Shows a list of recommended parks in a popup two thirds of the window tall, with a distance
 * chooser, distance and price sort tabs and a close icon. initViews builds a BaseQuickAdapter
 * whose convert fills each row much as ParkInfoPopup fills its single park, and taps are reported
 * to OnPopupItemClickListener rather than handled here, except opening park details. The list from
 * the constructor or setParkListBeans is the data source; a collect tap records its row in pos,
 * and a later notifyData flips that row's flag and refreshes the adapter. setDistaceShow lets the
 * caller write the chosen distance back into the header.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.ArrayList;
import java.util.List;

public class ParkRecommendPopup extends BaseCustomPopup {
    private Context context;
    private OnPopupItemClickListener onPopupItemClickListener;
    private RelativeLayout rlContainer;
    /**
     * Created in initViews, so notifyData and setParkListBeans skip the refresh while it is still
     * null.
     */
    private BaseQuickAdapter<ParkListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * setParkListBeans clears and refills this same list object instead of replacing it, so the
     * list passed to the constructor is changed in place.
     */
    private List<ParkListBean> parkListBeans;
    /**
     * Header distance chooser, held so setDistaceShow can update it; it is a different view from
     * the per-row distance label in convert.
     */
    private TextView tvDistance;
    /**
     * Layout position of the row whose collect view was last tapped; it starts at 0 and notifyData
     * reads it to pick the row to toggle.
     */
    private int pos;

    public ParkRecommendPopup(Context context, List<ParkListBean> parkListBeans) {
        super(context);
        this.context = context;
        this.parkListBeans=parkListBeans;
    }

    @Override
    protected void initAttributes() {
        // The context must be an Activity for this cast. Height uses integer math, e.g. a
        // 1920-pixel window gives 1920*2/3 = 1280.
        int height=DensityUtil.getWindowHeight((Activity) context);
        setContentView(R.layout.popop_park_recommend, ViewGroup.LayoutParams.MATCH_PARENT, height*2/3)
                .setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f);
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rcvRecommend = (RecyclerView) getView(R.id.rcv_recommend);
        ImageView ivClose = (ImageView) getView(R.id.iv_close);
        tvDistance = (TextView) getView(R.id.tv_distance);
        TextView tvPrice = (TextView) getView(R.id.tv_price);
        TextView tvDisSort = (TextView) getView(R.id.tv_dis_sort);

        // Distance sort starts highlighted in #009E4B and price in #666666; each tab click swaps
        // these colors only when a listener is set, so without one the tabs never change.
        tvDisSort.setTextColor(Color.parseColor("#009E4B"));
        tvPrice.setTextColor(Color.parseColor("#666666"));
        tvDistance.setOnClickListener(v -> {
            if(null!=onPopupItemClickListener){
                onPopupItemClickListener.onChoiceDistanceClick(tvDistance);
            }
        });
        tvDisSort.setOnClickListener(v -> {
            if(null!=onPopupItemClickListener){
                tvDisSort.setTextColor(Color.parseColor("#009E4B"));
                tvPrice.setTextColor(Color.parseColor("#666666"));
                onPopupItemClickListener.onDistanceSortClick();
            }
        });
        tvPrice.setOnClickListener(v -> {
            if(null!=onPopupItemClickListener){
                tvDisSort.setTextColor(Color.parseColor("#666666"));
                tvPrice.setTextColor(Color.parseColor("#009E4B"));
                onPopupItemClickListener.onPriceSortClick();
            }
        });

        rcvRecommend.setLayoutManager(new LinearLayoutManager(context,LinearLayout.VERTICAL,false));
        rcvRecommend.setAdapter(baseQuickAdapter=new BaseQuickAdapter<ParkListBean, BaseViewHolder>(R.layout.item_park_search) {
            @Override
            protected void convert(BaseViewHolder helper, ParkListBean item) {
                // Captured at bind time and copied into pos only when this row's collect view is
                // tapped.
                int layoutPos=helper.getLayoutPosition();
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                // This local shadows the header field of the same name; it is the row's own
                // distance label.
                TextView tvDistance = (TextView)helper.getView(R.id.tv_distance);
                TextView tvCollect = (TextView) helper.getView(R.id.tv_collect);
                TextView tvYysj = (TextView) helper.getView(R.id.tv_yysj);
                TextView tvCwNum = (TextView) helper.getView(R.id.tv_cw_num);
                LinearLayout llParkinfo = (LinearLayout) helper.getView(R.id.ll_parkinfo);
                ImageView ivDaohang = (ImageView) helper.getView(R.id.iv_daohang);
                TextView tvShowTime = (TextView) helper.getView(R.id.tv_showTime);
                TextView tvShowMoney = (TextView) helper.getView(R.id.tv_showMoney);
                TextView tvShowType = (TextView) helper.getView(R.id.tv_showType);
                TextView tvIsneibu = (TextView) helper.getView(R.id.tv_isneibu);

                double showMoney=item.getShowMoney();
                int showTime=item.getShowTime();
                int type=item.getType();
                // The else branches for missing money info and an unknown countType reset those
                // views, since RecyclerView reuses row views and an unset view would keep the
                // previous park's content.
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
                    ParkListBean.MoneyInfoBean moneyInfoBean=item.getMoneyInfo();
                    if(null!=moneyInfoBean){
                        int freeTime=moneyInfoBean.getFreeTime();
                        tvShowTime.setVisibility(View.VISIBLE);
                        tvShowTime.setText("免费"+freeTime+"分钟");
                    }else {
                        tvShowTime.setVisibility(View.GONE);
                    }
                    // countType 0 gives a starting price per showTime minutes; countType 1 with
                    // showMoney 3.0 gives ¥3.0/次 after the prefix; anything else clears the text.
                    if(item.getCountType()==0){
                        tvShowMoney.setText("起步价¥"+showMoney+"/"+showTime+"分钟");
                    }else if(item.getCountType()==1){
                        tvShowMoney.setText("按次收费¥"+showMoney+"/次");
                    }else {
                        tvShowMoney.setText("");
                    }
                }

                if(item.getIsInternal()==1){
                    tvIsneibu.setVisibility(View.VISIBLE);
                }else {
                    tvIsneibu.setVisibility(View.GONE);
                }

                if(item.getName()!=null){
                    // A type above zero adds a suffix to the name; a null name leaves the recycled
                    // row's title as it was.
                    if(type>0){
                        tvTitle.setText(item.getName()+"（无人看守）");
                    }else {
                        tvTitle.setText(item.getName());
                    }
                }
                //距离
                FormatNumber.formatDistance(tvDistance,item.getDistance());
                //营业时间
                if(item.getIsBusiness()==0){
                    tvYysj.setVisibility(View.GONE);
                }else if(item.getBusinessStartTime()!=null&&item.getBusinessEndTime()!=null){
                    tvYysj.setVisibility(View.VISIBLE);
                    String time1="";
                    String time2="";
                    try {
                        time1=item.getBusinessStartTime().replace("-",":");
                        time2=item.getBusinessEndTime().replace("-",":");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvYysj.setText("营业时间段："+time1+" - "+time2);
                }else {
                    tvYysj.setVisibility(View.GONE);
                }

                String allStr="总车位："+item.getTotalNumber()+"\t\t\t当前空位："+item.getResidueNumber();
                SpannableString spannableString = new SpannableString(allStr);
                ForegroundColorSpan spanColor =new ForegroundColorSpan(Color.parseColor("#F5A623"));
                // Colors only the trailing free-space count; with residueNumber 7 the span covers
                // just the final character.
                spannableString.setSpan(spanColor,spannableString.length()-String.valueOf(item.getResidueNumber()).length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCwNum.setText(spannableString);

                //收藏状态
                int isCollect=item.getIsCollect();
                // Only 0 and 1 change the selection; other values keep whatever the reused view
                // last showed.
                if(isCollect==0){
                    tvCollect.setSelected(false);
                }else if(isCollect==1){
                    tvCollect.setSelected(true);
                }
                tvCollect.setOnClickListener(v -> {
                    if(onPopupItemClickListener!=null){
                        // pos is set before the listener runs, so a notifyData called from inside
                        // onCollectClick already sees this row.
                        pos=layoutPos;
                        onPopupItemClickListener.onCollectClick(item.getId(),item.getIsCollect(),tvCollect);
                    }
                });
                llParkinfo.setOnClickListener(view12 -> {
                    MyRouter.PARKINFO(item.getId());
                });
                ivDaohang.setOnClickListener(view1 -> {
                    if(onPopupItemClickListener!=null){
                        onPopupItemClickListener.onPopupItemClick(item.getId(),item);
                    }
                });
            }
        });
        // Binds the current list; rows are rebound on each notifyDataSetChanged from notifyData or
        // setParkListBeans.
        baseQuickAdapter.setNewData(parkListBeans);

        // The close icon only reports onClosePopup; it does not dismiss the popup itself.
        ivClose.setOnClickListener(v -> {
            if(onPopupItemClickListener!=null){
                onPopupItemClickListener.onClosePopup();
            }
        });
    }

    /**
     * Flips the collect flag of the row at pos between 0 and 1, leaving other values alone, then
     * rebinds every row so the selection follows it. A null or empty list skips the flip;
     * otherwise pos must be a valid index, and calling this twice restores the original flag.
     */
    public void notifyData() {
        if(parkListBeans!=null&&parkListBeans.size()>0){
            ParkListBean pb=parkListBeans.get(pos);
            int isCollect=pb.getIsCollect();
            if(isCollect==0){
                pb.setIsCollect(1);
            }else if(isCollect==1){
                pb.setIsCollect(0);
            }
        }
        if(baseQuickAdapter!=null){
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    /**
     * data must be non-null because addAll is called on it. Replacing the contents does not reset
     * pos, so a later notifyData toggles whichever park now sits at that index.
     */
    public void setParkListBeans(List<ParkListBean> data) {
        if(parkListBeans!=null){
            parkListBeans.clear();
        }else {
            parkListBeans=new ArrayList<>();
        }
        parkListBeans.addAll(data);
        if(baseQuickAdapter!=null){
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDismiss() {
        // Any dismissal, including by outside touch, also reports onClosePopup, so a listener can
        // receive it both from the close icon and from here.
        super.onDismiss();
        if(onPopupItemClickListener!=null){
            onPopupItemClickListener.onClosePopup();
        }
    }

    public interface OnPopupItemClickListener{
        void onPopupItemClick(int id, ParkListBean parkListBean);
        void onCollectClick(int id, int isCollect, TextView tvCollect);
        void onClosePopup();
        void onPriceSortClick();
        void onDistanceSortClick();
        void onChoiceDistanceClick(TextView tvDistance);
    }

    /**
     * Does nothing before initViews has created the header view.
     */
    public void setDistaceShow(String text){
        if(tvDistance!=null){
            tvDistance.setText(text);
        }
    }
}
