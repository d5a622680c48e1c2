/*
 * A conversation message event that can be built empty or around a message passed to the
 * superclass.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

public class UnbanMessageEvent extends ConversationMessageEvent {
    public UnbanMessageEvent() {
    }

    public UnbanMessageEvent(OldConversationMessage conversationMessage) {
        super(conversationMessage);
    }
}
