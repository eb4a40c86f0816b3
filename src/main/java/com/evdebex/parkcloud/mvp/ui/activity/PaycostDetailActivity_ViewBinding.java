/*
 * Binds the views of the pay-cost detail screen to the activity's fields and routes the back
 * arrow's click to onViewClicked, then undoes this on unbind. The two-argument constructor finds
 * each view by id under the given root, throws if a required view is missing, and casts it to the
 * field's type. The one-argument form uses the window's decor view as that root. unbind is allowed
 * once per binding: it nulls every bound field, detaches the click listener, and a second call
 * throws.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;

public class PaycostDetailActivity_ViewBinding implements Unbinder {
  private PaycostDetailActivity target;

  /**
   * Holds the clicked view on its own so unbind can still remove its listener after the target's
   * fields have been nulled.
   */
  private View ivLeftView;

  public PaycostDetailActivity_ViewBinding(PaycostDetailActivity target) {
    // The decor view spans the whole window, so every id in the content layout can be found, but
    // only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PaycostDetailActivity_ViewBinding(final PaycostDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores a second click that arrives before the first one's post has
    // run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPaycostMoney = Utils.findRequiredViewAsType(source, R.id.tv_paycost_money, "field 'tvPaycostMoney'", TextView.class);
    target.tvPaycostTime = Utils.findRequiredViewAsType(source, R.id.tv_paycost_time, "field 'tvPaycostTime'", TextView.class);
    target.tvPaycostParkname = Utils.findRequiredViewAsType(source, R.id.tv_paycost_parkname, "field 'tvPaycostParkname'", TextView.class);
    target.tvPaycostParkspace = Utils.findRequiredViewAsType(source, R.id.tv_paycost_parkspace, "field 'tvPaycostParkspace'", TextView.class);
    target.tvPaycostType = Utils.findRequiredViewAsType(source, R.id.tv_paycost_type, "field 'tvPaycostType'", TextView.class);
    target.tvPaycostDate = Utils.findRequiredViewAsType(source, R.id.tv_paycost_date, "field 'tvPaycostDate'", TextView.class);
    target.tvPaycostRedstar = Utils.findRequiredViewAsType(source, R.id.tv_paycost_redstar, "field 'tvPaycostRedstar'", TextView.class);
    target.tvPaycostRemind = Utils.findRequiredViewAsType(source, R.id.tv_paycost_remind, "field 'tvPaycostRemind'", TextView.class);
    target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which marks the
    // binding as spent.
    PaycostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvPaycostMoney = null;
    target.tvPaycostTime = null;
    target.tvPaycostParkname = null;
    target.tvPaycostParkspace = null;
    target.tvPaycostType = null;
    target.tvPaycostDate = null;
    target.tvPaycostRedstar = null;
    target.tvPaycostRemind = null;
    target.tvPayway = null;
    target.tvEndDate = null;

    // Drops the listener so the view no longer holds a reference to the activity through the
    // anonymous class.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
