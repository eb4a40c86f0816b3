/*
 * A personal settings screen. It shows the cache size, loads a support phone number and an
 * about-us HTML string from the presenter, and routes each row tap to another screen or action.
 * The two presenter calls in initData answer through handleMessage: what 0 carries system info
 * shown as the phone line, and what 1 carries the content kept in htmlStr. The about row and the
 * phone row do nothing until those replies have set htmlStr and zxPhone. Clearing the cache and
 * logging out each go through a confirmation dialog. Logout removes the stored token, routes to
 * login and finishes each tracked activity except LoginActivity instances.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DataCleanManager;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.SystemInfoBean;
import com.evdebex.parkcloud.mvp.presenter.SetPresenter;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 个人设置页面
 */
@Route(path = RouterUrl.SET)
public class SetActivity extends BaseActivity<SetPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_always_ques)
    RelativeLayout rlAlwaysQues;
    @BindView(R.id.rl_msg_set)
    RelativeLayout rlMsgSet;
    @BindView(R.id.rl_advise)
    RelativeLayout rlAdvise;
    /**
     * Holds whichever confirmation dialog was built most recently.
     */
    private AlertDialog alertDialog;
    private String token;
    /**
     * Taken from the intent and passed on to the feedback screen.
     */
    private String phone;
    /**
     * Starts empty so dialPhone does nothing until showConstractPhone sets the number.
     */
    private String zxPhone;
    /**
     * Set by the what 1 reply; while it is empty, the about row does nothing.
     */
    private String htmlStr;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        tvTitle.setText("个人设置");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        phone = getIntent().getStringExtra("phone");
        zxPhone = "";
        // Any exception while measuring the cache is printed, and the cache label stays as the
        // layout set it.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two replies are told apart by message.what in handleMessage, so their arrival order
        // does not matter.
        mPresenter.sysInfo(Message.obtain(this, "msg"), token);
        mPresenter.getAboutme(Message.obtain(this, "msg"), token);
    }

    @Override
    public SetPresenter obtainPresenter() {
        return new SetPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws a NullPointerException for a null message before anything is shown.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // A null obj is skipped, leaving the phone line and zxPhone unchanged.
                if (message.obj != null) {
                    SystemInfoBean systemInfoBean = (SystemInfoBean) message.obj;
                    showConstractPhone(systemInfoBean);
                }
                break;
            case 1:
                htmlStr = ((SystemInfoBean) message.obj).getContent();
                break;
        }
    }

    private void showConstractPhone(SystemInfoBean systemInfoBean) {
        if (systemInfoBean != null) {
            zxPhone = systemInfoBean.getSysHot();
            SpannableString spannableString = new SpannableString("咨询电话：" + zxPhone);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#77B6F6"));
            // Index 5 is the length of the five-character prefix "咨询电话：", so only the number is
            // colored, e.g. an 8-character number gives a 13-character string with the span
            // covering 5 to 13.
            spannableString.setSpan(colorSpan, 5, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPhone.setText(spannableString);
        }
    }

    @OnClick({R.id.iv_left, R.id.rl_always_ques, R.id.rl_msg_set, R.id.rl_pwd_set,
            R.id.rl_introduce, R.id.rl_version, R.id.rl_about_me, R.id.rl_clear, R.id.tv_logout, R.id.tv_phone,
            R.id.rl_advise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_always_ques:
                MyRouter.COMMONQUESTION();
                break;
            case R.id.rl_msg_set:
                MyRouter.MSGSET();
                break;
            case R.id.rl_pwd_set:
                MyRouter.FINDPAYPSW();
                break;
            case R.id.rl_introduce:
                MyRouter.PLATFROMINTRO();
                break;
            case R.id.rl_version:
                MyRouter.VERSIONINFO();
                break;
            case R.id.rl_advise:
                MyRouter.ADVICEBACK(phone);
                break;
            case R.id.rl_about_me:
                // Does nothing until the about content has arrived.
                if (TextUtils.isEmpty(htmlStr)) {
                    return;
                }
                MyRouter.WEBSTRING("关于我们", htmlStr);
                break;
            case R.id.rl_clear:
                showCacheClearDialog();
                break;
            case R.id.tv_logout:
                showAppExitDialog();
                break;
            case R.id.tv_phone:
                dialPhone();
                break;
        }
    }

    private void dialPhone() {
        // With no number loaded, the tap is ignored.
        if (!TextUtils.isEmpty(zxPhone)) {
            // ACTION_DIAL opens the dialer with the number filled in.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + zxPhone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void showCacheClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage("您确定要执行此操作吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The cache is measured again after cleaning so the label shows the
                            // new size.
                            DataCleanManager.cleanApplicationCache(SetActivity.this);
                            String totalCacheSize = DataCleanManager.getTotalCacheSize(SetActivity.this);
                            tvCache.setText(totalCacheSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消", null);
        alertDialog = builder.create();
        // Showing a dialog needs a live window, so a finishing activity skips it.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    private void showAppExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage("您确定要退出吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            logOut();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("取消", null);
        alertDialog = builder.create();
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    private void logOut() {
        // The token is removed before routing, so the login screen starts without a stored token.
        PreferencesUtils.removeValue("TOKEN");
        MyRouter.LOGIN("");
        List<Activity> activityList = AppManager.getAppManager().getActivityList();
        // The loop also finishes this activity; LoginActivity instances in the list are left open.
        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                Activity activity = activityList.get(i);
                if (activity instanceof LoginActivity) {
                    continue;
                } else {
                    activity.finish();
                }
            }
        }
    }
}
