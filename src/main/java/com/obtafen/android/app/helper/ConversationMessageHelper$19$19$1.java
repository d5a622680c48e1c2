package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

/**
 * Completes the dispatch that Message55RewardCallback starts after a successful fetch. It
 * notifies session listeners through onMessageEventLowerD.
 */
class ConversationMessageHelper$19$19$1 extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final Message55RewardCallback rewardCallback;

    ConversationMessageHelper$19$19$1(Message55RewardCallback rewardCallback) {
        super();
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        String session = message.getSession();
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                this.rewardCallback.outer.helper.callbacksBySession.get(session);
        // A session without listeners returns quietly.
        if (callbackList == null) {
            return;
        }
        for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
            // The wrapper comes from the enclosing callback, not from this object.
            callback.onMessageEventLowerD(message,
                    this.rewardCallback.wrapper);
        }
    }

}
