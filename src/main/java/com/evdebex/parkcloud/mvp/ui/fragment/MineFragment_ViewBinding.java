/*
 * Wires a MineFragment to its inflated layout: the constructor looks up each view by resource id
 * under a root View, stores it in a field of the fragment, and gives thirteen of them a debounced
 * click listener that forwards the clicked view to target.onViewClicked. Those thirteen views are
 * also kept in this object's own fields, so that unbind can later detach their listeners and null
 * the fragment's view fields. The constructor must run once before unbind, and unbind may run only
 * once.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.widget.MyNestedScrollView;

/**
 * One instance serves one bind of one fragment; the fragment is expected to hold it as an Unbinder
 * and call unbind when its views go away.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value is how unbind tells
   * that the bindings were already released.
   */
  private MineFragment target;

  /**
   * Each of these holds a view that received a click listener, so unbind can clear that listener
   * even after the fragment's own fields have been nulled.
   */
  private View orderLayoutView;
  private View collectLayoutView;
  private View mycardLayoutView;
  private View yaoqingLayoutView;
  private View mineInfoLayoutView;
  private View settingLayoutView;
  private View cheliLayoutView;
  private View mycarLayoutView;
  private View mineHeaderView;
  private View vipDengjiView;
  private View monthLayoutView;
  private View lvTagView;
  private View paysLayoutView;

  /**
   * Views are looked up in the order of the statements below; the first missing or wrongly typed
   * view stops the constructor with an exception, leaving the fragment only partly bound.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only to build the exception message when the id is not found under
    // source or the view is not an ImageView.
    target.ivBgmine = Utils.findRequiredViewAsType(source, R.id.iv_bgmine, "field 'ivBgmine'", ImageView.class);
    // Clickable views are looked up as a plain View first, because the same reference is needed
    // three times: for the typed fragment field, the unbind bookkeeping field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_order_layout, "field 'llOrderLayout' and method 'onViewClicked'");
    // castView checks the same view against LinearLayout and fails with a message naming this
    // field if the type does not match.
    target.llOrderLayout = Utils.castView(view, R.id.ll_order_layout, "field 'llOrderLayout'", LinearLayout.class);
    // Keeping the reference here lets unbind reach this view after target.llOrderLayout has been
    // set to null.
    orderLayoutView = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs, so a double tap
    // does not call onViewClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view sends itself here, so onViewClicked has to tell the sources apart,
        // for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect_layout, "field 'llCollectLayout' and method 'onViewClicked'");
    target.llCollectLayout = Utils.castView(view, R.id.ll_collect_layout, "field 'llCollectLayout'", LinearLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mycard_layout, "field 'llMycardLayout' and method 'onViewClicked'");
    target.llMycardLayout = Utils.castView(view, R.id.ll_mycard_layout, "field 'llMycardLayout'", LinearLayout.class);
    mycardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yaoqing_layout, "field 'llYaoqingLayout' and method 'onViewClicked'");
    target.llYaoqingLayout = Utils.castView(view, R.id.ll_yaoqing_layout, "field 'llYaoqingLayout'", LinearLayout.class);
    yaoqingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_info_layout, "field 'llMineInfoLayout' and method 'onViewClicked'");
    target.llMineInfoLayout = Utils.castView(view, R.id.ll_mine_info_layout, "field 'llMineInfoLayout'", LinearLayout.class);
    mineInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_layout, "field 'llSettingLayout' and method 'onViewClicked'");
    target.llSettingLayout = Utils.castView(view, R.id.ll_setting_layout, "field 'llSettingLayout'", LinearLayout.class);
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // MyNestedScrollView is the app's own widget type; the lookup fails if the view with this id
    // is some other scroll view class.
    target.svMine = Utils.findRequiredViewAsType(source, R.id.sv_mine, "field 'svMine'", MyNestedScrollView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.tvCheliHelp = Utils.findRequiredViewAsType(source, R.id.tv_cheli_help, "field 'tvCheliHelp'", TextView.class);
    target.tvCheliValue = Utils.findRequiredViewAsType(source, R.id.tv_cheli_value, "field 'tvCheliValue'", TextView.class);
    target.tvNowVipJyVlaue = Utils.findRequiredViewAsType(source, R.id.tv_now_vip_jy_vlaue, "field 'tvNowVipJyVlaue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cheli_layout, "field 'llCheliLayout' and method 'onViewClicked'");
    target.llCheliLayout = Utils.castView(view, R.id.ll_cheli_layout, "field 'llCheliLayout'", LinearLayout.class);
    cheliLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyCarnum = Utils.findRequiredViewAsType(source, R.id.tv_my_carnum, "field 'tvMyCarnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mycar_layout, "field 'llMycarLayout' and method 'onViewClicked'");
    target.llMycarLayout = Utils.castView(view, R.id.ll_mycar_layout, "field 'llMycarLayout'", LinearLayout.class);
    mycarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // An ImageView gets the same click routing as the layout rows, so the header image also
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_mine_header, "field 'ivMineHeader' and method 'onViewClicked'");
    target.ivMineHeader = Utils.castView(view, R.id.iv_mine_header, "field 'ivMineHeader'", ImageView.class);
    mineHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvHeaderTag = Utils.findRequiredViewAsType(source, R.id.cv_header_tag, "field 'cvHeaderTag'", CardView.class);
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    target.tvUserLv = Utils.findRequiredViewAsType(source, R.id.tv_user_lv, "field 'tvUserLv'", TextView.class);
    // A TextView can be clicked too; it goes through the same lookup, cast and listener steps as
    // the layout rows.
    view = Utils.findRequiredView(source, R.id.tv_vip_dengji, "field 'tvVipDengji' and method 'onViewClicked'");
    target.tvVipDengji = Utils.castView(view, R.id.tv_vip_dengji, "field 'tvVipDengji'", TextView.class);
    vipDengjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
    target.cvTagOrder = Utils.findRequiredViewAsType(source, R.id.cv_tag_order, "field 'cvTagOrder'", CardView.class);
    target.cvTagCollcte = Utils.findRequiredViewAsType(source, R.id.cv_tag_collcte, "field 'cvTagCollcte'", CardView.class);
    target.cvTagMycard = Utils.findRequiredViewAsType(source, R.id.cv_tag_mycard, "field 'cvTagMycard'", CardView.class);
    target.cvTagYaoqing = Utils.findRequiredViewAsType(source, R.id.cv_tag_yaoqing, "field 'cvTagYaoqing'", CardView.class);
    target.cvTagMyinfo = Utils.findRequiredViewAsType(source, R.id.cv_tag_myinfo, "field 'cvTagMyinfo'", CardView.class);
    target.cvTagMonth = Utils.findRequiredViewAsType(source, R.id.cv_tag_month, "field 'cvTagMonth'", CardView.class);
    target.cvTagSetting = Utils.findRequiredViewAsType(source, R.id.cv_tag_setting, "field 'cvTagSetting'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ll_month_layout, "field 'llMonthLayout' and method 'onViewClicked'");
    target.llMonthLayout = Utils.castView(view, R.id.ll_month_layout, "field 'llMonthLayout'", LinearLayout.class);
    monthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No type is given for these two, so they are stored as plain View and no cast check is made.
    target.vVipLv1 = Utils.findRequiredView(source, R.id.v_vip_lv1, "field 'vVipLv1'");
    target.vVipLv2 = Utils.findRequiredView(source, R.id.v_vip_lv2, "field 'vVipLv2'");
    // Bound as a CardView and also registered for clicks, unlike the other CardView fields, which
    // are only looked up.
    view = Utils.findRequiredView(source, R.id.cv_lv_tag, "field 'cvLvTag' and method 'onViewClicked'");
    target.cvLvTag = Utils.castView(view, R.id.cv_lv_tag, "field 'cvLvTag'", CardView.class);
    lvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pays_layout, "field 'llPaysLayout' and method 'onViewClicked'");
    target.llPaysLayout = Utils.castView(view, R.id.ll_pays_layout, "field 'llPaysLayout'", LinearLayout.class);
    paysLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvTagPay = Utils.findRequiredViewAsType(source, R.id.cv_tag_pay, "field 'cvTagPay'", CardView.class);
    // Last lookup of the constructor; once it returns, every field that unbind clears has been
    // set.
    target.llVipTag = Utils.findRequiredViewAsType(source, R.id.ll_vip_tag, "field 'llVipTag'", LinearLayout.class);
  }

  /**
   * Releases the fragment's references to views so the fragment does not keep a dead view
   * hierarchy alive after its view is destroyed.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and fails here instead of dereferencing the nulled
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a later call fails at the check above.
    this.target = null;

    // The fields cleared here are the same thirty-five the constructor set, and unbind sets each
    // of them to null.
    target.ivBgmine = null;
    target.llOrderLayout = null;
    target.llCollectLayout = null;
    target.llMycardLayout = null;
    target.llYaoqingLayout = null;
    target.llMineInfoLayout = null;
    target.llSettingLayout = null;
    target.svMine = null;
    target.ivSet = null;
    target.tvCheliHelp = null;
    target.tvCheliValue = null;
    target.tvNowVipJyVlaue = null;
    target.llCheliLayout = null;
    target.tvMyCarnum = null;
    target.llMycarLayout = null;
    target.ivMineHeader = null;
    target.cvHeaderTag = null;
    target.tvMineUsername = null;
    target.tvUserLv = null;
    target.tvVipDengji = null;
    target.swipRefresh = null;
    target.cvTagOrder = null;
    target.cvTagCollcte = null;
    target.cvTagMycard = null;
    target.cvTagYaoqing = null;
    target.cvTagMyinfo = null;
    target.cvTagMonth = null;
    target.cvTagSetting = null;
    target.llMonthLayout = null;
    target.vVipLv1 = null;
    target.vVipLv2 = null;
    target.cvLvTag = null;
    target.llPaysLayout = null;
    target.cvTagPay = null;
    target.llVipTag = null;

    // Detaching the listener drops the anonymous listener's captured reference to the fragment, so
    // the view no longer holds the fragment through it.
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    mycardLayoutView.setOnClickListener(null);
    mycardLayoutView = null;
    yaoqingLayoutView.setOnClickListener(null);
    yaoqingLayoutView = null;
    mineInfoLayoutView.setOnClickListener(null);
    mineInfoLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    cheliLayoutView.setOnClickListener(null);
    cheliLayoutView = null;
    mycarLayoutView.setOnClickListener(null);
    mycarLayoutView = null;
    mineHeaderView.setOnClickListener(null);
    mineHeaderView = null;
    vipDengjiView.setOnClickListener(null);
    vipDengjiView = null;
    monthLayoutView.setOnClickListener(null);
    monthLayoutView = null;
    lvTagView.setOnClickListener(null);
    lvTagView = null;
    paysLayoutView.setOnClickListener(null);
    // The order of these pairs does not matter; each clickable view is only detached from its
    // listener and then forgotten.
    paysLayoutView = null;
  }
}
