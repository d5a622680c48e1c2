/*
 * Callback for commands from a sender, with or without a value.
 */
package world.holla.lib;

public interface ICommandReceivedCallback {

    void onCommandReceived(String senderId);

    void onCommandReceivedWithValue(String senderId, String value);
}
