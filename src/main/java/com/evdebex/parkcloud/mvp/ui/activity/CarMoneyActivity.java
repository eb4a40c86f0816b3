/*
 * Shows the user's parking-bean count with a three-tab paged list below it. The count starts from
 * the mycarmoney extra, or 0 when it is absent. On every resume it is replaced by getPeas() from
 * the presenter's user-info reply (what 0). The pager builds one CarMoneyFragment for each title
 * position, and the tab layout follows the pager. The help and add buttons open other screens
 * through MyRouter.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.MinePresenter;
import com.evdebex.parkcloud.mvp.ui.fragment.CarMoneyFragment;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.CARMONEY)
public class CarMoneyActivity extends BaseActivity<MinePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.tv_carmoney_help)
    TextView tvCarmoneyHelp;
    @BindView(R.id.tv_carmoney_add)
    TextView tvCarmoneyAdd;

    @BindView(R.id.tv_car_money_value)
    TextView tvCarMoneyValue;
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Only the starting value. Later counts are written straight to tvCarMoneyValue.
     */
    private int carMoney = 0;//我的停车豆
    private String token;

    /**
     * Its length sets the page count and its entries the tab labels, so adding a title adds a
     * page. Each page's CarMoneyFragment receives its index.
     */
    private String[] titles = {"全部", "收入", "支出"};

    /**
     * @return id 布局文件的ID
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.carmone_activity;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        carMoney = getIntent().getIntExtra("mycarmoney", 0);
        token = PreferencesUtils.getString("TOKEN", "");
        tvTitle.setText("我的停车豆");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps all three pages alive instead of rebuilding them when the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        tablayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Concatenating with "" turns the int into text. Calling setText with a bare int would be
        // read as a string resource id.
        tvCarMoneyValue.setText("" + carMoney);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume, so the count is current after returning from screens
        // opened here.
        mPresenter.getInfo(Message.obtain(this, "msg"), token);
    }

    @Override
    public MinePresenter obtainPresenter() {
        return new MinePresenter(ArtUtils.obtainAppComponentFromContext(this));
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

    /**
     * 携带 {@linkplain me.jessyan.art.mvp.Message} 的消息处理机制
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        // Replies other than what 0, or replies without a body, are ignored.
        if (message.what == 0) {
            if (message.obj != null) {
                UserInfoBean userInfoBean = (UserInfoBean) message.obj;
                tvCarMoneyValue.setText("" + userInfoBean.getPeas());
            }
        }

    }


    @OnClick({R.id.iv_left, R.id.tv_carmoney_help, R.id.tv_carmoney_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_carmoney_help:
                MyRouter.CARMONEYHELP();
                break;
            case R.id.tv_carmoney_add:
                MyRouter.ADDCARMONEY();
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no fragment yet, and then
     * reuses that fragment.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            return (int) view.getTag();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return CarMoneyFragment.newInstance(position);

        }
    }
}
