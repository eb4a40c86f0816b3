/*
 * Binds a phone number to a wxLogin-style account. The user enters a phone number, an SMS code and
 * an optional invitation code, and login sends them to the presenter together with the user id
 * taken from the launching intent. Requesting a code disables the button and starts a countdown: a
 * Timer task decrements downTime on its own thread and posts to a main-thread Handler that redraws
 * the button label. Presenter answers arrive in handleMessage: what 0 confirms the SMS, what 1
 * opens MainActivity and closes this screen, and what 2 toasts the login result. An EventBus
 * subscriber tagged wxlogin forwards a non-empty string to the presenter, and onDestroy stops the
 * timer and drops the handler.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.widget.ClearEditText;
import com.evdebex.parkcloud.mvp.model.entity.user.LoginBean;
import com.evdebex.parkcloud.mvp.presenter.WXLoginPresenter;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 微信登录手机绑定
 */
@Route(path = RouterUrl.LOGINWX)
public class WXLoginActivity extends BaseActivity<WXLoginPresenter> implements IView {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_yzm)
    ClearEditText etYzm;
    @BindView(R.id.tv_getyzm)
    TextView tvGetyzm;

    @BindView(R.id.et_yqm)
    ClearEditText etYqm;

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @BindView(R.id.tv_login)
    TextView tvLogin;


    /**
     * Read from the user_id intent extra and passed unchanged to bind; it is null when the extra
     * is absent.
     */
    private String userid;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_loginwx; //返回需要绑定的布局
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        String info = intent.getStringExtra("info");
        userid = intent.getStringExtra("user_id");
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(info);
        }

        // The lead-in before the bracket is eight characters long, so the colour span below starts
        // at the opening bracket.
        String content = "继续即代表你同意《星云泊车相关服务协议》";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#48c9c7"));
        // The span runs from index 8 to the end of the string, so only the bracketed agreement
        // name is coloured #48c9c7.
        spannableString.setSpan(colorSpan,
                8, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spannableString);

    }

    @Override
    public WXLoginPresenter obtainPresenter() {
        return new WXLoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        switch (message.what) {
            case 0:
                // Confirms only that the code was sent; the countdown was already started in
                // getSmsCode.
                ToastUtil.show("发送成功");
                break;
            case 1:
                Intent intent = new Intent(this, MainActivity.class);
                // The jusp_page extra carries the /user/login route to MainActivity, and this
                // screen is then closed.
                intent.putExtra("jusp_page", "/user/login");
                startActivity(intent);
                finish();
                break;
            case 2://微信登录
                LogUtil.d("wxLogin====>");
                LoginBean loginBean;
                if (message.obj != null) {
                    loginBean = (LoginBean) message.obj;
                    // Shows the bind value followed by wx as a toast; a null obj shows nothing.
                    showMessage(loginBean.getBind() + "wx");
                }
                break;
        }
    }

    private static final int MSG_WHAT1 = 291;
    /**
     * These three fields are shared: the timer thread decrements downTime, and the handler reads
     * it on the main thread.
     */
    private Timer timer;
    private NavigationTimerTask timerTask;
    private int downTime;
    /**
     * Created on the main thread with no explicit looper, so its messages run there and may update
     * tvGetyzm.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT1:
                    // Worked trace: downTime starts at 59 and each tick decrements before posting,
                    // so the label counts from 58s down to 0s. The tick that reaches -1 restores
                    // the text, stops the timer and re-enables the button.
                    if (downTime < 0) {
                        tvGetyzm.setText("获取验证码");
                        timer.cancel();
                        tvGetyzm.setEnabled(true);
                    } else {
                        tvGetyzm.setText(downTime + "s后获取");
                    }
                    break;
            }
        }
    };

    /**
     * 倒计时
     */
    private void startTimer() {
        downTime = 59;
        timer = new Timer();
        timerTask = new NavigationTimerTask();
        // No initial delay, so the first tick fires at once, and then every 1000 ms on the Timer's
        // own thread.
        timer.schedule(timerTask, 0, 1000);
    }

    class NavigationTimerTask extends TimerTask {
        @Override
        public void run() {
            downTime--;
            // Copied into a local because onDestroy sets handler to null on the main thread; the
            // check skips posting once that has happened.
            Handler h = handler;
            if (h != null) {
                h.sendEmptyMessage(MSG_WHAT1);
            }
        }
    }


    @OnClick({
            R.id.iv_exit
            , R.id.tv_getyzm, R.id.tv_protocol, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_getyzm:
                getSmsCode();
                break;
            case R.id.tv_protocol:
                MyRouter.REGISTERPROOCOL();
                break;
            case R.id.tv_login:
                login();
                break;

        }
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etYzm.getText().toString().trim();
        String inviteCode = etYqm.getText().toString().trim();

        // Checks run in this order: empty phone, then phone format, then empty code. The first
        // failure shows a toast and stops; the invitation code is never checked and may be empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!Tools.isMobileNum(phone)) {
            ToastUtil.show("手机号输入不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // The presenter's answer returns through handleMessage, where what 1 moves on to
        // MainActivity.
        mPresenter.bind(Message.obtain(this, "msg"), phone, code, userid, inviteCode);

    }


    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!Tools.isMobileNum(phone)) {
            ToastUtil.show("请输入正确的手机号码");
            return;
        }
        // Disabled before the countdown starts so further taps can't start a second timer; only
        // the end of the countdown re-enables it, whatever happens to the request.
        tvGetyzm.setEnabled(false);
        startTimer();
        mPresenter.sendMessageCode(Message.obtain(this, "msg"), phone, "3");
    }

    /**
     * Cancels and nulls both the Timer and its task, so calling it twice, or before any countdown,
     * does nothing.
     */
    public void destoryTimer() {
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
     * 收到微信登录事件后请求登录
     *
     * @param type
     */
    @Subscriber(tag = "wxlogin")
    public void handleEvent(String type) {
        // Null or empty strings are ignored; anything else goes to wxLogin as is.
        if (!TextUtils.isEmpty(type)) {
            mPresenter.wxLogin(Message.obtain(this, "msg"), type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first, then pending messages are removed and the field is nulled,
        // so a tick already running finds no handler to post to.
        destoryTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
