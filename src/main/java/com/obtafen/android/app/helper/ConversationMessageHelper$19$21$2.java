package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

/**
 * Completes the dispatch that Message57RewardCallback starts from its error path. It
 * notifies listeners just as the success path does.
 */
class ConversationMessageHelper$19$21$2 extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final Message57RewardCallback rewardCallback;

    ConversationMessageHelper$19$21$2(Message57RewardCallback rewardCallback) {
        super();
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        String session = message.getSession();
        // The listener map is reached through the enclosing callback's outer helper.
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                this.rewardCallback.outer.helper.callbacksBySession.get(session);
        // A session without listeners returns quietly.
        if (callbackList == null) {
            return;
        }
        // The wrapper comes from the enclosing callback, not from this object.
        for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
            callback.onMessageEventLowerD(message,
                    this.rewardCallback.wrapper);
        }
    }
}
