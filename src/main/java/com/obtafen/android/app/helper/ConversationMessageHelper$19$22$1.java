package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

/**
 * Completes the dispatch that GenderVerifyListCallback starts after resolving gender
 * verification data. It notifies session listeners through onMessageEventLowerC.
 */
class ConversationMessageHelper$19$22$1 extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final GenderVerifyListCallback verifyListCallback;

    ConversationMessageHelper$19$22$1(GenderVerifyListCallback verifyListCallback) {
        super();
        this.verifyListCallback = verifyListCallback;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        String session = message.getSession();
        // The listener map is reached through the enclosing callback's outer helper.
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                this.verifyListCallback.outer.helper.callbacksBySession.get(session);
        // A session without listeners returns quietly.
        if (callbackList == null) {
            return;
        }
        // The wrapper comes from the enclosing callback, not from this object.
        for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
            callback.onMessageEventLowerC(message,
                    this.verifyListCallback.wrapper);
        }
    }
}
