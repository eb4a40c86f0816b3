/*
 * Binds and clears the thirteen keyboard views of BuyOrderNumKeyBoard.ViewHolder. The constructor
 * fills each field from the inflated layout by id, and unbind sets them all back to null. Binding
 * comes first, and unbind is valid once per binding.
 */
package com.evdebex.parkcloud.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;

public class BuyOrderNumKeyBoard$ViewHolder_ViewBinding implements Unbinder {
  private BuyOrderNumKeyBoard.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or its view
   * is not of the expected class. A layout change therefore surfaces at bind time rather than as a
   * later null.
   */
  public BuyOrderNumKeyBoard$ViewHolder_ViewBinding(BuyOrderNumKeyBoard.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_num5, "field 'tvNum5'", TextView.class);
    target.tvNum7 = Utils.findRequiredViewAsType(source, R.id.tv_num7, "field 'tvNum7'", TextView.class);
    target.tvNum8 = Utils.findRequiredViewAsType(source, R.id.tv_num8, "field 'tvNum8'", TextView.class);
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_num6, "field 'tvNum6'", TextView.class);
    target.tvNum9 = Utils.findRequiredViewAsType(source, R.id.tv_num9, "field 'tvNum9'", TextView.class);
    target.tvNum0 = Utils.findRequiredViewAsType(source, R.id.tv_num0, "field 'tvNum0'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyOrderNumKeyBoard.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.ivDelete = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum7 = null;
    target.tvNum8 = null;
    target.tvNum6 = null;
    target.tvNum9 = null;
    target.tvNum0 = null;
    target.tvPoint = null;
    target.tvPay = null;
  }
}
