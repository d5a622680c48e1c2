/*
 * Each command from the IM channel goes first, unparsed, to the one conversation callback, and is
 * then parsed and handed to the registered match listeners on the main thread.
 * onCommandMessageReceived does the parsing and the dispatch, and route picks the listener method
 * for a room message by its numeric type. Screens register through addListener or
 * addChannelEventListener, and both write to one list. A listener added through both is therefore
 * called once per command. setCallback is separate from that list and can be replaced, or cleared
 * with null, at any time.
 */
package com.obtafen.android.app.listener;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.response.GetVideoCallResponse;
import com.obtafen.android.app.helper.VideoAnswerHelper;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.MainHandlerUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the command messages of the IM channel (match, call and room events) and hands each one
 * to the conversation callback and to every match listener that a screen has added: the match JSON
 * through onMatchDataReceived, and a room message to the callback of its type and to
 * onMatchMessageReceived.
 */
public class IMCommandMessageReceiveListener {
    private static final Logger logger = LoggerFactory.getLogger(IMCommandMessageReceiveListener.class);

    /**
     * Receives a command before the match listeners do.
     */
    public interface CommandCallback {
        /**
         * Called synchronously on the thread that delivered the command, before any parsing, with
         * the data exactly as it came. It runs even for data that later fails to parse.
         */
        void onCommandReceived(String data, String source);
    }

    /**
     * The match and call events a screen may listen to; each screen overrides the ones it handles.
     */
    public interface IMMatchMessageReceiveCallback {
        default void onCameraOff(OldMatchMessage message) {
        }

        default void onCameraOn(OldMatchMessage message) {
        }

        default void onConversationRemoved(String data) {
        }

        default void onDeleteMatchMessage(OldMatchMessage message) {
        }

        default void onEmojiMessage(OldMatchMessage message) {
        }

        default void onFriendAccept(OldMatchMessage message) {
        }

        default void onFriendRequest(OldMatchMessage message) {
        }

        /**
         * This class calls it for a "gift" event whose payload names a room id. The message
         * carries the sender's uid from payload.from and the whole payload as its parameter.
         */
        default void onGiftReceived(OldMatchMessage message) {
        }

        default void onHandleMatchMessage(OldMatchMessage message) {
        }

        default void onLikeReceived(OldMatchMessage message) {
        }

        default void onMarkMatchMessageRead(OldMatchMessage message) {
        }

        default void onMatchAccept(OldMatchMessage message) {
        }

        default void onMatchAccepted(OldMatchMessage message) {
        }

        default void onMatchBanned(OldMatchMessage message) {
        }

        default void onMatchBusy(OldMatchMessage message) {
        }

        default void onMatchCancel(OldMatchMessage message) {
        }

        default void onMatchCancelled(OldMatchMessage message) {
        }

        default void onMatchConfirm(OldMatchMessage message) {
        }

        default void onMatchConfirmed(OldMatchMessage message) {
        }

        /**
         * Called for every non-empty command, before any other method for that command. data is
         * the raw command, or, for a match event, {"data": payload} with the payload as a JSON
         * string.
         */
        default void onMatchDataReceived(String data) {
        }

        default void onMatchDecision(OldMatchMessage message, boolean flag) {
        }

        default void onMatchEnd(OldMatchMessage message) {
        }

        default void onMatchEnded(OldMatchMessage message) {
        }

        default void onMatchError(String data) {
        }

        default void onMatchExpired(OldMatchMessage message) {
        }

        default void onMatchFinished(OldMatchMessage message) {
        }

        default void onMatchFriendRequest(OldMatchMessage message) {
        }

        default void onMatchGift(OldMatchMessage message) {
        }

        default void onMatchInvite(OldMatchMessage message) {
        }

        default void onMatchLeave(OldMatchMessage message) {
        }

        default void onMatchLeft(OldMatchMessage message) {
        }

        default void onMatchLike(OldMatchMessage message) {
        }

        default void onMatchLiked(OldMatchMessage message) {
        }

        default void onMatchMessage(String data) {
        }

        default void onMatchMessageAccepted(OldMatchMessage message) {
        }

        default void onMatchMessageCancelled(OldMatchMessage message) {
        }

        default void onMatchMessageDeclined(OldMatchMessage message) {
        }

        default void onMatchMessageDelivered(OldMatchMessage message) {
        }

        default void onMatchMessageExpired(OldMatchMessage message) {
        }

        default void onMatchMessageFlagged(OldMatchMessage message) {
        }

        default void onMatchMessageHandled(OldMatchMessage message, boolean flag) {
        }

        default void onMatchMessageHidden(OldMatchMessage message) {
        }

        default void onMatchMessageMatched(OldMatchMessage message) {
        }

        default void onMatchMessageMuted(OldMatchMessage message) {
        }

        default void onMatchMessageRead(OldMatchMessage message) {
        }

        default void onMatchMessageRecalled(OldMatchMessage message) {
        }

        default void onMatchMessageReceived(OldMatchMessage message) {
        }

        /**
         * This class calls it after route for every message that parsed, always with the flag
         * true. It also receives the types that route ignores.
         */
        default void onMatchMessageReceived(OldMatchMessage message, boolean flag) {
        }

        default void onMatchMessageRemoved(OldMatchMessage message) {
        }

        default void onMatchMessageSent(OldMatchMessage message) {
        }

        default void onMatchMessageStarred(OldMatchMessage message) {
        }

        default void onMatchMessageSynced(OldMatchMessage message) {
        }

        default void onMatchMessageText(String data) {
        }

        default void onMatchMessageUnmatched(OldMatchMessage message) {
        }

        default void onMatchMessageUpdated(OldMatchMessage message) {
        }

        default void onMatchNotice(String data) {
        }

        default void onMatchPass(OldMatchMessage message) {
        }

        default void onMatchPaused(OldMatchMessage message) {
        }

        default void onMatchReady(OldMatchMessage message) {
        }

        default void onMatchReceived(OldMatchMessage message) {
        }

        default void onMatchReconnect(OldMatchMessage message) {
        }

        default void onMatchReconnected(OldMatchMessage message) {
        }

        default void onMatchRefuse(OldMatchMessage message) {
        }

        default void onMatchReject(OldMatchMessage message) {
        }

        default void onMatchRejected(OldMatchMessage message) {
        }

        default void onMatchRematch(OldMatchMessage message) {
        }

        default void onMatchReport(OldMatchMessage message) {
        }

        default void onMatchReported(OldMatchMessage message) {
        }

        default void onMatchRequest(OldMatchMessage message) {
        }

        default void onMatchRequestReceived(OldMatchMessage message) {
        }

        default void onMatchResumed(OldMatchMessage message) {
        }

        default void onMatchSkip(OldMatchMessage message) {
        }

        default void onMatchSkipped(OldMatchMessage message) {
        }

        default void onMatchStart(OldMatchMessage message) {
        }

        default void onMatchStarted(OldMatchMessage message) {
        }

        default void onMatchStateChanged(OldMatchMessage message, boolean flag) {
        }

        default void onMatchTimeout(OldMatchMessage message) {
        }

        default void onMatchToggled(OldMatchMessage message, boolean flag) {
        }

        default void onMatchUpdated(OldMatchMessage message) {
        }

        default void onMatchVideoEnabled(OldMatchMessage message) {
        }

        default void onMatchVoiceEnabled(OldMatchMessage message) {
        }

        default void onMessageDeleted(OldMatchMessage message) {
        }

        default void onMessageDelivered(OldMatchMessage message) {
        }

        default void onMessageEdited(OldMatchMessage message) {
        }

        default void onMessageForward(OldMatchMessage message) {
        }

        default void onMessageGifted(OldMatchMessage message) {
        }

        default void onMessageImage(OldMatchMessage message) {
        }

        default void onMessageLiked(OldMatchMessage message) {
        }

        default void onMessagePinned(OldMatchMessage message) {
        }

        default void onMessageRead(OldMatchMessage message) {
        }

        default void onMessageRecalled(OldMatchMessage message) {
        }

        default void onMessageReceived(OldMatchMessage message) {
        }

        default void onMessageRetry(OldMatchMessage message) {
        }

        default void onMessageSentState(OldMatchMessage message, boolean flag) {
        }

        default void onMessageSystem(OldMatchMessage message) {
        }

        default void onMessageTyping(OldMatchMessage message) {
        }

        default void onMessageVoice(OldMatchMessage message) {
        }

        default void onMuteAudio(OldMatchMessage message) {
        }

        default void onOnlineUserMessage(OldMatchMessage message, boolean flag) {
        }

        default void onRetryMatchMessage(OldMatchMessage message) {
        }

        default void onSendMatchMessage(OldMatchMessage message) {
        }

        default void onTextMessage(OldMatchMessage message) {
        }

        default void onTyping(OldMatchMessage message) {
        }

        default void onUnmuteAudio(OldMatchMessage message) {
        }
    }

    /**
     * Copy-on-write, so the main-thread loop iterates over a snapshot. A listener that removes
     * itself, or adds another, during dispatch causes no ConcurrentModificationException, and the
     * change takes effect from the next command.
     */
    private final List<IMMatchMessageReceiveCallback> listeners = new CopyOnWriteArrayList<>();

    private CommandCallback callback;

    public void setCallback(CommandCallback callback) {
        this.callback = callback;
    }

    public void addListener(IMMatchMessageReceiveCallback listener) {
        // Null is ignored, and contains uses equals, so adding the same listener twice leaves one
        // entry.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IMMatchMessageReceiveCallback listener) {
        listeners.remove(listener);
    }

    public void addChannelEventListener(IMMatchMessageReceiveCallback listener) {
        addListener(listener);
    }

    public void removeChannelEventListener(IMMatchMessageReceiveCallback listener) {
        removeListener(listener);
    }

    /**
     * A command arrived from the IM channel named by source. Empty data is dropped. The IM channel
     * carries the server's events as {type, at, payload}: a "match", "voice_match" or "text_match" reaches the
     * listeners through onMatchDataReceived as {"data": the match JSON}; a "command" holds in
     * payload.content.data the OldMatchMessage that the other side's MatchMessageWrapperHelper
     * sent, which goes to the callback of its type (see route); a "gift" sent in a room
     * (MatchRoom/sendGift names its room_id) goes to onGiftReceived. Any other data goes on as it
     * came. The listeners run on the main thread, in the order the commands arrived.
     */
    public void onCommandMessageReceived(String data, String source) {
        // Null or empty data stops here, and neither the callback nor any listener sees it.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        logger.debug("command from {}: {}", source, data);
        // The callback sees every non-empty command first, on the calling thread, whatever its
        // shape.
        if (callback != null) {
            callback.onCommandReceived(data, source);
        }
        // By default listeners get the raw data and no message or gift. These values survive a
        // parse failure in the try block below.
        String matchData = data;
        OldMatchMessage message = null;
        OldMatchMessage gift = null;
        try {
            // Data that is not JSON throws here and lands in the catch, so listeners get only
            // onMatchDataReceived with the raw text.
            JsonElement root = JsonParser.parseString(data);
            JsonObject event = root.isJsonObject() ? root.getAsJsonObject() : null;
            JsonElement payload = event == null ? null : event.get("payload");
            // type is read only when it is a JSON primitive. An object or array under type leaves
            // it null, which sends the whole data to the OldMatchMessage branch below.
            String type = event != null && event.has("type") && event.get("type").isJsonPrimitive()
                    ? event.get("type").getAsString() : null;
            // A type not matched below, but with an object payload, sets nothing, so listeners see
            // only the raw data.
            if (type != null && payload != null && payload.isJsonObject()) {
                if ("match".equals(type) || "voice_match".equals(type) || "text_match".equals(type)) {
                    // Example: {"type":"match","payload":{"id":1}} reaches listeners as
                    // {"data":"{\"id\":1}"}. The payload becomes a JSON string rather than a
                    // nested object, so a listener must parse it again.
                    JsonObject wrapped = new JsonObject();
                    wrapped.addProperty("data", payload.toString());
                    matchData = wrapped.toString();
                } else if ("call_incoming".equals(type)) {
                    // a call from another user, as the push of type 10 hands it on
                    VideoAnswerHelper.getInstance().dispatchVideoCall(
                            GsonConverter.fromJson(payload.toString(), GetVideoCallResponse.class), false);
                } else if ("gift".equals(type) && !TextUtils.isEmpty(GsonConverter.fromJson(payload.toString(),
                        OldMatchMessage.Parameter.class).getRoomId())) {
                    // a gift sent in a match room: from its sender, the gift as the parameter
                    gift = new OldMatchMessage();
                    // The sender's uid is payload.from read as a long. The room check above has
                    // already parsed the same payload as a Parameter.
                    gift.setUid(payload.getAsJsonObject().get("from").getAsLong());
                    gift.setParameter(payload.toString());
                } else if ("command".equals(type)) {
                    // Only payload.content.data is used, and only when both content and data are
                    // JSON objects. Any other shape leaves message null, so route is not called.
                    JsonElement content = payload.getAsJsonObject().get("content");
                    JsonElement inner = content != null && content.isJsonObject()
                            ? content.getAsJsonObject().get("data") : null;
                    if (inner != null && inner.isJsonObject()) {
                        message = GsonConverter.fromJson(inner.toString(), OldMatchMessage.class);
                    }
                }
            } else {
                // No event envelope, for example a type with no payload: the whole data is parsed
                // directly as an OldMatchMessage.
                message = GsonConverter.fromJson(data, OldMatchMessage.class);
            }
        } catch (Exception e) {
            // A failure is only logged. Dispatch below still runs with whatever values were set
            // before it, so listeners always get onMatchDataReceived.
            logger.warn("command is not a match message: {}", e.toString());
        }
        // Copied into final locals because the lambda can capture only effectively final
        // variables, and matchData, message and gift are reassigned above.
        final String dataForListeners = matchData;
        final OldMatchMessage parsed = message;
        final OldMatchMessage roomGift = gift;
        // Posting moves only the listener calls to the main thread. Parsing, the callback and a
        // call_incoming dispatch stay on the caller's thread.
        MainHandlerUtil.post(() -> {
            // For each listener the order is fixed: onMatchDataReceived, then onGiftReceived, then
            // the typed route call, then onMatchMessageReceived. One listener gets all of them
            // before the next listener gets any.
            for (IMMatchMessageReceiveCallback listener : listeners) {
                listener.onMatchDataReceived(dataForListeners);
                if (roomGift != null) {
                    listener.onGiftReceived(roomGift);
                }
                if (parsed != null) {
                    route(listener, parsed);
                    listener.onMatchMessageReceived(parsed, true);
                }
            }
        });
    }

    /**
     * The room message types of MatchMessageWrapperHelper's senders: 1001 text or sticker, 1009
     * accept, 1010 leave or skip, 1011 gems spent (the gem type as body), 1013 pause, 1014 user
     * update, 1019 like, 1022 report.
     */
    static void route(IMMatchMessageReceiveCallback listener, OldMatchMessage message) {
        // An unknown type reaches the default case and calls nothing. The caller still passes the
        // message to onMatchMessageReceived.
        switch (message.getType()) {
            case 1001:
                // The parameter is a JSON string held in the message. A null parse result, or an
                // emoji id of zero or less, counts as text. Example: a parameter whose
                // getEmojiId() is 5 goes to onEmojiMessage; one without an emoji id goes to
                // onTextMessage.
                OldMatchMessage.Parameter parameter =
                        GsonConverter.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
                if (parameter != null && parameter.getEmojiId() > 0) {
                    listener.onEmojiMessage(message);
                } else {
                    listener.onTextMessage(message);
                }
                break;
            case 1009:
                listener.onMatchAccept(message);
                break;
            case 1010:
                listener.onMatchLeave(message);
                break;
            case 1011:
                listener.onMatchGift(message);
                break;
            case 1013:
                listener.onMatchPaused(message);
                break;
            case 1014:
                listener.onMatchUpdated(message);
                break;
            case 1019:
                listener.onLikeReceived(message);
                break;
            case 1022:
                listener.onMatchReport(message);
                break;
            default:
                break;
        }
    }
}
