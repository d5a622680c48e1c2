/*
 * Maps storage-permission outcomes to view calls. A grant shows loading, while a refusal and a
 * denial both show progress; the neverAskAgain flag makes no difference.
 */
package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.common.BaseStorageAgoraActivity;

public class ChatMessageStorageListener implements BaseStorageAgoraActivity.OnStoragePermissionListener {
    private ChatMessageContract.View view;

    public ChatMessageStorageListener(ChatMessageContract.View view){
        this.view = view;
    }

    @Override
    public void onGranted() {
        view.showLoading();
    }

    @Override
    public void onRefused() {
        view.showProgress();
    }

    @Override
    public void onDenied(boolean neverAskAgain) {
        view.showProgress();
    }
}
