/*
 * Wraps a conversation message and, while being constructed, uses GsonConverter to turn the
 * message's parameter into a typed parameter object, which it keeps in a private field with no
 * accessor here.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.CurrentCardRelationshipChangeMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class CurrentCardRelationshipChangeMessageEvent extends ConversationMessageEvent {
    private CurrentCardRelationshipChangeMessageParameter parameter;

    public CurrentCardRelationshipChangeMessageEvent(
            OldConversationMessage conversationMessage) {
        super(conversationMessage);
        parameter = GsonConverter.fromJson(
                conversationMessage.getParameter(),
                CurrentCardRelationshipChangeMessageParameter.class);
    }
}
