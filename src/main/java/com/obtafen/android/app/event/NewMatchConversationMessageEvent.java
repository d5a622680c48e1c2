/*
 * Conversation message event that parses the message's parameter string into a
 * NewMatchConversationMessageParameter when constructed. It can also carry a
 * CombinedConversationWrapper, which no constructor fills.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.NewMatchConversationMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

/**
 * 通知方法: 新会话房间开始
 */
public class NewMatchConversationMessageEvent extends ConversationMessageEvent {
    /**
     * Null until setWrapper is called, so getWrapper can return null.
     */
    private CombinedConversationWrapper wrapper;
    private NewMatchConversationMessageParameter parameter;

    public NewMatchConversationMessageEvent(OldConversationMessage message) {
        super(message);
        // Runs once with the constructor's message, so it must be non-null; setMessage afterwards
        // does not update this parameter.
        parameter = GsonConverter.fromJson(
            message.getParameter(), NewMatchConversationMessageParameter.class);
    }

    public CombinedConversationWrapper getWrapper() {
        return wrapper;
    }

    public NewMatchConversationMessageParameter getParameter() {
        return parameter;
    }

    public void setWrapper(CombinedConversationWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
