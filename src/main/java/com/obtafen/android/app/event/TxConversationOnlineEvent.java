/*
 * Carries a list of Conversation objects; the reference passed in is kept and returned by
 * getConversations, so changes made to that list show through.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.Conversation;

import java.util.List;

public class TxConversationOnlineEvent {
    private List<Conversation> conversations;

    public TxConversationOnlineEvent(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }
}
