/*
 * Wires RecordPropertyActivity's view fields to the views in its layout, routes back-arrow clicks
 * to onViewClicked, and undoes all of it in unbind. Views are looked up under a source view, which
 * is the activity's decor view by default. Each lookup fails with an exception naming the field
 * when the id is absent or the view has the wrong type. The back-arrow view is kept in its own
 * field so that its listener can be removed later.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordPropertyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private RecordPropertyActivity target;

  private View ivLeftView;

  @UiThread
  public RecordPropertyActivity_ViewBinding(RecordPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPropertyActivity_ViewBinding(final RecordPropertyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores further taps until the main thread has run its next queued
    // task, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views take no listeners, so each one is looked up and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    target.tvRecordDetailOrder = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_order, "field 'tvRecordDetailOrder'", TextView.class);
    target.tvRecordDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_status, "field 'tvRecordDetailStatus'", TextView.class);
    target.tvRecordDetailDateTime = Utils.findRequiredViewAsType(source, R.id.tv_record_detail_date_time, "field 'tvRecordDetailDateTime'", TextView.class);
    target.rcvRecordDetail = Utils.findRequiredViewAsType(source, R.id.rcv_record_detail, "field 'rcvRecordDetail'", RecyclerView.class);
    target.ivNoImg = Utils.findRequiredViewAsType(source, R.id.iv_no_img, "field 'ivNoImg'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPropertyActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.srRefresh = null;
    target.tvRecordDetailOrder = null;
    target.tvRecordDetailStatus = null;
    target.tvRecordDetailDateTime = null;
    target.rcvRecordDetail = null;
    target.ivNoImg = null;
    target.tvNoContent = null;
    target.llNoContent = null;

    // Clearing the listener drops the anonymous listener's reference to the activity. The view
    // field is then released as well.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
