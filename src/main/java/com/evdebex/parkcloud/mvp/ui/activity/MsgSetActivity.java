/*
 * Lets the user turn message reminders on or off and, while they are on, choose whether to receive
 * system messages, then saves both choices. initData reads the stored token and asks the presenter
 * for the user's info, which handleMessage receives as what 1. showMsgSet then ticks two yes/no
 * checkbox pairs from it. Clicks keep each pair acting like a radio pair and update msgRemind and
 * sysMsg, which use 0 for yes and 1 for no, the reverse of the server's 1 for on. The save button
 * converts them back in saveMsgSet, and a later what of 0 means the save succeeded.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.MsgSetPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

//消息设置
@Route(path = RouterUrl.MSGSET)
public class MsgSetActivity extends BaseActivity<MsgSetPresenter> implements IView {
    /**
     * These fields are filled in by ButterKnife from the activity_msg_set layout.
     */
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cb_yes)
    CheckBox cbYes;
    @BindView(R.id.cb_no)
    CheckBox cbNo;
    @BindView(R.id.ll_msg_accept)
    LinearLayout llMsgAccept;
    @BindView(R.id.cb_accept_yes)
    CheckBox cbAcceptYes;
    @BindView(R.id.cb_accept_no)
    CheckBox cbAcceptNo;

    /**
     * Login token read from preferences in initData and passed with both the info request and the
     * save request.
     */
    private String token;
    //是否开启消息提醒（0表示允许1表示拒绝）
    private int msgRemind;
    /**
     * Same encoding as msgRemind: 0 means receive system messages, 1 means refuse them.
     */
    private int sysMsg;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_msg_set; //请返回正确的 layout 的 id 供框架加载,有关 View 的操作必须放在 initData() 中
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("消息设置");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#48c9c7"));
        token = PreferencesUtils.getString("TOKEN", "");
        // The reply comes back through handleMessage with what 1 and a UserInfoBean in obj.
        mPresenter.getInfo(Message.obtain(this, "msg"), token);
    }


    @Override
    public MsgSetPresenter obtainPresenter() {
        return new MsgSetPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        // A what of 1 carries the loaded user info; a what of 0 signals that the settings were
        // saved, so the screen closes after the toast.
        switch (message.what) {
            case 1:
                if (message.obj != null) {
                    UserInfoBean userinfoBean = (UserInfoBean) message.obj;
                    showMsgSet(userinfoBean);
                }
                break;
            case 0:
                ToastUtil.show("保存成功");
                finish();
                break;
        }
    }

    //消息设置
    private void showMsgSet(UserInfoBean userinfoBean) {
        // Server flags use 1 for on and are inverted into the local fields. isOpenMessage 1 gives
        // msgRemind 0, ticks yes and shows the system-message row; 0 gives msgRemind 1 and hides
        // that row. Any other value leaves the boxes and the field unchanged.
        int isOpenMessage = userinfoBean.getIsOpenMessage();
        int isGetSystemMessage = userinfoBean.getIsGetSystemMessage();
        if (isOpenMessage == 0) {
            msgRemind = 1;
            cbYes.setChecked(false);
            cbNo.setChecked(true);
            llMsgAccept.setVisibility(View.GONE);
        } else if (isOpenMessage == 1) {
            msgRemind = 0;
            cbYes.setChecked(true);
            cbNo.setChecked(false);
            llMsgAccept.setVisibility(View.VISIBLE);
        }

        // The system-message flag maps the same way: 1 gives sysMsg 0 and ticks cbAcceptYes, 0
        // gives sysMsg 1 and ticks cbAcceptNo.
        if (isGetSystemMessage == 0) {
            sysMsg = 1;
            cbAcceptYes.setChecked(false);
            cbAcceptNo.setChecked(true);
        } else if (isGetSystemMessage == 1) {
            sysMsg = 0;
            cbAcceptYes.setChecked(true);
            cbAcceptNo.setChecked(false);
        }
    }

    /**
     * A CheckBox toggles itself on click, so each case sets the state field and then re-applies
     * both boxes. Tapping an already ticked box therefore leaves it ticked and its partner
     * unticked.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.cb_yes, R.id.cb_no, R.id.cb_accept_yes, R.id.cb_accept_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                saveMsgSet();
                break;
            case R.id.cb_yes:
                msgRemind = 0;
                msgRemindStatus();
                // The system-message choices are shown only while reminders are on.
                llMsgAccept.setVisibility(View.VISIBLE);
                break;
            case R.id.cb_no:
                msgRemind = 1;
                msgRemindStatus();
                llMsgAccept.setVisibility(View.GONE);
                break;
            case R.id.cb_accept_yes:
                sysMsg = 0;
                msgAcceptStatus();
                break;
            case R.id.cb_accept_no:
                sysMsg = 1;
                msgAcceptStatus();
                break;
        }
    }

    /**
     * Example: sysMsg 1 and msgRemind 0 send isOpenMessage "1", isGetSystemMessage "0" and
     * isGetAllMessage "1". For sysMsg 0 or 1 the last two are always opposite; the defaults "1",
     * "1" and "0" are sent if a field holds any other value.
     */
    private void saveMsgSet() {
        String isOpenMessage = "1";
        String isGetSystemMessage = "1";
        String isGetAllMessage = "0";
        if (sysMsg == 0) {
            isGetSystemMessage = "1";
            isGetAllMessage = "0";
        } else if (sysMsg == 1) {
            isGetSystemMessage = "0";
            isGetAllMessage = "1";
        }

        if (msgRemind == 0) {
            isOpenMessage = "1";
        } else if (msgRemind == 1) {
            isOpenMessage = "0";
        }

        // Success comes back as what 0, which shows a toast and finishes the activity.
        mPresenter.messageSet(Message.obtain(this, "msg"), isOpenMessage, isGetSystemMessage, isGetAllMessage, token);
    }

    /**
     * Ticks exactly one box of the reminder pair from msgRemind; any other value changes neither
     * box.
     */
    private void msgRemindStatus() {
        if (msgRemind == 0) {
            cbYes.setChecked(true);
            cbNo.setChecked(false);
        } else if (msgRemind == 1) {
            cbYes.setChecked(false);
            cbNo.setChecked(true);
        }
    }

    /**
     * Does the same for the system-message pair using sysMsg.
     */
    private void msgAcceptStatus() {
        if (sysMsg == 0) {
            cbAcceptYes.setChecked(true);
            cbAcceptNo.setChecked(false);
        } else if (sysMsg == 1) {
            cbAcceptYes.setChecked(false);
            cbAcceptNo.setChecked(true);
        }
    }
}
