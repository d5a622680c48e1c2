package com.obtafen.android.app.mvp.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obtafen.android.R;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ToastUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the screens that pick photos or take them: asks for photo storage and the camera and
 * tells the listener each answer.
 */
public abstract class BaseStorageActivity extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(BaseStorageActivity.class);

    protected static final int REQUEST_CAMERA = 1;
    /** The same code BaseActivity.checkStoragePermission uses. */
    protected static final int REQUEST_STORAGE = 4;

    private OnStoragePermissionListener storageListener;

    public void setStorageListener(OnStoragePermissionListener listener) {
        storageListener = listener;
    }

    public void setOnStoragePermissionListener(OnStoragePermissionListener listener) {
        setStorageListener(listener);
    }

    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public void requestStoragePermission() {
        request(REQUEST_STORAGE, storagePermission());
    }

    /**
     * Photo storage as BaseStorageAgoraActivity asks for it: the listener hears at once when it is
     * granted already (BaseActivity's only asks when it isn't); true when it was granted already.
     */
    @Override
    public boolean checkStoragePermission() {
        boolean granted = PermissionUtil.hasPermission(storagePermission());
        requestStoragePermission();
        return granted;
    }

    public void requestCameraPermission() {
        request(REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    private void request(int requestCode, String permission) {
        if (PermissionUtil.hasPermission(permission)) {
            onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
            return;
        }
        PermissionUtil.setRequestingPermissions(true);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    /** Tells the user that photos can't be read without the storage permission. */
    public void showPermissionDenied() {
        ToastUtils.showToast(R.string.photo_tips_no_permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.setRequestingPermissions(false);
        OnStoragePermissionListener listener = storageListener;
        if (listener == null || isFinishing() || grantResults.length == 0) {
            return;
        }
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        logger.debug("request {} granted {}", requestCode, granted);
        if (requestCode == REQUEST_STORAGE) {
            listener.onStoragePermissionResult(granted);
            if (granted) {
                listener.onStoragePermissionGranted();
            } else {
                listener.onStoragePermissionRationale(ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermission()));
            }
        } else if (requestCode == REQUEST_CAMERA) {
            listener.onCameraPermissionResult(granted);
            if (granted) {
                listener.onCameraPermissionGranted();
                listener.onCameraReady();
            } else {
                listener.onCameraPermissionRationale(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
            }
        }
    }

    /**
     * Hears the answers to the storage and camera requests; a screen overrides what it needs.
     */
    public interface OnStoragePermissionListener {
        default void onStoragePermissionResult(boolean granted) {
        }

        default void onStoragePermissionGranted() {
        }

        /** Storage was refused; shouldShow is whether the system would still ask again. */
        default void onStoragePermissionRationale(boolean shouldShow) {
        }

        default void onCameraPermissionResult(boolean granted) {
        }

        default void onCameraPermissionGranted() {
        }

        default void onCameraReady() {
        }

        /** The camera was refused; shouldShow is whether the system would still ask again. */
        default void onCameraPermissionRationale(boolean shouldShow) {
        }
    }
}
