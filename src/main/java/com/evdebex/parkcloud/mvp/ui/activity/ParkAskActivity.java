/*
 * Shows a help screen about parking charges, with a customer-service number that can be tapped to
 * dial. initData highlights two phrases of a fixed notice, then, only when a saved token exists,
 * asks ParkAskPresenter for system info. handleMessage passes a reply with what 0 to
 * showConstractPhone, which stores the hotline in phone and appends it, coloured, to the contact
 * text. onViewClicked either closes the screen or hands phone to dialPhone.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;
import com.evdebex.parkcloud.mvp.presenter.ParkAskPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.PARKASK)
public class ParkAskActivity extends BaseActivity<ParkAskPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_zxPhone)
    TextView tvZxPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    private String phone; //客服电话,点击拨打用
    private String token;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_park_ask;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        tvTitle.setText("停车疑问");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back);

        String text = "如您的车辆 已经离场 或 未入场，系统仍然显示计费订单，可忽略，不必交费，系统会在下次进入车场时自动清空订单数据。";
        SpannableString str = new SpannableString(text);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#F9665E"));
        // Offsets 6 to 10 (end exclusive) cover the four characters after the first space, and 13
        // to 16 cover the three after the third space. Changing the text means recounting these
        // offsets.
        str.setSpan(colorSpan1, 6, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#F9665E"));
        str.setSpan(colorSpan2, 13, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Scales the same two ranges to 1.2 times the text size, on top of their colour.
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(1.2f);
        str.setSpan(sizeSpan01, 6, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan02 = new RelativeSizeSpan(1.2f);
        str.setSpan(sizeSpan02, 13, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvFirst.setText(str);

        // Without a token no request is made, so phone stays null and a tap on the number does
        // nothing.
        if (!TextUtils.isEmpty(token)) {
            mPresenter.sysInfo(Message.obtain(this, "msg"), token);
        }

    }

    @Override
    public ParkAskPresenter obtainPresenter() {
        return new ParkAskPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 with a non-null payload is shown; other replies are ignored.
        if (message.what == 0 && message.obj != null) {
            SystemInfoBean systemInfoBean = (SystemInfoBean) message.obj;
            showConstractPhone(systemInfoBean);
        }

    }

    private void showConstractPhone(SystemInfoBean systemInfoBean) {

        if (systemInfoBean != null) {
            // phone is kept for dialPhone even when it is empty; in that case the plain text is
            // shown without a number.
            phone = systemInfoBean.getSysHot();
            if (!TextUtils.isEmpty(phone)) {
                String str = "如已经缴费，请联系车场业务办理退款。如果影响您的正常缴费，请联系示例客服" + phone;
                SpannableString s = new SpannableString(str);
                // The span runs from the string length minus the phone length to the end, which is
                // exactly the appended number; for example, an 11-digit number colours the last 11
                // characters.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
                //这里需要动态设置的是将手机号设置为蓝色
                s.setSpan(colorSpan, s.length() - phone.length(), s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvZxPhone.setText(s);
            } else {
                tvZxPhone.setText("如已经缴费，请联系车场业务办理退款。如果影响您的正常缴费，请联系示例客服");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers after the base setup in super.onCreate has
        // run.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_left, R.id.tv_zxPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            // The field is read at tap time, so this dials whatever number the latest reply
            // stored.
            case R.id.tv_zxPhone:
                // 打电话操作哈
                dialPhone(phone);
                break;
        }
    }

    // 拨打电话
    private void dialPhone(String phone) {
        // An empty number, including before the reply arrives, makes a tap do nothing. ACTION_DIAL
        // opens the dialer with the number filled in.
        if (!TextUtils.isEmpty(phone)) {
            Intent itent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            itent.setData(data);
            startActivity(itent);
        }

    }
}
