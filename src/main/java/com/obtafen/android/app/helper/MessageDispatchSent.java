/*
 * Tells a session's listeners that a message was sent once the callback finishes. Unlike the
 * received-message dispatchers, it keeps the message from construction and uses it both to look up
 * the session and to notify, so the value passed to onFinished only reaches the superclass.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

class MessageDispatchSent extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    /**
     * Set once in the constructor; its session decides which listeners are told.
     */
    final OldConversationMessage message;
    final CombinedConversationWrapper wrapper;
    final IncomingMessageHandler handler;

    MessageDispatchSent(IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, CombinedConversationWrapper combinedConversationWrapper) {
        this.handler = handler;
        this.message = oldConversationMessage;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage result) {
        super.onFinished(result);
        // Listeners get the original message, not the result
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = this.handler.helper.eventCallbacksBySession.get(this.message.getSession());
        // Null means no listener is registered for that session and nothing is passed on.
        if (callbacks != null) {
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                callback.onMessageSent(this.message, this.wrapper);
            }
        }
    }
}
