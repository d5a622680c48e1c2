package world.holla.lib.socket.impl;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import world.holla.im.model.protobuf.SubProtocol.Envelope;
import world.holla.lib.model.Conversation;
import world.holla.lib.model.User;
import world.holla.lib.model.type.ConversationType;
import world.holla.lib.socket.IMWebSocketResponseBodyFactory;

/**
 * Turns the server's answer to a conversations request into conversations of the user.
 */
final class ConversationFetchHelper {

    private ConversationFetchHelper() {
    }

    /**
     * Null when the body can't be read. Where localConversations (by conversation id) holds a
     * conversation, the parsed one takes its local id and lastReadAt, so a later save updates it;
     * else it counts as read when it has no unread messages.
     * For a private conversation the target is the user in users other than the current one.
     */
    static List<Conversation> parseConversations(User user, Envelope envelope,
                                                 IMWebSocketResponseBodyFactory responseBodyFactory,
                                                 Map<String, Conversation> localConversations) {
        Optional<ConversationsBody> body = responseBodyFactory.create(envelope, ConversationsBody.class);
        if (!body.isPresent()) {
            return null;
        }
        List<Conversation> result = new ArrayList<>();
        if (body.get().conversations == null) {
            return result;
        }
        for (ConversationBody item : body.get().conversations) {
            Conversation conversation = new Conversation();
            conversation.setConversationId(item.conversationId);
            conversation.setCurrentUid(user.getUid());
            conversation.setType(ConversationType.of(item.type));
            conversation.setUsers(item.users != null ? item.users : new ArrayList<>());
            if (conversation.getType() == ConversationType.Private) {
                for (String uid : conversation.getUsers()) {
                    if (!uid.equalsIgnoreCase(user.getUid())) {
                        conversation.setTargetUid(uid);
                    }
                }
            }
            conversation.setLatestMessageId(item.latestMessageId);
            conversation.setUnread(item.unread);
            conversation.setCreatedAt(new Date(item.createdAt));
            conversation.setUpdatedAt(new Date(item.updatedAt));
            Conversation local = localConversations != null ? localConversations.get(item.conversationId) : null;
            if (local != null) {
                conversation.setId(local.getId());
                conversation.setLastReadAt(local.getLastReadAt());
            } else {
                // Unread messages mean it was never read up to updatedAt.
                conversation.setLastReadAt(item.unread > 0 ? new Date(0L) : new Date(item.updatedAt));
            }
            result.add(conversation);
        }
        return result;
    }

    /**
     * {"conversations": [...]}
     */
    static class ConversationsBody {
        List<ConversationBody> conversations;
    }

    /**
     * One conversation as the server sends it; dates are epoch milliseconds.
     */
    static class ConversationBody {
        String conversationId;
        int type;
        List<String> users;
        String latestMessageId;
        int unread;
        long createdAt;
        long updatedAt;
    }
}
