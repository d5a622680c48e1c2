/*
 * Writes Command objects into the ObjectBox store and supplies cursors for them through the nested
 * Factory. put gathers the non-null fields and sends them in one native collect call keyed by the
 * entity's current id. It then writes the returned id back into the entity.
 */
package world.holla.lib.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import world.holla.lib.model.converter.CommandTypeConverter;
import world.holla.lib.model.type.CommandType;

/**
 * Cursor implementation for "Command".
 */
public final class CommandCursor extends Cursor<Command> {
    private final static Command_.CommandIdGetter ID_GETTER = Command_.__ID_GETTER;

    private final static int __ID_type = Command_.type.id;
    private final static int __ID_content = Command_.content.id;
    private final static int __ID_crossMatch = Command_.crossMatch.id;

    /**
     * Each cursor has its own converter, which turns the CommandType into the Integer column
     * value.
     */
    private final CommandTypeConverter typeConverter = new CommandTypeConverter();

    public CommandCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Command_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Command entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Command entity) {
        String content = entity.getContent();
        // A property id of 0 marks a slot as not in use, so a null content is not written.
        int __id2 = content != null ? __ID_content : 0;

        CommandType type = entity.getType();
        int __id1 = type != null ? __ID_type : 0;
        Integer typeConverted = type != null ? typeConverter.convertToDatabaseValue(type) : null;

        // Values travel as (property id, value) pairs grouped by kind, and crossMatch is always
        // written as 1 or 0. All four properties fit this one call, which passes 3, whereas the
        // two-call cursors pass 1 and then 2.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, content, 0, null, 0, null, 0, null, __id1, __id1 != 0 ? typeConverted : 0, __ID_crossMatch, entity.isCrossMatch() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Command> {
        @Override
        public Cursor<Command> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CommandCursor(tx, cursor, boxStore);
        }
    }
}
