/*
 * Tells ObjectBox how the PendingMessage entity is stored: entity id 4, eight properties in field
 * order, the id getter and the cursor factory that makes a PendingMessageCursor.
 * PendingMessageCursor reads the .id of these constants to know which column each value goes to,
 * and the constants can also be used as query keys.
 */
package world.holla.lib.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;
import world.holla.lib.model.converter.CommandConverter;
import world.holla.lib.model.converter.ListStringConverter;
import world.holla.lib.model.converter.MessageConverter;
import world.holla.lib.model.converter.PendingMessageTypeConverter;
import world.holla.lib.model.type.PendingMessageType;

/**
 * Properties of entity "PendingMessage", as the store model in MyObjectBox numbers them. Can be used for
 * queries and the like.
 */
public final class PendingMessage_ implements EntityInfo<PendingMessage> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "PendingMessage";

    /**
     * Must equal the store model's number for PendingMessage; the other infos use 1, 2 and 5.
     */
    public static final int __ENTITY_ID = 4;

    public static final Class<PendingMessage> __ENTITY_CLASS = PendingMessage.class;

    public static final String __DB_NAME = "PendingMessage";

    /**
     * Each createCursor call on this factory makes a new PendingMessageCursor for the given
     * transaction.
     */
    public static final CursorFactory<PendingMessage> __CURSOR_FACTORY = new PendingMessageCursor.Factory();

    @Internal
    static final PendingMessageIdGetter __ID_GETTER = new PendingMessageIdGetter();

    public final static PendingMessage_ __INSTANCE = new PendingMessage_();

    public final static Property<PendingMessage> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1 but model id 9; PendingMessageCursor uses the 9 when writing currentUid.
     */
    public final static Property<PendingMessage> currentUid =
        new Property<>(__INSTANCE, 1, 9, String.class, "currentUid");

    /**
     * A List<String> held as one String column through ListStringConverter, with model id 13
     * although it sits at position 2.
     */
    public final static Property<PendingMessage> recipientUids =
        new Property<>(__INSTANCE, 2, 13, String.class, "recipientUids", false, "recipientUids", ListStringConverter.class, List.class);

    public final static Property<PendingMessage> type =
        new Property<>(__INSTANCE, 3, 11, int.class, "type", false, "type", PendingMessageTypeConverter.class, PendingMessageType.class);

    /**
     * The whole Message and the whole Command are each stored as one String by their converters,
     * not as separate entities linked by id.
     */
    public final static Property<PendingMessage> message =
        new Property<>(__INSTANCE, 4, 3, String.class, "message", false, "message", MessageConverter.class, Message.class);

    public final static Property<PendingMessage> command =
        new Property<>(__INSTANCE, 5, 12, String.class, "command", false, "command", CommandConverter.class, Command.class);

    public final static Property<PendingMessage> createdAt =
        new Property<>(__INSTANCE, 6, 7, java.util.Date.class, "createdAt");

    /**
     * An int with model id 6; the cursor always writes it, even when it is 0.
     */
    public final static Property<PendingMessage> retries =
        new Property<>(__INSTANCE, 7, 6, int.class, "retries");

    /**
     * Positions 0 to 7 must match each constant's second argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<PendingMessage>[] __ALL_PROPERTIES = new Property[]{
        id,
        currentUid,
        recipientUids,
        type,
        message,
        command,
        createdAt,
        retries
    };

    public final static Property<PendingMessage> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<PendingMessage> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<PendingMessage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PendingMessage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PendingMessage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PendingMessage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class PendingMessageIdGetter implements IdGetter<PendingMessage> {
        /**
         * PendingMessageCursor.getId forwards to this, so both return the same id field.
         */
        @Override
        public long getId(PendingMessage object) {
            return object.getId();
        }
    }

}
