/*
 * Stand-in for zendesk.android.ZendeskUser of the Zendesk SDK (not served here), for the app's own code: a support chat
 * that can't be reached. Initialising and signing in fail (no Zendesk server here) and the messaging
 * screen does not open. Only the members the app's code calls are here.
 */
package zendesk.android;

public class ZendeskUser {
    private final String id;
    private final String externalId;

    public ZendeskUser(String id, String externalId) {
        this.id = id;
        this.externalId = externalId;
    }

    public String getId() {
        return id;
    }

    public String getExternalId() {
        return externalId;
    }
}
