/*
 * Forwards accept and reject from PcgVideoCallReceiveView to the voice presenter rather than the
 * discover one. Accepting passes the conversation, key, meet id and media key to
 * showVideoCallResult; rejecting passes the conversation, key and media key to
 * onVideoCallRejected.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.discover.view.PcgVideoCallReceiveView;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoicePcgVideoCallReceiveViewListener implements PcgVideoCallReceiveView.Listener {

    private VoiceContract.Presenter presenter;

    public VoicePcgVideoCallReceiveViewListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAccept(CombinedConversationWrapper conversation, String key, String meetId, String mediaKey) {
        presenter.showVideoCallResult(conversation, key, meetId, mediaKey);
    }

    @Override
    public void onReject(CombinedConversationWrapper conversation, String key, String mediaKey) {
        presenter.onVideoCallRejected(conversation, key, mediaKey);
    }

}
