package world.holla.lib.storage;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.IResultCallback;
import world.holla.lib.model.Message;
import world.holla.lib.model.User;

/**
 * Message lookups, run through execute; results come back only through the callback.
 */
@Singleton
public class MessageManager extends AbstractStorageManager {

    private final MessageRepository messageRepository;

    @Inject
    public MessageManager(MessageRepository messageRepository) {
        this.messageRepository = messageRepository;
    }

    /**
     * Up to limit messages of the conversation created before the date, newest first.
     */
    public void getMessages(User user, long localConversationId, Date before, int limit, IResultCallback<List<Message>> callback) {
        Timber.d("getMessages(%s, %s, %s, %s)", user, localConversationId, before, limit);
        execute(() ->
                callback.onResult(messageRepository.findMessagesBefore(user, localConversationId, before, limit)));
    }

    /**
     * The stored messages among messageIds, by message id; ids not stored are left out.
     */
    public void getMessagesByIds(User user, List<String> messageIds, IResultCallback<Map<String, Message>> callback) {
        Timber.d("getMessagesByIds(%s, %s)", user, messageIds);
        execute(() -> {
            Map<String, Message> result = new HashMap<>();
            for (Message message : messageRepository.findMessagesByIds(user, messageIds)) {
                result.put(message.getMessageId(), message);
            }
            callback.onResult(result);
        });
    }
}
