/*
 * Handles IM match command messages for the discover screen, mostly forwarding each
 * OldMatchMessage to one presenter method; four callbacks are empty and onMatchLeave makes two
 * calls in order. onMatchDataReceived is the one that parses: it decodes a JSON envelope, decodes
 * its inner data string into an OldMatch, converts every user response into an OldMatchUser, wraps
 * them in a MatchRoom and hands the match, with the envelope's analytics, to trackMatch.
 */
package com.obtafen.android.app.mvp.discover.listener;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.data.IMMatchMessageData;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.response.GetOldOtherUserV2Response;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.GsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewImOnlineChannelEventListener implements IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback {

    private final static Logger logger = LoggerFactory.getLogger(NewImOnlineChannelEventListener.class);

    private DiscoverContract.Presenter presenter;

    public NewImOnlineChannelEventListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /** The match user accepted (1009). */
    @Override
    public void onMatchAccept(OldMatchMessage message) {
        // Always passes true, whereas onMessageSentState passes its own flag to the same presenter
        // method.
        presenter.onMessageStatus(message, true);
    }

    /** The match user left or skipped (1010): marked as skipped by them, then the match ends. */
    @Override
    public void onMatchLeave(OldMatchMessage message) {
        // Both calls get the same message object, and the recall call comes before the delivery
        // call.
        presenter.onMessageRecalled(message);
        presenter.onMessageDelivered(message);
    }

    /** Text or a sticker from the match user (1001). */
    @Override
    public void onTextMessage(OldMatchMessage message) {
        presenter.sendMessage(message);
    }

    @Override
    public void onEmojiMessage(OldMatchMessage message) {
        // Emoji messages take the same path as text and received messages: all three go to
        // sendMessage.
        presenter.sendMessage(message);
    }

    @Override
    public void onMessageReceived(OldMatchMessage message) {
        presenter.sendMessage(message);
    }

    @Override
    public void onMessageRead(OldMatchMessage message) { }

    @Override
    public void onMessageDelivered(OldMatchMessage message) {
        // Delivery reports are answered with replyMessage, not a presenter delivery callback.
        presenter.replyMessage(message);
    }

    @Override
    public void onMessageRecalled(OldMatchMessage message) { }

    @Override
    public void onMessageTyping(OldMatchMessage message) { }

    @Override
    public void onMatchDataReceived(String data) {
        // The envelope decode happens outside the try below, so only failures after it are caught
        // here.
        IMMatchMessageData imMatchMessageData = GsonConverter.fromJson(data, IMMatchMessageData.class);
        // A null envelope or a null or empty inner data string ends the call quietly, with nothing
        // tracked or logged.
        if (imMatchMessageData != null && !TextUtils.isEmpty(imMatchMessageData.getData())) {
            try {
                OldMatch oldMatch = GsonConverter.fromJson(imMatchMessageData.getData(), OldMatch.class);
                // A match without a user list is dropped without tracking.
                if (oldMatch != null && oldMatch.getMatchUserResponseList() != null) {
                    // Users keep the server's list order; an empty list still yields an empty room
                    // and the match is still tracked.
                    List<OldMatchUser> oldMatchUserList = new ArrayList<>();
                    for (GetOldOtherUserV2Response response : oldMatch.getMatchUserResponseList()) {
                        // A null entry in the response list throws here and lands in the catch, so
                        // the whole match is skipped, not just that user.
                        oldMatchUserList.add(response.toOldMatchUser());
                    }
                    // The room is built here with a null second argument and replaces whatever
                    // room the parsed OldMatch held.
                    oldMatch.setMatchRoom(new MatchRoom(oldMatchUserList, null));
                    presenter.trackMatch(oldMatch, imMatchMessageData.getAnalyticsResponse());
                }
            } catch (Exception e) {
                // Failures are recorded to Crashlytics and logged instead of being thrown to the
                // IM listener.
                FirebaseCrashlytics.getInstance().recordException(e);
                // Only the exception text fills the placeholder; the raw payload is not logged.
                logger.warn("can not convert {} to OldMatch", e.toString());
            }
        }
    }

    @Override
    public void onMessageRetry(OldMatchMessage message) {
        // Retry reuses the same presenter call that onMatchLeave makes first.
        presenter.onMessageRecalled(message);
    }

    @Override
    public void onMessageForward(OldMatchMessage message) {
        presenter.markRead(message);
    }

    @Override
    public void onMessageDeleted(OldMatchMessage message) { }

    @Override
    public void onMessageEdited(OldMatchMessage message) {
        presenter.onVideoMessage(message);
    }

    @Override
    public void onMessagePinned(OldMatchMessage message) {
        presenter.onMessageRead(message);
    }

    @Override
    public void onMessageLiked(OldMatchMessage message) {
        presenter.onMessageFailed(message);
    }

    @Override
    public void onMessageGifted(OldMatchMessage message) {
        presenter.onMessageSent(message);
    }

    @Override
    public void onMessageImage(OldMatchMessage message) {
        presenter.onMessageClick(message);
    }

    @Override
    public void onMessageVoice(OldMatchMessage message) {
        presenter.onMessageDeleted(message);
    }

    @Override
    public void onMessageSystem(OldMatchMessage message) {
        // System messages go to onMessageDelivered, the second of the two calls onMatchLeave
        // makes.
        presenter.onMessageDelivered(message);
    }

    @Override
    public void onMessageSentState(OldMatchMessage message, boolean state) {
        // The state flag passes through unchanged.
        presenter.onMessageStatus(message, state);
    }
}
