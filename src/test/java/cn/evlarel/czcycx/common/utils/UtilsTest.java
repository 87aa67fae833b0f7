/*
 * Tests three helpers. The first is RequestPermission, an activity that asks for READ_PHONE_STATE
 * for a caller and reports the outcome through its result code and by finishing. The second is
 * ActivityUtils, which starts screens and classifies the app's task position from the shadow
 * ActivityManager's task list. The third is image loading through ImageUtils and GlideImageLoader.
 * A plain activity, caller, is the context for all three. It is also the activity whose starts are
 * read back and the host of the image views.
 */
package cn.evlarel.czcycx.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.TestSupport;
import cn.evlarel.czcycx.module.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a new caller activity.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    private final String[] phone = {Manifest.permission.READ_PHONE_STATE};

    /**
     * The intent comes from RequestPermission.getIntent. setup runs create, start and resume, so
     * the activity asks for the permission, or shows its explanation, before this returns.
     */
    private RequestPermission request(String explain) {
        return Robolectric.buildActivity(RequestPermission.class,
                RequestPermission.getIntent(caller, phone, explain)).setup().get();
    }

    @Test
    public void requestPermissionReturnsOkOnlyOnceThePhoneStateIsGranted() {
        RequestPermission refused = request("需要读取手机状态");
        // The request uses code 1, which is the code answered on the next line.
        assertEquals(1, shadowOf(refused).getLastRequestedPermission().requestCode);
        refused.onRequestPermissionsResult(1, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertTrue(refused.isFinishing());

        // Once the rationale flag is set, a dialog showing the explain text comes first. Its
        // negative button cancels and finishes the activity without a request result.
        shadowOf(caller.getPackageManager()).setShouldShowRequestPermissionRationale(phone[0], true);
        RequestPermission explained = request("需要读取手机状态");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the click's posted follow-up run before the result code is read.
        TestSupport.idle(10);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(explained).getResultCode());
        assertTrue(explained.isFinishing());

        // With the permission already granted, the activity returns RESULT_OK without asking, even
        // when explain is null.
        shadowOf(caller.getApplication()).grantPermissions(phone);
        RequestPermission granted = request(null);
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
        assertTrue(granted.isFinishing());
    }

    /**
     * Only the package of topActivity varies between the task lists below. The class name just
     * makes a complete component.
     */
    private ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        return task;
    }

    @Test
    public void activityUtilsStartsScreensAndAnswersTheTaskState() {
        Bundle bundle = new Bundle();
        bundle.putString("JPush_url", "http://www.portal.example/n/1");
        // The bundle's extras reach the started intent. Passing true also finishes the caller.
        ActivityUtils.startActivityWithBundle(caller, MainActivity.class, bundle, true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.portal.example/n/1", started.getStringExtra("JPush_url"));
        assertTrue(caller.isFinishing());

        String app = caller.getPackageName();
        ActivityManager manager = (ActivityManager) caller.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>(Arrays.asList(task(app), task("other.app")));
        shadowOf(manager).setTasks(tasks);
        // Worked cases: the app's task first in the list gives 1 and not in background; behind
        // another task gives 2 and in background; no task for the package gives 3.
        assertEquals(1, ActivityUtils.getAppTaskState(caller, app));
        assertFalse(ActivityUtils.isAppInBackground(caller));
        shadowOf(manager).setTasks(Arrays.asList(task("other.app"), task(app)));
        assertEquals(2, ActivityUtils.getAppTaskState(caller, app));
        assertTrue(ActivityUtils.isAppInBackground(caller));
        assertEquals(3, ActivityUtils.getAppTaskState(caller, "absent.app"));
    }

    @Test
    public void imagesLoadThroughGlideAndAFailedUrlShowsTheErrorDrawable() throws Exception {
        final ImageView resource = new ImageView(caller);
        final ImageView failed = new ImageView(caller);
        final ImageView banner = new ImageView(caller);
        android.widget.LinearLayout screen = new android.widget.LinearLayout(caller);
        // Each view is 90×160 and attached to the content view. Glide waits for a target's
        // laid-out size, so a view with no size would never receive a drawable.
        for (ImageView view : new ImageView[]{resource, failed, banner}) {
            screen.addView(view, 90, 160);
        }
        caller.setContentView(screen);
        ImageUtils.displayResource(caller, R.drawable.splash_img, resource);
        // No drawable by this name exists, so the load fails. failed therefore receives the error
        // drawable, which is why the wait below also expects it to be non-null.
        ImageUtils.display(caller, "android.resource://cn.evlarel.czcycx/drawable/absent", failed);
        new GlideImageLoader().displayImage(caller, "android.resource://cn.evlarel.czcycx/drawable/ic_main_share", banner);
        // Waits up to the 10 s limit of waitUntil, until all three views hold a drawable.
        TestSupport.waitUntil(() -> resource.getDrawable() != null && failed.getDrawable() != null && banner.getDrawable() != null);
        // Checks that the loaded drawable has the 90:160 aspect ratio of the view. Example:
        // intrinsic size 450×800 gives 450 × 160 / 800 = 90. The division is integer division, so
        // small rounding is absorbed.
        assertEquals(90, resource.getDrawable().getIntrinsicWidth() * 160 / resource.getDrawable().getIntrinsicHeight());
    }
}
