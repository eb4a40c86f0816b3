/*
 * Changes the account's phone number in two steps tracked by next. In step 0, a code sent to the
 * current phone is entered and checked. Result what 4 switches to step 1, where a code is
 * requested for a new number, checked, and result what 5 submits token, new number, new code and
 * the saved old code. Result what 1 routes to login and closes every other activity. A Timer posts
 * each second to a main-thread Handler to run a 59-second countdown on the get-code button. System
 * info fetched at start supplies the support hotline.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.widget.ClearEditText;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;
import com.evdebex.parkcloud.mvp.presenter.UpdatePhonePresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.UPDATEPHONE)
public class UpdatePhoneActivity extends BaseActivity<UpdatePhonePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tonext)
    TextView tvTonext;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_lxkf)
    TextView tvLxkf;
    @BindView(R.id.ll_newPhone)
    LinearLayout llNewPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_newphone)
    ClearEditText etNewphone;
    @BindView(R.id.ll_oldPhone)
    LinearLayout llOldPhone;
    @BindView(R.id.et_psw)
    ClearEditText etPsw;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    /**
     * 倒计时剩余时间
     */
    private int downTime;
    /**
     * timer and timerTask are replaced on every startTimer call and released by destoryTimer.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The only message what the countdown handler reacts to; the timer thread posts it once per
     * tick.
     */
    private static final int MSG_WHAT1 = 0x123;
    /**
     * Current phone number from the intent; used for the masked hint and for checking the step-0
     * code.
     */
    private String phone;
    private String token;
    /**
     * Support hotline from the system-info result; stays null until case 3 arrives, so dialPhone
     * does nothing before then.
     */
    private String zxPhone;
    /**
     * Step-0 code kept so that the final updatePhone call in case 5 can send it together with the
     * new code.
     */
    private String oldCode;
    /**
     * Set only in bindNewPhone's step-1 branch and read again by case 5.
     */
    private String newPhone;
    /**
     * 0：下一步，
     * 1：提交
     */
    private int next;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_update_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        // Masking runs only for 11 characters, e.g. 12345678901 becomes 123****8901; otherwise
        // tvPhone keeps its layout text.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String fixedString = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvPhone.setText("请输入手机" + fixedString + "收到的验证码");
        }
        tvTitle.setText("更换手机号");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);

        token = PreferencesUtils.getString("TOKEN", "");

        /*
         * 设置（收不到验证码？联系客服）的字体颜色
         */
        next = 0;
        // The span runs from index 7 to the end: the first seven characters are the question part,
        // so only the trailing "contact support" words are coloured.
        SpannableString spannableString = new SpannableString("收不到验证码？联系客服");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#77B6F6"));
        spannableString.setSpan(colorSpan, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLxkf.setText(spannableString);

        etNewphone.addTextChangedListener(textWatcher);
        // Requested up front so the hotline is ready before the user taps the support link; the
        // result arrives as what 3.
        mPresenter.sysInfo(me.jessyan.art.mvp.Message.obtain(this, "msg"), token);
    }

    @Override
    public UpdatePhonePresenter obtainPresenter() {
        return new UpdatePhonePresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        // 0 and 2 only toast that a code was sent; 3 stores the hotline; 4 moves to step 1; 5
        // submits the change; 1 logs the user out.
        switch (message.what) {
            case 0:
                ToastUtil.show("发送成功");
                break;
            case 1:
                try {
                    // Routes to login with a notice, then finishes every activity the AppManager
                    // lists except LoginActivity instances; any exception is only printed.
                    MyRouter.LOGIN("更换手机号成功，请您重新登录");
                    List<Activity> activityList = AppManager
                            .getAppManager().getActivityList();
                    if (activityList != null && activityList.size() > 0) {
                        for (int i = 0; i < activityList.size(); i++) {
                            Activity act = activityList.get(i);
                            if (!(act instanceof LoginActivity)) {
                                act.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ToastUtil.show("发送成功");
                break;
            case 3:
                if (message.obj != null) {
                    SystemInfoBean infoBean = (SystemInfoBean) message.obj;
                    showConstractPhone(infoBean);
                }
                break;
            case 4:
                // Switching to step 1 stops the running countdown and re-enables the button, so a
                // code can be requested for the new number at once. The old-phone row is hidden
                // and the code field cleared for the new code.
                next = 1;
                tvGetcode.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
                tvGetcode.setEnabled(true);
                llNewPhone.setVisibility(View.VISIBLE);
                tvPhone.setVisibility(View.GONE);
                llOldPhone.setVisibility(View.GONE);
                etPsw.setText("");
                break;
            case 5:
                // The code field's text at this moment is sent as the new number's code, and
                // oldCode carries the one verified in step 0.
                mPresenter.updatePhone(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, newPhone, etPsw.getText().toString(), oldCode);
                break;
        }
    }

    private void showConstractPhone(SystemInfoBean infoBean) {
        if (infoBean != null) {
            zxPhone = infoBean.getSysHot();
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_getcode, R.id.tv_tonext, R.id.tv_lxkf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_getcode:
                getSmsCode();
                break;
            case R.id.tv_tonext:
                bindNewPhone();
                break;
            case R.id.tv_lxkf:
                dialPhone();
                break;
        }
    }

    private void dialPhone() {
        // Nothing happens until case 3 has supplied the hotline. ACTION_DIAL opens the dialer with
        // the number filled in.
        if (!TextUtils.isEmpty(zxPhone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + zxPhone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void bindNewPhone() {
        // Both fields are read on every tap, but newphone is used only in step 1.
        String yzm = etPsw.getText().toString().trim();
        String newphone = etNewphone.getText().toString().trim();
        if (next == 0) {
            if (TextUtils.isEmpty(yzm)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            // Fewer than six characters fails; longer input passes this check and is left to the
            // server.
            if (yzm.length() < 6) {
                ToastUtil.show("请输入正确的验证码");
                return;
            }
            // Saved before the check returns; case 4 does not touch it, so it stays available for
            // case 5.
            oldCode = yzm;
            // Every SMS call on this screen passes the same "4" as its last argument.
            mPresenter.checkMessageCode(me.jessyan.art.mvp.Message.obtain(this, "msg"), phone, yzm, "4");
        } else if (next == 1) {
            if (!Tools.isMobileNum(newphone)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(yzm)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            if (yzm.length() < 6) {
                ToastUtil.show("请输入正确的验证码");
                return;
            }
            Tools.hideKeyboard(etPsw);
            newPhone = newphone;
            mPresenter.checkMessageCode2(me.jessyan.art.mvp.Message.obtain(this, "msg"), newPhone, yzm, "4");
        }
    }

    private void getSmsCode() {
        if (next == 0) {
            // Disabling the button before the countdown starts stops further taps from starting a
            // second timer until the handler re-enables it.
            tvGetcode.setEnabled(false);
            startTimer();
            mPresenter.sendCode(me.jessyan.art.mvp.Message.obtain(this, "msg"), token, "4");
        } else if (next == 1) {
            // This local shadows the newPhone field, which is set only when the code is submitted
            // in bindNewPhone.
            String newPhone = etNewphone.getText().toString().trim();
            if (!Tools.isMobileNum(newPhone)) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
            tvGetcode.setEnabled(false);
            startTimer();
            mPresenter.sendMessageCode(me.jessyan.art.mvp.Message.obtain(this, "msg"), newPhone, "4");
        }
    }

    private void startTimer() {
        // The task runs at once and then every 1000 ms, decrementing before it posts. The button
        // therefore shows 58s first, reaches 0s on the 59th tick, and resets when the 60th tick
        // leaves downTime at -1.
        downTime = 59;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                downTime--;
                // Copying the field first means a handler nulled by onDestroy is seen as null on
                // this timer thread and nothing is posted.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(MSG_WHAT1);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * 销毁TimerTask资源
     */
    public void destoryTimer() {
        // Fields are nulled after cancelling, so a second call finds nothing to cancel and
        // returns.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Built during construction on the main thread, so its handleMessage runs there and may update
     * views that the timer thread cannot touch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT1) {
                // A negative count ends the countdown: the label is restored, the timer cancelled
                // and the button re-enabled.
                if (downTime < 0) {
                    tvGetcode.setText("获取验证码");
                    timer.cancel();
                    tvGetcode.setEnabled(true);
                } else {
                    tvGetcode.setText(downTime + "s后获取");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped and the field nulled, so the timer thread stops posting; the
        // timer itself is then cancelled by destoryTimer.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        destoryTimer();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newphone = etNewphone.getText().toString().trim();
            // A valid mobile number shows the code prompt with that number masked, together with
            // the code row. Any other text hides both, so a code cannot be entered until the
            // number is well formed.
            if (Tools.isMobileNum(newphone)) {
                String fixedString = newphone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tvPhone.setVisibility(View.VISIBLE);
                llOldPhone.setVisibility(View.VISIBLE);
                tvPhone.setText("请输入手机" + fixedString + "收到的验证码");
            } else {
                tvPhone.setVisibility(View.GONE);
                llOldPhone.setVisibility(View.GONE);
            }
        }
    };
}
