/*
 * A conversation message event with two constructors: one with no message, and one that passes a
 * message to the superclass.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

public class GenderChangedMessageEvent extends ConversationMessageEvent {

    public GenderChangedMessageEvent() {
    }

    public GenderChangedMessageEvent(OldConversationMessage conversationMessage) {
        super(conversationMessage);
    }
}
