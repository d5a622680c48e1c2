/*
 * Forwards the accept and reject choices of the incoming voice call view to the discover
 * presenter. Accepting calls openChat with the conversation, match uid, token and media key;
 * rejecting passes the same values, minus the token, to sendConversation.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.VoiceCallReceiveView;

public class VoiceCallReceiveViewListener implements VoiceCallReceiveView.Listener {

    private DiscoverContract.Presenter presenter;

    public VoiceCallReceiveViewListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAccept(CombinedConversationWrapper conversation, String matchUid, String agoraToken, String mediaKey) {
        presenter.openChat(conversation, matchUid, agoraToken, mediaKey);
    }

    @Override
    public void onReject(CombinedConversationWrapper conversation, String matchUid, String mediaKey) {
        presenter.sendConversation(conversation, matchUid, mediaKey);
    }

}
