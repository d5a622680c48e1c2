/*
 * Stand-in for zendesk.android.messaging.MessagingFactory of the Zendesk SDK (not served here), for the app's own code: a support chat
 * that can't be reached. Initialising and signing in fail (no Zendesk server here) and the messaging
 * screen does not open. Only the members the app's code calls are here.
 */
package zendesk.android.messaging;

public interface MessagingFactory {
    Messaging create();
}
