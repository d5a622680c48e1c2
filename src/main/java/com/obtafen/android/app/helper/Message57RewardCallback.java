/*
 * Marks a reward message as not complete once a list of ids has been fetched, then hands it to the
 * handler's helper for dispatch. The contents of the fetched list are not used. On error the
 * message is dispatched with its reward flag left as it was. Both paths finish in a nested
 * completion callback that calls onRewardMessageReceived on each listener registered for the
 * message's session, along with the wrapper captured at construction.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;

import java.util.List;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

class Message57RewardCallback implements BaseGetObjectCallback<List<Long>> {
    final IncomingMessageHandler outer;
    final OldConversationMessage message;
    final CombinedConversationWrapper wrapper;

    Message57RewardCallback(IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, CombinedConversationWrapper combinedConversationWrapper) {
        this.outer = handler;
        this.message = oldConversationMessage;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFetched(List<Long> list) {
        // Setting the flag before dispatch means listeners see the message already marked
        // incomplete; an empty list gives the same result as any other.
        this.message.setIsRewardComplete(false);
        this.outer.helper.dispatchMessage(this.message, new DispatchAfterFetch(this));
    }

    @Override
    public void onError(String msgError) {
        // The error text is discarded and the reward flag is not touched.
        this.outer.helper.dispatchMessage(this.message, new DispatchAfterError(this));
    }

    /**
     * Completes the dispatch that Message57RewardCallback starts after a successful fetch. It
     * notifies session listeners through onRewardMessageReceived.
     */
    private static class DispatchAfterFetch extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
        final Message57RewardCallback rewardCallback;

        DispatchAfterFetch(Message57RewardCallback rewardCallback) {
            super();
            this.rewardCallback = rewardCallback;
        }

        @Override
        public void onFinished(OldConversationMessage message) {
            // The base completion runs first; the listener list is then taken from the session of
            // the message handed to this method.
            super.onFinished(message);
            String session = message.getSession();
            List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                    this.rewardCallback.outer.helper.callbacksBySession.get(session);
            // No list for the session means no listener is called.
            if (callbackList == null) {
                return;
            }
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
                callback.onRewardMessageReceived(message,
                        this.rewardCallback.wrapper);
            }
        }
    }

    /**
     * Completes the dispatch that Message57RewardCallback starts from its error path. It
     * notifies listeners just as the success path does.
     */
    private static class DispatchAfterError extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
        final Message57RewardCallback rewardCallback;

        DispatchAfterError(Message57RewardCallback rewardCallback) {
            super();
            this.rewardCallback = rewardCallback;
        }

        @Override
        public void onFinished(OldConversationMessage message) {
            // Identical to the success path, so listeners receive no sign that the fetch failed.
            super.onFinished(message);
            String session = message.getSession();
            List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                    this.rewardCallback.outer.helper.callbacksBySession.get(session);
            if (callbackList == null) {
                return;
            }
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
                callback.onRewardMessageReceived(message,
                        this.rewardCallback.wrapper);
            }
        }
    }
}
