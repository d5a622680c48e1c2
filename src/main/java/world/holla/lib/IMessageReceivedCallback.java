package world.holla.lib;

import java.util.List;

import world.holla.lib.model.Conversation;
import world.holla.lib.model.Message;

/**
 * Told of messages received in a conversation.
 */
public interface IMessageReceivedCallback {

    void onMessagesReceived(Conversation conversation, List<Message> messages);
}
