/*
 * Writes Message objects into the ObjectBox store and supplies cursors through the nested Factory.
 * put reads fields through the getters and makes two native calls. collect400000 sends four
 * strings with key 0 and flag 1. collect313311 then sends the remaining values with the key from
 * entity.getId() and flag 2, and returns the assigned id. Because Message.getId() derives a key
 * from currentUid and messageId when no id is stored, an unsaved message is passed that derived
 * key.
 */
package world.holla.lib.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

import world.holla.lib.model.converter.MessageTypeConverter;
import world.holla.lib.model.type.MessageType;

public final class MessageCursor extends Cursor<Message> {
    private final static Message_.MessageIdGetter ID_GETTER = Message_.__ID_GETTER;

    private final static int __ID_messageId = Message_.messageId.id;
    private final static int __ID_localConversationId = Message_.localConversationId.id;
    private final static int __ID_conversationId = Message_.conversationId.id;
    private final static int __ID_type = Message_.type.id;
    private final static int __ID_senderUid = Message_.senderUid.id;
    private final static int __ID_content = Message_.content.id;
    private final static int __ID_extras = Message_.extras.id;
    private final static int __ID_createdAt = Message_.createdAt.id;
    private final static int __ID_currentUid = Message_.currentUid.id;

    private final MessageTypeConverter typeConverter = new MessageTypeConverter();

    public MessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Message_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Message entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Message entity) {
        String messageId = entity.getMessageId();
        int __id6 = messageId != null ? __ID_messageId : 0;

        String conversationId = entity.getConversationId();
        int __id3 = conversationId != null ? __ID_conversationId : 0;

        String senderUid = entity.getSenderUid();
        int __id7 = senderUid != null ? __ID_senderUid : 0;

        String content = entity.getContent();
        int __id8 = content != null ? __ID_content : 0;

        // messageId, conversationId, senderUid and content fill the four string slots. A null one
        // gets property id 0 and is not written.
        collect400000(cursor, 0, 1, __id6, __id6 != 0 ? messageId : null, __id3, __id3 != 0 ? conversationId : null, __id7, __id7 != 0 ? senderUid : null, __id8, __id8 != 0 ? content : null);

        String extras = entity.getExtras();
        int __id9 = extras != null ? __ID_extras : 0;

        String currentUid = entity.getCurrentUid();
        int __id15 = currentUid != null ? __ID_currentUid : 0;

        Date createdAt = entity.getCreatedAt();
        int __id10 = createdAt != null ? __ID_createdAt : 0;

        MessageType type = entity.getType();
        int __id5 = type != null ? __ID_type : 0;
        Integer typeConverted = type != null ? typeConverter.convertToDatabaseValue(type) : null;

        // extras and currentUid take two of the string slots here. localConversationId is always
        // written because it is a primitive. createdAt goes as epoch milliseconds and type as its
        // converted Integer, and each is skipped when null.
        long __assignedId = collect313311(cursor, entity.getId(), 2, __id9, __id9 != 0 ? extras : null, __id15, __id15 != 0 ? currentUid : null, 0, null, 0, null, __ID_localConversationId, entity.getLocalConversationId(), __id10, __id10 != 0 ? createdAt.getTime() : 0, __id5, __id5 != 0 ? typeConverted : 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Storing the returned id makes later getId() calls return it instead of the derived hash.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Message> {
        @Override
        public Cursor<Message> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageCursor(tx, cursor, boxStore);
        }
    }
}
