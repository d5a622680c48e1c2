/*
 * Keeps the last conversation given to setConversation and forwards those three stored values to
 * presenter.sendConversation from its message callbacks. Until setConversation runs, all three are
 * null and are forwarded as null; each later call replaces all three together.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListenerAdapter;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

/**
 * Re-sends the stored conversation on every received or sent message and on every finished video
 * call message. The callback's own message and wrapper are ignored.
 */
public class MatchConversationMessageEventListener extends ConversationMessageEventListenerAdapter {

    private DiscoverContract.Presenter presenter;

    /**
     * Shadowed by the wrapper parameter of each callback; this field, not the parameter, is what
     * gets sent.
     */
    private CombinedConversationWrapper wrapper;
    /**
     * Filled from setConversation's message argument and sent as the second sendConversation
     * value.
     */
    private String chatId;
    /**
     * Filled from setConversation's topicId argument and sent as the third value.
     */
    private String roomId;

    public MatchConversationMessageEventListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessageReceived(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        presenter.sendConversation(this.wrapper, this.chatId, this.roomId);
    }

    /**
     * Replaces the whole context at once, so a stale chat id can't pair with a new wrapper.
     */
    public void setConversation(CombinedConversationWrapper wrapper, String message, String topicId) {
        this.wrapper = wrapper;
        this.chatId = message;
        this.roomId = topicId;
    }

    @Override
    public void onMessageSent(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        presenter.sendConversation(this.wrapper, this.chatId, this.roomId);
    }

    @Override
    public void onVideoCallMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        presenter.sendConversation(this.wrapper, this.chatId, this.roomId);
    }
}
