/*
 * Shows a list of distance strings in a popup one quarter of the window height tall, each row
 * labelled with a unit. Tapping a row passes the raw string to an optional listener. The list
 * given to the constructor is kept and only handed to the adapter in initViews.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.zyyoona7.lib.BaseCustomPopup;

import java.util.List;

/**
 * 距离范围选择框
 */
public class DistancePopup extends BaseCustomPopup {
    private Context context;
    private RecyclerView rcvDistance;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    private List<String> data;
    private OnPopupClickListener onPopupClickListener;

    public DistancePopup(Context context, List<String> data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void initAttributes() {
        // The context is cast to Activity, so building the popup with any other context type
        // throws ClassCastException. Example: a window height of 1920 gives a popup 480 tall.
        int windowHeight = DensityUtil.getWindowHeight((Activity) context);
        setContentView(R.layout.popop_distance, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight / 4).setAnimationStyle(R.style.TopBottomAnim)
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true);
    }

    @Override
    protected void initViews(View view) {
        rcvDistance = getView(R.id.rcv_distance);
        initRecyclerView();
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_popup_distance) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tvDis = helper.getView(R.id.tv_distance);
                // The unit is chosen by string length. Example: "5" shows "5 km" and "500" shows
                // "500 m".
                if (item.length() < 3) {
                    tvDis.setText(item + " km");
                } else {
                    tvDis.setText(item + " m");
                }
                // The listener receives the item without the unit text. A null listener makes taps
                // do nothing.
                tvDis.setOnClickListener(view -> {
                    if (onPopupClickListener != null) {
                        onPopupClickListener.onItemClick(item);
                    }
                });
            }
        };
        rcvDistance.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(data);

    }

    private void initRecyclerView() {
        rcvDistance.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
        this.onPopupClickListener = onPopupClickListener;
    }

    public interface OnPopupClickListener {
        void onItemClick(String distance);
    }
}
