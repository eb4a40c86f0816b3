/*
 * Shows the user's orders in three swipeable tabs. initData sets a FragmentPagerAdapter on the
 * ViewPager and then binds the SlidingScaleTabLayout to that pager, which takes its labels from
 * getPageTitle. Each page is a MyOrderFragment built with its tab index. The activity handles no
 * messages and only closes on the back arrow.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.MinePresenter;
import com.evdebex.parkcloud.mvp.ui.fragment.MyOrderFragment;
import com.flyco.tablayout.SlidingScaleTabLayout;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 我的订单: one MyOrderFragment per tab; the tab position is the order status it lists.
 */
@Route(path = RouterUrl.MYORDER)
public class MyOrderActivity extends BaseActivity<MinePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab labels; their order fixes the index each fragment gets (0 全部, 1 已完成, 2 待评价), and the
     * array length is the page count.
     */
    private String[] titles = {"全部", "已完成", "待评价"};

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_my_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("我的订单");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        // The adapter is set before setViewPager because the tab layout builds its tabs from the
        // pager's adapter.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // Pages within 3 of the current one are kept. With three pages the farthest is 2 away, so
        // all fragments stay alive and switching tabs does not recreate one.
        viewPager.setOffscreenPageLimit(3);
        tablayout.setViewPager(viewPager);
        // Opens on 全部, index 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    public MinePresenter obtainPresenter() {
        return new MinePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {

    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        finish();
    }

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
            // position runs 0 to 2, matching titles, and is the only thing that distinguishes the
            // three fragments.
            return MyOrderFragment.newInstance(position);
        }
    }
}
