/*
 * Tells ObjectBox how the Message entity is stored: entity id 1, ten properties in field order,
 * how to read an object's id and how to make its cursor. The Property constants double as query
 * keys for messages, for example by conversationId or localConversationId.
 */
package world.holla.lib.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import world.holla.lib.model.converter.MessageTypeConverter;
import world.holla.lib.model.type.MessageType;

/**
 * Properties of entity "Message", as the store model in MyObjectBox numbers them. Can be used for
 * queries and the like.
 */
public final class Message_ implements EntityInfo<Message> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "Message";

    /**
     * Must stay equal to the store model's number for Message; the other infos here use 2, 4 and
     * 5.
     */
    public static final int __ENTITY_ID = 1;

    public static final Class<Message> __ENTITY_CLASS = Message.class;

    public static final String __DB_NAME = "Message";

    public static final CursorFactory<Message> __CURSOR_FACTORY = new MessageCursor.Factory();

    @Internal
    static final MessageIdGetter __ID_GETTER = new MessageIdGetter();

    public final static Message_ __INSTANCE = new Message_();

    /**
     * The only property flagged as the id (sixth argument true); its position 0 and model id 1
     * both put it first.
     */
    public final static Property<Message> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Message> messageId =
        new Property<>(__INSTANCE, 1, 2, String.class, "messageId");

    /**
     * A long, unlike the String conversationId below; its model id 12 is out of step with its
     * position 2, so position and id cannot be assumed equal.
     */
    public final static Property<Message> localConversationId =
        new Property<>(__INSTANCE, 2, 12, long.class, "localConversationId");

    public final static Property<Message> conversationId =
        new Property<>(__INSTANCE, 3, 3, String.class, "conversationId");

    /**
     * The MessageType enum is stored as an int through MessageTypeConverter; the last two
     * arguments name the converter and the custom type.
     */
    public final static Property<Message> type =
        new Property<>(__INSTANCE, 4, 4, int.class, "type", false, "type", MessageTypeConverter.class, MessageType.class);

    public final static Property<Message> senderUid =
        new Property<>(__INSTANCE, 5, 16, String.class, "senderUid");

    public final static Property<Message> content =
        new Property<>(__INSTANCE, 6, 6, String.class, "content");

    public final static Property<Message> extras =
        new Property<>(__INSTANCE, 7, 7, String.class, "extras");

    public final static Property<Message> createdAt =
        new Property<>(__INSTANCE, 8, 8, java.util.Date.class, "createdAt");

    /**
     * Last in position (9) but model id 15, which is why the positions run 0 to 9 while the ids
     * reach 16.
     */
    public final static Property<Message> currentUid =
        new Property<>(__INSTANCE, 9, 15, String.class, "currentUid");

    /**
     * Order must follow the second constructor arguments 0 to 9, since each property's position is
     * its index in this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Message>[] __ALL_PROPERTIES = new Property[]{
        id,
        messageId,
        localConversationId,
        conversationId,
        type,
        senderUid,
        content,
        extras,
        createdAt,
        currentUid
    };

    public final static Property<Message> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Message> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Message>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Message> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Message> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Message> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MessageIdGetter implements IdGetter<Message> {
        @Override
        public long getId(Message object) {
            return object.getId();
        }
    }

}
