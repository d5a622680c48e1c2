/*
 * Conversation message event that parses the message's parameter string into a
 * SingleConvChangeMessageParameter at construction. It can also carry a
 * CombinedConversationWrapper, which stays null until setWrapper is called.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.SingleConvChangeMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class SingleConvChangeMessageEvent extends ConversationMessageEvent {
    /**
     * No constructor assigns this, so getWrapper returns null before setWrapper runs.
     */
    private CombinedConversationWrapper wrapper;
    private SingleConvChangeMessageParameter parameter;

    public SingleConvChangeMessageEvent(OldConversationMessage message) {
        super(message);
        // Parsed once from the constructor's message, which must be non-null; setMessage later
        // leaves parameter unchanged.
        parameter = GsonConverter.fromJson(message.getParameter(), SingleConvChangeMessageParameter.class);
    }

    public CombinedConversationWrapper getWrapper() {
        return wrapper;
    }

    public SingleConvChangeMessageParameter getParameter() {
        return parameter;
    }

    public void setWrapper(CombinedConversationWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
