/*
 * Shows the user's favourites in a two-page ViewPager with a scaling tab strip. Page 0 holds a
 * CollectParkFragment and page 1 a CollectMerchantFragment, both titled from the titles array. The
 * activity itself only wires up the pager and the back arrow, and handleMessage acts on no
 * message.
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
import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.MyCollectPresenter;
import com.evdebex.parkcloud.mvp.ui.fragment.CollectMerchantFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.CollectParkFragment;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.MYCOLLECT)
public class MyCollectActivity extends BaseActivity<MyCollectPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout tablayout;

    /**
     * Its length sets the page count and its entries set the tab labels, so it must stay in the
     * same order as getItem's index check.
     */
    private String[] titles = {"车场", "店铺"};

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_my_collect; //请返回正确的 layout 的 id 供框架加载,有关 View 的操作必须放在 initData() 中
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的收藏");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 2 keeps both fragments attached while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        // The tab strip takes its titles and count from the pager's adapter, so the adapter is set
        // first.
        tablayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public MyCollectPresenter obtainPresenter() {
        return new MyCollectPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    }


    /**
     * Only the back arrow is bound here, and it closes the screen.
     */
    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /*适配器*/
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Tied to titles.length, so a title added without a matching getItem case would show a
         * park list under it.
         */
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

        /**
         * Any index other than 1 yields a park fragment. FragmentPagerAdapter calls this only when
         * it has no fragment stored for the position yet, so each page gets a new instance once.
         */
        @Override
        public Fragment getItem(int i) {
            if (i == 1) {
                return CollectMerchantFragment.newInstance();
            }
            return CollectParkFragment.newInstance();
        }
    }
}
