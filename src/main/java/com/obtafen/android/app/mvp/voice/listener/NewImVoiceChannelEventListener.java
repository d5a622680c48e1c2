/*
 * Translates IM match commands into calls on the voice presenter it receives at construction.
 * Reject, leave, skip and end all become the same onUserSkipped call with the sender's uid cast to
 * int. Accept, online-user, gift, like, text and report messages each hand the whole message to
 * one presenter method. Only onMatchDataReceived has logic of its own: it parses a JSON envelope,
 * parses the envelope's data string as a match, rebuilds the room's user list and passes the match
 * on as an update.
 */
package com.obtafen.android.app.mvp.voice.listener;

import android.text.TextUtils;

import com.obtafen.android.app.data.IMMatchMessageData;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.response.GetOldOtherUserV2Response;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.GsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Routes IM match commands to the voice presenter. Friend, emoji, typing, mute and camera events
 * are deliberately ignored on this screen.
 */
public class NewImVoiceChannelEventListener implements IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback {

    private final static Logger logger = LoggerFactory.getLogger(NewImVoiceChannelEventListener.class);

    /**
     * Target of every forwarded event; no handler checks it for null, so the listener needs a live
     * presenter before any message arrives.
     */
    private VoiceContract.Presenter presenter;

    public NewImVoiceChannelEventListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMatchAccept(OldMatchMessage message) {
        presenter.onMatchAccepted(message);
    }

    @Override
    public void onMatchReject(OldMatchMessage message) {
        // The cast narrows the message uid to the int the presenter's skip method takes; leave,
        // skip and end use the same call.
        presenter.onUserSkipped((int) message.getUid());
    }

    @Override
    public void onMatchLeave(OldMatchMessage message) {
        presenter.onUserSkipped((int) message.getUid());
    }

    @Override
    public void onFriendRequest(OldMatchMessage message) {
    }

    @Override
    public void onFriendAccept(OldMatchMessage message) {
    }

    @Override
    public void onOnlineUserMessage(OldMatchMessage message, boolean bGotOnlineuser) {
        // The bGotOnlineuser flag is not passed on; the presenter gets only the message.
        presenter.onMatchNotified(message);
    }

    @Override
    public void onGiftReceived(OldMatchMessage message) {
        presenter.onGiftReceived(message);
    }

    @Override
    public void onMatchDataReceived(String info) {
        // Parsing happens in two stages: the outer JSON gives an envelope whose data field is
        // itself a JSON string holding the match. A null envelope or an empty data string is
        // dropped without logging.
        IMMatchMessageData imMatchMessageData = GsonConverter.fromJson(info, IMMatchMessageData.class);

        if (imMatchMessageData != null && !TextUtils.isEmpty(imMatchMessageData.getData())) {
            try {
                OldMatch oldMatch = GsonConverter.fromJson(imMatchMessageData.getData(), OldMatch.class);

                // Only non-text matches that carry a user list reach the presenter; text-mode
                // matches and a missing list end here silently.
                if (oldMatch != null && oldMatch.getMatchUserResponseList() != null
                        && !oldMatch.isTextMatchMode()) {
                    // 填补一些缺失字段
                    List<OldMatchUser> matchUsers = new ArrayList<>();
                    // Each server user response is converted in list order, so an empty list
                    // yields a room with no users.
                    for (GetOldOtherUserV2Response response : oldMatch.getMatchUserResponseList()) {
                        matchUsers.add(response.toOldMatchUser());
                    }
                    // The match's room is replaced by one built from the converted users, with
                    // null as the second argument.
                    oldMatch.setMatchRoom(new MatchRoom(matchUsers, null));

                    presenter.onMatchUpdated(oldMatch);
                }
            } catch (Exception e) {
                // Any exception from the inner parse, the user conversion or the presenter call is
                // caught and logged at warn level, so it never leaves this callback.
                logger.warn(
                        "can not convert {} to OldMatch",
                        e.toString());
            }
        }
    }

    @Override
    public void onLikeReceived(OldMatchMessage message) {
        presenter.onMultiLikeReceived(message);
    }

    @Override
    public void onMatchSkip(OldMatchMessage message) {
        presenter.onUserSkipped((int) message.getUid());
    }

    @Override
    public void onTextMessage(OldMatchMessage message) {
        presenter.onMatchMessage(message);
    }

    @Override
    public void onEmojiMessage(OldMatchMessage message) {
    }

    @Override
    public void onTyping(OldMatchMessage message) {
    }

    @Override
    public void onMuteAudio(OldMatchMessage message) {
    }

    @Override
    public void onMatchReport(OldMatchMessage message) {
        presenter.onMatchMessageRead(message);
    }

    @Override
    public void onUnmuteAudio(OldMatchMessage message) {
    }

    @Override
    public void onCameraOff(OldMatchMessage message) {
    }

    @Override
    public void onMatchEnd(OldMatchMessage message) {
        presenter.onUserSkipped((int) message.getUid());
    }

    @Override
    public void onCameraOn(OldMatchMessage message) {
    }
}
