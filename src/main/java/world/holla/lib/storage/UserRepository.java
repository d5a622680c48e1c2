/*
 * Looks up a stored User by uid with a case-insensitive match, returning absent when none exists,
 * and saves users as given. findUnique throws if two stored users have uids that match ignoring
 * case.
 */
package world.holla.lib.storage;

import com.google.common.base.Optional;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import world.holla.lib.model.User;
import world.holla.lib.model.User_;

@Singleton
public class UserRepository extends AbstractRepository {

    @Inject
    UserRepository(BoxStore boxStore) {
        super(boxStore);
    }

    Optional<User> findUserByUid(String uid) {
        Timber.d("getUser(%s)", uid);
        return Optional.fromNullable(getBox(User.class).query()
                .equal(User_.uid, uid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findUnique());
    }

    void putUsers(User... users) {
        // Unlike the other repositories, nothing is stamped before the put, so the users are
        // stored unchanged.
        getBox(User.class).put(users);
    }
}
