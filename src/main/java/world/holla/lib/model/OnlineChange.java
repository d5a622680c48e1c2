/*
 * An immutable report that one user's online state flipped: both fields are final, are set only by
 * the constructor, and are printed by toString.
 */
package world.holla.lib.model;

/**
 * One user went on line or off line.
 */
public class OnlineChange {

    private final String uid;
    private final boolean online;

    public OnlineChange(String uid, boolean online) {
        this.uid = uid;
        this.online = online;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public String toString() {
        return "OnlineChange{uid='" + uid + "', online=" + online + '}';
    }
}
