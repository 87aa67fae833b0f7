// Stand-in for the Umeng log helper (obfuscated name as the app calls it): hands on to android.util.Log.
package ap;

import android.text.TextUtils;
import android.util.Log;

public class a_2 {

    public static void b(String tag, Object... args) {
        Log.d(tag, join(args));
    }

    public static void c(String tag, Object... args) {
        Log.i(tag, join(args));
    }

    public static void e(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    private static String join(Object... args) {
        return args == null ? "null" : TextUtils.join(" ", args);
    }
}
