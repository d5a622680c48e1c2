/*
 * Turns a conversation lookup result into a request for more messages. When the result arrives, it
 * either reports an error to the data callback on the main thread or asks the messager to load
 * messages with the stored paging fields.
 */
package world.holla.lib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import world.holla.lib.model.Conversation;

class MessageLoadCallback implements IResultCallback<Optional<Conversation>> {

    IMMessager messager;
    String fallbackConversationId;
    long fromMessageId;
    int count;
    boolean reverseOrder;
    IDataCallback dataCallback;

    @Override
    public void onResult(@Nullable Optional<Conversation> data) {
        Conversation conversation = data.isPresent() ? data.get() : null;

        if (conversation == null) {
            messager.runOnMainThread(() -> dataCallback.onError(
                    new IllegalStateException("Fail to find conversation")));
        } else {
            // Uses the conversation's own id, falling back to the stored id when that one is
            // empty.
            String conversationId = !TextUtils.isEmpty(conversation.getConversationId())
                    ? conversation.getConversationId() : fallbackConversationId;
            messager.loadMoreMessages(conversationId, conversation.getId(), fromMessageId, count, reverseOrder, dataCallback);
        }
    }
}
