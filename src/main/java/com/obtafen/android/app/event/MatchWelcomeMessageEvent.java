/*
 * Wraps a conversation message and, while being constructed, uses GsonConverter to parse the
 * message's parameter into a welcome-message parameter object, which it keeps in a private field.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.MatchWelcomeMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class MatchWelcomeMessageEvent extends ConversationMessageEvent {
    private MatchWelcomeMessageParameter parameter;

    public MatchWelcomeMessageEvent(OldConversationMessage message) {
        super(message);
        parameter = GsonConverter.fromJson(message.getParameter(), MatchWelcomeMessageParameter.class);
    }
}
