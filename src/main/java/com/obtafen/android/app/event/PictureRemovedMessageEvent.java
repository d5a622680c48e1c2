/*
 * Conversation message event that parses the message's parameter string into an
 * UpdateProfilePictureMessageParameter during construction and exposes it through getParameter.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.UpdateProfilePictureMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

/**
 * 通知方法: 用户删除了一张照片
 */

public class PictureRemovedMessageEvent extends ConversationMessageEvent {
    private UpdateProfilePictureMessageParameter parameter;

    public PictureRemovedMessageEvent(OldConversationMessage message) {
        super(message);
        // Needs a non-null message, since getParameter is called on it after super stores it; the
        // result is computed once and not refreshed by setMessage.
        parameter = GsonConverter.fromJson(
                message.getParameter(), UpdateProfilePictureMessageParameter.class);
    }

    public UpdateProfilePictureMessageParameter getParameter() {
        return parameter;
    }
}
