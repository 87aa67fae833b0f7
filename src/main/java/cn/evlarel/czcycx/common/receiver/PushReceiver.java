/*
 * Acts only on the notification-opened broadcast from JPush, reading the title and a url key from
 * the notification's JSON extra. The pair is passed on under the keys JPush_title and JPush_url,
 * either straight to MainActivity or inside a bundle given to the app launch. Both receiving paths
 * must read the same keys.
 */
package cn.evlarel.czcycx.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import cn.evlarel.czcycx.common.utils.ActivityUtils;
import cn.evlarel.czcycx.module.main.MainActivity;

/**
 * Opens the page of a tapped push notification: in the main screen when the app is running,
 * else through the launch (splash, then the web screen).
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        // Stays null when the extra is missing, is not JSON or has no url; the page is then opened
        // with a null url.
        String url = null;
        try {
            url = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("url", null);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        if (ActivityUtils.isAppInForeground(context)) {
            Intent main = new Intent(context, MainActivity.class);
            // Starting an activity from a non-activity Context, such as a receiver's, requires the
            // new-task flag.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            main.putExtra("JPush_title", title);
            main.putExtra("JPush_url", url);
            context.startActivity(main);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("JPush_title", title);
            bundle.putString("JPush_url", url);
            ActivityUtils.launchAppWithExtras(context, context.getPackageName(), bundle);
        }
    }
}
