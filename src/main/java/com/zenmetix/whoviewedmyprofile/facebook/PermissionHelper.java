/*
 * Requests coarse location and external storage for MainActivity and routes the outcome back to
 * it. requestLocationAndStorage either calls initAds at once, has the activity show a rationale,
 * or asks the system with request code 0. The activity forwards the system's answer to
 * handlePermissionResult, which chooses initAds, onPermissionNeverAskAgain or onPermissionDenied.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestLocationAndStorage(MainActivity target) {
        // Both permissions must already be held for initAds to run at once.
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.initAds();

        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showPermissionRationale(new PermissionCallback(target));

        } else {
            // Request code 0 is the only code handlePermissionResult acts on;
            // PermissionCallback.proceed uses the same code.
            ActivityCompat.requestPermissions(target, permissions, 0);
        }
    }

    static void handlePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initAds();

                } else {
                    // After a refusal, no rationale to show means the user chose not to be asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                        target.onPermissionNeverAskAgain();

                    } else {
                        target.onPermissionDenied();
                    }
                }
            // Case 0 falls through into the empty default, so nothing more happens; any other
            // request code is ignored.
            default:
        }
    }

    /**
     * Handed to the rationale dialog; the weak reference lets the activity be collected while the
     * dialog is pending, and both methods do nothing once it has been.
     */
    private static final class PermissionCallback implements PermissionRequest {
        private final WeakReference<MainActivity> activityRef;

        private PermissionCallback(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MainActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, PermissionHelper.permissions, 0);
        }

        @Override
        public void cancel() {
            MainActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            activity.onPermissionDenied();
        }
    }
}
