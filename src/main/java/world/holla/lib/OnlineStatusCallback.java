package world.holla.lib;

import world.holla.lib.model.OnlineChange;
import world.holla.lib.model.OnlineIds;

/**
 * Told which tracked users are online, and when one of them goes on or off line.
 */
public interface OnlineStatusCallback {

    void onOnlineIdsChanged(OnlineIds online);

    void onOnlineChanged(OnlineChange change);
}
