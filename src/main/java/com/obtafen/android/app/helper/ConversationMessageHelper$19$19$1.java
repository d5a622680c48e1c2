package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

/**
 * Completes the dispatch that ConversationMessageHelper$19$19 starts after a successful fetch. It
 * notifies session listeners through onMessageEventLowerD.
 */
class ConversationMessageHelper$19$19$1 extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final ConversationMessageHelper$19$19 this$2;

    ConversationMessageHelper$19$19$1(ConversationMessageHelper$19$19 conversationMessageHelper$19$19) {
        super();
        this.this$2 = conversationMessageHelper$19$19;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        String session = message.getSession();
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                this.this$2.outer.helper.callbacksBySession.get(session);
        // A session without listeners returns quietly.
        if (callbackList == null) {
            return;
        }
        for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
            // The wrapper comes from the enclosing callback, not from this object.
            callback.onMessageEventLowerD(message,
                    this.this$2.val$wrapper);
        }
    }

}
