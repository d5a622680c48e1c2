/*
 * Tells ObjectBox how the Conversation entity is stored: entity id 2, eleven properties in Java
 * field order, the id getter and the cursor factory. Each public Property constant can be used as
 * a query key, and the EntityInfo getters return the same shared static instances.
 */
package world.holla.lib.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;
import world.holla.lib.model.converter.ConversationTypeConverter;
import world.holla.lib.model.converter.ListStringConverter;
import world.holla.lib.model.type.ConversationType;

/**
 * Properties of entity "Conversation", as the store model in MyObjectBox numbers them. Can be used for
 * queries and the like.
 */
public final class Conversation_ implements EntityInfo<Conversation> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "Conversation";

    /**
     * Must equal the number the store model gives Conversation; the Message and Command infos use
     * 1 and 5.
     */
    public static final int __ENTITY_ID = 2;

    public static final Class<Conversation> __ENTITY_CLASS = Conversation.class;

    public static final String __DB_NAME = "Conversation";

    public static final CursorFactory<Conversation> __CURSOR_FACTORY = new ConversationCursor.Factory();

    @Internal
    static final ConversationIdGetter __ID_GETTER = new ConversationIdGetter();

    public final static Conversation_ __INSTANCE = new Conversation_();

    /**
     * Arguments are this info, the position in __ALL_PROPERTIES, the property id in the model, the
     * Java type and the name, then optionally whether it is the id, the database name, the
     * converter class and the custom type.
     */
    public final static Property<Conversation> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Conversation> conversationId =
        new Property<>(__INSTANCE, 1, 2, String.class, "conversationId");

    /**
     * Position and model id differ here: currentUid sits at position 2 but has model id 13. Values
     * are written by id, as PendingMessageCursor does with .id, while __ALL_PROPERTIES is indexed
     * by position.
     */
    public final static Property<Conversation> currentUid =
        new Property<>(__INSTANCE, 2, 13, String.class, "currentUid");

    public final static Property<Conversation> targetUid =
        new Property<>(__INSTANCE, 3, 14, String.class, "targetUid");

    /**
     * The field is a ConversationType enum, but the stored column is an int made by
     * ConversationTypeConverter, which the last two arguments name.
     */
    public final static Property<Conversation> type =
        new Property<>(__INSTANCE, 4, 3, int.class, "type", false, "type", ConversationTypeConverter.class, ConversationType.class);

    /**
     * The List<String> field is stored as a single String column made by ListStringConverter.
     */
    public final static Property<Conversation> users =
        new Property<>(__INSTANCE, 5, 4, String.class, "users", false, "users", ListStringConverter.class, List.class);

    public final static Property<Conversation> lastReadAt =
        new Property<>(__INSTANCE, 6, 5, java.util.Date.class, "lastReadAt");

    public final static Property<Conversation> unread =
        new Property<>(__INSTANCE, 7, 6, int.class, "unread");

    public final static Property<Conversation> latestMessageId =
        new Property<>(__INSTANCE, 8, 15, String.class, "latestMessageId");

    public final static Property<Conversation> createdAt =
        new Property<>(__INSTANCE, 9, 7, java.util.Date.class, "createdAt");

    public final static Property<Conversation> updatedAt =
        new Property<>(__INSTANCE, 10, 8, java.util.Date.class, "updatedAt");

    /**
     * Must list all eleven properties in position order 0 to 10, matching each constant's second
     * argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Conversation>[] __ALL_PROPERTIES = new Property[]{
        id,
        conversationId,
        currentUid,
        targetUid,
        type,
        users,
        lastReadAt,
        unread,
        latestMessageId,
        createdAt,
        updatedAt
    };

    public final static Property<Conversation> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Conversation> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Conversation>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Conversation> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Conversation> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Conversation> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ConversationIdGetter implements IdGetter<Conversation> {
        @Override
        public long getId(Conversation object) {
            return object.getId();
        }
    }

}
