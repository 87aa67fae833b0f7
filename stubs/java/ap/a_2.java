// Stand-in for the Umeng log helper (obfuscated name as the app calls it): hands on to android.util.Log.
package ap;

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
        if (args == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(args[i]));
        }
        return sb.toString();
    }
}
