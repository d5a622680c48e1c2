/*
 * Event that wraps a conversation message and parses the message's parameter string once, at
 * construction, into a WelcomeMessageParameter through GsonConverter. AbstractRecentUserHelper
 * reads this parameter to update the status of a cached item.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.WelcomeMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class WelcomeMessageEvent extends ConversationMessageEvent {

    private WelcomeMessageParameter parameter;

    public WelcomeMessageEvent(OldConversationMessage conversationMessage) {
        super(conversationMessage);
        parameter = GsonConverter.fromJson(conversationMessage.getParameter(), WelcomeMessageParameter.class);
    }

    public WelcomeMessageParameter getParameter() {
        return parameter;
    }
}
