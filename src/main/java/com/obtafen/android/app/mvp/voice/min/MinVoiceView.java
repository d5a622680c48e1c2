/*
 * Defines the calls that drive the shrunken voice widget through its call states, supply audio
 * levels, messages and accept progress, and route taps. Through StopWatchView.UpdateListener it
 * also receives elapsed-time updates with the partner's display name.
 */
package com.obtafen.android.app.mvp.voice.min;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUserWrapper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.voice.view.VoiceMatchUserView;
import com.obtafen.android.app.view.StopWatchView;

public interface MinVoiceView extends StopWatchView.UpdateListener {

    void onMatchAccepted(OldMatch match);

    void setMatchUserView(VoiceMatchUserView view);

    void changeToFriendCall(RelationUserWrapper otherUser);

    void changeToMatchingState();

    void setVisualizerVolume(float dbAmplitude);

    void changeToVoiceChatState();

    void onReceiveTextMessage(String message);

    void changeToPrepareState();

    void setAddFriendState(int btnResId, boolean showRedDot);

    void setAcceptProgress(float progress);

    /**
     * Receives taps on the widget; ImplMinVoiceView expands to the full screen when none is set.
     */
    interface ClickListener {
        void onVoiceMinClick();
    }

    void setClickListener(MinVoiceView.ClickListener listener);

    /**
     * Resets earlier match state and shows the new partner with the accept progress at zero.
     */
    void onMatchReceived(OldMatch match, OldUser currUser, VIPStatusInfo status);
}
