/*
 * Finishes a photo send once the message service replies. It copies the resulting send status onto
 * the pending message, writes that message back into its slot in the presenter's list, records two
 * send analytics events and deletes the local upload file. It reaches the presenter, pending
 * message and file through PictureUploadCallback and its UploadCallback.
 */
package com.obtafen.android.app.mvp.chatmessage;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.util.IOUtil;

class SendMessageCallback implements BaseSetObjectCallback<OldConversationMessage> {
    SendMessageCallback(PictureUploadCallback pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    final
    PictureUploadCallback pictureCallback;

    @Override
    public void onFinished(OldConversationMessage messageData) {
        this.pictureCallback.uploadCallback.presenter.updateSendStatus(
                this.pictureCallback.uploadCallback.pendingMessage, messageData.getSendStatus());
        // The slot is found with contains and indexOf, so it depends on OldConversationMessage
        // equality. Nothing is written when the list is null or lacks the message.
        if (this.pictureCallback.uploadCallback.presenter.messages != null &&
                this.pictureCallback.uploadCallback.presenter.messages.contains(
                        this.pictureCallback.uploadCallback.pendingMessage)) {
            int index = this.pictureCallback.uploadCallback.presenter.messages.indexOf(
                    this.pictureCallback.uploadCallback.pendingMessage);
            this.pictureCallback.uploadCallback.presenter.messages.set(index, this.pictureCallback.uploadCallback.pendingMessage);
        }

        this.pictureCallback.uploadCallback.presenter.trackChatMessageSent(this.pictureCallback.uploadCallback.pendingMessage, 0);
        this.pictureCallback.uploadCallback.presenter.trackMessageSend(messageData, 0);
        IOUtil.deleteFile(this.pictureCallback.uploadCallback.file);
    }

    @Override
    public void onError(String message) {
        // An error schedules the send timeout and leaves the local file in place, since only
        // onFinished deletes it.
        this.pictureCallback.uploadCallback.presenter.scheduleSendTimeout(this.pictureCallback.uploadCallback.pendingMessage);
    }
}
