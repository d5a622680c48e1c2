/*
 * A conversation message event whose JSON parameter string is parsed once, in the constructor,
 * into a DailyTaskCompleteMessageParameter. getParameter then returns that parsed object without
 * parsing again.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.DailyTaskCompleteMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

public class DailyTaskCompleteMessageEvent extends ConversationMessageEvent{
    private DailyTaskCompleteMessageParameter parameter;

    public DailyTaskCompleteMessageEvent(OldConversationMessage message) {
        super(message);
        parameter = GsonConverter.fromJson(message.getParameter(), DailyTaskCompleteMessageParameter.class);
    }

    public DailyTaskCompleteMessageParameter getParameter() {
        return parameter;
    }
}
