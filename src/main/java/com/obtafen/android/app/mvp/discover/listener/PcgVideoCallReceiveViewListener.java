/*
 * Incoming video call view callbacks: accepting opens the chat with the wrapper, message, topic id
 * and message id, while rejecting sends the conversation with the first three; both go straight to
 * the presenter with no state kept here.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.PcgVideoCallReceiveView;

public class PcgVideoCallReceiveViewListener implements PcgVideoCallReceiveView.Listener {

    private DiscoverContract.Presenter presenter;

    public PcgVideoCallReceiveViewListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAccept(CombinedConversationWrapper wrapper, String message, String topicId, String massageId) {
        presenter.openChat(wrapper, message, topicId, massageId);
    }

    @Override
    public void onReject(CombinedConversationWrapper wrapper, String message, String topicId) {
        // A reject carries no message id; sendConversation takes the same three values that
        // MatchConversationMessageEventListener replays.
        presenter.sendConversation(wrapper, message, topicId);
    }
}
