/*
 * Writes a User into its ObjectBox box. put reads the entity's uid and lastSyncAt, passes them
 * with their property ids to the store in one native call, and then stores the returned id on the
 * entity. Factory lets the store create this cursor for a transaction.
 */
package world.holla.lib.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor implementation for "User".
 */
public final class UserCursor extends Cursor<User> {
    private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    private final static int __ID_uid = User_.uid.id;
    private final static int __ID_lastSyncAt = User_.lastSyncAt.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(User entity) {
        String uid = entity.uid;
        // A property id of 0 goes with a null uid, so the store gets no property to write for it.
        int __id2 = uid != null ? __ID_uid : 0;

        Date lastSyncAt = entity.lastSyncAt;
        // The date's getTime is read only when this id is non-zero, so a null lastSyncAt is never
        // dereferenced and goes as 0.
        int __id3 = lastSyncAt != null ? __ID_lastSyncAt : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, uid, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? lastSyncAt.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // With the id set on the entity, a later put of the same object carries a non-zero id and
        // updates that record instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }
}
