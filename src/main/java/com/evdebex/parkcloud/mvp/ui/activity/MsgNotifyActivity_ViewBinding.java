/*
 * Connects MsgNotifyActivity to its layout. The constructor looks up each view by id in a source
 * view, casts it to the field's type and stores it in the activity's package-private fields. It
 * also attaches a debounced click listener to the back arrow and the three tab rows, and each
 * listener forwards to onViewClicked. The four clickable views are kept here so unbind can detach
 * their listeners after nulling the activity's fields, and unbind may run only once per binding.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgNotifyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MsgNotifyActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View ivLeftView;
  private View rlParkmsgView;
  private View rlMrView;
  private View rlSysmsgView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public MsgNotifyActivity_ViewBinding(MsgNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgNotifyActivity_ViewBinding(final MsgNotifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description when the layout has no view
    // with this id, rather than returning null.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvParkmsg = Utils.findRequiredViewAsType(source, R.id.tv_parkmsg, "field 'tvParkmsg'", TextView.class);
    // The underline views are stored as plain View, so no cast is needed.
    target.vline1 = Utils.findRequiredView(source, R.id.vline1, "field 'vline1'");
    view = Utils.findRequiredView(source, R.id.rl_parkmsg, "field 'rlParkmsg' and method 'onViewClicked'");
    target.rlParkmsg = Utils.castView(view, R.id.rl_parkmsg, "field 'rlParkmsg'", RelativeLayout.class);
    rlParkmsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMr = Utils.findRequiredViewAsType(source, R.id.tv_mr, "field 'tvMr'", TextView.class);
    target.vline2 = Utils.findRequiredView(source, R.id.vline2, "field 'vline2'");
    view = Utils.findRequiredView(source, R.id.rl_mr, "field 'rlMr' and method 'onViewClicked'");
    target.rlMr = Utils.castView(view, R.id.rl_mr, "field 'rlMr'", RelativeLayout.class);
    rlMrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSysmsg = Utils.findRequiredViewAsType(source, R.id.tv_sysmsg, "field 'tvSysmsg'", TextView.class);
    target.vline3 = Utils.findRequiredView(source, R.id.vline3, "field 'vline3'");
    view = Utils.findRequiredView(source, R.id.rl_sysmsg, "field 'rlSysmsg' and method 'onViewClicked'");
    target.rlSysmsg = Utils.castView(view, R.id.rl_sysmsg, "field 'rlSysmsg'", RelativeLayout.class);
    rlSysmsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get no listeners and are only assigned to the activity.
    target.tabMsg = Utils.findRequiredViewAsType(source, R.id.tab_msg, "field 'tabMsg'", LinearLayout.class);
    target.rcvMsg = Utils.findRequiredViewAsType(source, R.id.rcv_msg, "field 'rcvMsg'", RecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    target.ivNoImg = Utils.findRequiredViewAsType(source, R.id.iv_no_img, "field 'ivNoImg'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MsgNotifyActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvParkmsg = null;
    target.vline1 = null;
    target.rlParkmsg = null;
    target.tvMr = null;
    target.vline2 = null;
    target.rlMr = null;
    target.tvSysmsg = null;
    target.vline3 = null;
    target.rlSysmsg = null;
    target.tabMsg = null;
    target.rcvMsg = null;
    target.srRefresh = null;
    target.ivNoImg = null;
    target.tvNoContent = null;
    target.llNoContent = null;

    // Detaching the listeners drops the anonymous classes that hold a reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    rlParkmsgView.setOnClickListener(null);
    rlParkmsgView = null;
    rlMrView.setOnClickListener(null);
    rlMrView = null;
    rlSysmsgView.setOnClickListener(null);
    rlSysmsgView = null;
  }
}
