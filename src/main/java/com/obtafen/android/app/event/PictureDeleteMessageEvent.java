/*
 * Conversation message event with no fields of its own; it only passes the message up to
 * ConversationMessageEvent.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

/**
 * 通知方法: 用户删除了一张照片
 */
public class PictureDeleteMessageEvent extends ConversationMessageEvent {
    public PictureDeleteMessageEvent(OldConversationMessage message) {
        super(message);
    }
}
