/*
 * Issues the runtime permission requests for MustCheckPermissionActivity and routes every outcome
 * back to its package-private handlers. Each request method first checks whether the set is
 * already held, then whether a rationale is due, and only otherwise asks the system. The system's
 * answer comes back through handlePermissionResult, keyed by request code. PHONE_STATE_PERMISSIONS
 * holds only WRITE_EXTERNAL_STORAGE, while STORAGE_PERMISSIONS adds READ_PHONE_STATE.
 */
package com.syvetor.business.permission;

import android.Manifest;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MustCheckPermissionHelper {

    /**
     * Request codes tie each system result back to the set that was asked for.
     * handlePermissionResult ignores any other code.
     */
    private static final int REQUEST_STORAGE = 0;
    private static final int REQUEST_PHONE_STATE = 1;
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Not instantiable; only the static methods are used.
     */
    private MustCheckPermissionHelper() {
    }

    static void requestStoragePermission(MustCheckPermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target,
                STORAGE_PERMISSIONS)) {
            // The activity's handler calls proceed() immediately, which repeats the request with
            // code 0 through the callback below.
            target.onStorageShowRationale(new StoragePermissionCallback(target));
        } else {
            // The result arrives in the activity's onRequestPermissionsResult with code 0.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    static void requestPhoneStatePermission(MustCheckPermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target,
                PHONE_STATE_PERMISSIONS)) {
            target.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionCallback(target));
        } else {
            // The result arrives with code 1 and is handled by the REQUEST_PHONE_STATE branch.
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, REQUEST_PHONE_STATE);
        }
    }

    static void handlePermissionResult(@NonNull MustCheckPermissionActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // A grant requires every entry in grantResults to be granted, so one refused
                // permission counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        STORAGE_PERMISSIONS)) {
                    // A refusal with no rationale due is treated as the user declining further
                    // prompts, so the never-ask path runs instead of the denial path.
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            case REQUEST_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        PHONE_STATE_PERMISSIONS)) {
                    target.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    target.onStorageNotPhoneStateDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class StoragePermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending callback does not keep a finished activity alive. If the
         * activity has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<MustCheckPermissionActivity> weakTarget;

        private StoragePermissionCallback(MustCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // cancel counts as a denial, which also records the time through saveDenied.
            target.onStorageDenied();
        }
    }

    /**
     * Mirrors the storage callback for the single-permission set and code 1. Its cancel routes to
     * onStorageNotPhoneStateDenied, which also records the denial time.
     */
    private static final class PhoneStatePermissionCallback implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> weakTarget;

        private PhoneStatePermissionCallback(MustCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, REQUEST_PHONE_STATE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStorageNotPhoneStateDenied();
        }
    }
}
