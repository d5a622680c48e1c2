/*
 * A conversation message event with two constructors: one with no message, and one that passes a
 * message to the superclass.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

public class PermanentBanMessageEvent extends ConversationMessageEvent {
    public PermanentBanMessageEvent() {
    }

    public PermanentBanMessageEvent(OldConversationMessage conversationMessage) {
        super(conversationMessage);
    }
}
