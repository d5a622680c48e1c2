/*
 * ObjectBox access for PendingMessage entities. It provides oldest-first paged reads scoped to the
 * user, puts that stamp currentUid first, and removals by entity.
 */
package world.holla.lib.storage;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.model.PendingMessage;
import world.holla.lib.model.PendingMessage_;
import world.holla.lib.model.User;

@Singleton
public class PendingMessageRepository extends AbstractRepository {

    @Inject
    PendingMessageRepository(BoxStore boxStore) {
        super(boxStore);
    }

    void deletePendingMessages(User user, Collection<PendingMessage> pendingMessages) {
        Timber.d("delete pendingmessages: %s, %s", user, pendingMessages);
        // The user is only logged; each entity is removed by its own id, with no currentUid
        // filter.
        getBox(PendingMessage.class).remove(pendingMessages);
    }

    List<PendingMessage> findPendingMessages(User user, int offset, int limit) {
        Timber.d("getPendingMessages(%s, %s, %s)", user, offset, limit);
        return getBox(PendingMessage.class).query()
                .equal(PendingMessage_.currentUid, user.getUid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .order(PendingMessage_.createdAt).build().find(offset, limit);
    }

    void putPendingMessages(User user, PendingMessage... pendingMessages) {
        Timber.d("save(%s, %s)", user, pendingMessages);
        for (PendingMessage pendingMessage : pendingMessages) {
            pendingMessage.setCurrentUid(user.getUid());
        }
        getBox(PendingMessage.class).put(pendingMessages);
    }


}
