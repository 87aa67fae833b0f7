// Stand-in for the Umeng analytics SDK: logs each call with android.util.Log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Each call here only writes a debug log line, whereas Umeng's SDK records and reports analytics.
 */
public class MobclickAgent {

    private static final String TAG = "Analytics";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "init " + type);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }
}
