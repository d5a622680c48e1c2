/*
 * Delivers a finished sticker message to each listener registered for its session, along with the
 * wrapper stored at construction. It only reads the handler's shared listener map and keeps no
 * state beyond its two final fields.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

import java.util.List;

class MessageDispatchSticker extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    final CombinedConversationWrapper wrapper;
    final IncomingMessageHandler handler;

    MessageDispatchSticker(IncomingMessageHandler handler, CombinedConversationWrapper combinedConversationWrapper) {
        this.handler = handler;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFinished(OldConversationMessage message) {
        super.onFinished(message);
        // The session comes from the message, not from the wrapper.
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = this.handler.helper.eventCallbacksBySession.get(message.getSession());
        if (callbacks != null) {
            // Listeners are called in list order.
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                callback.onStickerMessageReceived(message, this.wrapper);
            }
        }
    }
}
