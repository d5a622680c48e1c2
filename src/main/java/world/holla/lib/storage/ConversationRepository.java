/*
 * ObjectBox queries and writes for Conversation entities, each lookup scoped to the given user by
 * a case-insensitive match on currentUid. The finders wrap a possibly-null result in a Guava
 * Optional. The writes stamp the user's uid on every conversation before putting, which is what
 * makes the scoped queries find them later.
 */
package world.holla.lib.storage;

import com.google.common.base.Optional;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.model.Conversation;
import world.holla.lib.model.Conversation_;
import world.holla.lib.model.User;

@Singleton
public class ConversationRepository extends AbstractRepository {

    @Inject
    public ConversationRepository(BoxStore boxStore) {
        super(boxStore);
    }

    Optional<Conversation> findConversationById(User user, long localConversationId) {
        Timber.d("getConversation(%s, %s)", user, localConversationId);
        // findUnique expects at most one match and throws when more than one entity matches,
        // instead of picking one.
        Conversation result = getBox(Conversation.class)
                .query()
                .equal(Conversation_.id, localConversationId)
                .equal(Conversation_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findUnique();
        Timber.d("getConversation: %s", result);
        return Optional.fromNullable(result);
    }

    Optional<Conversation> findConversationByConversationId(User user, String conversationId) {
        Timber.d("getConversation(%s, %s)", user, conversationId);
        Conversation result = getBox(Conversation.class)
                .query()
                .equal(Conversation_.conversationId, conversationId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(Conversation_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findUnique();
        Timber.d("getConversation: %s", result);
        return Optional.fromNullable(result);
    }

    Optional<Conversation> findConversationByIdOrTargetUid(User user, String idOrTargetUid) {
        Timber.d("getConversation(%s, %s)", user, idOrTargetUid);
        // The argument is compared only with conversationId. Conversations whose targetUid is the
        // user's own uid are excluded.
        Conversation result = getBox(Conversation.class)
                .query()
                .equal(Conversation_.conversationId, idOrTargetUid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .notEqual(Conversation_.targetUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(Conversation_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findUnique();
        Timber.d("getConversation: %s", result);
        return Optional.fromNullable(result);
    }

    Optional<Conversation> findPrivateConversationByTargetUid(User user, String targetUid) {
        Timber.d("getPrivateConversationRelatedToUid(%s, %s)", user, targetUid);
        // Unlike the other finders this uses findFirst, so several matches return one without
        // error. No order is set, so which one comes back depends on store order.
        Conversation result = getBox(Conversation.class).query()
                .equal(Conversation_.targetUid, targetUid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(Conversation_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findFirst();
        Timber.d("getPrivateConversationRelatedToUid: %s", result);
        return Optional.fromNullable(result);
    }

    void putConversations(User user, List<Conversation> conversations) {
        Timber.d("save(%s, %s)", user, conversations);
        for (Conversation conversation : conversations) {
            // The caller's objects are modified in place before the put.
            conversation.setCurrentUid(user.getUid());
        }
        getBox(Conversation.class).put(conversations);
    }

    void putConversationArray(User user, Conversation... conversations) {
        Timber.d("save(%s, %s)", user, conversations);
        for (Conversation conversation : conversations) {
            conversation.setCurrentUid(user.getUid());
        }
        // Same stamping as putConversations, for varargs callers.
        getBox(Conversation.class).put(conversations);
    }
}
