/*
 * Reports a finished missed-call message to every listener registered for its session, each
 * receiving the message and the wrapper fixed in the constructor. The handler reaches the shared
 * per-session listener lists through its helper field.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

class MessageDispatchMissedCall extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final CombinedConversationWrapper wrapper;
    final IncomingMessageHandler handler;

    MessageDispatchMissedCall(IncomingMessageHandler handler, CombinedConversationWrapper combinedConversationWrapper) {
        this.handler = handler;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = this.handler.helper.eventCallbacksBySession.get(message.getSession());
        if (callbacks != null) {
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                // Each listener entry is called once per message, in list order, so a duplicate
                // entry is called twice.
                callback.onMissedCallMessageReceived(message, this.wrapper);
            }
        }
    }
}
