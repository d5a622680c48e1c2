/*
 * Conversation message event that parses the message's parameter into a
 * ReportScreenshotMessageParameter. When built with no arguments, both message and parameter stay
 * null.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.ReportScreenshotMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

/**
 * 通知方法: 会话上报截图提示
 */
public class ReportScreenshotMessageEvent extends ConversationMessageEvent {
    private ReportScreenshotMessageParameter parameter;

    public ReportScreenshotMessageParameter getParameter() {
        return parameter;
    }

    /**
     * getParameter returns null for instances built here, and a later setMessage does not fill it.
     */
    public ReportScreenshotMessageEvent() {
    }

    public ReportScreenshotMessageEvent(OldConversationMessage message) {
        super(message);
        // Requires a non-null message, because getParameter is called on it once super has stored
        // it.
        parameter = GsonConverter.fromJson(message.getParameter(), ReportScreenshotMessageParameter.class);
    }
}
