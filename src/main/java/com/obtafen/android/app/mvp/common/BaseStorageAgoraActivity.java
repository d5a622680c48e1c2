/*
 * Adds a storage-permission check to the base activity. checkStoragePermission reports an existing
 * grant, reports a remembered permanent denial, or starts a request. onRequestPermissionsResult
 * logs the outcome, stores a never-ask flag and notifies the registered listener. Each callback is
 * skipped when no listener is set or the activity is invalid.
 */
package com.obtafen.android.app.mvp.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;

public class BaseStorageAgoraActivity extends BaseAgoraActivity {
    /**
     * Holds a single listener: setting a new one replaces the old one, and null turns off all
     * callbacks.
     */
    private OnStoragePermissionListener storagePermissionListener;

    private boolean canNotifyListener() {
        return storagePermissionListener != null && !ActivityUtil.isActivityInvalid(this);
    }

    public boolean checkStoragePermission() {
        if(PermissionUtil.hasStoragePermission()) {
            if (canNotifyListener()) {
                storagePermissionListener.onGranted();
            }
            return true;
        } else {
            // This flag is only set in onRequestPermissionsResult after a permanent refusal. Once
            // it is true, no further request is made and the listener receives onDenied(false).
            if(SharedPrefUtils.getInstance().getBoolean("STORAGE_PERMISSION_NEVER_ASK", false)) {
                if (canNotifyListener()) {
                    storagePermissionListener.onDenied(false);
                }
            } else {
                requestStoragePermission();
            }
        }
        // Returns false both when a request has just started and when the stored flag blocks
        // asking.
        return false;
    }

    public void setStoragePermissionListener(OnStoragePermissionListener listener) {
        storagePermissionListener = listener;
    }

    /**
     * Alias of setStoragePermissionListener.
     */
    public void setStorageListener(OnStoragePermissionListener listener) {
        setStoragePermissionListener(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 4 are handled. An empty grantResults array, as from an
        // interrupted request, does nothing.
        if (requestCode == 4) {
            if (grantResults.length > 0) {
                boolean success = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                // Checks READ_MEDIA_IMAGES on API 33 and later, and WRITE_EXTERNAL_STORAGE before
                // that. A refusal with "don't ask again" makes the rationale check return false.
                boolean neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
                String result = success ? "allow" : "refuse";
                StatisticUtils.event("PHOTO_ACCESS").addParam("result", result).addParam("source", "chat").send();
                // A permanent refusal fires two callbacks: onDenied(true) here, then onRefused()
                // below.
                if (!success && neverAskAgain) {
                    SharedPrefUtils.getInstance().putBoolean("STORAGE_PERMISSION_NEVER_ASK", true);
                    if (canNotifyListener()) {
                        storagePermissionListener.onDenied(true);
                    }
                }
                if (canNotifyListener()) {
                    if (success) {
                        storagePermissionListener.onGranted();
                    } else {
                        storagePermissionListener.onRefused();
                    }
                }
            }
        }
    }

    /**
     * Receives the outcome of checkStoragePermission and of the permission dialog.
     */
    public interface OnStoragePermissionListener {
        void onGranted();

        void onRefused();

        void onDenied(boolean neverAskAgain);
    }
}
