/*
 * Wraps a snapshot of online uids and answers membership with List.contains.
 */
package world.holla.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the tracked users that are online now.
 */
public class OnlineIds {

    private final List<String> ids;

    public OnlineIds(List<String> ids) {
        // Copied so the caller's later edits are not seen; null becomes an empty list.
        this.ids = ids != null ? new ArrayList<>(ids) : new ArrayList<>();
    }

    public List<String> getIds() {
        return ids;
    }

    public boolean isOnline(String uid) {
        return ids.contains(uid);
    }

    @Override
    public String toString() {
        return "OnlineIds{ids=" + ids + '}';
    }
}
