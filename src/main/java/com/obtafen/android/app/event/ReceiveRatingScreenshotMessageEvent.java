/*
 * A conversation message event whose only constructor passes the message straight to the
 * superclass.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.OldConversationMessage;

public class ReceiveRatingScreenshotMessageEvent extends ConversationMessageEvent {
    public ReceiveRatingScreenshotMessageEvent(OldConversationMessage conversationMessage) {
        super(conversationMessage);
    }
}
