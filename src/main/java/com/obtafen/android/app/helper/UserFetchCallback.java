/*
 * Bridges a current-user fetch to the handler's send step for one message and wrapper. Every
 * outcome calls sendForNonChinaUser: a fetched user is passed through, while an error or a login
 * requirement passes null, so that method must accept a null user.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;

class UserFetchCallback implements GetCurrentUser {
    /**
     * Kept from construction and passed unchanged to the send step in every branch.
     */
    final OldConversationMessage message;
    final CombinedConversationWrapper wrapper;
    final IncomingMessageHandler handler;

    UserFetchCallback(IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, CombinedConversationWrapper combinedConversationWrapper) {
        this.handler = handler;
        this.message = oldConversationMessage;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFetched(OldUser user) {
        this.handler.sendForNonChinaUser(user, this.message, this.wrapper);
    }

    @Override
    public void onError() {
        this.handler.sendForNonChinaUser(null, this.message, this.wrapper);
    }

    @Override
    public void onNeedLogin() {
        this.handler.sendForNonChinaUser(null, this.message, this.wrapper);
    }
}
