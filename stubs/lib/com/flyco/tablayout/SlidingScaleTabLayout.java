// Stand-in for FlycoTabLayoutZ (com.flyco.tablayout.SlidingScaleTabLayout) (not the library's code; written from this app's calls)
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager: one title per page, read from the adapter's getPageTitle. The current
 * page's title is bold and dark; a tap on a title shows its page. While pages move, each page
 * view is turned into its tab through the adapter's getItemPosition(pageView), and that tab's
 * title grows as its page comes into view; an index that is not a tab is ignored.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_UNSELECTED = Color.parseColor("#999999");
    private static final float SCALE_GROWTH = 0.2f;

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        final PagerAdapter adapter = viewPager.getAdapter();
        notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int index = adapter.getItemPosition(page);
                if (index < 0 || index >= mTabsContainer.getChildCount()) {
                    return;
                }
                float scale = 1 + SCALE_GROWTH * Math.max(0, 1 - Math.abs(position));
                View title = mTabsContainer.getChildAt(index);
                title.setScaleX(scale);
                title.setScaleY(scale);
            }
        });
    }

    /**
     * Builds one title for each page that the pager's adapter has now.
     */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabsContainer.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(pad, 0, pad, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    private void updateTabs() {
        int current = getCurrentTab();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == current;
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            title.setSelected(selected);
        }
    }
}
