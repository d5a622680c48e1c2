/*
 * Throttle-capable event that wraps one OldConversationMessage, supplied by the constructor or by
 * setMessage. Subclasses pass the message up and parse its parameter string into typed fields.
 * toString prints the message.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

public class ConversationMessageEvent extends AbsGAPEvent {
    private OldConversationMessage message;

    /**
     * Leaves message null until setMessage is called.
     */
    public ConversationMessageEvent() {
    }

    public void setMessage(OldConversationMessage message) {
        this.message = message;
    }

    public ConversationMessageEvent(OldConversationMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ConversationMessageEvent{" +
                "message=" + message +
                '}';
    }
}
