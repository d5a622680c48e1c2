/*
 * Names a conversation by its long id, which is set once in the constructor and returned by
 * getConversationId.
 */
package com.obtafen.android.app.event;

public class NewConversationMessageEvent {
    private long conversationId;

    public NewConversationMessageEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationId() {
        return conversationId;
    }
}
