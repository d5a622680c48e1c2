/*
 * A conversation message event that parses the message's JSON parameter into a
 * FemaleCertifyParameter when it is built.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.FemaleCertifyParameter;
import com.obtafen.android.app.util.GsonConverter;

public class FemaleCertifyMessageEvent extends ConversationMessageEvent {
    private FemaleCertifyParameter parameter;

    /**
     * Neither a message nor a parameter is set here, so getParameter returns null for events built
     * this way.
     */
    public FemaleCertifyMessageEvent() {
    }

    public FemaleCertifyParameter getParameter() {
        return parameter;
    }

    public FemaleCertifyMessageEvent(OldConversationMessage message) {
        super(message);
        parameter = GsonConverter.fromJson(message.getParameter(), FemaleCertifyParameter.class);
    }
}
