package world.holla.lib;

import java.util.List;

import world.holla.lib.model.Conversation;

/**
 * Told of conversations that changed (new messages, unread count, read state).
 */
public interface IConversationUpdatedCallback {

    void onConversationsUpdated(List<Conversation> conversations);
}
