/*
 * Completion callback that, after the handler's helper has dispatched a message, calls
 * onMessageEventE on each listener registered for the message's session. The wrapper supplied at
 * construction goes to every listener alongside the message. The base completion runs before any
 * listener is called.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

class MessageDispatchEventE extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final IncomingMessageHandler handler;
    final CombinedConversationWrapper wrapper;

    MessageDispatchEventE(IncomingMessageHandler handler, CombinedConversationWrapper combinedConversationWrapper) {
        super();
        this.handler = handler;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        String session = message.getSession();
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                this.handler.helper.callbacksBySession.get(session);
        // A session with no listener list stops here; an empty list notifies nobody.
        if (callbackList == null) {
            return;
        }
        for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
            callback.onMessageEventE(message,
                    this.wrapper);
        }
    }
}
