/*
 * Continues a photo send after the file upload succeeds. It warms Glide's cache with the final URL
 * using the presenter's options and marks the greeting as sent. It then asks
 * ConversationMessageHelper to send the photo message, chaining a SendMessageCallback that reaches
 * the presenter and pending message through this object.
 */
package com.obtafen.android.app.mvp.chatmessage;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.util.PictureHelper;

import okhttp3.Response;

class PictureUploadCallback implements PictureHelper.PictureUploadListener {
    PictureUploadCallback(UploadCallback uploadCallback, String url) {
        this.uploadCallback = uploadCallback;
        this.url = url;
    }

    final UploadCallback uploadCallback;

    final String url;

    @Override
    public void onSuccess(Response response) {
        Glide.with(CCApplication.getInstance())
                .load(this.url)
                .apply(this.uploadCallback.presenter.glideOptions)
                .preload();
        this.uploadCallback.presenter.markGreetingSent();

        ConversationMessageHelper.getInstance()
                .sendPhotoMessage(this.uploadCallback.presenter.conversationWrapper,
                        this.uploadCallback.pendingMessage,
                        this.uploadCallback.photo, url,
                        new SendMessageCallback(this));
    }

    /**
     * A failed file upload goes to the same send-timeout handling as a failed request in
     * UploadCallback.
     */
    @Override
    public void onFailure2() {
        this.uploadCallback.presenter.scheduleSendTimeout(this.uploadCallback.pendingMessage);
    }
}
