/*
 * Stand-in for zendesk.android.Zendesk of the Zendesk SDK (not served here), for the app's own code: a support chat
 * that can't be reached. Initialising and signing in fail (no Zendesk server here) and the messaging
 * screen does not open. Only the members the app's code calls are here.
 */
package zendesk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zendesk.android.events.ZendeskEventListener;
import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;
import zendesk.messaging.android.DefaultMessagingFactory;

public class Zendesk {
    private static final Logger logger = LoggerFactory.getLogger(Zendesk.class);

    private static final Zendesk instance = new Zendesk(new DefaultMessagingFactory());

    private final Messaging messaging;
    private final Set<ZendeskEventListener> eventListeners = new LinkedHashSet<>();

    private Zendesk(MessagingFactory messagingFactory) {
        this.messaging = messagingFactory.create();
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Throwable unreachable() {
        return new IllegalStateException("Zendesk can't be reached: no Zendesk server here");
    }

    /** The instance; it stays uninitialised, as the settings can't be fetched. */
    public static Zendesk getInstance() {
        return instance;
    }

    /** Fetches the channel's settings: that fails here. */
    public static void initialize(Context context, String channelKey, SuccessCallback<Zendesk> successCallback,
                                  final FailureCallback<Throwable> failureCallback, MessagingFactory messagingFactory) {
        logger.debug("initialize: settings can't be fetched");
        if (failureCallback != null) {
            onMain(() -> failureCallback.onFailure(unreachable()));
        }
    }

    public void loginUser(String jwt, SuccessCallback<ZendeskUser> successCallback,
                          final FailureCallback<Throwable> failureCallback) {
        if (failureCallback != null) {
            onMain(() -> failureCallback.onFailure(unreachable()));
        }
    }

    /** No user is signed in, so there is none to sign out. */
    public void logoutUser(SuccessCallback<Unit> successCallback, final FailureCallback<Throwable> failureCallback) {
        if (failureCallback != null) {
            onMain(() -> failureCallback.onFailure(unreachable()));
        }
    }

    public synchronized void addEventListener(ZendeskEventListener listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    public synchronized void removeEventListener(ZendeskEventListener listener) {
        eventListeners.remove(listener);
    }

    public Messaging getMessaging() {
        return messaging;
    }
}
