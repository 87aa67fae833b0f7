/*
 * Checks what happens when a push notification is opened, with the target URL carried in its JSON
 * extra. setRunning sets the app's process importance in the shadow ActivityManager. With the app
 * running, the opened push starts MainActivity. With it stopped, the push goes through
 * SplashActivity to WebActivity. The intents the push starts are taken from the application shadow
 * and then passed to activities built by hand. Each test starts the local portal first and stops
 * it afterwards.
 */
package cn.evlarel.czcycx.common.receiver;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.TestSupport;
import cn.evlarel.czcycx.module.main.MainActivity;
import cn.evlarel.czcycx.module.splash.SplashActivity;
import cn.evlarel.czcycx.module.web.WebActivity;
import cn.evlarel.czcycx.module.web.utils.X5WebView;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * The extra sent with every push. Its url is the address both tests expect the web view to
     * load.
     */
    private static final String PUSH = "{\"url\": \"http://www.portal.example/n/1\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startPortal();
    }

    @After
    public void tearDown() {
        TestSupport.stopPortal();
    }

    private void setRunning(boolean running) {
        // A single process entry, named after the package with pid 1. Only its importance differs
        // between the two states.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        // FOREGROUND stands for running and CACHED for stopped.
        process.importance = running ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(process));
    }

    /**
     * Opens a notification titled 活动通知 with PUSH as its extra, idles 10 ms so the resulting start
     * is dispatched, and returns the next started activity intent (null if there is none).
     */
    private Intent openedPush() {
        JPushInterface.openNotification(app, "活动通知", PUSH);
        TestSupport.idle(10);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushWhileRunningOpensThePageInTheMainScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        setRunning(true);
        // Setting up MainActivity can record its own starts. Clearing them makes openedPush return
        // the intent produced by the push.
        shadowOf(app).clearNextStartedActivities();
        Intent intent = openedPush();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Delivers the push intent to the activity that is already running. The title, the pager
        // page and the web URL must then all follow the push.
        controller.newIntent(intent);
        MainActivity main = controller.get();
        assertEquals("活动通知", ((TextView) main.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_content)).getCurrentItem());
        // The X5WebView is the first child of the web_page container, both here and in WebActivity
        // below.
        X5WebView web = (X5WebView) ((ViewGroup) main.findViewById(R.id.web_page)).getChildAt(0);
        assertEquals("http://www.portal.example/n/1", web.getUrl());
    }

    @Test
    public void pushWhileStoppedLaunchesThroughTheSplashToTheWebScreen() {
        setRunning(false);
        Intent launch = openedPush();
        // The launch intent carries the push extras into the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The flag is written after setup but before idling past 2100 ms. The assertion on the
        // next started activity expects WebActivity with this setting.
        splash.getSharedPreferences("czcycx", 0).edit().putBoolean("isFirstStartup", false).commit();
        // Moves the looper clock 2.1 s so that work the splash delayed has run before the next
        // started activity is read.
        TestSupport.idle(2100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        X5WebView page = (X5WebView) ((ViewGroup) web.findViewById(R.id.web_page)).getChildAt(0);
        assertEquals("http://www.portal.example/n/1", page.getUrl());
        web.findViewById(R.id.title_bar_right).performClick();
        // Item 1 of the share list gives a toast naming WEIXIN_CIRCLE. Item 0 gives WEIXIN in
        // MainActivityTest.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("WEIXIN_CIRCLE 分享成功", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.title_bar_left).performClick();
        assertTrue(web.isFinishing());
        // A WebActivity with no push intent. This step only requires the share click not to throw;
        // nothing is asserted.
        Robolectric.buildActivity(WebActivity.class).setup().get().findViewById(R.id.title_bar_right).performClick();

        // With no active network, the same intent below loads no URL and shows the
        // state_no_network text instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebActivity offline = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        page = (X5WebView) ((ViewGroup) offline.findViewById(R.id.web_page)).getChildAt(0);
        assertNull(page.getUrl());
        assertEquals(offline.getString(R.string.state_no_network),
                ((TextView) offline.findViewById(R.id.state_view)).getText().toString());
    }
}
