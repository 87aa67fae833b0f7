/*
 * Robolectric checks of the app's launch path, read through each activity's shadow instead of
 * really starting the next screen. The first test walks a first start: the splash counts down from
 * 2 s to the welcome screen, whose enter button opens the main screen, and a second splash in the
 * same test then goes straight to main on back press. The second test hands a push bundle to the
 * splash and checks that skip forwards it unchanged to the web screen.
 */
package cn.evlarel.czcycx.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.TestSupport;
import cn.evlarel.czcycx.module.main.MainActivity;
import cn.evlarel.czcycx.module.web.WebActivity;
import cn.evlarel.czcycx.module.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartCountsDownToWelcomeWhoseEnterOpensMainAndIsNotShownAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.skip_real);
        assertEquals("2s跳过", skip.getText().toString());
        // One idle of 1000 ms drops the label from 2s to 1s, and nothing has started yet; the next
        // 1100 ms bring the total to 2100, past the 2 s, so the countdown must have ended.
        TestSupport.idle(1000);
        assertEquals("1s跳过", skip.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestSupport.idle(1100);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.welcome_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Still in the same test, so whatever the first pass stored is kept; back press on this
        // second splash must lead to main, not to welcome.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipWithPushExtrasOpensTheWebScreenAtOnce() {
        Bundle push = new Bundle();
        push.putString("JPush_url", "http://127.0.0.1:9/page");
        Intent intent = new Intent().putExtra("JPush_extra", push);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity splash = controller.get();
        // Written after setup() and before the click, so it only counts if the splash reads the
        // flag when skip is pressed.
        splash.getSharedPreferences("czcycx", 0).edit().putBoolean("isFirstStartup", false).commit();
        splash.findViewById(R.id.skip_real).performClick();
        ShadowActivity shadow = shadowOf(splash);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/page", next.getBundleExtra("JPush_extra").getString("JPush_url"));
        assertTrue(splash.isFinishing());
    }
}
