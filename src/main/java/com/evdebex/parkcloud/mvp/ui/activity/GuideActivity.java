/*
 * Shows a three-page swipeable introduction and then sends the user to the main screen. initData
 * builds the dot indicator first, then fills the page list and attaches the inner pager adapter,
 * which inflates one page per entry with an image and two titles. A page-change listener moves the
 * enabled dot to the selected page by way of lastPosition. On the last page it swaps the dots for
 * the quick-start button. The skip label and the quick-start button both open the main screen and
 * finish this activity.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ButterKnife;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.GuideShowBean;
import com.evdebex.parkcloud.mvp.presenter.GuidePresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 引导页面
 */
@Route(path = RouterUrl.GUIDE)
public class GuideActivity extends BaseActivity<GuidePresenter> implements IView {
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_point_guide)
    LinearLayout llPointGuide;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_quick_go)
    TextView tvQuickGo;
    /**
     * Page contents in display order. Its size must stay equal to the three dots built in
     * initPoint and to the last index checked in onPageSelected, or the dot lookup and the
     * quick-start switch fall out of step.
     */
    private List<GuideShowBean> arrs;
    /**
     * Index of the dot that is currently enabled. It starts at 0, which matches the dot that
     * initPoint enables.
     */
    private int lastPosition;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The dots must exist before any page change, because onPageSelected reads the indicator's
        // children by page index.
        initPoint();

        //填充数据
        arrs = new ArrayList<>();
        arrs.add(new GuideShowBean(R.drawable.bg_guide1, "附近车位", "智能推荐，一键导航"));
        arrs.add(new GuideShowBean(R.drawable.bg_guide2, "月租续费", "随时随地，方便快捷"));
        arrs.add(new GuideShowBean(R.drawable.bg_guide3, "停车付费", "无感支付，轻松出行"));
        vpGuide.setAdapter(new ImagePagerAdapter(arrs));
        vpGuide.setCurrentItem(0);
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new page's dot is enabled and the previous one disabled. For example, a
                // swipe from page 0 to page 1 enables child 1, disables child 0 and stores 1.
                llPointGuide.getChildAt(position).setEnabled(true);
                llPointGuide.getChildAt(lastPosition).setEnabled(false);
                lastPosition = position;
                // Index 2 is the last of the three pages. There the dots are hidden and the
                // quick-start button is shown, and swiping back restores the dots.
                if (2 == position) {
                    tvQuickGo.setVisibility(View.VISIBLE);
                    llPointGuide.setVisibility(View.GONE);
                } else {
                    tvQuickGo.setVisibility(View.GONE);
                    llPointGuide.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPoint() {
        // Builds one dot per guide page. Only the first starts enabled, because the enabled state
        // is what marks the current page.
        for (int i = 0; i < 3; i++) {
            ImageView ivPoint = new ImageView(this);
            LinearLayout.LayoutParams ivpr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds a 20-pixel gap after each dot.
            ivpr.rightMargin = 20;
            ivPoint.setLayoutParams(ivpr);
            ivPoint.setBackgroundResource(R.drawable.guide_vp_point_selector);
            if (i == 0) {
                ivPoint.setEnabled(true);
            } else {
                ivPoint.setEnabled(false);
            }
            llPointGuide.addView(ivPoint);
        }
    }

    @Override
    public GuidePresenter obtainPresenter() {
        return new GuidePresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_jump, R.id.tv_quick_go})
    public void onViewClicked(View view) {
        // Both ids do the same thing: open the main screen with an empty argument, then finish so
        // that back does not return to the guide.
        switch (view.getId()) {
            case R.id.tv_jump:
                MyRouter.MAIN("");
                finish();
                break;
            case R.id.tv_quick_go:
                MyRouter.MAIN("");
                finish();
                break;
        }
    }

    /**
     * Each page's own root view serves as its key object. So isViewFromObject is an identity
     * check, and destroyItem just removes that view from the pager.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<GuideShowBean> images;
        private LayoutInflater inflater;

        ImagePagerAdapter(List<GuideShowBean> arrs) {
            this.images = arrs;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View view) {
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The view is inflated without being attached, so it can be added to the container
            // explicitly below and then returned as the page key.
            View viewLayout = inflater.inflate(R.layout.home_page_top_item, view, false);
            ImageView img = (ImageView) viewLayout.findViewById(R.id.iv_guide_img);
            TextView tvTitle1 = (TextView) viewLayout.findViewById(R.id.tv_title1);
            TextView tvTitle2 = (TextView) viewLayout.findViewById(R.id.tv_title2);

            GuideShowBean guideShowBean = images.get(position);

            img.setImageResource(guideShowBean.getResInt());
            tvTitle1.setText(guideShowBean.getTitle1());
            tvTitle2.setText(guideShowBean.getTitle2());
            view.addView(viewLayout, 0);

            return viewLayout;
        }

    }


}
