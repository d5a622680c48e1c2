/*
 * Relays incoming video-call view actions to the Discover presenter: accepting calls openChat with
 * the conversation, caller photo, call id and call type, while rejecting calls sendConversation
 * with the same conversation, id and type but no photo.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.VideoCallReceiveView;

public class VideoCallReceiveViewListener implements VideoCallReceiveView.Listener {
    private DiscoverContract.Presenter presenter;

    public VideoCallReceiveViewListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAccept(
            CombinedConversationWrapper combinedConversationWrapper,
            String fromUserPhoto,
            String callId,
            String callType) {
        // All four arguments are forwarded unchanged and in the same order.
        presenter.openChat(combinedConversationWrapper, fromUserPhoto, callId, callType);
    }

    @Override
    public void onReject(CombinedConversationWrapper combinedConversationWrapper, String callId, String callType) {
        presenter.sendConversation(combinedConversationWrapper, callId, callType);
    }
}
