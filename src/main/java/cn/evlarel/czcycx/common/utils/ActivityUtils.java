/*
 * Static helpers that launch activities with a shared slide-in transition, check where a package
 * stands in the running task list, and bring another package's task forward or start it fresh. The
 * four start methods differ only in whether they attach a Bundle and whether they expect a result,
 * and each can finish the caller afterward. The task-state and launch methods read
 * ActivityManager.getRunningTasks and act on the first matching task's top activity. No state is
 * kept between calls.
 */
package cn.evlarel.czcycx.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.evlarel.czcycx.R;

import java.util.List;

public class ActivityUtils {

    /**
     * 通用方式启动Activity
     * @param activity
     * @param clz
     * @param isFinish
     */
    public static void startActivity(Activity activity, Class<?> clz, boolean isFinish){
        Intent intent = new Intent();
        intent.setClass(activity, clz);
        activity.startActivity(intent);
        // The transition override has to follow startActivity directly to apply to this launch;
        // finishing comes last, so the caller closes only after the new activity has been
        // requested.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 通用方式启动Activity
     * @param activity
     * @param clz
     * @param isFinish
     */
    public static void startActivityWithBundle(Activity activity, Class<?> clz, Bundle bundle, boolean isFinish){
        Intent intent = new Intent();
        intent.setClass(activity, clz);
        // putExtras merges every key of the bundle into the intent, so the target reads them as
        // plain extras, not as one nested Bundle.
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 通用方式启动Activity 带返回值
     * @param activity
     * @param clz
     * @param requestCode
     * @param isFinish
     */
    public  static void startActivityForResult(Activity activity, Class<?> clz, int requestCode ,  boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(activity, clz);
        // requestCode comes back in the caller's onActivityResult and tells this launch's result
        // apart from others.
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 通用方式启动Activity 带返回值
     * @param activity
     * @param clz
     * @param requestCode
     * @param isFinish
     */
    public  static void startActivityForResultWithBundle(Activity activity, Class<?> clz, Bundle bundle,int requestCode ,  boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(activity, clz);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        if (isFinish) {
            activity.finish();
        }
    }

    /**

     * 获取android程序在任务管理器中的状态

     * @return 1  应用在最前面

     *              2 应用在程序启动但没有在最前面

     *              3 程序已停止

     */
    public static int getAppTaskState(Context ctx,String packageName) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // At most 20 tasks are read, and index 0 is the task in front. For example, the package at
        // index 0 gives 1, at index 3 gives 2, and absent from all 20 gives 3.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(20);

        //程序在最前端

        if (tasksInfo.get(0).topActivity.getPackageName().equals(packageName)){

            return 1;

        }else{
            // The loop checks index 0 again, which is already known not to match, so only later
            // tasks can yield 2.
            for (ActivityManager.RunningTaskInfo taskInfo : tasksInfo) {
                if (taskInfo.topActivity.getPackageName().equals(packageName))
                    return 2;
            }
            return 3;
        }
    }

    //应用在后台

    public static boolean isAppInBackground(Context context){

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the front task is fetched; an empty list falls through to false, so false means in
        // front or unknown.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        if (!tasks.isEmpty()) {

            ComponentName topActivity = tasks.get(0).topActivity;

            if (!topActivity.getPackageName().equals(context.getPackageName())) {

                return true;

            }

        }

        return false;

    }

    //应用在前台

    public static boolean isAppInForeground(Context context){

        boolean isAPP = false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {

            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();

            // The loop does not stop at a match: any foreground process whose package list holds
            // this app's package sets the flag, and later processes never clear it.
            for (ActivityManager.RunningAppProcessInfo app : appList) {

                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){

                    String[] activityNames = app.pkgList;

                    for (String activityName : activityNames) {

                        if (activityName.equals(context.getPackageName())) {

                            isAPP = true;

                        }

                    }

                }

            }

        } else {

            // Below Lollipop, the check falls back to whether the single front task's top activity
            // belongs to this app.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

            ComponentName topActivity = tasks.get(0).topActivity;

            if(topActivity.getPackageName().equals(context.getPackageName())){

                isAPP = true;

            }

        }

        return isAPP;

    }

    /**
     * Reopens packageName at the top activity of the first of up to 20 running tasks whose top
     * activity is in that package; otherwise it starts the package's default launch intent.
     */
    public static void launchApp(Context context,String packageName) {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);//要打开另一个应用的包名

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(20);

        for(int i = 0;i<tasksInfo.size();i++){

            //非顶层不需要处理

            if(!packageName.equals(tasksInfo.get(i).topActivity.getPackageName())){

                continue;

            }

            String className = tasksInfo.get (i).topActivity.getClassName();

            // ACTION_MAIN with CATEGORY_LAUNCHER plus the explicit component aims the intent at
            // the activity already on top of that task.
            intent.setAction(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            try {

                // If the class can't be loaded here, the stack trace is printed and the intent
                // keeps the component of the launch intent.
                intent.setComponent(new ComponentName(context, Class.forName(className)));

            } catch (ClassNotFoundException e) {

                e.printStackTrace();

            }

            // NEW_TASK is required when context is not an activity; REORDER_TO_FRONT moves an
            // existing instance forward instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            context.startActivity(intent);

            return;

        }

        // This line is reached only when no task matched, and a fresh launch intent is fetched for
        // it.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));

    }

    /**
     * Follows the same flow as launchApp, but both branches attach extraBundle as one nested
     * Bundle under the key JPush_extra.
     */
    public static void launchAppWithExtras(Context context , String packageName, Bundle extraBundle) {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);//要打开另一个应用的包名

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(20);

        for(int i = 0;i<tasksInfo.size();i++){

            //非顶层不需要处理

            if(!packageName.equals(tasksInfo.get(i).topActivity.getPackageName())){

                continue;

            }

            String className = tasksInfo.get (i).topActivity.getClassName();

            intent.setAction(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            try {

                intent.setComponent(new ComponentName(context, Class.forName(className)));

            } catch (ClassNotFoundException e) {

                e.printStackTrace();

            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            intent.putExtra("JPush_extra", extraBundle);

            context.startActivity(intent);

            return;

        }

        Intent intentExtras = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intentExtras.putExtra("JPush_extra", extraBundle);
        context.startActivity(intentExtras);

    }

}
