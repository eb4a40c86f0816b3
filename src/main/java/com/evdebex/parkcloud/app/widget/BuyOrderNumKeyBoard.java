/*
 * A numeric keypad view: it inflates a key layout, adds it as its only child and turns taps into
 * callbacks. Digit keys report the text they display through onNumKeyOnclick. The delete, point
 * and pay keys report their View through onOtherOnclick, so the listener can tell them apart.
 * Every tap first plays a size animation, and a tap with no listener set does nothing further.
 * Listeners may be set at any time after construction, since they are read when a key is tapped.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.AnimorUtils;

public class BuyOrderNumKeyBoard extends LinearLayout {
    /**
     * Assigned before initView in every constructor, because initView inflates with it.
     */
    private Context mContext;
    private View convertView;
    private onNumKeyOnclick onNumKeyOnclick;
    private onOtherOnclick onOtherOnclick;

    public void setOnNumKeyOnclick(BuyOrderNumKeyBoard.onNumKeyOnclick onNumKeyOnclick) {
        this.onNumKeyOnclick = onNumKeyOnclick;
    }

    public void setOnOtherOnclick(BuyOrderNumKeyBoard.onOtherOnclick onOtherOnclick) {
        this.onOtherOnclick = onOtherOnclick;
    }

    public BuyOrderNumKeyBoard(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BuyOrderNumKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BuyOrderNumKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public BuyOrderNumKeyBoard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * Called once from each constructor. convertView is still null then, so the layout is inflated
     * and its ViewHolder stored as the tag.
     */
    private void initView() {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own layout parameters are not applied;
            // addView below gives it this LinearLayout's default parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.num_keyboard_layout, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each lambda captures viewHolder, so each listener reports its own key. tvNum7, for
        // example, passes whatever text that key displays.
        viewHolder.tvNum1.setOnClickListener((v) -> onclick(viewHolder.tvNum1));
        viewHolder.tvNum2.setOnClickListener((v) -> onclick(viewHolder.tvNum2));
        viewHolder.tvNum3.setOnClickListener((v) -> onclick(viewHolder.tvNum3));
        viewHolder.tvNum4.setOnClickListener((v) -> onclick(viewHolder.tvNum4));
        viewHolder.tvNum5.setOnClickListener((v) -> onclick(viewHolder.tvNum5));
        viewHolder.tvNum6.setOnClickListener((v) -> onclick(viewHolder.tvNum6));
        viewHolder.tvNum7.setOnClickListener((v) -> onclick(viewHolder.tvNum7));
        viewHolder.tvNum8.setOnClickListener((v) -> onclick(viewHolder.tvNum8));
        viewHolder.tvNum9.setOnClickListener((v) -> onclick(viewHolder.tvNum9));
        viewHolder.tvNum0.setOnClickListener((v) -> onclick(viewHolder.tvNum0));
        viewHolder.ivDelete.setOnClickListener((v) -> onOtherClick(viewHolder.ivDelete));
        viewHolder.tvPoint.setOnClickListener((v) -> onOtherClick(viewHolder.tvPoint));
        viewHolder.tvPay.setOnClickListener((v) -> onOtherClick(viewHolder.tvPay));
        addView(convertView);
    }


    /**
     * Animates the key, then forwards its current text. The listener receives a String, not a
     * number, and the point key never passes through here.
     */
    private void onclick(TextView textView) {
        AnimorUtils.setAnnimorClickSize(textView);
        if (onNumKeyOnclick != null) {
            onNumKeyOnclick.onNumClick(textView.getText().toString());
        }
    }

    /**
     * Forwards the View itself so the listener can compare it, or its id, with the delete, point
     * and pay keys.
     */
    private void onOtherClick(View view) {
        AnimorUtils.setAnnimorClickSize(view);
        if (onOtherOnclick != null) {
            onOtherOnclick.onOtherClick(view);
        }
    }

    /**
     * Holds the thirteen keys. ButterKnife.bind fills the fields through the matching ViewBinding
     * class and throws if any id is missing from the layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv_num1)
        TextView tvNum1;
        @BindView(R.id.tv_num2)
        TextView tvNum2;
        @BindView(R.id.tv_num3)
        TextView tvNum3;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_num4)
        TextView tvNum4;
        @BindView(R.id.tv_num5)
        TextView tvNum5;
        @BindView(R.id.tv_num7)
        TextView tvNum7;
        @BindView(R.id.tv_num8)
        TextView tvNum8;
        @BindView(R.id.tv_num6)
        TextView tvNum6;
        @BindView(R.id.tv_num9)
        TextView tvNum9;
        @BindView(R.id.tv_num0)
        TextView tvNum0;
        @BindView(R.id.tv_point)
        TextView tvPoint;
        @BindView(R.id.tv_pay)
        TextView tvPay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface onNumKeyOnclick {
        void onNumClick(String num);
    }

    public interface onOtherOnclick {
        void onOtherClick(View view);
    }
}
