/*
 * Forwards the incoming-call view's answer to the presenter with the conversation wrapper, key and
 * tag unchanged. Accepting calls onVideoCallEnd and also passes the extra string; rejecting calls
 * onVideoCallRejected without it.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.discover.view.VoiceCallReceiveView;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoiceCallReceiveViewListener implements VoiceCallReceiveView.Listener {

    private VoiceContract.Presenter presenter;

    public VoiceCallReceiveViewListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAccept(CombinedConversationWrapper conversationWrapper, String conversationKey, String conversationTag, String extra) {
        presenter.onVideoCallEnd(conversationWrapper, conversationKey, conversationTag, extra);
    }

    @Override
    public void onReject(CombinedConversationWrapper conversationWrapper, String conversationKey, String conversationTag) {
        presenter.onVideoCallRejected(conversationWrapper, conversationKey, conversationTag);
    }
}
