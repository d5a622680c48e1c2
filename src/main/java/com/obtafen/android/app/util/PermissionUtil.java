package com.obtafen.android.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

/**
 * Asks the system whether the app holds a runtime permission. "Base" permissions are the camera
 * and microphone the video match needs.
 */
public class PermissionUtil {

    private static final Logger logger = LoggerFactory.getLogger(PermissionUtil.class);

    /** Set by the screens while a system permission prompt is open. */
    private static volatile boolean requestingPermissions;

    private static Context context() {
        return CCApplication.getInstance();
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    public static boolean isCameraGranted() {
        return hasCameraPermission();
    }

    public static boolean isRecordAudioGranted() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasVoicePermissions() {
        return isRecordAudioGranted();
    }

    public static boolean hasCameraAndAudioPermissions() {
        return hasCameraPermission() && isRecordAudioGranted();
    }

    public static boolean hasBasePermissions() {
        return hasCameraAndAudioPermissions();
    }

    public static boolean isPermissionGranted() {
        return hasBasePermissions();
    }

    public static boolean hasAllPermissions() {
        return hasBasePermissions() && hasStoragePermission();
    }

    /** Reading photos: READ_MEDIA_IMAGES from API 33, WRITE_EXTERNAL_STORAGE before. */
    public static boolean hasStoragePermission() {
        return hasPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context()).areNotificationsEnabled();
    }

    public static boolean isRequestingPermissions() {
        return requestingPermissions;
    }

    public static void setRequestingPermissions(boolean requesting) {
        requestingPermissions = requesting;
    }

    /**
     * Runs action when the file at path can be read (app files need no permission; others need
     * the storage permission); else logs and skips it.
     */
    public static void runWithUriPermission(String path, Runnable action) {
        File file = path == null ? null : new File(path);
        if (file != null && (file.canRead() || hasStoragePermission())) {
            action.run();
        } else {
            logger.warn("no read access to {}", path);
        }
    }
}
