/*
 * Passes a finished system message to every listener of its session, with the wrapper given at
 * construction. The listener lists are shared, through the handler's helper, with the other
 * message dispatch callbacks.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

class MessageDispatchSystem extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final CombinedConversationWrapper wrapper;
    final IncomingMessageHandler handler;

    MessageDispatchSystem(IncomingMessageHandler handler, CombinedConversationWrapper combinedConversationWrapper) {
        this.handler = handler;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        // Looked up at finish time; a null result means no listeners for the session.
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = this.handler.helper.eventCallbacksBySession.get(message.getSession());
        if (callbacks != null) {
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                // One throwing listener stops delivery to those after it in the list.
                callback.onSystemMessageReceived(message, this.wrapper);
            }
        }
    }
}
