/*
 * Shows the signed-in user's profile and lets the user edit the nickname, gender and age. initData
 * starts in show mode and asks the presenter for the profile. handleMessage fills both the
 * read-only and the editable views when what is 0. When what is 1, the save has succeeded: the
 * screen goes back to show mode, reloads the profile and posts an event tagged "mine". The which
 * field tracks show or edit mode and drives the right-hand button. The gender field and the two
 * checkboxes are kept in step by choiceGender. phone gates the change-phone route.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.PersonInfoPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = RouterUrl.PERSONINFO)
public class PersonInfoActivity extends BaseActivity<PersonInfoPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_info_show)
    LinearLayout llInfoShow;
    @BindView(R.id.ll_info_edit)
    LinearLayout llInfoEdit;
    @BindView(R.id.cb_man)
    CheckBox cbMan;
    @BindView(R.id.cb_woman)
    CheckBox cbWoman;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * 0 means show mode and 1 means edit mode. The right-hand button enters edit mode from 0 and
     * saves from 1.
     */
    private int which;
    /**
     * 1 is male and 2 is female; it is sent as a string on save.
     */
    private int gender;
    private String token;
    /**
     * Stays null until the profile or a "personinfo" event supplies a non-empty value.
     */
    private String phone;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_person_info; //only return layout resId
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        tvTitle.setText("个人信息");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#48c9c7"));

        llInfoShow.setVisibility(View.VISIBLE);
        llInfoEdit.setVisibility(View.GONE);

        which = 0;
        // Male is checked by default until the profile arrives and overrides it.
        gender = 1;
        choiceGender();

        token = PreferencesUtils.getString("TOKEN", "");

        mPresenter.getInfo(Message.obtain(this, "msg"), token);
    }

    @Override
    public PersonInfoPresenter obtainPresenter() {
        return new PersonInfoPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
                if (message.obj != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) message.obj;

                    showUserInfo(userInfoBean);
                }
                break;
            case 1:
                // which becomes 0 only here, after a successful save, so a failed save leaves the
                // user in edit mode with the entered values.
                which = 0;
                llInfoShow.setVisibility(View.VISIBLE);
                llInfoEdit.setVisibility(View.GONE);
                tvRight.setText("编辑");

                // Reloads so the read-only lines show the saved values rather than the local
                // edits.
                mPresenter.getInfo(Message.obtain(this, "msg"), token);

                // Posts the string "userinfo" under the tag "mine" so that subscribers to that tag
                // can refresh.
                EventBus.getDefault().post("userinfo", "mine");
                break;
        }
    }

    private void showUserInfo(UserInfoBean userInfoBean) {
        // "未设置" is treated like a missing name, so both name views keep their previous text.
        if (userInfoBean.getRealName() != null && !userInfoBean.getRealName().equals("未设置")) {
            etName.setText(userInfoBean.getRealName());
            tvName.setText("姓名：" + userInfoBean.getRealName());
        }
        if (userInfoBean.getNickName() != null) {
            tvNick.setText("昵称：" + userInfoBean.getNickName());
            etNick.setText(userInfoBean.getNickName());
        }
        // Any gender value other than 1 counts as female, e.g. 0 shows 女 and sets gender to 2.
        if (userInfoBean.getGender() == 1) {
            tvSex.setText("性别：男");
        } else {
            tvSex.setText("性别：女");
        }
        if (userInfoBean.getGender() == 1) {
            gender = 1;
            choiceGender();
        } else {
            gender = 2;
            choiceGender();
        }
        tvAge.setText("年龄：" + userInfoBean.getAge());
        // The value is turned into a String first, because setText with an int would be taken as a
        // resource id.
        etAge.setText(userInfoBean.getAge() + "");

        if (userInfoBean.getPhone() != null) {
            // phone is set here and by the "personinfo" event, so the change-phone route opens only
            // once a phone is known.
            phone = userInfoBean.getPhone();
            tvPhone.setText("手机号：" + userInfoBean.getPhone());
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.cb_man, R.id.cb_woman, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_right:
                if (which == 0) {
                    which = 1;
                    llInfoShow.setVisibility(View.GONE);
                    llInfoEdit.setVisibility(View.VISIBLE);
                    tvRight.setText("保存");
                } else if (which == 1) {
                    setUserInfo();
                }
                break;

            case R.id.cb_man:
                gender = 1;
                choiceGender();
                break;
            case R.id.cb_woman:
                gender = 2;
                choiceGender();
                break;

            case R.id.tv_phone:
                // The phone value is only passed on when it is non-null and non-empty; otherwise
                // the user is asked to log in.
                if (!TextUtils.isEmpty(phone)) {
                    MyRouter.UPDATEPHONE(phone);
                } else {
                    ToastUtil.show("请先登录");
                }

                break;
        }
    }

    /**
     * Sends the trimmed nickname and age text with the current gender. Two positional arguments go
     * as empty strings, and an empty age field is sent as "".
     */
    private void setUserInfo() {
        String nick = etNick.getText().toString().trim();
        String age = etAge.getText().toString().trim();

        mPresenter.setInfo(Message.obtain(this, "msg"), nick, "", "", String.valueOf(gender), age, token);
    }

    /**
     * Keeps the two checkboxes mutually exclusive by forcing both states each time. Values other
     * than 1 or 2 change neither box.
     */
    private void choiceGender() {
        if (gender == 1) {
            cbMan.setChecked(true);
            cbWoman.setChecked(false);
        } else if (gender == 2) {
            cbMan.setChecked(false);
            cbWoman.setChecked(true);
        }
    }

    /**
     * Receives a phone number posted under the "personinfo" tag. An empty value is ignored, so a
     * known number is never cleared here.
     */
    @Subscriber(tag = "personinfo")
    public void handleEvent(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            this.phone = phone;
            tvPhone.setText("手机号：" + phone);
        }
    }

}
