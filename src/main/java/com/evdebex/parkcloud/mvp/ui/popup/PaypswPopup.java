/*
 * Collects a payment password in a popup from a custom on-screen number pad and hands the finished
 * entry to OnPayPopupListener. Key taps from Keyboard become add or remove calls on PayEditText,
 * which reports the complete password through its own finish callback; the caller then shows or
 * hides the error label with showErrorMsg and hideErrorMsg, and a backspace also hides it.
 */
package com.evdebex.parkcloud.mvp.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.widget.Keyboard;
import com.evdebex.parkcloud.app.widget.PayEditText;
import com.zyyoona7.lib.BaseCustomPopup;

public class PaypswPopup extends BaseCustomPopup {
    /**
     * Twelve pad labels in grid order: positions 0 to 8 are digits 1 to 9, position 10 is 0, and
     * positions 9 and 11 hold no digit; onKeyClick relies on this order.
     */
    private static final  String[] KEY = {"1","2","3","4","5","6","7","8","9","","0",""};

    private Keyboard keyboard;
    private PayEditText payEditText;
    private ImageView ivExit;
    private OnPayPopupListener onPayPopupListener;
    private TextView tvError;
    private TextView tvForget;

    private Context context;
    public PaypswPopup(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.psw_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.TopPopAnim)
                .setBackgroundDimEnable(true)
                .setFocusAndOutsideEnable(true)
                .setDimValue(0.3f);
    }

    @Override
    protected void initViews(View view) {
        payEditText = (PayEditText) getView(R.id.payEditText);
        keyboard = (Keyboard) getView(R.id.keyboard);
        ivExit = (ImageView) getView(R.id.iv_exit);
        tvError = (TextView) getView(R.id.tv_psw_error);
        tvForget = (TextView) getView(R.id.tv_forget);
        // Both calls use the views found above, so they must run after these lookups.
        setSubView();
        initEvent();
    }

    private void setSubView() {
        keyboard.setKeyboardKeys(KEY);
    }

    private void initEvent() {
        ivExit.setOnClickListener(view -> dismiss());
        tvForget.setOnClickListener(view -> {
            MyRouter.FINDPAYPSW();
        });
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Positions 0 to 8 and 10 add their label, e.g. position 10 adds 0; position 9 is
                // ignored; position 11 deletes the last character and hides the error text.
                if(position <11&&position !=9){      //点击的是0~9按钮
                    payEditText.add(value);
                }else {
                    if(position == 11){      //点击退格键
                        payEditText.remove();
                        tvError.setVisibility(View.GONE);
                    }
                }
            }
        });

        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String psw) {
                // With no listener set, a finished entry is dropped.
                if(onPayPopupListener!=null){
                    onPayPopupListener.onPswFinish(psw);
                }
            }
        });
    }

    /**
     * Before initViews the label is null and this call and hideErrorMsg do nothing.
     */
    public void showErrorMsg() {
        if(null!=tvError){
            tvError.setVisibility(View.VISIBLE);
        }
    }
    public void hideErrorMsg() {
        if(null!=tvError){
            tvError.setVisibility(View.GONE);
        }
    }

    public void setOnPayPopupListener(OnPayPopupListener onPayPopupListener) {
        this.onPayPopupListener = onPayPopupListener;
    }

    public interface OnPayPopupListener{
        void onPswFinish(String psw);
    }
}
