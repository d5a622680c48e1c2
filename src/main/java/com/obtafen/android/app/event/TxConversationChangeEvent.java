/*
 * Holds a conversation id that is set in the constructor.
 */
package com.obtafen.android.app.event;

public class TxConversationChangeEvent {
    private long conversationId;

    public TxConversationChangeEvent(long conversationId) {
        this.conversationId = conversationId;
    }
}
