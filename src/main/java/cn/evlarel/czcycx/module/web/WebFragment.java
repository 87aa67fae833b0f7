/*
 * Hosts web pages inside MainActivity and keeps a web view only while the fragment is visible to
 * the user: one is created on show, or in initData if already shown, and destroyed on hide and in
 * onDestroyView. setUrl stores an address and loads it into the current web view. Links are kept
 * inside the view, except the shuangchuang scheme, where a home link with signed=1 sends
 * MainActivity back home after login. Each page start reports its URL to MainActivity for the
 * title, and back steps through web history before the default handling.
 */
package cn.evlarel.czcycx.module.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import ap.a_2;

import butterknife.BindView;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.base.BaseFragment;
import cn.evlarel.czcycx.common.utils.ToastUtils;
import cn.evlarel.czcycx.module.main.MainActivity;
import cn.evlarel.czcycx.module.web.utils.X5WebView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends BaseFragment {
    /**
     * Holds the last address given to setUrl; about:blank until then.
     */
    private String url = "about:blank";

    @BindView(R.id.web_page)
    FrameLayout mWebPage;
    @BindView(R.id.web_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private X5WebView webView;

    /**
     * The name is stored in the arguments under fragment_name, where it survives re-creation of
     * the fragment.
     */
    public static WebFragment newInstance(String fragment_name) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", fragment_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        // Shown before its view was bound: the web view is created now.
        if (getUserVisibleHint()) {
            createWebView();
        }
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The spinner is scaled and shown 160 pixels down, both at its start and its end position.
        mSwipeRefreshLayout.setProgressViewOffset(true, 160, 160);
        // Disabled so only page loads, through the clients below, turn the spinner on and off.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a bound view there is no page to hold a web view; initData creates it then.
        if (mWebPage == null) {
            return;
        }
        if (isVisibleToUser) {
            // Each show builds a new web view with fresh clients; the previous one was destroyed
            // on hide.
            createWebView();
        } else {
            destroyWebView();
        }
    }

    /**
     * 创建webview
     */
    private void createWebView() {
        webView = new X5WebView(getActivity(), null);
        mWebPage.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(new FragmentChromeClient());
        webView.setWebViewClient(new FragmentPageClient());
    }

    /**
     * 销毁webview
     */
    private void destroyWebView() {
        // A web view already taken out of the page was destroyed when the fragment was hidden.
        if (webView != null && webView.getParent() != null) {
            // Teardown runs in this order: detach from the page, stop loading, turn off
            // JavaScript, clear history and content, then destroy, with a throw from destroy only
            // printed.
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

    /**
     * The address is loaded straight away, so a web view must exist, that is, the fragment is
     * shown and its view is bound.
     */
    public void setUrl(String url) {
        this.url = url;
        loadUrl();
    }

    public String getUrl() {
        // Reads from the current web view, so like setUrl it needs one to exist.
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }


    private void loadUrl() {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("name", "viewport");
        extraHeaders.put("content", "width=device-width,initial-scale=1.0,maximum-scale=1.0,minimum-scale=1.0,user-scalable=no");
        // A null or empty address is ignored and nothing is loaded.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is torn down before the base class tears down the fragment's view.
        destroyWebView();

        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        boolean handled;
        // Back walks the page history first; only on the first page does the base fragment decide.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }

    private class FragmentPageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            a_2.b("Protocol", new Object[]{"[webViewUrl]" + url});
            Uri uri = Uri.parse(url);
            if (url.startsWith("shuangchuang")) {
                if ("shuangchuang".equals(uri.getScheme()) && "home".equals(uri.getHost())) {
                    String signed = uri.getQueryParameter("signed");
                    if ("1".equals(signed)) {
                        ToastUtils.showSuccess("登录成功");
                        ((MainActivity) getActivity()).goBackHome("登录成功");
                    }
                }
            } else {
                view.loadUrl(url);
            }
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
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Besides starting the spinner, every page start sends its URL to MainActivity to
            // update the title.
            if (!mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(true);
            ((MainActivity)getActivity()).changeTitle(url);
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

    private class FragmentChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Full progress can come before onPageFinished, so the spinner is cleared here as
            // well.
            if (newProgress == 100 && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
