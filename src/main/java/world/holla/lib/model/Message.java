/*
 * Defines the stored chat message record and its sort order. The factories build messages either
 * from protocol messages or from local input, and each leaves different fields unset. getId
 * derives a key from currentUid and messageId until a stored id exists; MessageCursor.put uses
 * that key and writes the assigned id back. equals and hashCode cover all fields except id,
 * including isLocal. compareTo orders messages newest first and places undated ones after dated
 * ones.
 */
package world.holla.lib.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Transient;

import java.util.Date;

import world.holla.im.model.protobuf.SubProtocol;
import world.holla.lib.model.converter.MessageTypeConverter;
import world.holla.lib.model.type.MessageType;
import world.holla.lib.util.StringUtil;

@Entity
public class Message implements Comparable<Message>, IModel {
    @Id
    private long id;

    String conversationId;

    /**
     * Stored as an Integer through MessageTypeConverter.
     */
    @Convert(converter = MessageTypeConverter.class, dbType = Integer.class)
    MessageType type;

    /**
     * Indexed in the store. Because it is a primitive, it is written on every put, as 0 when no
     * conversation was set.
     */
    @Index
    long localConversationId;

    /**
     * Indexed lookup key. When it is non-empty and no id is stored, it also feeds the id that
     * getId derives.
     */
    @Index
    String messageId;

    String senderUid;

    String content;

    String extras;

    Date createdAt;

    String currentUid;

    /**
     * Absent from the Message model built in MyObjectBox, so its value is never stored. equals and
     * hashCode still include it, so two messages that differ only in this flag are not equal.
     */
    @JsonIgnore
    @Transient
    boolean isLocal;

    /**
     * Maps a protocol conversation message. getCreatedAt() is read as epoch milliseconds by new Date(long).
     * currentUid and localConversationId stay unset (null and 0), and id stays 0.
     */
    public static Message create(SubProtocol.ConversationMessage redeliverPollMessage) {
        Message message = new Message();
        message.setMessageId(redeliverPollMessage.getMessageId());
        message.setConversationId(redeliverPollMessage.getConversationId());
        message.setType((MessageType.of(redeliverPollMessage.getType())));
        message.setSenderUid(redeliverPollMessage.getSenderUid());
        message.setContent(redeliverPollMessage.getContent());
        message.setExtras(redeliverPollMessage.getExtras());
        message.setCreatedAt(new Date(redeliverPollMessage.getCreatedAt()));
        return message;
    }

    /**
     * Stores the notification text in extras, not in content. Content, sender, user ids,
     * conversation ids and createdAt are all left unset.
     */
    public static Message createNotificationMessage(String content) {
        Message message = new Message();
        message.setMessageId(StringUtil.generateId());
        message.setExtras(content);
        message.setType(MessageType.NotificationMessage);
        return message;
    }

    /**
     * Builds an outgoing message in which the user's uid fills both senderUid and currentUid.
     * extras is set to an empty string rather than null, so MessageCursor writes it.
     */
    public static Message createTextMessage(User user, long localConversationId, String content, Date createdAt) {
        Message message = new Message();
        message.setMessageId(StringUtil.generateId());
        message.setCurrentUid(user.getUid());
        message.setLocalConversationId(localConversationId);
        message.setSenderUid(user.getUid());
        message.setContent(content);
        message.setCreatedAt(createdAt);
        message.setExtras("");
        message.setType(MessageType.TextMessage);
        return message;
    }

    /**
     * Puts brief into extras. No user, conversation or createdAt is set, so any id that getId
     * derives uses "null" as the uid part.
     */
    public static Message createTextMessage(String content, String brief) {
        Message message = new Message();
        message.setMessageId(StringUtil.generateId());
        message.setContent(content);
        message.setExtras(brief);
        message.setType(MessageType.TextMessage);
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        // id is not compared, so an unsaved message equals a stored copy that has the same fields.
        if (localConversationId != message.localConversationId) return false;
        if (isLocal != message.isLocal) return false;
        if (messageId != null ? !messageId.equals(message.messageId) : message.messageId != null)
            return false;
        if (conversationId != null ? !conversationId.equals(message.conversationId) : message.conversationId != null)
            return false;
        if (type != message.type) return false;
        if (senderUid != null ? !senderUid.equals(message.senderUid) : message.senderUid != null)
            return false;
        if (content != null ? !content.equals(message.content) : message.content != null)
            return false;
        if (extras != null ? !extras.equals(message.extras) : message.extras != null)
            return false;
        if (createdAt != null ? !createdAt.equals(message.createdAt) : message.createdAt != null)
            return false;
        return currentUid != null ? currentUid.equals(message.currentUid) : message.currentUid == null;
    }

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public String getExtras() {
        return extras;
    }

    /**
     * When no id is stored (0) and StringUtil.isNotEmpty(messageId) holds, the id is derived from
     * "currentUid:messageId". For example, currentUid "u1" and messageId "m1" give
     * "u1:m1".hashCode(), an int widened to long. A null currentUid formats as "null".
     * MessageCursor.put passes this value, so unsaved messages with the same pair map to the same
     * id.
     */
    @Override
    public long getId() {
        // Once setId stores a nonzero id, that value is returned and the hash is no longer
        // computed.
        return (id == 0L && StringUtil.isNotEmpty(messageId)) ?
                String.format("%s:%s", currentUid, messageId).hashCode() :
                id;
    }

    public long getLocalConversationId() {
        return localConversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public MessageType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, without id, so equal messages hash alike.
        int result1 = messageId != null ? messageId.hashCode() : 0;
        result1 = 31 * result1 + (int) (localConversationId ^ (localConversationId >>> 32));
        result1 = 31 * result1 + (conversationId != null ? conversationId.hashCode() : 0);
        result1 = 31 * result1 + (type != null ? type.hashCode() : 0);
        result1 = 31 * result1 + (senderUid != null ? senderUid.hashCode() : 0);
        result1 = 31 * result1 + (content != null ? content.hashCode() : 0);
        result1 = 31 * result1 + (extras != null ? extras.hashCode() : 0);
        result1 = 31 * result1 + (createdAt != null ? createdAt.hashCode() : 0);
        result1 = 31 * result1 + (currentUid != null ? currentUid.hashCode() : 0);
        result1 = 31 * result1 + (isLocal ? 1 : 0);
        return result1;
    }

    public boolean isLocal() {
        return this.isLocal;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalConversationId(long localConversationId) {
        this.localConversationId = localConversationId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints getId() rather than the field, so an unsaved message shows its derived id.
        return "Message{" +
                "id=" + getId() +
                ", messageId='" + messageId + '\'' +
                ", localConversationId=" + localConversationId +
                ", conversationId='" + conversationId + '\'' +
                ", type=" + type +
                ", senderUid='" + senderUid + '\'' +
                ", content='" + content + '\'' +
                ", extras='" + extras + '\'' +
                ", createdAt=" + createdAt +
                ", currentUid='" + currentUid + '\'' +
                ", isLocal=" + isLocal +
                '}';
    }

    @Override
    public int compareTo(@NonNull Message o) {
        // Two messages that both lack createdAt compare as equal.
        if ((o == null || o.createdAt == null) && this.createdAt == null) return 0;
        // The other message has no date, so this dated one sorts first.
        if (o.createdAt == null) {
            return -1;
        }
        if (this.createdAt == null) {
            return 1;
        }
        // The arguments are reversed to get newest-first order. For this at 2000 ms and o at 1000
        // ms the result is negative, so this sorts before o.
        return o.createdAt.compareTo(this.createdAt);
    }
}
