// Stand-in for the alpha player library (com.ss.ugc.android.alpha_player, not served; the app holds
// a copy of its controller interfaces only): told how each playback went.
package com.ss.ugc.android.alpha_player;

public interface IMonitor {

    /** result: whether it played; what and extra: the player's error codes; errorInfo: why not. */
    void monitor(boolean result, String playType, int what, int extra, String errorInfo);
}
