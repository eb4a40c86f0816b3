/*
 * First step of resetting the payment password: the user is checked with an SMS code sent to their
 * phone. initData loads the user's info with the stored token, and the what-0 reply masks the
 * phone, shows it and keeps it in phoneStr. Tapping get-code disables the button, starts a
 * countdown whose Timer ticks post to handler, and asks the presenter to send a code of type 2.
 * Tapping next checks the entered code and sends it with phoneStr, and the what-4 reply routes on
 * to SETPAYPSW with that code. A "findpsw" event carrying "exit" closes the screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.ClearEditText;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.FindPaypswPresenter;

import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

import static me.jessyan.art.utils.Preconditions.checkNotNull;

@Route(path = RouterUrl.FINDPAYPSW)
public class FindPaypswActivity extends BaseActivity<FindPaypswPresenter> implements IView {

    /**
     * Message code the timer task sends to handler on each tick.
     */
    private static final int MSG_WHAT1  = 0x123;
    @BindView(R.id.iv_left)
    ImageView  ivLeft;
    @BindView(R.id.tv_title)
    TextView   tvTitle;
    @BindView(R.id.tv_phone)
    TextView   tvPhone;
    @BindView(R.id.et_psw)
    ClearEditText etPsw;
    @BindView(R.id.tv_getcode)
    TextView   tvGetcode;
    @BindView(R.id.tv_tonext)
    TextView   tvTonext;
    private String token;
    // 倒计时剩余秒数
    private int    downTime;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Created during field setup, so it runs on the activity's thread and can update tvGetcode for
     * the background timer. Once downTime drops below 0, it restores the label, stops the timer
     * and re-enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_WHAT1) {
                if (downTime  < 0) {
                    tvGetcode.setText("获取验证码");
                    timer.cancel();
                    tvGetcode.setEnabled(true);
                } else {
                    tvGetcode.setText(downTime+"s后获取");
                }
            }
        }
    };
    /**
     * Full phone number, set only when the loaded phone is longer than 10 characters;
     * checkMessageCode sends it.
     */
    private String phoneStr;
    private String codeStr;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_find_paypsw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("支付密码设置");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        token = PreferencesUtils.getString("TOKEN", "");
        mPresenter.getInfo(me.jessyan.art.mvp.Message.obtain(this,"msg"),token);
    }

    @Override
    public FindPaypswPresenter obtainPresenter() {
        return new FindPaypswPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        checkNotNull(message);
        switch (message.what){
            // User info reply; a null obj leaves the phone prompt unchanged.
            case 0:
                if(message.obj!=null){
                    UserInfoBean userInfoBean= (UserInfoBean) message.obj;
                    showPhone(userInfoBean);
                }
                break;
            case 1:
                ToastUtil.show("验证码已发送，请注意查收");
                break;
            case 4:
                MyRouter.SETPAYPSW(codeStr);
                break;
        }
    }




    private void showPhone(UserInfoBean userInfoBean) {
        if(!TextUtils.isEmpty(userInfoBean.getPhone())&&userInfoBean.getPhone().length()>10){
            phoneStr=userInfoBean.getPhone();
            // Keeps the first three characters and everything from index 7 onward; for example,
            // 12345678901 becomes 123****8901.
            String phone= phoneStr.substring(0,3)+"****"+phoneStr.substring(7,phoneStr.length());
            tvPhone.setText("请输入手机 "+phone+" 收到的验证码");
        }

    }


    @OnClick({R.id.iv_left, R.id.tv_getcode, R.id.tv_tonext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_getcode:
                getSmsCode();
                break;
            case R.id.tv_tonext:
                setPsw();
                break;
        }
    }


    private void setPsw() {
        codeStr =etPsw.getText().toString().trim();
        if(TextUtils.isEmpty(codeStr)){
            ToastUtil.show("请输入验证码");
            return;
        }
        // Codes shorter than 6 characters are rejected before any request is made; longer ones are
        // sent as they are.
        if(codeStr.length()<6){
            ToastUtil.show("请输入正确的手机验证码");
            return;
        }
        mPresenter.checkMessageCode(me.jessyan.art.mvp.Message.obtain(this,"msg"),phoneStr, codeStr,"2");

    }

    /**
     * 获取短信验证码
     */

    private void getSmsCode() {

        // The button stays disabled until handler re-enables it at the end of the countdown.
        tvGetcode.setEnabled(false);
        startTimer();
        mPresenter.sendCode(me.jessyan.art.mvp.Message.obtain(this,"msg"),token,"2");//获取验证码 2
    }

    private void startTimer() {
        // The first tick runs at once, so the label reads 58s, 57s and so on down to 0s, and at
        // -1, 59 seconds in, the button comes back.
        downTime=59;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                --downTime;
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(MSG_WHAT1);
                }

            }
        };
        timer.schedule(timerTask, 0, 1000);
    }
    /**
     * Cancels and clears both the timer and its task; any that are already null are skipped.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryTimer();
        // Queued ticks are dropped and handler is set to null, so a tick that runs afterwards sees
        // null and posts nothing.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    /**
     * Receives EventBus posts tagged findpsw; only the string "exit" closes this screen.
     */
    @Subscriber(tag = "findpsw")
    public void handleEvent(String from) {
        if("exit".equals(from)){
            finish();
        }
    }
}
