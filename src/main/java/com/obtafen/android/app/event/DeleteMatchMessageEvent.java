/*
 * Conversation message event that, when constructed, parses the message's parameter string with
 * GsonConverter into a DeleteMatchMessageParameter and returns it from getParameter.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.DeleteMatchMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class DeleteMatchMessageEvent extends ConversationMessageEvent {
    private DeleteMatchMessageParameter parameter;

    public DeleteMatchMessageEvent(OldConversationMessage message) {
        super(message);
        // Needs a non-null message, since getParameter is called on it here; the parse runs only
        // once, so a later setMessage does not change parameter.
        parameter = GsonConverter.fromJson(message.getParameter(), DeleteMatchMessageParameter.class);

    }

    public DeleteMatchMessageParameter getParameter() {
        return parameter;
    }
}
