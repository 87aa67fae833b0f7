/*
 * Shows short toasts on the application context; the info, success and error variants all look the
 * same. The caller must be on a thread with a Looper, as Toast requires.
 */
package cn.evlarel.czcycx.common.utils;

import android.widget.Toast;

import cn.evlarel.czcycx.CzcycxApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(CzcycxApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }
}
