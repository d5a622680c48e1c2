/*
 * Conversation message event that parses the message's parameter into a
 * MatchPlusRequestMessageParameter at construction. It can also hold a
 * CombinedConversationWrapper, which stays null until setWrapper is called.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.MatchPlusRequestMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

/**
 * 通知方法: Match Plus 请求房间
 */
public class MatchPlusRequestMessageEvent extends ConversationMessageEvent {
    /**
     * Never set by the constructor; getWrapper returns null until setWrapper assigns it.
     */
    private CombinedConversationWrapper wrapper;
    private MatchPlusRequestMessageParameter parameter;

    public MatchPlusRequestMessageEvent(OldConversationMessage message) {
        super(message);
        // Parsed only here, so replacing the message later through setMessage leaves this
        // parameter as it was; a null message throws.
        parameter = GsonConverter.fromJson(
            message.getParameter(), MatchPlusRequestMessageParameter.class);
    }

    public CombinedConversationWrapper getWrapper() {
        return wrapper;
    }

    public MatchPlusRequestMessageParameter getParameter() {
        return parameter;
    }

    public void setWrapper(CombinedConversationWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
