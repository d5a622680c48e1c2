/*
 * Stand-in for zendesk.messaging.android.DefaultMessagingFactory of the Zendesk SDK (not served here), for the app's own code: a support chat
 * that can't be reached. Initialising and signing in fail (no Zendesk server here) and the messaging
 * screen does not open. Only the members the app's code calls are here.
 */
package zendesk.messaging.android;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;

public class DefaultMessagingFactory implements MessagingFactory {
    private static final Logger logger = LoggerFactory.getLogger(DefaultMessagingFactory.class);

    @Override
    public Messaging create() {
        return new Messaging() {
            @Override
            public void showMessaging(Context context) {
                logger.debug("support chat can't be reached: no Zendesk server here");
            }
        };
    }
}
