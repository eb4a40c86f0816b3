/*
 * Binds the views of a ParkDetailActivity layout into the activity's fields, and later releases
 * them, using Butter Knife's Unbinder contract. A constructor finds each required view by resource
 * id under a root view. It casts that view to the field's type and assigns it on the target. It
 * also attaches a debounced click handler to the iv_left image that forwards to the activity's
 * onViewClicked. unbind may run only once; it nulls every bound field and detaches that click
 * handler, using the target reference and the retained clickable view kept by this object.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private ParkDetailActivity target;

  /**
   * Holds the clickable view apart from target.ivLeft so unbind can still remove its listener
   * after the activity field has been nulled.
   */
  private View ivLeftView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set or the required lookups will fail.
   */
  public ParkDetailActivity_ViewBinding(ParkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id; all lookups are required, so a missing id
   * aborts construction.
   */
  public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message Butter Knife throws when the id is
    // not found under source.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, naming the field in the message.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself on the
    // main thread, so onViewClicked is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each line finds and casts in one call; if any id is missing or has the wrong type, the
    // constructor throws and fields assigned before it stay set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChechang = Utils.findRequiredViewAsType(source, R.id.tv_chechang, "field 'tvChechang'", TextView.class);
    target.tvParkwz = Utils.findRequiredViewAsType(source, R.id.tv_park_wz, "field 'tvParkwz'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMfsc = Utils.findRequiredViewAsType(source, R.id.tv_mfsc, "field 'tvMfsc'", TextView.class);
    target.ll_shoufei = Utils.findRequiredViewAsType(source, R.id.ll_shoufei, "field 'll_shoufei'", LinearLayout.class);
    target.tvSdscjf = Utils.findRequiredViewAsType(source, R.id.tv_sdscjf, "field 'tvSdscjf'", TextView.class);
    target.tvHxjgjf = Utils.findRequiredViewAsType(source, R.id.tv_hxjgjf, "field 'tvHxjgjf'", TextView.class);
    target.ll_shoufei1 = Utils.findRequiredViewAsType(source, R.id.ll_shoufei1, "field 'll_shoufei1'", LinearLayout.class);
    target.tvJfbz = Utils.findRequiredViewAsType(source, R.id.tv_jfbz, "field 'tvJfbz'", TextView.class);
    target.tvSdscJf1 = Utils.findRequiredViewAsType(source, R.id.tv_sdscjf1, "field 'tvSdscJf1'", TextView.class);
    target.tvHxjgjf1 = Utils.findRequiredViewAsType(source, R.id.tv_hxjgjf1, "field 'tvHxjgjf1'", TextView.class);
    target.tv_other_jfbz = Utils.findRequiredViewAsType(source, R.id.tv_other_jfbz, "field 'tv_other_jfbz'", TextView.class);
    target.tv_sdscjf1s = Utils.findRequiredViewAsType(source, R.id.tv_sdscjf1s, "field 'tv_sdscjf1s'", TextView.class);
    target.tv_hxjgjf1s = Utils.findRequiredViewAsType(source, R.id.tv_hxjgjf1s, "field 'tv_hxjgjf1s'", TextView.class);
    target.ll_shoufei2 = Utils.findRequiredViewAsType(source, R.id.ll_shoufei2, "field 'll_shoufei2'", LinearLayout.class);
    target.tv_mcsf = Utils.findRequiredViewAsType(source, R.id.tv_mcsf, "field 'tv_mcsf'", TextView.class);
    target.tv_mrxe = Utils.findRequiredViewAsType(source, R.id.tv_mrxe, "field 'tv_mrxe'", TextView.class);
    target.tvCp = Utils.findRequiredViewAsType(source, R.id.tv_cp, "field 'tvCp'", TextView.class);
    target.llInContainer = Utils.findRequiredViewAsType(source, R.id.ll_in_container, "field 'llInContainer'", LinearLayout.class);
    target.tvJcsj = Utils.findRequiredViewAsType(source, R.id.tv_jcsj, "field 'tvJcsj'", TextView.class);
    target.tvJcrk = Utils.findRequiredViewAsType(source, R.id.tv_jcrk, "field 'tvJcrk'", TextView.class);
    target.tvCcsj = Utils.findRequiredViewAsType(source, R.id.tv_ccsj, "field 'tvCcsj'", TextView.class);
    target.tvCcrk = Utils.findRequiredViewAsType(source, R.id.tv_ccrk, "field 'tvCcrk'", TextView.class);
    target.llOutContainer = Utils.findRequiredViewAsType(source, R.id.ll_out_container, "field 'llOutContainer'", LinearLayout.class);
    target.tvJcsj1 = Utils.findRequiredViewAsType(source, R.id.tv_jcsj1, "field 'tvJcsj1'", TextView.class);
    target.tvJcrk1 = Utils.findRequiredViewAsType(source, R.id.tv_jcrk1, "field 'tvJcrk1'", TextView.class);
    target.tvCcsj1 = Utils.findRequiredViewAsType(source, R.id.tv_ccsj1, "field 'tvCcsj1'", TextView.class);
    target.tvCcrk1 = Utils.findRequiredViewAsType(source, R.id.tv_ccrk1, "field 'tvCcrk1'", TextView.class);
    target.tvTlsj = Utils.findRequiredViewAsType(source, R.id.tv_tlsj, "field 'tvTlsj'", TextView.class);
    target.tvXfje = Utils.findRequiredViewAsType(source, R.id.tv_xfje, "field 'tvXfje'", TextView.class);
    target.tvYhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tvYhq'", TextView.class);
    target.tvSxf = Utils.findRequiredViewAsType(source, R.id.tv_sxf, "field 'tvSxf'", TextView.class);
    target.tvSfje = Utils.findRequiredViewAsType(source, R.id.tv_sfje, "field 'tvSfje'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.llPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'llPayMoney'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so it can be cleared before the activity's fields are touched.
    ParkDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call, even after a failure further down, sees the bindings
    // as gone.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvChechang = null;
    target.tvParkwz = null;
    target.tvAddress = null;
    target.tvMfsc = null;
    target.ll_shoufei = null;
    target.tvSdscjf = null;
    target.tvHxjgjf = null;
    target.ll_shoufei1 = null;
    target.tvJfbz = null;
    target.tvSdscJf1 = null;
    target.tvHxjgjf1 = null;
    target.tv_other_jfbz = null;
    target.tv_sdscjf1s = null;
    target.tv_hxjgjf1s = null;
    target.ll_shoufei2 = null;
    target.tv_mcsf = null;
    target.tv_mrxe = null;
    target.tvCp = null;
    target.llInContainer = null;
    target.tvJcsj = null;
    target.tvJcrk = null;
    target.tvCcsj = null;
    target.tvCcrk = null;
    target.llOutContainer = null;
    target.tvJcsj1 = null;
    target.tvJcrk1 = null;
    target.tvCcsj1 = null;
    target.tvCcrk1 = null;
    target.tvTlsj = null;
    target.tvXfje = null;
    target.tvYhq = null;
    target.tvSxf = null;
    target.tvSfje = null;
    target.tvRemind = null;
    target.tvPaytype = null;
    target.llPayMoney = null;
    target.vLine = null;
    target.llPayType = null;
    target.tvPayStatus = null;

    // Detaches the handler through the retained reference, because the activity field for this
    // view was nulled above; this stops the view from keeping the activity reachable.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
