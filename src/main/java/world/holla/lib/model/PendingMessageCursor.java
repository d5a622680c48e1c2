/*
 * Writes PendingMessage objects into the ObjectBox store. put gathers each field, turns the
 * converted ones into database values and passes them to two native collect calls. The first call
 * carries the four String columns and starts the put. The second carries the date, type and
 * retries, completes the put and returns the id, which is then written back to the object.
 */
package world.holla.lib.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

import world.holla.lib.model.converter.CommandConverter;
import world.holla.lib.model.converter.ListStringConverter;
import world.holla.lib.model.converter.MessageConverter;
import world.holla.lib.model.converter.PendingMessageTypeConverter;
import world.holla.lib.model.type.PendingMessageType;

/**
 * Cursor implementation for "PendingMessage".
 */
public final class PendingMessageCursor extends Cursor<PendingMessage> {
    private final static PendingMessage_.PendingMessageIdGetter ID_GETTER = PendingMessage_.__ID_GETTER;

    /**
     * Model property ids are read from PendingMessage_ once, for example 9 for currentUid; put
     * passes these ids, not positions.
     */
    private final static int __ID_currentUid = PendingMessage_.currentUid.id;
    private final static int __ID_recipientUids = PendingMessage_.recipientUids.id;
    private final static int __ID_type = PendingMessage_.type.id;
    private final static int __ID_message = PendingMessage_.message.id;
    private final static int __ID_command = PendingMessage_.command.id;
    private final static int __ID_createdAt = PendingMessage_.createdAt.id;
    private final static int __ID_retries = PendingMessage_.retries.id;

    /**
     * One converter instance of each kind per cursor, reused by every put on it.
     */
    private final ListStringConverter recipientUidsConverter = new ListStringConverter();
    private final PendingMessageTypeConverter typeConverter = new PendingMessageTypeConverter();
    private final MessageConverter messageConverter = new MessageConverter();
    private final CommandConverter commandConverter = new CommandConverter();

    public PendingMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PendingMessage_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PendingMessage entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(PendingMessage entity) {
        String currentUid = entity.currentUid;
        // A property id of 0 marks a slot as empty, so a null field is left out of the stored
        // object: a null currentUid gives __id2 = 0.
        int __id2 = currentUid != null ? __ID_currentUid : 0;

        List<String> recipientUids = entity.recipientUids;
        int __id8 = recipientUids != null ? __ID_recipientUids : 0;
        String recipientUidsConverted = recipientUids != null ? recipientUidsConverter.convertToDatabaseValue(recipientUids) : null;

        Message message = entity.message;
        int __id3 = message != null ? __ID_message : 0;
        String messageConverted = message != null ? messageConverter.convertToDatabaseValue(message) : null;

        Command command = entity.command;
        int __id4 = command != null ? __ID_command : 0;
        String commandConverted = command != null ? commandConverter.convertToDatabaseValue(command) : null;

        // Flag 1 starts a put with key 0; the later call with flag 2 supplies the real key and
        // finishes it, so the two calls must run in this order.
        collect400000(cursor, 0, 1, __id2, currentUid, __id8, recipientUidsConverted, __id3, messageConverted, __id4, commandConverted);

        Date createdAt = entity.createdAt;
        int __id7 = createdAt != null ? __ID_createdAt : 0;

        PendingMessageType type = entity.type;
        int __id5 = type != null ? __ID_type : 0;
        Integer typeConverted = type != null ? typeConverter.convertToDatabaseValue(type) : null;

        // An entity.getId() of 0 lets the store assign a new id, while a non-zero id overwrites
        // that object. createdAt goes as epoch milliseconds and type as its converted int, each
        // guarded so a null is never dereferenced or unboxed. retries always goes with its id,
        // since an int cannot be null.
        long __assignedId = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, __id7, __id7 != 0 ? createdAt.getTime() : 0, 0, 0, 0, 0, __id5, __id5 != 0 ? typeConverted : 0, __ID_retries, entity.retries, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<PendingMessage> {
        @Override
        public Cursor<PendingMessage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PendingMessageCursor(tx, cursor, boxStore);
        }
    }
}
