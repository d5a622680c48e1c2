package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;

/**
 * Sends the held message once the current-user lookup ends. Every outcome calls
 * sendForNonChinaUser with the same message and wrapper.
 */
class UserFetchCallback implements GetCurrentUser {
    final OldConversationMessage val$message;
    final CombinedConversationWrapper val$wrapper;
    final ConversationMessageHelper.IncomingMessageHandler this$1;

    UserFetchCallback(ConversationMessageHelper.IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, CombinedConversationWrapper combinedConversationWrapper) {
        this.this$1 = handler;
        this.val$message = oldConversationMessage;
        this.val$wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFetched(OldUser user) {
        this.this$1.sendForNonChinaUser(user, this.val$message, this.val$wrapper);
    }

    @Override
    public void onError() {
        // Both error and need-login pass a null user, so sendForNonChinaUser has to accept null.
        this.this$1.sendForNonChinaUser(null, this.val$message, this.val$wrapper);
    }

    @Override
    public void onNeedLogin() {
        this.this$1.sendForNonChinaUser(null, this.val$message, this.val$wrapper);
    }
}
