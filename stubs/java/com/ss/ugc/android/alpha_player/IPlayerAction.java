// Stand-in for the alpha player library (com.ss.ugc.android.alpha_player, not served; the app holds
// a copy of its controller interfaces only): told when a video starts and ends, and of its size.
package com.ss.ugc.android.alpha_player;

public interface IPlayerAction {

    void onVideoSizeChanged(int videoWidth, int videoHeight, int scaleType);

    void startAction();

    void endAction();
}
