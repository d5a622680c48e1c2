/*
 * Event that wraps a conversation message and parses the message's parameter string once, at
 * construction, into an UnmatchMessageParameter through GsonConverter. getParameter then returns
 * that stored object without parsing again.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.UnmatchMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class UnmatchMessageEvent extends ConversationMessageEvent {

    private UnmatchMessageParameter parameter;

    public UnmatchMessageEvent(OldConversationMessage conversationMessage) {
        super(conversationMessage);
        parameter = GsonConverter.fromJson(conversationMessage.getParameter(), UnmatchMessageParameter.class);
    }

    public UnmatchMessageParameter getParameter() {
        return parameter;
    }
}
