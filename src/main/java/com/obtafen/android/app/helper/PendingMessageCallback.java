/*
 * Completes one entry of the handler's pending-message queue. When the message finishes, listeners
 * are notified with the wrapper held in the entry, the entry is removed, and queue processing
 * resumes.
 */
package com.obtafen.android.app.helper;

import android.util.Pair;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;

class PendingMessageCallback extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
    /**
     * The second element must be a CombinedConversationWrapper or the cast in onFinished throws;
     * the first element is not read here.
     */
    final Pair pendingPair;
    final IncomingMessageHandler handler;

    PendingMessageCallback(IncomingMessageHandler handler, Pair pair) {
        this.handler = handler;
        this.pendingPair = pair;
    }

    @Override
    public void onFinished(OldConversationMessage newMessage) {
        // Notify listeners, drop this entry from the pending queue and go on with the next one
        this.handler.notifyListeners(newMessage, (CombinedConversationWrapper) this.pendingPair.second);
        this.handler.pendingMessages.remove(this.pendingPair);
        this.handler.processPendingQueue();
    }
}
