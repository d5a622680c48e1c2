/*
 * A conversation message event whose JSON parameter string is parsed in the constructor into a
 * VoicePlusRequestMessageParameter. getParameter returns the parsed result.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.VoicePlusRequestMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class VoicePlusRequestMessageEvent extends ConversationMessageEvent {
    private VoicePlusRequestMessageParameter parameter;

    public VoicePlusRequestMessageEvent(OldConversationMessage message) {
        super(message);
        parameter = GsonConverter.fromJson(message.getParameter(), VoicePlusRequestMessageParameter.class);
    }

    public VoicePlusRequestMessageParameter getParameter() {
        return parameter;
    }
}
