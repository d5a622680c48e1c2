/*
 * A conversation message event that parses the message's JSON parameter string into a
 * RecoverMatchMessageParameter in the constructor. getParameter returns that parsed object.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.RecoverMatchMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class RecoverMatchMessageEvent extends ConversationMessageEvent {
    private RecoverMatchMessageParameter parameter;

    public RecoverMatchMessageEvent(OldConversationMessage message) {
        super(message);
        parameter = GsonConverter.fromJson(message.getParameter(), RecoverMatchMessageParameter.class);
    }

    public RecoverMatchMessageParameter getParameter() {
        return parameter;
    }
}
