/*
 * Shows a bundled splash image with a two-step countdown and then leaves for the welcome screen, a
 * pushed web page or the main screen. SplashPresenterImpl, created in initData, drives it through
 * the SplashView callbacks: setSplashImg first, setCountTime per tick, and jumpToNext when the
 * countdown ends. Push delivery is resumed before the countdown starts if it had been stopped. The
 * skip label and the back key both call jumpToNext at once, and onDestroy tells the presenter to
 * stop its countdown.
 */
package cn.evlarel.czcycx.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.evlarel.czcycx.CzcycxApplication;
import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.base.BaseActivity;
import cn.evlarel.czcycx.common.utils.ImageUtils;
import cn.evlarel.czcycx.common.utils.PushManager;
import cn.evlarel.czcycx.common.utils.SharedPrefUtils;
import cn.evlarel.czcycx.common.utils.ToastUtils;
import cn.evlarel.czcycx.module.main.MainActivity;
import cn.evlarel.czcycx.module.web.WebActivity;
import cn.evlarel.czcycx.module.welcome.WelcomeActivity;

import f.c_2;

public class SplashActivity extends BaseActivity implements SplashContract.SplashView {
    // UI references.
    @BindView(R.id.guide_fragment)
    FrameLayout mGuideFragment;
    @BindView(R.id.splash_view)
    ImageView mSplashView;
    @BindView(R.id.banner_view)
    ImageView mBannerView;
    @BindView(R.id.splash_video_frame)
    FrameLayout mSplashVideoFrame;
    @BindView(R.id.ad_click_small)
    ImageView mAdClickSmall;
    @BindView(R.id.skip_real)
    TextView mSkipReal;
    @BindView(R.id.ad_ignore)
    FrameLayout mAdIgnore;
    @BindView(R.id.ad_skip_loading)
    ImageView mAdSkipLoading;
    @BindView(R.id.splash_video_layout)
    RelativeLayout mSplashVideoLayout;
    @BindView(R.id.ad_click)
    LinearLayout mAdClick;

    /**
     * Null until initData runs, which is why onDestroy checks it before calling onLoadFinish.
     */
    private SplashContract.SplashPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        c_2.a(this, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new SplashPresenterImpl(this);

        // Resuming here means pushes can arrive again after any earlier stop, before the splash
        // hands off to another screen.
        if (JPushInterface.isPushStopped(this)) {
            PushManager.getInstance().resumePush();
        }
        // Starts the countdown; its completion calls jumpToNext, so the activity never navigates
        // on its own outside that callback, skip or back.
        presenter.onLoadStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Disposing the countdown stops further ticks and the completion callback from
            // reaching this destroyed activity.
            presenter.onLoadFinish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the app from here; it behaves like the skip label and moves on at
        // once.
        jumpToNext();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is switched off for the splash, so leaving it goes through jumpToNext.
        return false;
    }

    @OnClick(R.id.skip_real)
    public void onClick(View v) {
        // Only skip_real is bound to this handler, so the default branch is never reached by the
        // binding.
        switch (v.getId()) {
            case R.id.skip_real:
                jumpToNext();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到起始引导页
     */
    private void jumpToWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
        // finish removes the splash from the back stack, so back from the welcome screen does not
        // return here.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * 有推送内容时跳到Web，否则跳到主页
     */
    private void jumpToMainOrWeb() {
        // The whole push bundle is handed on unchanged; WebActivity reads the page address from it
        // under JPush_url.
        if (getIntent().getBundleExtra("JPush_extra") != null) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("JPush_extra", getIntent().getBundleExtra("JPush_extra"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void jumpToNext() {
        // With WELCOME off the welcome screen is never shown. With it on, isFirstStartup defaults
        // to true, so a device where it was never written sees the welcome screen.
        if (CzcycxApplication.WELCOME) {
            boolean isWelcomeShow = SharedPrefUtils.getBoolean(SplashActivity.this, "isFirstStartup", true);
            if (isWelcomeShow) {
                jumpToWelcome();
            } else {
                jumpToMainOrWeb();
            }
        } else {
            jumpToMainOrWeb();
        }
    }

    @Override
    public void showSplashFail(String msg) {
        // Only a message is shown; no navigation follows, so the user leaves with skip or back.
        ToastUtils.showError(msg);
    }

    @Override
    public void setSplashImg() {
        ImageUtils.displayResource(this, R.drawable.splash_img, mSplashView);
        mSplashView.setVisibility(View.VISIBLE);
        // Both views become visible at subscription time, before the first count arrives.
        mAdIgnore.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCountTime(int count) {
        // For count 2 the label reads "2s" followed by the splash_ad_ignore string; concat keeps
        // both as one CharSequence.
        mSkipReal.setText(TextUtils.concat(count + "s", getResources().getString(R.string.splash_ad_ignore)));
    }
}
