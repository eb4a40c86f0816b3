/*
 * Builds and shows a navigation dialog where the user picks an entrance from a list of park
 * channels and then one of three navigation options. showNavDialog stores the list, marks its
 * first item checked and sets navrk to 0. Tapping a row moves navrk and the check mark through
 * resetCheck. Tapping a navigation option recolors the options through changeNavStatus and reports
 * the current navrk to the listener. The isCheck flags are changed on the caller's own objects, so
 * the caller's list reflects the selection.
 */
package com.evdebex.parkcloud.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;

import java.util.List;

public class MapNavUtils {

    private OnNavigationClickListener onNavigationClickListener;
    private List<ParkChannelBean> parkChannelBeans;
    private Context context;
    /**
     * Index into parkChannelBeans of the selected channel. Every navigation callback receives it,
     * and it stays 0 when the list is empty or hidden.
     */
    private int navrk;
    private TextView tvNeizhiNav,tvBaiduNav,tvGodeNav;
    private RecyclerView rcvNav;
    private BaseQuickAdapter<ParkChannelBean, BaseViewHolder> baseQuickAdapter;

    public MapNavUtils(Context context){
        this.context=context;
    }

    /**
     * A type of 0 shows the channel list and any other value hides it, though navrk still reports
     * 0. The click handlers use the listener passed here, not the field set by
     * setOnNavigationClickListener. When that listener is null they do nothing at all, not even
     * recolor.
     */
    public AlertDialog showNavDialog(int type, List<ParkChannelBean> parkChannelBeans, OnNavigationClickListener onNavigationClickListener){
        this.parkChannelBeans=parkChannelBeans;
        navrk=0;
        // Clears every flag first, so a list reused from an earlier dialog starts with only item 0
        // checked.
        if (parkChannelBeans!=null&&parkChannelBeans.size()>0){
            for (int i = 0; i < parkChannelBeans.size(); i++) {
                parkChannelBeans.get(i).isCheck=false;
            }
            ParkChannelBean parkChannelBean = parkChannelBeans.get(0);
            parkChannelBean.isCheck=true;
        }
        View view = View.inflate(context, R.layout.dialog_map_navigation, null);
        LinearLayout llChannel = view.findViewById(R.id.ll_channel);
        rcvNav = view.findViewById(R.id.rcv_choice_rk);
        tvNeizhiNav = view.findViewById(R.id.tv_neizhi_nav);
        tvBaiduNav = view.findViewById(R.id.tv_baidu_nav);
        tvGodeNav = view.findViewById(R.id.tv_gaode_nav);

        if (type==0){
            llChannel.setVisibility(View.VISIBLE);
        }else {
            llChannel.setVisibility(View.GONE);
        }

        tvNeizhiNav.setOnClickListener(view14 -> {
            if (onNavigationClickListener!=null){
                changeNavStatus(0);
                onNavigationClickListener.onNeizhiNavClick(navrk);
            }
        });

        tvBaiduNav.setOnClickListener(view14 -> {
            if (onNavigationClickListener!=null){
                changeNavStatus(1);
                onNavigationClickListener.onBaiduNavClick(navrk);
            }
        });

        tvGodeNav.setOnClickListener(view14 -> {
            if (onNavigationClickListener!=null){
                changeNavStatus(2);
                onNavigationClickListener.onGaodeNavClick(navrk);
            }
        });

        rcvNav.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // Each row shows the channel name, with its category in parentheses when that is
        // non-empty, the formatted distance and a checkbox that mirrors isCheck.
        baseQuickAdapter = new BaseQuickAdapter<ParkChannelBean, BaseViewHolder>(R.layout.item_nav_rukou) {
                @Override
                protected void convert(BaseViewHolder helper, ParkChannelBean item) {
                    // The position is captured when the row is bound. resetCheck rebinds every row
                    // after a tap, so the captured values are refreshed.
                    int layoutPosition = helper.getLayoutPosition();
                    TextView tvDistance=helper.getView(R.id.tv_distance);
                    TextView tvPos=helper.getView(R.id.tv_pos);
                    CheckBox cb_nav=helper.getView(R.id.cb_nav);
                    LinearLayout ll_nav=helper.getView(R.id.ll_nav);
                    String category = item.getCategory();
                    if (!TextUtils.isEmpty(category)){
                        tvPos.setText(item.getCName()+"("+item.getCategory()+")");
                    }else {
                        tvPos.setText(item.getCName());
                    }
                    FormatNumber.formatDistance(tvDistance, Integer.valueOf(item.getDistance()));
                    if (item.isCheck){
                        cb_nav.setChecked(true);
                    }else {
                        cb_nav.setChecked(false);
                    }

                    // The row and its checkbox select in the same way. The checkbox's own toggle
                    // is overwritten when resetCheck rebinds the row.
                    ll_nav.setOnClickListener(view -> {
                            navrk=layoutPosition;
                            resetCheck();
                    });

                    cb_nav.setOnClickListener(view -> {
                            navrk=layoutPosition;
                            resetCheck();
                    });

                }
            };

        rcvNav.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(parkChannelBeans);
        AlertDialog alertDialog = DialogUtil.createDialog(context, view);
        alertDialog.show();
        DialogUtil.setDialogStyle(alertDialog,4,5);
        return alertDialog;
    }



    /**
     * Keeps exactly one item checked, the one at navrk, and redraws the list. navrk must be a
     * valid index whenever the list is non-empty.
     */
    private void resetCheck() {
        if (parkChannelBeans!=null&&parkChannelBeans.size()>0){
            for (int i = 0; i < parkChannelBeans.size(); i++) {
                parkChannelBeans.get(i).isCheck=false;
            }
            parkChannelBeans.get(navrk).isCheck=true;
        }
        if (baseQuickAdapter!=null)
            baseQuickAdapter.notifyDataSetChanged();
    }


    public void setOnNavigationClickListener(OnNavigationClickListener onNavigationClickListener){
        this.onNavigationClickListener=onNavigationClickListener;
    }


    /**
     * Paints the chosen option #48c9c7 and the other two #222222. Any value other than 0, 1 or 2
     * leaves all colours as they are.
     */
    private void changeNavStatus(int which){
        switch (which){
            case 0:
                tvNeizhiNav.setTextColor(Color.parseColor("#48c9c7"));
                tvBaiduNav.setTextColor(Color.parseColor("#222222"));
                tvGodeNav.setTextColor(Color.parseColor("#222222"));
                break;
            case 1:
                tvNeizhiNav.setTextColor(Color.parseColor("#222222"));
                tvBaiduNav.setTextColor(Color.parseColor("#48c9c7"));
                tvGodeNav.setTextColor(Color.parseColor("#222222"));
                break;
            case 2:
                tvNeizhiNav.setTextColor(Color.parseColor("#222222"));
                tvBaiduNav.setTextColor(Color.parseColor("#222222"));
                tvGodeNav.setTextColor(Color.parseColor("#48c9c7"));
                break;
        }
    }

    /**
     * Each callback receives the selected channel index, navrk, as it stands when the option is
     * tapped.
     */
    public interface OnNavigationClickListener{
        void onNeizhiNavClick(int rk);
        void onBaiduNavClick(int rk);
        void onGaodeNavClick(int rk);
    }
}
