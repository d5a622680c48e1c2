/*
 * Conversation message event that parses the message's parameter string into a
 * MatchPlusConversationMessageParameter when constructed.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.MatchPlusConversationMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

/**
 * 通知方法: Match Plus 房间开始
 */
public class MatchPlusConversationMessageEvent extends ConversationMessageEvent {
    private MatchPlusConversationMessageParameter parameter;

    public MatchPlusConversationMessageEvent(OldConversationMessage message) {
        super(message);
        // Needs a non-null message, because getParameter is called on it right after super stores
        // it.
        parameter = GsonConverter.fromJson(
            message.getParameter(), MatchPlusConversationMessageParameter.class);
    }
}
