/*
 * Login screen that signs a user in either with a phone number, an SMS code and a third, unchecked
 * code field, or through a WeChat authorization request. Click handlers validate the input and the
 * protocol check box, then call the presenter. The presenter's replies come back through
 * handleMessage, keyed by message.what, which saves peas values and opens the main screen or the
 * WeChat binding screen. Requesting an SMS code starts a one-second Timer whose task decrements
 * downTime on a background thread and posts to handler, which updates the countdown label.
 * onDestroy cancels the timer and drops the handler so no countdown updates arrive afterwards.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.LogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.widget.ClearEditText;
import com.evdebex.parkcloud.mvp.model.entity.user.LoginBean;
import com.evdebex.parkcloud.mvp.presenter.LoginPresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

@Route(path = RouterUrl.LOGIN)
public class LoginActivity extends BaseActivity<LoginPresenter> implements IView {

  @BindView(R.id.et_phone)
  ClearEditText etPhone;
  @BindView(R.id.et_yzm)
  ClearEditText etYzm;
  @BindView(R.id.et_yqm)
  ClearEditText etYqm;
  @BindView(R.id.tv_getyzm)
  TextView tvGetyzm;
  @BindView(R.id.tv_login)
  TextView tvLogin;
  @BindView(R.id.iv_logo)
  ImageView ivLogo;
  /**
   * Check box that must be checked before either login path proceeds.
   */
  @BindView(R.id.tv_protocol)
  CheckBox tvProtocol;

  private Timer timer;
  private TimerTask timerTask;
  /**
   * Seconds left in the countdown; the timer thread writes it and handler reads it.
   */
  private int downTime;
  private static final int MSG_WHAT1 = 0x123;

  private IWXAPI api;

  /**
   * The no-argument Handler delivers messages on the thread that created it, which is why the
   * label can be changed here from the timer's posts.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == MSG_WHAT1) {
        // Reaching -1 ends the countdown. Starting from 59, the last value shown is 0s, and the
        // next tick restores the label, stops the timer and re-enables the button.
        if (downTime < 0) {
          tvGetyzm.setText("获取验证码");
          timer.cancel();
          tvGetyzm.setEnabled(true);
        } else {
          tvGetyzm.setText(downTime+"s后获取");
        }
      }
    }
  };


  @Override
  public int initView(Bundle savedInstanceState) {
    StatusBarUtils.initStatusBar(this);
    return R.layout.activity_login;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // An optional info extra is shown as a toast on arrival.
    String stringExtra = getIntent().getStringExtra("info");
    if(!TextUtils.isEmpty(stringExtra)){
      ToastUtil.show(stringExtra);
    }

    SpannableString spannableString = new SpannableString("登录即代表你同意《示例出行相关服务协议》");
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#48c9c7"));
    // Index 8 is where the bracketed agreement name begins, so the color span runs from there to
    // the end of the text.
    spannableString.setSpan(colorSpan, 8, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    tvProtocol.setText(spannableString);
  }

  @Override
  public LoginPresenter obtainPresenter() {
    return new LoginPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    // what codes: 0 means the SMS was sent, 1 is phone login and 2 is WeChat login; any other
    // value is ignored.
    switch (message.what) {

      case 0x0://sms
        ToastUtil.show("发送成功");
        break;
      case 0x1://login
        // A phone login reply without a body still goes on to the main screen.
        if(null != message.obj){
          LoginBean loginBean=(LoginBean)message.obj;
          // Peas values are saved only when positive, so otherwise any previously saved values
          // stay as they are.
          if(loginBean.getPeas()>0) {
            PreferencesUtils.setInt("login_peas", loginBean.getPeas());
            PreferencesUtils.setString("login_peas_content", loginBean.getContent());
          }
        }
        //进入主页面
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("jusp_page","/user/login");
        startActivity(intent);
        finish();
        break;
      case 0x2://wxlogin
        if(null != message.obj){
          LoginBean loginBean=(LoginBean)message.obj;
          if(loginBean.getPeas()>0) {
            PreferencesUtils.setInt("login_peas", loginBean.getPeas());
            PreferencesUtils.setString("login_peas_content", loginBean.getContent());
          }
          // An empty token sends the user to WXLoginActivity with the user id as a string; this
          // screen is not finished and stays beneath it.
          if(TextUtils.isEmpty(loginBean.getToken())){
            LogUtil.d("userid====>"+loginBean.getUserId());
            //绑定手机号登录
            Intent intentBang = new Intent(this, WXLoginActivity.class);
            intentBang.putExtra("user_id",""+loginBean.getUserId());
            startActivity(intentBang);
          }else {
            //进入主页面
            Intent intentHome = new Intent(this, MainActivity.class);
            intentHome.putExtra("jusp_page","/user/login");
            startActivity(intentHome);
            finish();
          }
        }
        break;
    }
  }

  private void startTimer(){
    // Counts from 59, and because the first run has zero delay the label first shows 58s.
    downTime = 59;
    timer = new Timer();
    timerTask = new TimerTask() {
      @Override
      public void run() {
        downTime--;
        // Copied to a local because onDestroy may set handler to null between the check and the
        // send.
        Handler h = handler;
        if (h != null) {
          h.sendEmptyMessage(MSG_WHAT1);
        }
      }
    };
    // 开启定时器，每秒刷新一次倒计时
    timer.schedule(timerTask, 0, 1 * 1000);
  }

  /**
   * Only the two login buttons require the protocol check box; exit, the protocol link and the SMS
   * button do not.
   */
  @OnClick({R.id.tv_login, R.id.tv_getyzm,  R.id.iv_wx_login,R.id.iv_exit,R.id.tv_protocol})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_exit:
        finish();
        break;
      case R.id.tv_protocol:
        MyRouter.REGISTERPROOCOL();
        break;
      case R.id.iv_wx_login:
        if(!tvProtocol.isChecked()){
          ToastUtil.show("必须统一协议才能登录哦！");
          return;
        }
        wxLogin();
        break;
      case R.id.tv_login:
        if(!tvProtocol.isChecked()){
          ToastUtil.show("必须统一协议才能登录哦！");
          return;
        }
        login();
        break;
      case R.id.tv_getyzm:
        getSmsCode();
        break;
    }
  }

  private void wxLogin() {
    // sendReq only hands off the request; a result for this screen is handled in handleEvent.
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_lhtc_login";
    api.sendReq(req);
  }

  private void login() {
    String phone = etPhone.getText().toString().trim();
    String yzm = etYzm.getText().toString().trim();
    String yqm = etYqm.getText().toString().trim();

    if (TextUtils.isEmpty(phone)) {
      ToastUtil.show("请输入手机号");
      return;
    }
    if(!Tools.isMobileNum(phone)){
      ToastUtil.show("手机号输入不正确");
      return;
    }
    if(TextUtils.isEmpty(yzm)){
      ToastUtil.show("请输入验证码");
      return;
    }

    // A fresh Message targeting this view carries the presenter's reply back to handleMessage, and
    // yqm is sent even when it is empty.
    mPresenter.login(me.jessyan.art.mvp.Message.obtain(this, "msg"),phone,yzm,yqm);
  }

  private void getSmsCode() {
    String phone = etPhone.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.show("请输入手机号");
      return;
    }
    if(!Tools.isMobileNum(phone)){
      ToastUtil.show("请输入正确的手机号码");
      return;
    }

    // Disabled before the timer starts so repeated taps cannot start a second countdown; the
    // countdown runs whether or not the request later succeeds.
    tvGetyzm.setEnabled(false);

    startTimer();

    mPresenter.sendMessageCode(me.jessyan.art.mvp.Message.obtain(this, "msg"),phone,"3");
  }
  /**
   * Cancels and clears both the Timer and its task; once both are null, a second call does
   * nothing.
   */
  public void destoryTimer(){
    if(timer!=null){
      timer.cancel();
      timer = null;
    }
    if(timerTask!=null){
      timerTask.cancel();
      timerTask = null;
    }
  }

  /**订阅微信登录事件**/
  @Subscriber(tag = "wxlogin")
  public void handleEvent(String  bean){
    // Only a non-empty string posted under the wxlogin tag triggers the presenter's WeChat login.
    if(!TextUtils.isEmpty(bean))
      mPresenter.wxLogin(me.jessyan.art.mvp.Message.obtain(this, "msg"),bean);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destoryTimer();
    // Pending countdown messages are removed and the handler is nulled, so a timer tick that is
    // still running makes no further update.
    if(handler!=null) {
      handler.removeCallbacksAndMessages(null);
      handler=null;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and the @OnClick handler to the layout after super.onCreate has
    // run.
    ButterKnife.bind(this);
  }
}
