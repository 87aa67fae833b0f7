// Stand-in for the Umeng analytics SDK (obfuscated name as the app calls it): logs each call with android.util.Log.
package ay;

import android.content.Context;
import android.util.Log;

public class d_2 {

    private static final String TAG = "Analytics";

    public enum a_2 {
        E_UM_NORMAL
    }

    public static void a(Context context, a_2 type) {
        Log.d(TAG, "init " + type);
    }

    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }
}
