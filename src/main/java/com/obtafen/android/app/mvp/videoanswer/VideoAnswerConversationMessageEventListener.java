/*
 * Bridges conversation message events to the video-answer presenter by calling
 * onConversationChanged when a message is received, is sent, or is a video-call message. The
 * wrapper, from and sourceId it passes are the ones last stored by setConversationInfo, not the
 * wrapper supplied with the event. setConversationInfo should therefore run before events arrive,
 * or all three values are passed as null.
 */
package com.obtafen.android.app.mvp.videoanswer;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListenerAdapter;

public class VideoAnswerConversationMessageEventListener extends ConversationMessageEventListenerAdapter {
    private VideoAnswerContract.Presenter presenter;
    private CombinedConversationWrapper conversationWrapper;
    private String from;
    private String sourceId;

    public VideoAnswerConversationMessageEventListener(VideoAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessageReceived(OldConversationMessage conversationMessage, CombinedConversationWrapper conversationWrapper) {
        presenter.onConversationChanged(this.conversationWrapper, this.from, this.sourceId);
    }

    @Override
    public void onVideoCallMessage(
            OldConversationMessage conversationMessage, CombinedConversationWrapper conversationWrapper) {
        presenter.onConversationChanged(this.conversationWrapper, this.from, this.sourceId);
    }

    /**
     * Replaces all three stored values together; later events report these values until the method
     * is called again.
     */
    public void setConversationInfo(CombinedConversationWrapper conversationWrapper, String from, String sourceId) {
        this.conversationWrapper = conversationWrapper;
        this.from = from;
        this.sourceId = sourceId;
    }

    @Override
    public void onMessageSent(
            OldConversationMessage conversationMessage, CombinedConversationWrapper conversationWrapper) {
        presenter.onConversationChanged(this.conversationWrapper, this.from, this.sourceId);
    }

}
