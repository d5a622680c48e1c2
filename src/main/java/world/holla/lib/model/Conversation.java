/*
 * Holds one conversation of the logged-in user as an ObjectBox entity, with factory methods that
 * build a new group or private conversation stamped with the current time. The converters named in
 * @Convert turn the enum type and the user list into an Integer and a String for storage.
 * compareTo sorts conversations by updatedAt, newest first, so a sorted list puts the most
 * recently updated ones at the top.
 */
package world.holla.lib.model;

import androidx.annotation.NonNull;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import world.holla.lib.model.converter.ConversationTypeConverter;
import world.holla.lib.model.converter.ListStringConverter;
import world.holla.lib.model.type.ConversationType;

/**
 * Stored conversation of the current user. Its natural ordering puts the latest updatedAt first,
 * and a conversation with a null updatedAt comes after all dated ones.
 */
@Entity
public class Conversation implements Comparable<Conversation>, IModel {
    /**
     * Local store key, 0 on a new object until the store assigns one when it is put; it is not the
     * same as conversationId.
     */
    @Id
    private long id;

    /**
     * Indexed for lookups by this id; createPrivateConversation leaves it null until it is set.
     */
    @Index
    String conversationId;

    /**
     * Indexed so the conversations of one logged-in user can be queried; both factories fill it
     * from user.getUid().
     */
    @Index
    String currentUid;

    String targetUid;

    @Convert(converter = ConversationTypeConverter.class, dbType = Integer.class)
    ConversationType type;

    @Convert(converter = ListStringConverter.class, dbType = String.class)
    List<String> users;

    Date lastReadAt;

    /**
     * Count of unread messages; as an int field it starts at 0 in both factories.
     */
    int unread;

    String latestMessageId;

    Date createdAt;

    /**
     * Sort key for compareTo; it may be null on objects not built by the factories, and such
     * objects sort last.
     */
    Date updatedAt;

    /**
     * A new group conversation known by its server id. All three dates are now, so it starts read.
     */
    public static Conversation createGroupConversation(User user, String conversationId) {
        Date now = new Date();
        Conversation conversation = new Conversation();
        conversation.setConversationId(conversationId);
        conversation.setCurrentUid(user.getUid());
        conversation.setType(ConversationType.Group);
        // Group members start as an empty list rather than null, and targetUid stays null.
        conversation.setUsers(new ArrayList<>());
        conversation.setCreatedAt(now);
        conversation.setUpdatedAt(now);
        conversation.setLastReadAt(now);
        return conversation;
    }

    /**
     * A new private conversation with targetUid, not yet known to the server (no conversationId).
     * All three dates are now, so it starts read.
     */
    public static Conversation createPrivateConversation(User user, String targetUid) {
        Date now = new Date();
        Conversation conversation = new Conversation();
        conversation.setCurrentUid(user.getUid());
        conversation.setTargetUid(targetUid);
        conversation.setType(ConversationType.Private);
        // The member list holds exactly two uids: the current user's first, then targetUid.
        List<String> users = new ArrayList<>();
        users.add(user.getUid());
        users.add(targetUid);
        conversation.setUsers(users);
        conversation.setCreatedAt(now);
        conversation.setUpdatedAt(now);
        conversation.setLastReadAt(now);
        return conversation;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public ConversationType getType() {
        return type;
    }

    public void setType(ConversationType type) {
        this.type = type;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public Date getLastReadAt() {
        return lastReadAt;
    }

    public void setLastReadAt(Date lastReadAt) {
        this.lastReadAt = lastReadAt;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(String latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int compareTo(@NonNull Conversation o) {
        // Null dates sort last: two nulls compare equal, a null other puts this first (-1), and a
        // null on this side puts it after (1).
        if (o.updatedAt == null && this.updatedAt == null) return 0;
        if (o.updatedAt == null) {
            return -1;
        }
        if (this.updatedAt == null) {
            return 1;
        }
        // Arguments are reversed to get newest first: if this is 10:00 and o is 11:00,
        // 11:00.compareTo(10:00) is positive, so this sorts after o.
        return o.updatedAt.compareTo(this.updatedAt);
    }

    @NonNull
    @Override
    public String toString() {
        return "Conversation{" +
                "id=" + id +
                ", conversationId='" + conversationId + '\'' +
                ", currentUid='" + currentUid + '\'' +
                ", targetUid='" + targetUid + '\'' +
                ", type=" + type +
                ", users=" + users +
                ", lastReadAt=" + lastReadAt +
                ", unread=" + unread +
                ", latestMessageId='" + latestMessageId + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                '}';
    }
}
