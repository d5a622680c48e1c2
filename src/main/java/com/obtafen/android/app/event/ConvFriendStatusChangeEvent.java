/*
 * Event carrying whether the conversation with the given id is now a friend; the constructor takes
 * the flag before the id.
 */
package com.obtafen.android.app.event;

public class ConvFriendStatusChangeEvent {
    private long conversationId;
    private boolean friend;

    public ConvFriendStatusChangeEvent(boolean isFriend, long conversationId) {
        this.conversationId = conversationId;
        this.friend = isFriend;
    }

    public long getConversationId() {
        return conversationId;
    }

    public boolean isFriend() {
        return friend;
    }
}
