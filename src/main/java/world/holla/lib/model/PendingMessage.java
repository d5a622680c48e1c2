/*
 * Holds one outgoing message or command as an ObjectBox entity, with the owner's uid, the
 * recipients, a creation time and a retry count. The @Convert converters store the recipient list,
 * the Message and the Command each as a String and the type as an Integer. PendingMessageCursor
 * reads these package-private fields directly when putting.
 */
package world.holla.lib.model;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import world.holla.lib.model.converter.CommandConverter;
import world.holla.lib.model.converter.ListStringConverter;
import world.holla.lib.model.converter.MessageConverter;
import world.holla.lib.model.converter.PendingMessageTypeConverter;
import world.holla.lib.model.type.PendingMessageType;

/**
 * A message or command waiting to be sent to its recipients; kept until delivered.
 */
@Entity
public class PendingMessage implements IModel {
    /**
     * 0 until the store assigns a key on the first put; PendingMessageCursor.put writes the
     * assigned id back.
     */
    @Id
    private long id;

    /**
     * Indexed so the pending items of one user can be queried.
     */
    @Index
    String currentUid;

    @Convert(converter = ListStringConverter.class, dbType = String.class)
    List<String> recipientUids;

    /**
     * Tells which of message or command is set; create sets Command and leaves message null.
     */
    @Convert(converter = PendingMessageTypeConverter.class, dbType = Integer.class)
    PendingMessageType type;

    @Convert(converter = MessageConverter.class, dbType = String.class)
    Message message;

    @Convert(converter = CommandConverter.class, dbType = String.class)
    Command command;

    Date createdAt;

    /**
     * Starts at 0 as an int field; nothing in this class increments it.
     */
    int retries;

    /**
     * A command from user to the recipients, created now with no retries yet.
     */
    public static PendingMessage create(User user, List<String> recipientUids, Command command) {
        PendingMessage pendingMessage = new PendingMessage();
        pendingMessage.setCurrentUid(user.getUid());
        // The recipient list is copied, so later edits to the caller's list do not change the
        // stored one; a null list throws NullPointerException here.
        pendingMessage.setRecipientUids(new ArrayList<>(recipientUids));
        pendingMessage.setType(PendingMessageType.Command);
        pendingMessage.setCommand(command);
        // retries and id stay 0 from the field defaults.
        pendingMessage.setCreatedAt(new Date());
        return pendingMessage;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public List<String> getRecipientUids() {
        return recipientUids;
    }

    public void setRecipientUids(List<String> recipientUids) {
        this.recipientUids = recipientUids;
    }

    public PendingMessageType getType() {
        return type;
    }

    public void setType(PendingMessageType type) {
        this.type = type;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    @Override
    public String toString() {
        return "PendingMessage{" +
                "id=" + id +
                ", currentUid='" + currentUid + '\'' +
                ", recipientUids=" + recipientUids +
                ", type=" + type +
                ", message=" + message +
                ", command=" + command +
                ", createdAt=" + createdAt +
                ", retries=" + retries +
                '}';
    }
}
