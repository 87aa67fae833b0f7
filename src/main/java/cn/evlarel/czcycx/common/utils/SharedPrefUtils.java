/*
 * Thin wrappers over one private preferences file. Writes use apply, so the disk write happens
 * later, while reads in the same process see the new value at once.
 */
package cn.evlarel.czcycx.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    /**
     * Every key of the app shares this one file, so key names must not collide.
     */
    private static final String FILE_NAME = "czcycx";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
