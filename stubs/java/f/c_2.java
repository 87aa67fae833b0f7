// Stand-in for an unknown status-bar helper (obfuscated name as the app calls it): shows or hides the status bar.
package f;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class c_2 {

    public static void a(Activity activity, boolean visible) {
        Window window = activity.getWindow();
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
