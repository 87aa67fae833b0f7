/*
 * One shared instance that resumes JPush on the application context, so it must not run before the
 * application's onCreate has stored that context.
 */
package cn.evlarel.czcycx.common.utils;

import cn.jpush.android.api.JPushInterface;
import cn.evlarel.czcycx.CzcycxApplication;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void resumePush() {
        JPushInterface.resumePush(CzcycxApplication.getContext());
    }
}
