package com.obtafen.android.app.mvp.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.util.PermissionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens with camera and microphone (calls and matches): asks for those permissions
 * and for photo storage, and tells the listener each answer.
 */
public abstract class BaseAgoraActivity extends BaseTwoPInviteActivity {

    private static final Logger logger = LoggerFactory.getLogger(BaseAgoraActivity.class);

    protected static final int REQUEST_CAMERA = 1;
    protected static final int REQUEST_MIC = 2;
    protected static final int REQUEST_CAMERA_AND_MIC = 3;
    /** The same code BaseActivity.checkStoragePermission uses. */
    protected static final int REQUEST_STORAGE = 4;

    private OnAgoraPermissionListener agoraPermissionListener;

    public void setOnAgoraPermissionListener(OnAgoraPermissionListener listener) {
        agoraPermissionListener = listener;
    }

    public void setPermissionListener(OnAgoraPermissionListener listener) {
        setOnAgoraPermissionListener(listener);
    }

    /** A task waiting for the camera and microphone permissions; the screen runs it once they are granted. */
    private Runnable pendingTask;
    /** True while a call is being set up, so a second start is refused. */
    protected boolean startingCall;

    protected void setPendingTask(Runnable task) {
        pendingTask = task;
    }

    public boolean hasPendingTask() {
        return pendingTask != null;
    }

    /** Runs the pending task once and forgets it. */
    public void runPendingTask() {
        Runnable task = pendingTask;
        pendingTask = null;
        if (task != null) {
            task.run();
        }
    }

    public boolean isStartingCall() {
        return startingCall;
    }

    /** 1 while the match tab shows a match, else 0. */
    private int matchStatus;
    /** 1 while the match tab holds a voice chat, else 0. */
    private int chatStatus;

    public void updateMatchStatus(int status) {
        logger.debug("updateMatchStatus: {} -> {}", matchStatus, status);
        matchStatus = status;
    }

    public void updateChatStatus(int status) {
        logger.debug("updateChatStatus: {} -> {}", chatStatus, status);
        chatStatus = status;
    }

    /** The engine is only set up for the match tabs once camera and microphone are granted. */
    public boolean isAgoraInitialized() {
        return hasAgoraPermission();
    }

    /**
     * After delayTime ms the local stream sends sound when enableSound, and video when enableVideo
     * with the camera open.
     */
    public void setAgoraState(final boolean enableSound, final boolean enableVideo, final boolean openCam, long delayTime) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AgoraEngineWorkerHelper helper = AgoraEngineWorkerHelper.getInstance();
                helper.muteLocalAudioStream2(!enableSound);
                helper.muteLocalVideoStream2(!(enableVideo && openCam));
            }
        }, delayTime);
    }

    /** The bottom bar that asks for a gift: its icon, price and how long it stays. */
    public void showGiftDemandBar(String iconUrl, String price, long showTime, BottomBarLisenter listener) {
        showBottomBar(iconUrl, price, showTime, listener);
    }

    public boolean hasCameraPermission() {
        return PermissionUtil.hasCameraPermission();
    }

    public boolean hasAgoraPermission() {
        return PermissionUtil.hasCameraAndAudioPermissions();
    }

    public void requestCameraPermission() {
        request(REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public void requestMicPermission() {
        request(REQUEST_MIC, Manifest.permission.RECORD_AUDIO);
    }

    public void requestAgoraPermission() {
        request(REQUEST_CAMERA_AND_MIC, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void requestStoragePermission() {
        request(REQUEST_STORAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void request(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtil.hasPermission(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            int[] granted = new int[permissions.length];
            onRequestPermissionsResult(requestCode, permissions, granted);
            return;
        }
        PermissionUtil.setRequestingPermissions(true);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.setRequestingPermissions(false);
        OnAgoraPermissionListener listener = agoraPermissionListener;
        if (listener == null || isFinishing()) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            String permission = permissions[i];
            logger.debug("permission {} granted {}", permission, granted);
            if (Manifest.permission.CAMERA.equals(permission)) {
                if (granted) {
                    listener.onCameraGranted();
                    listener.onVideoGranted();
                } else {
                    listener.onVideoDenied();
                }
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                if (requestCode == REQUEST_CAMERA_AND_MIC) {
                    if (granted) {
                        listener.onRecordGranted();
                    } else {
                        listener.onRecordDenied();
                    }
                } else if (granted) {
                    listener.onAudioGranted();
                } else {
                    listener.onAudioDenied();
                }
            } else if (requestCode == REQUEST_STORAGE) {
                if (granted) {
                    listener.onStorageGranted();
                } else {
                    listener.onStorageDenied();
                }
            }
        }
    }

    /**
     * Hears the answers to the permission requests of this activity.
     */
    public interface OnAgoraPermissionListener {
        void onAudioDenied();

        void onVideoDenied();

        void onRecordDenied();

        void onStorageDenied();

        void onCameraGranted();

        void onAudioGranted();

        void onVideoGranted();

        void onRecordGranted();

        void onStorageGranted();

        void onPermissionsReset();
    }
}
