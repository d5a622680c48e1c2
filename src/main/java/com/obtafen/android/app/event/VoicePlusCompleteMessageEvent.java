/*
 * A conversation message event whose JSON parameter string is parsed once, in the constructor,
 * into a VoicePlusCompleteMessageParameter. getParameter returns the parsed result.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.VoicePlusCompleteMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class VoicePlusCompleteMessageEvent extends ConversationMessageEvent {
    private VoicePlusCompleteMessageParameter parameter;

    public VoicePlusCompleteMessageEvent(OldConversationMessage message) {
        super(message);
        parameter = GsonConverter.fromJson(message.getParameter(), VoicePlusCompleteMessageParameter.class);
    }

    public VoicePlusCompleteMessageParameter getParameter() {
        return parameter;
    }
}
