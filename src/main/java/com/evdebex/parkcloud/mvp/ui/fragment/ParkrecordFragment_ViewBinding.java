/*
 * Connects ParkrecordFragment's bound fields and its onViewClicked handler to views in the
 * inflated layout, and releases them again. The constructor looks up each id in the source view,
 * writes the match into the fragment's fields and throws if a required view is absent. Both tab
 * headers share one click route into onViewClicked. unbind reverses all of this.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParkrecordFragment_ViewBinding implements Unbinder {
  private ParkrecordFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View rlZcclView;

  private View rlLstcView;

  @UiThread
  public ParkrecordFragment_ViewBinding(final ParkrecordFragment target, View source) {
    this.target = target;

    View view;
    target.tvZccl = Utils.findRequiredViewAsType(source, R.id.tv_zccl, "field 'tvZccl'", TextView.class);
    target.vline1 = Utils.findRequiredView(source, R.id.vline1, "field 'vline1'");
    view = Utils.findRequiredView(source, R.id.rl_zccl, "field 'rlZccl' and method 'onViewClicked'");
    target.rlZccl = Utils.castView(view, R.id.rl_zccl, "field 'rlZccl'", RelativeLayout.class);
    rlZcclView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession before
    // forwarding one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLstc = Utils.findRequiredViewAsType(source, R.id.tv_lstc, "field 'tvLstc'", TextView.class);
    target.vline2 = Utils.findRequiredView(source, R.id.vline2, "field 'vline2'");
    view = Utils.findRequiredView(source, R.id.rl_lstc, "field 'rlLstc' and method 'onViewClicked'");
    target.rlLstc = Utils.castView(view, R.id.rl_lstc, "field 'rlLstc'", RelativeLayout.class);
    rlLstcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabParkrecord = Utils.findRequiredViewAsType(source, R.id.tab_parkrecord, "field 'tabParkrecord'", LinearLayout.class);
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", ViewPager.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkrecordFragment target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZccl = null;
    target.vline1 = null;
    target.rlZccl = null;
    target.tvLstc = null;
    target.vline2 = null;
    target.rlLstc = null;
    target.tabParkrecord = null;
    target.vpRecord = null;
    target.srRefresh = null;

    rlZcclView.setOnClickListener(null);
    rlZcclView = null;
    rlLstcView.setOnClickListener(null);
    rlLstcView = null;
  }
}
