/*
 * Stores the application context in a static field when the process starts, so helpers without a
 * Context of their own can reach it. getContext returns null before onCreate runs.
 */
package cn.evlarel.czcycx;

import android.app.Application;
import android.content.Context;

public class CzcycxApplication extends Application {
    /**
     * On: the first start shows the welcome screen.
     */
    public static final boolean WELCOME = true;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
