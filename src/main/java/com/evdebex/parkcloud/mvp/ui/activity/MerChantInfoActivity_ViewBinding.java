/*
 * Connects MerChantInfoActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. For seventeen views it also installs
 * a click listener that forwards the clicked view to target.onViewClicked. Those seventeen views
 * are also kept in this object's own fields so that unbind can later detach their listeners.
 * Construction must happen once the activity's content view exists, since any missing id makes the
 * lookup fail. unbind clears the activity's view fields and those listeners, and a second call
 * throws.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.widget.NoScrollGridView;
import com.evdebex.parkcloud.mvp.ui.view.MoveButton;
import com.evdebex.parkcloud.mvp.ui.view.MoveBuyOrderButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements Unbinder so the owner can release every view reference and click listener with a
 * single call.
 */
public class MerChantInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to reject a repeated call.
   */
  private MerChantInfoActivity target;

  /**
   * Views that have click listeners, kept apart from the activity's fields because three of them
   * (tvPingjiaMore, tvBaiduNav, tvGaodeNav) have no activity field, and unbind still needs each
   * one to remove its listener.
   */
  private View ivBackView;
  private View ivShareIconView;
  private View ivCollecedIconView;
  private View ivMroeIconView;
  private View tvHomeView;
  private View tvSearchView;
  private View tvJubaoView;
  private View ivDaohangView;
  private View ivTellView;
  private View llTimeOnlineView;
  private View moveButtonView;
  private View btnBuyOrderView;
  private View ivTopCloseView;
  private View vDaohangTagView;
  private View tvPingjiaMoreView;
  private View tvBaiduNavView;
  private View tvGaodeNavView;

  /**
   * Binds against the window's decor view, so lookups search the whole activity hierarchy. Call it
   * only once the content view has been set, or the first required view (iv_back) is not found and
   * binding fails.
   */
  public MerChantInfoActivity_ViewBinding(MerChantInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable binding follows the same order: find the view, cast and assign it, remember it
   * locally, then attach the listener. The description string passed to the lookup names the field
   * and method and appears in the error thrown when the id is absent or the view has the wrong
   * type.
   */
  public MerChantInfoActivity_ViewBinding(final MerChantInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied to the matching ...View field
    // before being reassigned by the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. Every
    // listener in this class passes the clicked view to the one handler onViewClicked, so the
    // activity tells the sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_icon, "field 'ivShareIcon' and method 'onViewClicked'");
    target.ivShareIcon = Utils.castView(view, R.id.iv_share_icon, "field 'ivShareIcon'", ImageView.class);
    ivShareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_colleced_icon, "field 'ivCollecedIcon' and method 'onViewClicked'");
    target.ivCollecedIcon = Utils.castView(view, R.id.iv_colleced_icon, "field 'ivCollecedIcon'", ImageView.class);
    ivCollecedIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mroe_icon, "field 'ivMroeIcon' and method 'onViewClicked'");
    target.ivMroeIcon = Utils.castView(view, R.id.iv_mroe_icon, "field 'ivMroeIcon'", ImageView.class);
    ivMroeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one call and get no listener, so unbind only
    // has to null their activity fields.
    target.clTitleLayout = Utils.findRequiredViewAsType(source, R.id.cl_title_layout, "field 'clTitleLayout'", ConstraintLayout.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.tv_rating_value, "field 'tvRatingValue'", TextView.class);
    target.tvPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tvPriceOne'", TextView.class);
    target.tvIsrecommend = Utils.findRequiredViewAsType(source, R.id.tv_isrecommend, "field 'tvIsrecommend'", TextView.class);
    target.tvLoadmorePingjia = Utils.findRequiredViewAsType(source, R.id.tv_loadmore_pingjia, "field 'tvLoadmorePingjia'", TextView.class);
    target.tvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'tvOnlineTime'", TextView.class);
    target.tvPingjiaNumVaule = Utils.findRequiredViewAsType(source, R.id.tv_pingjia_num_vaule, "field 'tvPingjiaNumVaule'", TextView.class);
    target.tvPingjiaNumVaule2 = Utils.findRequiredViewAsType(source, R.id.tv_pingjia_num_vaule2, "field 'tvPingjiaNumVaule2'", TextView.class);
    target.ivKeliuIcon = Utils.findRequiredViewAsType(source, R.id.iv_keliu_icon, "field 'ivKeliuIcon'", ImageView.class);
    target.llTag1 = Utils.findRequiredViewAsType(source, R.id.ll_tag1, "field 'llTag1'", LinearLayout.class);
    target.llMerchantPic = Utils.findRequiredViewAsType(source, R.id.ll_merchant_pic, "field 'llMerchantPic'", LinearLayout.class);
    target.tvMerchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'", TextView.class);
    target.tvMerchantDistence = Utils.findRequiredViewAsType(source, R.id.tv_merchant_distence, "field 'tvMerchantDistence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run in layout-field order regardless of clickability, so a missing id here fails
    // binding before the later views are reached.
    target.tvYhqTag = Utils.findRequiredViewAsType(source, R.id.tv_yhq_tag, "field 'tvYhqTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jubao, "field 'tvJubao' and method 'onViewClicked'");
    target.tvJubao = Utils.castView(view, R.id.tv_jubao, "field 'tvJubao'", TextView.class);
    tvJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMerchantNoti = Utils.findRequiredViewAsType(source, R.id.tv_merchant_noti, "field 'tvMerchantNoti'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_daohang, "field 'ivDaohang' and method 'onViewClicked'");
    target.ivDaohang = Utils.castView(view, R.id.iv_daohang, "field 'ivDaohang'", ImageView.class);
    ivDaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tell, "field 'ivTell' and method 'onViewClicked'");
    target.ivTell = Utils.castView(view, R.id.iv_tell, "field 'ivTell'", ImageView.class);
    ivTellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTag2 = Utils.findRequiredViewAsType(source, R.id.ll_tag2, "field 'llTag2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_time_online, "field 'llTimeOnline' and method 'onViewClicked'");
    target.llTimeOnline = Utils.castView(view, R.id.ll_time_online, "field 'llTimeOnline'", LinearLayout.class);
    llTimeOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // NoScrollGridView and SmartRefreshLayout are cast like any other type; a layout that declares
    // a different class for these ids fails the cast at bind time.
    target.nogcYhq = Utils.findRequiredViewAsType(source, R.id.nogc_yhq, "field 'nogcYhq'", NoScrollGridView.class);
    target.llMerchantHot = Utils.findRequiredViewAsType(source, R.id.ll_merchant_hot, "field 'llMerchantHot'", LinearLayout.class);
    target.nogcPingjia = Utils.findRequiredViewAsType(source, R.id.nogc_pingjia, "field 'nogcPingjia'", NoScrollGridView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.move_button, "field 'moveButton' and method 'onViewClicked'");
    target.moveButton = Utils.castView(view, R.id.move_button, "field 'moveButton'", MoveButton.class);
    moveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_order, "field 'btnBuyOrder' and method 'onViewClicked'");
    target.btnBuyOrder = Utils.castView(view, R.id.btn_buy_order, "field 'btnBuyOrder'", MoveBuyOrderButton.class);
    btnBuyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDaohangLayout = Utils.findRequiredViewAsType(source, R.id.ll_daohang_layout, "field 'llDaohangLayout'", LinearLayout.class);
    target.llTopMore = Utils.findRequiredViewAsType(source, R.id.ll_top_more, "field 'llTopMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_close, "field 'ivTopClose' and method 'onViewClicked'");
    target.ivTopClose = Utils.castView(view, R.id.iv_top_close, "field 'ivTopClose'", ImageView.class);
    ivTopCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View with no cast, since the activity field is typed View; the lookup
    // still fails if the id is missing.
    view = Utils.findRequiredView(source, R.id.v_daohang_tag, "field 'vDaohangTag' and method 'onViewClicked'");
    target.vDaohangTag = view;
    vDaohangTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also uncast, and held only as a field with no click handling.
    target.vLineTag = Utils.findRequiredView(source, R.id.v_line_tag, "field 'vLineTag'");
    target.rlAllContent = Utils.findRequiredViewAsType(source, R.id.rl_all_content, "field 'rlAllContent'", RelativeLayout.class);
    // Click-only bindings: the description mentions only the method, and the view is held here for
    // unbind but never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.tv_pingjia_more, "method 'onViewClicked'");
    tvPingjiaMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baidu_nav, "method 'onViewClicked'");
    tvBaiduNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gaode_nav, "method 'onViewClicked'");
    tvGaodeNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the field can be nulled before the clearing work; any
    // later call then finds null and throws.
    MerChantInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor, forty in all, so the activity no longer
    // holds references to the views.
    target.ivBack = null;
    target.ivShareIcon = null;
    target.ivCollecedIcon = null;
    target.ivMroeIcon = null;
    target.clTitleLayout = null;
    target.tvMerchantName = null;
    target.ratingbar = null;
    target.tvRatingValue = null;
    target.tvPriceOne = null;
    target.tvIsrecommend = null;
    target.tvLoadmorePingjia = null;
    target.tvOnlineTime = null;
    target.tvPingjiaNumVaule = null;
    target.tvPingjiaNumVaule2 = null;
    target.ivKeliuIcon = null;
    target.llTag1 = null;
    target.llMerchantPic = null;
    target.tvMerchantAddress = null;
    target.tvMerchantDistence = null;
    target.tvHome = null;
    target.tvYhqTag = null;
    target.tvSearch = null;
    target.tvJubao = null;
    target.tvMerchantNoti = null;
    target.ivDaohang = null;
    target.ivTell = null;
    target.llTag2 = null;
    target.llTimeOnline = null;
    target.nogcYhq = null;
    target.llMerchantHot = null;
    target.nogcPingjia = null;
    target.refreshView = null;
    target.moveButton = null;
    target.btnBuyOrder = null;
    target.llDaohangLayout = null;
    target.llTopMore = null;
    target.ivTopClose = null;
    target.vDaohangTag = null;
    target.vLineTag = null;
    target.rlAllContent = null;

    // Removes each listener before dropping the reference. Each anonymous listener captures
    // target, so a view left with its listener would keep the activity reachable, and a later
    // click would call onViewClicked on an activity whose view fields are null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareIconView.setOnClickListener(null);
    ivShareIconView = null;
    ivCollecedIconView.setOnClickListener(null);
    ivCollecedIconView = null;
    ivMroeIconView.setOnClickListener(null);
    ivMroeIconView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
    ivDaohangView.setOnClickListener(null);
    ivDaohangView = null;
    ivTellView.setOnClickListener(null);
    ivTellView = null;
    llTimeOnlineView.setOnClickListener(null);
    llTimeOnlineView = null;
    moveButtonView.setOnClickListener(null);
    moveButtonView = null;
    btnBuyOrderView.setOnClickListener(null);
    btnBuyOrderView = null;
    ivTopCloseView.setOnClickListener(null);
    ivTopCloseView = null;
    vDaohangTagView.setOnClickListener(null);
    vDaohangTagView = null;
    tvPingjiaMoreView.setOnClickListener(null);
    tvPingjiaMoreView = null;
    tvBaiduNavView.setOnClickListener(null);
    tvBaiduNavView = null;
    tvGaodeNavView.setOnClickListener(null);
    tvGaodeNavView = null;
  }
}
