/*
 * Forwards a finished notice message to the listeners of its session, passing the wrapper supplied
 * at construction. Listener lookup happens at finish time, so listeners added to the session's
 * list before then are included.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

class MessageDispatchNotice extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final CombinedConversationWrapper wrapper;
    final IncomingMessageHandler handler;

    MessageDispatchNotice(IncomingMessageHandler handler, CombinedConversationWrapper combinedConversationWrapper) {
        this.handler = handler;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        // An empty list calls nobody, the same as a null one.
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = this.handler.helper.eventCallbacksBySession.get(message.getSession());
        if (callbacks != null) {
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                // A listener that throws ends the loop and skips the listeners after it.
                callback.onNoticeMessageReceived(message, this.wrapper);
            }
        }
    }
}
