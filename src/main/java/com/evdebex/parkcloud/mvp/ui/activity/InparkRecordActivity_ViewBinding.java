/*
 * Wires the views of InparkRecordActivity's layout into the activity's fields and later releases
 * them. The constructor looks up each required view in the source view by id, casts it to the
 * field's type and assigns it. The iv_left and tv_topay views also get a debouncing click listener
 * that forwards to target.onViewClicked, and these two views are kept in fields so that unbind can
 * detach the listeners. unbind is meant to run once after construction: it nulls every bound field
 * and removes both listeners, and a second call throws.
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

public class InparkRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private InparkRecordActivity target;

  /**
   * Holds the iv_left view so that unbind can clear its click listener.
   */
  private View view2131296536;

  /**
   * Holds the tv_topay view so that unbind can clear its click listener.
   */
  private View view2131297313;

  /**
   * Binds against the window's decor view, so every id below must be present in the activity's
   * current view hierarchy.
   */
  public InparkRecordActivity_ViewBinding(InparkRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; findRequiredView fails when an id is absent, and the
   * description string names the field (and method) in that failure.
   */
  public InparkRecordActivity_ViewBinding(final InparkRecordActivity target, View source) {
    this.target = target;

    View view;
    // iv_left is first looked up as a plain View because it is needed both as the typed field and
    // as the click target.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131296536 = view;
    // Both clickable views share target.onViewClicked, which has to tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topay, "field 'tvTopay' and method 'onViewClicked'");
    target.tvTopay = Utils.castView(view, R.id.tv_topay, "field 'tvTopay'", TextView.class);
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // vEmpty is bound as a plain View, with no cast.
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.tvCp = Utils.findRequiredViewAsType(source, R.id.tv_cp, "field 'tvCp'", TextView.class);
    target.tvWctime = Utils.findRequiredViewAsType(source, R.id.tv_wctime, "field 'tvWctime'", TextView.class);
    target.tvWcrk = Utils.findRequiredViewAsType(source, R.id.tv_wcrk, "field 'tvWcrk'", TextView.class);
    target.tvNcTime = Utils.findRequiredViewAsType(source, R.id.tv_nctime, "field 'tvNcTime'", TextView.class);
    target.tvNcrk = Utils.findRequiredViewAsType(source, R.id.tv_ncrk, "field 'tvNcrk'", TextView.class);
    target.tvTlTime = Utils.findRequiredViewAsType(source, R.id.tv_tltime, "field 'tvTlTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayComplete = Utils.findRequiredViewAsType(source, R.id.tv_pay_complete, "field 'tvPayComplete'", TextView.class);
    target.tvRctime = Utils.findRequiredViewAsType(source, R.id.tv_rctime, "field 'tvRctime'", TextView.class);
    target.tvTingche = Utils.findRequiredViewAsType(source, R.id.tv_tingche, "field 'tvTingche'", TextView.class);
    target.tvRcrk = Utils.findRequiredViewAsType(source, R.id.tv_rcrk, "field 'tvRcrk'", TextView.class);
    target.llOutContainer = Utils.findRequiredViewAsType(source, R.id.ll_out_container, "field 'llOutContainer'", LinearLayout.class);
    target.llInContainer = Utils.findRequiredViewAsType(source, R.id.ll_in_container, "field 'llInContainer'", LinearLayout.class);
    target.llTingche = Utils.findRequiredViewAsType(source, R.id.ll_tingche, "field 'llTingche'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InparkRecordActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind fails the check above.
    this.target = null;

    // Dropping each view reference means the activity no longer holds its layout once it is
    // unbound.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvTopay = null;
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
    target.vEmpty = null;
    target.tvCp = null;
    target.tvWctime = null;
    target.tvWcrk = null;
    target.tvNcTime = null;
    target.tvNcrk = null;
    target.tvTlTime = null;
    target.tvMoney = null;
    target.tvPayComplete = null;
    target.tvRctime = null;
    target.tvTingche = null;
    target.tvRcrk = null;
    target.llOutContainer = null;
    target.llInContainer = null;
    target.llTingche = null;

    // The anonymous listeners capture target, so they are removed from the saved views as well;
    // otherwise the views would keep the activity reachable.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
  }
}
