/*
 * Conversation message event that parses the message's JSON parameter string into an
 * ADRewardParameter once, at construction.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.ADRewardParameter;
import com.obtafen.android.app.util.GsonConverter;

public class ADRewardMessageEvent extends ConversationMessageEvent {

  private ADRewardParameter parameter;

  public ADRewardMessageEvent(OldConversationMessage message) {
    super(message);
    // Parsed once here, so getParameter returns this snapshot rather than reading the message
    // again.
    parameter = GsonConverter.fromJson(message.getParameter(), ADRewardParameter.class);
  }

  public ADRewardParameter getParameter() {
    return parameter;
  }
}
