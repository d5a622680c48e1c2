/*
 * ObjectBox reads and writes for Message entities, each query scoped to the given user by a
 * case-insensitive currentUid match. It covers the latest message of a local conversation, a page
 * of messages older than a given time, lookup by message ids, and batch saves that stamp
 * currentUid.
 */
package world.holla.lib.storage;

import com.google.common.base.Optional;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.model.Message;
import world.holla.lib.model.Message_;
import world.holla.lib.model.User;

@Singleton
public class MessageRepository extends AbstractRepository {

    @Inject
    public MessageRepository(BoxStore boxStore) {
        super(boxStore);
    }

    Optional<Message> findLatestMessageOfConversation(User user, long localConversationId) {
        Timber.d("getLatestMessageOfConversation(%s, %s)", user, localConversationId);
        Message result = getBox(Message.class)
                .query()
                .equal(Message_.localConversationId, localConversationId)
                .equal(Message_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .orderDesc(Message_.createdAt)
                .build()
                .findFirst();
        Timber.e("getLatestMessageOfConversation: %s", result);
        return Optional.fromNullable(result);
    }

    List<Message> findMessagesBefore(User user, long localConversationId, Date date, int limit) {
        Timber.d("getMessages(%s, %s, %s)", localConversationId, date, limit);
        List<Message> result = getBox(Message.class).query()
                .equal(Message_.localConversationId, localConversationId)
                .equal(Message_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .less(Message_.createdAt, date)
                .orderDesc(Message_.createdAt)
                .build()
                .find(0,limit);
        Timber.e("getMessages: %s", result);
        return result;
    }

    List<Message> findMessagesByIds(User user, List<String> messageIds) {
        Timber.d("getMessages(%s)", messageIds);
        List<Message> result = getBox(Message.class).query()
                .in(Message_.messageId,
                        messageIds.toArray(new String[]{}),
                        QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(Message_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .find();
        Timber.e("getMessages: %s", result);
        return result;
    }

    void putMessages(User user, Collection<Message> messages) {
        Timber.d("save(%s, %s)", user, messages);
        for (Message m : messages) {
            // Every message is restamped with the current user's uid before the batch put.
            m.setCurrentUid(user.getUid());
        }
        getBox(Message.class).put(messages);
    }
}
