/*
 * Binds a ParkInfoActivity's layout views to its fields and routes clicks on two of them to its
 * onViewClicked method, then reverses all of it in unbind. The constructor looks up each view by
 * id under a source view, fails if a required id is missing, and casts the view to the field's
 * declared type. The two clickable views are also stored here, so unbind can detach their
 * listeners. unbind can run only once; a second call throws.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;

public class ParkInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null once unbinding has happened.
   */
  private ParkInfoActivity target;

  /**
   * The iv_left view, stored only so unbind can remove its click listener.
   */
  private View view2131296536;

  /**
   * The ll_dh view, which gets a click handler but no activity field; stored for unbind.
   */
  private View view2131296593;

  public ParkInfoActivity_ViewBinding(ParkInfoActivity target) {
    // Searches the whole window under the decor view, so the layout must already be in the window
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ParkInfoActivity_ViewBinding(final ParkInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error if iv_left is
    // absent.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // Fails if the view found under iv_left is not an ImageView.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131296536 = view;
    // Debouncing drops a click that follows another too quickly, so a rapid double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method with the clicked view, so the activity can tell
        // iv_left from ll_dh.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvParkWz = Utils.findRequiredViewAsType(source, R.id.tv_park_wz, "field 'tvParkWz'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvYysj = Utils.findRequiredViewAsType(source, R.id.tv_yysj, "field 'tvYysj'", TextView.class);
    target.tvCwzs = Utils.findRequiredViewAsType(source, R.id.tv_cwzs, "field 'tvCwzs'", TextView.class);
    target.tvDqkw = Utils.findRequiredViewAsType(source, R.id.tv_dqkw, "field 'tvDqkw'", TextView.class);
    target.tvYuezu = Utils.findRequiredViewAsType(source, R.id.tv_yuezu, "field 'tvYuezu'", TextView.class);
    target.tvNianzu = Utils.findRequiredViewAsType(source, R.id.tv_nianzu, "field 'tvNianzu'", TextView.class);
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
    // Bound as a plain View, so no type cast is checked.
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_park, "field 'viewPager'", ViewPager.class);
    // Looked up only to attach the click handler; nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.ll_dh, "method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParkInfoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the guard above.
    this.target = null;

    // Nulling each bound field drops the activity's references to its views.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvParkWz = null;
    target.tvAddress = null;
    target.tvYysj = null;
    target.tvCwzs = null;
    target.tvDqkw = null;
    target.tvYuezu = null;
    target.tvNianzu = null;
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
    target.viewPager = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
