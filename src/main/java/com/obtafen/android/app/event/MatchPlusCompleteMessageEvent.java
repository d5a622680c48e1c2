/*
 * Conversation message event whose parameter string is parsed at construction into a
 * MatchPlusCompleteMessageParameter. It can also carry a CombinedConversationWrapper, which stays
 * null until setWrapper is called.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.MatchPlusCompleteMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

/**
 * 通知方法: Match Plus 请求完成
 */
public class MatchPlusCompleteMessageEvent extends ConversationMessageEvent {
    /**
     * No constructor sets this, so getWrapper returns null until setWrapper runs.
     */
    private CombinedConversationWrapper wrapper;
    private MatchPlusCompleteMessageParameter parameter;

    public MatchPlusCompleteMessageEvent(OldConversationMessage message) {
        super(message);
        // Parsed once from the message given to the constructor; a null message throws here, and a
        // later setMessage does not reparse.
        parameter = GsonConverter.fromJson(
            message.getParameter(), MatchPlusCompleteMessageParameter.class);
    }

    public CombinedConversationWrapper getWrapper() {
        return wrapper;
    }

    public MatchPlusCompleteMessageParameter getParameter() {
        return parameter;
    }

    public void setWrapper(CombinedConversationWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
