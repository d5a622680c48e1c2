/*
 * Event holding one Conversation, passed at construction and exposed only through a getter with no
 * setter.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.Conversation;

public class ConversationReceiptEvent {

  private Conversation conversation;

  public ConversationReceiptEvent(Conversation conversation) {
    this.conversation = conversation;
  }

  public Conversation getConversation() {
    return conversation;
  }
}
