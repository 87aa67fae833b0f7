/*
 * Fills WebActivity's two view fields by looking each one up by id under a root view, the window's
 * decor view by default. A view that is missing or of the wrong type makes the lookup fail, naming
 * the field in the message. unbind clears both fields and the stored target, so it works once
 * only.
 */
package cn.evlarel.czcycx.module.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.evlarel.czcycx.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mWebPage = Utils.findRequiredViewAsType(source, R.id.web_page, "field 'mWebPage'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.web_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here instead of
    // acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebPage = null;
    target.mSwipeRefreshLayout = null;
  }
}
