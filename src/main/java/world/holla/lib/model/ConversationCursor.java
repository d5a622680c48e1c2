/*
 * Writes Conversation objects into the ObjectBox store, reading their fields directly, and
 * supplies cursors through the nested Factory. put needs two native calls. collect400000 carries
 * four string columns with key 0 and flag 1. collect313311 then carries the rest with the entity's
 * id and flag 2, and returns the id that is written back into the entity. The order matters,
 * because only the second call receives the key and yields the assigned id. A null field is
 * skipped by giving its slot property id 0.
 */
package world.holla.lib.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

import world.holla.lib.model.converter.ConversationTypeConverter;
import world.holla.lib.model.converter.ListStringConverter;
import world.holla.lib.model.type.ConversationType;

/**
 * Cursor implementation for "Conversation".
 */
public final class ConversationCursor extends Cursor<Conversation> {
    private final static Conversation_.ConversationIdGetter ID_GETTER = Conversation_.__ID_GETTER;

    private final static int __ID_conversationId = Conversation_.conversationId.id;
    private final static int __ID_currentUid = Conversation_.currentUid.id;
    private final static int __ID_targetUid = Conversation_.targetUid.id;
    private final static int __ID_type = Conversation_.type.id;
    private final static int __ID_users = Conversation_.users.id;
    private final static int __ID_lastReadAt = Conversation_.lastReadAt.id;
    private final static int __ID_unread = Conversation_.unread.id;
    private final static int __ID_latestMessageId = Conversation_.latestMessageId.id;
    private final static int __ID_createdAt = Conversation_.createdAt.id;
    private final static int __ID_updatedAt = Conversation_.updatedAt.id;

    private final ConversationTypeConverter typeConverter = new ConversationTypeConverter();
    /**
     * Turns the users list into a single String column; a null list is neither converted nor
     * written.
     */
    private final ListStringConverter usersConverter = new ListStringConverter();

    public ConversationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Conversation_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Conversation entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Conversation entity) {
        String conversationId = entity.conversationId;
        int __id2 = conversationId != null ? __ID_conversationId : 0;

        String currentUid = entity.currentUid;
        int __id1 = currentUid != null ? __ID_currentUid : 0;

        String targetUid = entity.targetUid;
        int __id3 = targetUid != null ? __ID_targetUid : 0;

        List<String> users = entity.users;
        int __id11 = users != null ? __ID_users : 0;
        String usersConverted = users != null ? usersConverter.convertToDatabaseValue(users) : null;

        // This first call fills the string slots with conversationId, currentUid, targetUid and
        // the converted users, and its return value is ignored.
        collect400000(cursor, 0, 1, __id2, __id2 != 0 ? conversationId : null, __id1, __id1 != 0 ? currentUid : null, __id3, __id3 != 0 ? targetUid : null, __id11, __id11 != 0 ? usersConverted : null);

        String latestMessageId = entity.latestMessageId;
        int __id16 = latestMessageId != null ? __ID_latestMessageId : 0;

        Date lastReadAt = entity.lastReadAt;
        int __id7 = lastReadAt != null ? __ID_lastReadAt : 0;

        Date createdAt = entity.createdAt;
        int __id9 = createdAt != null ? __ID_createdAt : 0;

        Date updatedAt = entity.updatedAt;
        int __id10 = updatedAt != null ? __ID_updatedAt : 0;

        ConversationType type = entity.type;
        int __id6 = type != null ? __ID_type : 0;
        Integer typeConverted = type != null ? typeConverter.convertToDatabaseValue(type) : null;

        // Dates are stored as epoch milliseconds from getTime(). unread is a primitive and is
        // therefore always written. latestMessageId is the only string left for this call, so the
        // other string slots stay at id 0. For example, a conversation whose lastReadAt is null
        // leaves that slot at id 0 and stores no lastReadAt value.
        long __assignedId = collect313311(cursor, entity.getId(), 2, __id16, __id16 != 0 ? latestMessageId : null, 0, null, 0, null, 0, null, __id7, __id7 != 0 ? lastReadAt.getTime() : 0, __id9, __id9 != 0 ? createdAt.getTime() : 0, __id10, __id10 != 0 ? updatedAt.getTime() : 0, __id6, __id6 != 0 ? typeConverted : 0, __ID_unread, entity.unread, 0, 0, 0, 0.0F, 0, 0.0);
        // Any later put of the same object then passes this id to collect313311.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Conversation> {
        @Override
        public Cursor<Conversation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConversationCursor(tx, cursor, boxStore);
        }
    }
}
