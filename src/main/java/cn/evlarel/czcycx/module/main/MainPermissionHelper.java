/*
 * Runs the runtime request for the storage-read and phone-state permissions on behalf of
 * MainActivity. checkAndRequest either reports them granted, shows the rationale dialog, or asks
 * the system. handleResult turns the system's answer into the activity's granted or denied
 * callback. Both paths use request code 0, so results with other codes are ignored.
 */
package cn.evlarel.czcycx.module.main;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainPermissionHelper {
    private static final int REQUEST_CODE = 0;
    private static final String[] PERMISSIONS =
            new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};

    private MainPermissionHelper() {
    }

    static void checkAndRequest(MainActivity target) {
        // Every permission must already be held; if any one is missing, this leads to the
        // rationale or a request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showPermissionRationale(new PendingPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void handleResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Every entry must be granted; an empty result array counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class PendingPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a dialog that outlives the activity does not keep it alive; a cleared
         * reference makes proceed and cancel do nothing.
         */
        private final WeakReference<MainActivity> weakTarget;

        private PendingPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
