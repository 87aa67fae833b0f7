/*
 * Connects SplashActivity's view fields to the views in its layout and sends clicks on the skip
 * view to the activity's onClick. The constructor finds each required view and fails with the
 * field's name when a view is missing or of the wrong type. unbind clears every field and the
 * listener, and may run only once.
 */
package cn.evlarel.czcycx.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evlarel.czcycx.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewSkipReal;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form binds against the whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mGuideFragment = Utils.findRequiredViewAsType(source, R.id.guide_fragment, "field 'mGuideFragment'", FrameLayout.class);
    target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splash_view, "field 'mSplashView'", ImageView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ImageView.class);
    target.mSplashVideoFrame = Utils.findRequiredViewAsType(source, R.id.splash_video_frame, "field 'mSplashVideoFrame'", FrameLayout.class);
    target.mAdClickSmall = Utils.findRequiredViewAsType(source, R.id.ad_click_small, "field 'mAdClickSmall'", ImageView.class);
    // The skip view is found as a plain View first, so the same reference can take the listener
    // and be cast for the field.
    view = Utils.findRequiredView(source, R.id.skip_real, "field 'mSkipReal' and method 'onClick'");
    target.mSkipReal = Utils.castView(view, R.id.skip_real, "field 'mSkipReal'", TextView.class);
    // Kept so unbind can remove the listener from this exact view.
    viewSkipReal = view;
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, so a double tap
    // doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdIgnore = Utils.findRequiredViewAsType(source, R.id.ad_ignore, "field 'mAdIgnore'", FrameLayout.class);
    target.mAdSkipLoading = Utils.findRequiredViewAsType(source, R.id.ad_skip_loading, "field 'mAdSkipLoading'", ImageView.class);
    target.mSplashVideoLayout = Utils.findRequiredViewAsType(source, R.id.splash_video_layout, "field 'mSplashVideoLayout'", RelativeLayout.class);
    target.mAdClick = Utils.findRequiredViewAsType(source, R.id.ad_click, "field 'mAdClick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the state check above catches any later call.
    this.target = null;

    target.mGuideFragment = null;
    target.mSplashView = null;
    target.mBannerView = null;
    target.mSplashVideoFrame = null;
    target.mAdClickSmall = null;
    target.mSkipReal = null;
    target.mAdIgnore = null;
    target.mAdSkipLoading = null;
    target.mSplashVideoLayout = null;
    target.mAdClick = null;

    // Removes the listener, whose anonymous class holds the target, so the view no longer keeps
    // the activity reachable.
    viewSkipReal.setOnClickListener(null);
    viewSkipReal = null;
  }
}
