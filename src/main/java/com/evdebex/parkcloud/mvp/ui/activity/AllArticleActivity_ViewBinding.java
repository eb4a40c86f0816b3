/*
 * Connects AllArticleActivity's views to its fields by resource id and sends taps on the back icon
 * to onViewClicked, and unbind reverses this. The constructor must run after the activity's layout
 * is set, because each lookup requires its view to exist. Unbind may run only once: it clears the
 * stored target, so a second call throws.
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

public class AllArticleActivity_ViewBinding implements Unbinder {
  private AllArticleActivity target;

  /**
   * Keeps the back icon so that unbind can still detach its click listener after the target
   * reference has been cleared.
   */
  private View view2131296536;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  @UiThread
  public AllArticleActivity_ViewBinding(AllArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllArticleActivity_ViewBinding(final AllArticleActivity target, View source) {
    this.target = target;

    View view;
    // This one view feeds both a field and a click method. The description string is used in the
    // error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131296536 = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvArticle = Utils.findRequiredViewAsType(source, R.id.rcv_article, "field 'rcvArticle'", RecyclerView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivNoImg = Utils.findRequiredViewAsType(source, R.id.iv_no_img, "field 'ivNoImg'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be nulled first. A repeat call then hits
    // the null check and throws instead of clearing the fields twice.
    AllArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.rcvArticle = null;
    target.rlRight = null;
    target.smartRefreshLayout = null;
    target.ivNoImg = null;
    target.tvNoContent = null;
    target.llNoContent = null;

    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
