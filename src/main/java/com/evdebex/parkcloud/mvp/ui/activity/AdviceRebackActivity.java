/*
 * Feedback form that collects an advice text and a phone number and sends both, with the stored
 * token, through the presenter's release call. The phone input is prefilled from the intent extra
 * "phone" when that extra is non-empty. A reply with code 0 shows a success toast and closes the
 * screen; other codes are ignored.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.mvp.presenter.AdviceRebackPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.ADVICEBACK)
public class AdviceRebackActivity extends BaseActivity<AdviceRebackPresenter> implements IView {


    @BindView(R.id.iv_left)
    ImageView  ivLeft;
    @BindView(R.id.tv_title)
    TextView   tvTitle;
    @BindView(R.id.tv_submit)
    TextView   tvSubmit;
    @BindView(R.id.et_phone)
    EditText   etPhone;
    @BindView(R.id.et_advice)
    EditText   etAdvice;
    private String token;
    private String phone;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_advice_reback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("意见反馈");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        // Empty when no token is stored under "TOKEN".
        token = PreferencesUtils.getString("TOKEN", "");
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }

    }

    @Override
    public AdviceRebackPresenter obtainPresenter() {
        return new AdviceRebackPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
         switch (message.what) {
                case 0:
                    ToastUtil.show("意见反馈成功");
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
                submitAdvice();
                break;
        }
    }

    /**
     * The checks run in order, so empty trimmed advice stops before the phone is checked. The
     * phone must then pass Tools.isMobileNum. Only when both pass is release called, with phone,
     * advice and token in that order.
     */
    private void submitAdvice() {
        String advice = etAdvice.getText().toString().trim();
        // This local phone, read from the input, shadows the field; the field only seeds the input
        // in initData, so any edits the user makes are what get sent.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(advice)) {
            ToastUtil.show("请输入意见");
            return;
        }
        if (!Tools.isMobileNum(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        mPresenter.release(Message.obtain(this, "msg"), phone, advice, token);
    }
}
