/*
 * Shows a monthly-rental renewal screen with a back button and two swipeable tabs. initView sets
 * up the status bar and returns the layout resource. initData then fills the title bar, installs a
 * FragmentPagerAdapter on the ViewPager and links the tab strip to it. Position 0 shows
 * MyparkListFragment and position 1 shows MontRecodeFragment, each titled by the matching entry of
 * titles. A MonthRenewalPresenter is built from the app component, and messages are shown as
 * toasts.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.MonthRenewalPresenter;
import com.evdebex.parkcloud.mvp.ui.fragment.MontRecodeFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.MyparkListFragment;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.MONTHRENEWALNEW)
public class MonthNewActivity extends BaseActivity<MonthRenewalPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab labels indexed by pager position. The length must match getCount, which returns 2, or
     * getPageTitle reads past the array.
     */
    private String[] titles = {"我的车场", "续费记录"};

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_new_month;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        tvTitle.setText("月租续费");
        // setViewPager reads page titles from the adapter, so the adapter is installed first.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 exceeds the single neighbour either page can have, so both fragments stay
        // created while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tablayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public MonthRenewalPresenter obtainPresenter() {
        return new MonthRenewalPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    /**
     * Bound to the back arrow set in initData; finishing the activity returns to the previous
     * screen.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            View itemView = ((View) object);
            return (int) itemView.getTag();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Only position 1 gives the record fragment; any other position, including 0, falls
         * through to the park list.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return MontRecodeFragment.newInstance();
            }
            return MyparkListFragment.newInstance();
        }
    }

}
