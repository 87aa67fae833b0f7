/*
 * A WebView of the com.tencent.smtt.sdk package that turns JavaScript on as soon as it is built,
 * including when it is inflated from XML.
 */
package cn.evlarel.czcycx.module.web.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of the two web screens, with JavaScript on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
