/*
 * Lets the user set a six-digit payment password once a verification code has been obtained
 * elsewhere. The code comes from the intent extra "yzm" and the login token from preferences.
 * Digits are entered through a KeyboardPopup into PayEditText, and paypsw mirrors the field's
 * text. Submit sends code, password and token to the presenter. When result what 0 comes back, the
 * screen toasts, posts two tagged EventBus events so other screens can react, and closes itself.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.PayEditText;
import com.evdebex.parkcloud.mvp.presenter.SetPaypswPresenter;
import com.evdebex.parkcloud.mvp.ui.popup.KeyboardPopup;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * @Descrpition 设置支付密码
 */
@Route(path = RouterUrl.SETPAYPSW)
public class SetPaypswActivity extends BaseActivity<SetPaypswPresenter> implements IView {
    @BindView(R.id.tv_psw_see)
    TextView tvPswSee;
    @BindView(R.id.cb_seepsw)
    CheckBox cbSeepsw;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.payEditText)
    PayEditText payEditText;
    @BindView(R.id.ll_setPsw)
    LinearLayout llSetPsw;
    private String token;
    private String yzm;
    private String paypsw;
    private boolean isSee = false;
    /**
     * Holds the popup currently on screen so that opening the keypad again can dismiss it before
     * building a fresh one.
     */
    private KeyboardPopup keyboardPopup;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_set_paypsw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("支付密码设置");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        // A missing extra leaves yzm null, and updatePaypsw then closes the screen instead of
        // submitting.
        yzm = getIntent().getStringExtra("yzm");
        // Falls back to an empty default when no token is stored; the value is passed to the
        // presenter unchanged.
        token = PreferencesUtils.getString("TOKEN", "");
        payEditText.setOnStartClickListener(new PayEditText.OnStartClickListener() {
            @Override
            public void onStartClick() {
                showKeyboardPopup();
            }
        });
        // One of two places that set paypsw; the keypad listener in showKeyboardPopup also
        // refreshes it after every tap.
        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String inputContent) {
                paypsw = inputContent;
            }
        });
        // Only switches PayEditText between masked and visible digits; paypsw is unaffected.
        cbSeepsw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payEditText.setPswSee(isChecked);
            }
        });
    }

    @Override
    public SetPaypswPresenter obtainPresenter() {
        return new SetPaypswPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 is handled; any other result code is ignored and the screen stays open.
        switch (message.what) {
            case 0:
                ToastUtil.show("修改成功");
                // EventBus delivers these only to subscribers registered with the matching tags,
                // "findpsw" and "parkfeepayresult", and both posts happen before finish().
                EventBus.getDefault().post("exit", "findpsw");
                EventBus.getDefault().post("paypswupdate", "parkfeepayresult");
                finish();
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_submit:
                updatePaypsw();
                break;
        }
    }

    private void updatePaypsw() {
        // This screen has no field for the code, so without one the user is sent back rather than
        // left on a form that cannot succeed.
        if (TextUtils.isEmpty(yzm)) {
            ToastUtil.show("请输入绑定手机的验证码");
            finish();
            return;
        }
        // Fewer than six characters is rejected; this check alone would accept a longer string.
        if (TextUtils.isEmpty(paypsw) || paypsw.length() < 6) {
            ToastUtil.show("请输入6位支付密码");
            return;
        }
        mPresenter.updatePayPassword(Message.obtain(this, "msg"), yzm, paypsw, token);
    }

    private void showKeyboardPopup() {
        // Dismissing first keeps two keypads from stacking when the field is tapped repeatedly.
        if (keyboardPopup != null) {
            keyboardPopup.dismiss();
        }
        keyboardPopup = new KeyboardPopup(this);
        keyboardPopup.setDimColor(Color.parseColor("#000000"))
                .setDimView(llSetPsw);
        keyboardPopup.createPopup();
        keyboardPopup.showAtAnchorView(vLine, 1, 0);
        keyboardPopup.setOnPopupClickListener(new KeyboardPopup.OnPopupClickListener() {
            @Override
            public void onPopupClick(int position, String item) {
                // Positions 0–8 and 10 append the tapped item, position 9 adds nothing, 11
                // removes, and anything above 11 is ignored. For example, tapping position 10
                // appends its item, while tapping 9 changes nothing.
                if (position < 11 && position != 9) {
                    //点击的是0~9
                    payEditText.add(item);
                } else if (position == 11) {
                    //删除
                    payEditText.remove();
                }
                // Re-reading after every tap keeps paypsw in step with deletions too, so a field
                // trimmed below six digits fails the length check in updatePaypsw.
                paypsw = payEditText.getText();
            }
        });
    }
}
