/*
 * Turns permission results from the Agora activity into calls on the discover main view: denied
 * audio hides loading, granted camera shows the empty state, and granted audio and record call the
 * view's own permission callbacks. Every other denial or grant, and the reset, does nothing.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class AgoraPermissionListener implements BaseAgoraActivity.OnAgoraPermissionListener {

    /**
     * Set once in the constructor and not null-checked, so it must be non-null for the four
     * callbacks that use it.
     */
    private DiscoverContract.MainView mainView;

    public AgoraPermissionListener(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onAudioDenied() {
        mainView.hideLoading();
    }

    @Override
    public void onVideoDenied() { }

    @Override
    public void onRecordDenied() { }

    @Override
    public void onStorageDenied() { }

    @Override
    public void onCameraGranted() {
        mainView.showEmptyState();
    }

    @Override
    public void onAudioGranted() {
        mainView.onAudioPermissionGranted();
    }

    @Override
    public void onVideoGranted() { }

    @Override
    public void onRecordGranted() {
        mainView.onRecordPermissionGranted();
    }

    @Override
    public void onStorageGranted() { }

    @Override
    public void onPermissionsReset() { }

}
