package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;

import java.util.List;

/**
 * Runs before a message is dispatched. Dispatch happens on both fetch success and fetch error,
 * each with its own completion callback.
 */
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
        // The fetched list is not read. Only the reward flag is cleared before dispatch.
        this.message.setIsRewardComplete(false);
        this.outer.helper.dispatchMessage(this.message, new ConversationMessageHelper$19$21$1(this));
    }

    @Override
    public void onError(String msgError) {
        // On error the reward flag is left as it was, but the message is still dispatched.
        this.outer.helper.dispatchMessage(this.message, new ConversationMessageHelper$19$21$2(this));
    }
}
