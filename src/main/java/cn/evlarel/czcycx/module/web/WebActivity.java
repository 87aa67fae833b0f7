/*
 * Shows one web page whose address came with a push: when the launching intent carries the
 * JPush_extra bundle, a web view is built in code and loaded with its JPush_url. Page clients keep
 * every link inside that view, refuse pages with certificate errors and use the refresh layout
 * only as a loading spinner. The toolbar's right button shares the page currently shown to two
 * WeChat targets, and its left button closes the screen. Without the bundle no web view exists, so
 * the page stays empty and sharing does nothing. The web view is torn down in onDestroy, and
 * analytics page timing runs in onResume and onPause.
 */
package cn.evlarel.czcycx.module.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ap.a_2;

import butterknife.BindView;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.base.BaseActivity;
import cn.evlarel.czcycx.common.utils.NetworkUtils;
import cn.evlarel.czcycx.common.utils.ToastUtils;
import cn.evlarel.czcycx.common.utils.TitleBar;
import cn.evlarel.czcycx.module.web.utils.X5WebView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {

    @BindView(R.id.web_page)
    FrameLayout mWebPage;
    @BindView(R.id.web_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null unless the activity was launched with the push bundle; share and destroyWebView
     * both depend on that null check.
     */
    private X5WebView webView;

    /**
     * Used as the page name for the analytics start and end calls, so both must pass the same
     * value.
     */
    private final String tag = "WebActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void setupToolbar(TitleBar tb) {
        super.setupToolbar(tb);
        tb.setTitle(getString(R.string.main_title));
        tb.showTitle();
        tb.showRightButton();
        tb.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        tb.showLeftButton();
        tb.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The soft keyboard starts hidden, and the window resizes when it opens instead of
        // covering the page.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        Bundle bundle = getIntent().getBundleExtra("JPush_extra");
        if (bundle != null) {
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            // Disabled so a pull gesture never starts a refresh; the page clients turn its spinner
            // on and off as pages load.
            mSwipeRefreshLayout.setEnabled(false);
            // Built in code and added to the page frame so that it fills it, with the two clients
            // below attached before any load.
            webView = new X5WebView(this, null);
            mWebPage.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            webView.setWebChromeClient(new WebChromeEventClient());
            webView.setWebViewClient(new WebPageClient());

            bundle.getString("JPush_title");

            // When offline no load is attempted and the status view shows the no-network state.
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadUrl(bundle.getString("JPush_url"));
            } else {
                mStatusView.showNoNetwork();
            }
        }
    }

    private void loadUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        // These two pairs travel as extra request headers with the load; they are not written into
        // the page as a meta tag.
        extraHeaders.put("name", "viewport");
        extraHeaders.put("content", "width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no");
        // A null or empty address is ignored, leaving the web view blank.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url, extraHeaders);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, so the page time covers each visible
        // stretch.
        MobclickAgent.onPageStart(this.tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    /**
     * 确保Webview已销毁
     */
    private void destroyWebView() {
        if (webView != null) {
            // The view is detached first, then stopped, JavaScript is turned off, history and
            // content are cleared, and it is destroyed last; a throw from destroy is only printed,
            // so onDestroy still completes.
            mWebPage.removeAllViews();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once rather than stepping back through the web view's history.
        finish();
    }

    /**
     * 分享当前页面
     */
    private void share() {
        // Without the push bundle there is no web view and so no page to share.
        if (webView == null) {
            return;
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setCancelButtonVisibility(false);

        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        // The URL and title are read from the page on screen now, so after following links the
        // share points at the current page rather than the pushed one.
        UMWeb web = new UMWeb(webView.getUrl());
        web.setTitle(webView.getTitle());
        web.setThumb(image);
        web.setDescription("点击查看详细内容...");
        // Only WeChat and WeChat Moments are offered, and the cancel button is hidden;
        // shareListener reports the outcome.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open(config);
    }

    private class WebPageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into this same web view, and returning true stops the default
            // handling from also acting on it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            super.onReceivedSslError(webView, handler, sslError);
            // Cancelling the handler aborts the load, so a page with a certificate error is not
            // shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner comes on at each page start and goes off at page finish or at full
            // progress, whichever comes first.
            if (!mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    private class WebChromeEventClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Full progress can arrive before onPageFinished, so the spinner is cleared here too.
            if (newProgress == 100 && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Each outcome shows a toast that begins with the platform name; a failure's message is logged
     * only when the throwable is not null.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            a_2.b("plat", new Object[]{"platform" + platform});
            ToastUtils.showSuccess(platform + " 分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showError(platform + " 分享失败");
            if (t != null) {
                a_2.b("throw", new Object[]{"throw:" + t.getMessage()});
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showInfo(platform + " 分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returning from the share flow are passed on to the share API, which reports them
        // through shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
