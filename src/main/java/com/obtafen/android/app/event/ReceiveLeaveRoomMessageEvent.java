/*
 * Conversation message event with no extra fields; the no-argument constructor leaves the message
 * null, and the other stores the message it is given.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

/**
 * 通知方法: 对方离开了房间
 */

public class ReceiveLeaveRoomMessageEvent extends ConversationMessageEvent {
    public ReceiveLeaveRoomMessageEvent(OldConversationMessage message) {
        super(message);
    }

    public ReceiveLeaveRoomMessageEvent() {
    }
}
