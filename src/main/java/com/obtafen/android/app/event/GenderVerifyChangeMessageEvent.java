/*
 * Conversation message event that only hands the message to ConversationMessageEvent, so its class
 * alone tells it apart.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

/**
 * 用户性别认证信息发生了变化
 */
public class GenderVerifyChangeMessageEvent extends ConversationMessageEvent {
    public GenderVerifyChangeMessageEvent(OldConversationMessage message) {
        super(message);
    }
}
