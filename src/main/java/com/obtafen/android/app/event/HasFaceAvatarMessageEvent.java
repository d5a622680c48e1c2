/*
 * Conversation message event that parses the message's parameter string into a
 * HasFaceAvatarMessageParameter when constructed and returns it from getParameter.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.HasFaceAvatarMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

/**
 * 通知方法: 当前用户设置了一个 FaceAvatar
 */
public class HasFaceAvatarMessageEvent extends ConversationMessageEvent {
    private HasFaceAvatarMessageParameter parameter;

    public HasFaceAvatarMessageEvent(OldConversationMessage message) {
        super(message);
        // Runs once, right after super stores the message; a null message throws here before any
        // parsing happens.
        parameter = GsonConverter.fromJson(
                message.getParameter(), HasFaceAvatarMessageParameter.class);
    }

    public HasFaceAvatarMessageParameter getParameter() {
        return parameter;
    }
}
