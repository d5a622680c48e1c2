package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;

/**
 * Only a general permission denial has an effect: it closes the page. Every callback of the Agora
 * permission listener is empty, so those outcomes leave the page as it is.
 */
public class ChatMessagePermissionListener implements BaseAgoraActivity.OnAgoraPermissionListener {
    private ChatMessageContract.View view;

    public ChatMessagePermissionListener(ChatMessageContract.View view){
        this.view = view;
    }
    public void onPermissionDenied() {
        view.finishPage();
    }

    @Override
    public void onAudioDenied() {

    }

    @Override
    public void onVideoDenied() {

    }

    @Override
    public void onRecordDenied() {

    }

    @Override
    public void onStorageDenied() {

    }

    @Override
    public void onCameraGranted() {

    }

    @Override
    public void onAudioGranted() {

    }

    @Override
    public void onVideoGranted() {

    }

    @Override
    public void onRecordGranted() {

    }

    @Override
    public void onStorageGranted() {

    }

    @Override
    public void onPermissionsReset() {

    }
}
