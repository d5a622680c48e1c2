package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;

/**
 * Only a general permission denial has an effect: it closes the page. Every camera and audio
 * callback is empty, so those outcomes leave the page as it is.
 */
public class ChatMessagePermissionListener implements BaseAgoraActivity.OnAgoraPermissionListener {
    private ChatMessageContract.View view;

    public ChatMessagePermissionListener(ChatMessageContract.View view){
        this.view = view;
    }
    @Override
    public void onPermissionDenied() {
        view.finishPage();
    }

    @Override
    public void onCameraPermissionGranted() {

    }

    @Override
    public void onCameraPermissionDenied() {

    }

    @Override
    public void onAudioPermissionGranted() {

    }

    @Override
    public void onAudioPermissionDenied() {

    }

    @Override
    public void onCameraAndAudioPermissionGranted() {

    }

    @Override
    public void onCameraAndAudioPermissionDenied() {

    }

    @Override
    public void onCameraPermissionNeverAsk() {

    }

    @Override
    public void onAudioPermissionNeverAsk() {

    }

    @Override
    public void onCameraAndAudioPermissionNeverAsk() {

    }
}
