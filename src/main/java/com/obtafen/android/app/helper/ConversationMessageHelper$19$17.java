package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

/**
 * Runs after a message dispatch finishes. It notifies every callback registered for the message's
 * session through onMessageEventLowerB.
 */
class ConversationMessageHelper$19$17 extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final IncomingMessageHandler this$1;
    final CombinedConversationWrapper val$wrapper;

    ConversationMessageHelper$19$17(IncomingMessageHandler conversationMessageHelper$19, CombinedConversationWrapper combinedConversationWrapper) {
        super();
        this.this$1 = conversationMessageHelper$19;
        this.val$wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        // The superclass handling runs before any listener is notified.
        super.onFinished(message);
        String session = message.getSession();
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                this.this$1.helper.callbacksBySession.get(session);
        // With no list for this session there are no listeners, so nothing is notified.
        if (callbackList == null) {
            return;
        }
        // Every callback gets the same message and the wrapper captured at construction.
        for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
            callback.onMessageEventLowerB(message,
                    this.val$wrapper);
        }
    }
}
