/*
 * Hosts a three-tab message centre: a ViewPager with one fragment per title, driven by
 * SlidingScaleTabLayout, plus three dot views for categories with unread messages. Each onResume
 * asks the presenter whether messages exist, and a code 12 reply sets the dots from a
 * HomeDataBean. The right icon opens a confirmation dialog whose confirm button asks the presenter
 * to mark everything read. A code 7 reply queries the unread state again and posts "readallmsg"
 * over EventBus. The token is read once from preferences and sent with each request.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.AnimorUtils;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.presenter.MsgNotifyPresenter;
import com.evdebex.parkcloud.mvp.ui.fragment.NotifSysFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.NotifyMerchantFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.NotifyParkFragment;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

@Route(path = RouterUrl.NOTIFYMAIN)
public class NotifyMainActivity extends BaseActivity<MsgNotifyPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
  @BindView(R.id.v_posint1)
    View vPosint1;
    @BindView(R.id.v_posint2)
    View vPosint2;
    @BindView(R.id.v_posint3)
    View vPosint3;
    /**
     * The order fixes tab positions: indexes 0, 1 and 2 match getItem's fragments and the dot
     * views vPosint1 to vPosint3.
     */
    private String[] titles = {"停车消息", "消费消息", "系统消息"};

    private String token = "";
    /**
     * Set to 2 when the reply reports messages and to 1 otherwise.
     */
    private int isHasMsg = 1;
    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_notify_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        tvTitle.setText("消息中心");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.xiaoxiyidu);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every fragment attached while tabs change, so none
        // is rebuilt.
        viewPager.setOffscreenPageLimit(3);
        // This comes after setAdapter because the tab layout takes its titles from the adapter's
        // getPageTitle.
        tablayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Read here, before the first onResume query uses it. It is an empty string when nothing
        // is saved.
        token = PreferencesUtils.getString("TOKEN", "");
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimorUtils.setAnnimorClickSize(ivRight);
                // Only the confirm side gets a listener, which sends readAllMsg. The cancel side
                // is given null.
                DialogUtil.showTwoButtonDialogNo(
                        NotifyMainActivity.this,
                        true,
                        "温馨提示",
                        "您确定要标记所有消息为已读吗？",
                        "取消",
                        "确定",
                        null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.readAllMsg(Message.obtain(NotifyMainActivity.this, "msg"),
                                        "", "", token);
                            }
                        });
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so the dots are refreshed after every
        // visit elsewhere.
        mPresenter.getIsMsgHas(Message.obtain(this, "msg"),
                "", "", token);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // Code 7 queries the unread state again and posts "readallmsg" under the same tag, so
            // subscribers for that tag are told.
            case 7:
                mPresenter.getIsMsgHas(Message.obtain(this, "msg"),
                        "", "", token);
                EventBus.getDefault().post("readallmsg", "readallmsg");
                break;
            case 12:
                // A null obj leaves the dots as they were.
                if (message.obj != null) {
                    HomeDataBean homeDataBean = (HomeDataBean) message.obj;
                    if (homeDataBean.getIsHas() == 1) {
                        isHasMsg = 2;
                    } else {
                        isHasMsg = 1;
                    }
                    // Each flag is compared with exactly 1. Example: getStop() of 1 shows
                    // vPosint1, while 0 or any other value hides it.
                    if(homeDataBean.getStop() == 1){
                        vPosint1.setVisibility(View.VISIBLE);
                    }else{
                        vPosint1.setVisibility(View.GONE);
                    }
                    if(homeDataBean.getConsume() == 1){
                        vPosint2.setVisibility(View.VISIBLE);
                    }else{
                        vPosint2.setVisibility(View.GONE);
                    }
                    if(homeDataBean.getMessage() == 1){
                        vPosint3.setVisibility(View.VISIBLE);
                    }else{
                        vPosint3.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }



    @Override
    public MsgNotifyPresenter obtainPresenter() {
        return new MsgNotifyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked() {
        finish();
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows titles. Any index from 2 upward gets the system fragment in
            // getItem.
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            final View v = (View) object;
            return (Integer) v.getTag();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            // Example: 0 gives the park fragment, 1 the merchant fragment, and 2 the system
            // fragment.
            if (i == 0) {
                return NotifyParkFragment.newInstance();
            } else if (i == 1) {
                return NotifyMerchantFragment.newInstance();
            } else {
                return NotifSysFragment.newInstance();
            }

        }
    }
}
