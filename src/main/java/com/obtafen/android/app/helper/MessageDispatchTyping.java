/*
 * Delivers a finished typing message to the listeners of its session, along with the stored
 * wrapper. Unlike the other message dispatchers here, it tolerates null entries inside the
 * session's listener list by skipping them.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

class MessageDispatchTyping extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final CombinedConversationWrapper wrapper;
    final IncomingMessageHandler handler;

    MessageDispatchTyping(IncomingMessageHandler handler, CombinedConversationWrapper combinedConversationWrapper) {
        this.handler = handler;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        // Null here means no list for the session, so nothing is delivered.
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = this.handler.helper.eventCallbacksBySession.get(message.getSession());
        if (callbacks != null) {
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                // A null slot is passed over, and the loop goes on to later listeners instead of
                // stopping.
                if (callback != null) {
                    callback.onTypingMessageReceived(message, this.wrapper);
                }
            }
        }
    }
}
