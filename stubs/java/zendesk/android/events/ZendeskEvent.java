/*
 * Stand-in for zendesk.android.events.ZendeskEvent of the Zendesk SDK (not served here), for the app's own code: a support chat
 * that can't be reached. Initialising and signing in fail (no Zendesk server here) and the messaging
 * screen does not open. Only the members the app's code calls are here.
 */
package zendesk.android.events;

public abstract class ZendeskEvent {

    /** Signing the user in with the JWT failed. */
    public static final class AuthenticationFailed extends ZendeskEvent {
        private final Throwable error;

        public AuthenticationFailed(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
