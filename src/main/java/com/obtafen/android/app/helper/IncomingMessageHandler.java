/*
 * Turns incoming private conversation messages into stored, displayable entries and announces them
 * to the listeners of their session. Each onMessageN callback fills the message body from string
 * resources and the JSON parameter. When isNeedSave is true, it saves through the shared
 * ConversationMessageHelper with a dispatcher callback that informs the listeners once the save
 * completes. Plain text messages (onMessage1) instead go through pendingMessages and are saved one
 * at a time, head first, with a sticker lookup before any save that needs one. Reward,
 * gender-verify and current-user messages hand their save to callbacks that run after a fetch.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.callback.BaseSetObjectCallback.SimpleCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.parameter.AddFriendMessageParameter;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.parameter.HollaTeamCheckboxTextMessageParameter;
import com.obtafen.android.app.data.parameter.HollaTeamRewardMessageParameter;
import com.obtafen.android.app.data.parameter.MediaChatParameter;
import com.obtafen.android.app.data.parameter.MatchPlusConversationMessageParameter;
import com.obtafen.android.app.data.parameter.RichTextMessageParameter;
import com.obtafen.android.app.data.parameter.TextChatMessageParameter;
import com.obtafen.android.app.data.parameter.VideoChatFinishMessageParameter;
import com.obtafen.android.app.data.parameter.WelcomeMessageParameter;
import com.obtafen.android.app.event.FriendStatusChangeEvent;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.listener.IMPrivateMessageReceiveListener;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerHelper;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiHelper;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

class IncomingMessageHandler implements IMPrivateMessageReceiveListener.IMPrivateConversationMessageCallback {
    /**
     * Shared owner of saveMessage, the per-session conversationCallbacks map, currentUser and the
     * incomingHandler passed to every dispatcher.
     */
    final ConversationMessageHelper helper;
    /**
     * Text messages waiting to be saved, in arrival order. The head stays in the queue while its
     * save is in flight and is removed only by the save outcome. The queue object also serves as
     * the lock for chainRunning.
     */
    Queue<Pair<OldConversationMessage, CombinedConversationWrapper>> pendingMessages;
    /** True while a save chain is running. Guarded by the pendingMessages lock. */
    private boolean chainRunning;

    IncomingMessageHandler(ConversationMessageHelper helper) {
        this.helper = helper;
        this.pendingMessages = new ConcurrentLinkedQueue<>();
    }

    /**
     * A null user or one whose isChina() is true skips the save entirely, so no dispatcher runs
     * and no listener hears of the message.
     */
    final void sendForNonChinaUser(OldUser user, OldConversationMessage message, CombinedConversationWrapper wrapper) {
        if (user != null && !user.isChina()) {
            helper.saveMessage(message, mediaMessageDispatch(message, wrapper));
        }
    }

    /**
     * The dispatcher of a media chat message, by its medium (MediaChatParameter.messageType): an
     * audio clip (5) goes to the voice-message callbacks, a clip with a video to the video-message
     * ones, anything else (a picture, a question) to the image-message ones.
     */
    private SimpleCallback<OldConversationMessage> mediaMessageDispatch(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        // An empty parameter, or one that parses to null, leaves media null, so the message falls
        // through to the image dispatcher. The messageType test comes before the video URL test,
        // so a type-5 parameter that also carries a videoUrl still goes to the voice callbacks.
        MediaChatParameter media = TextUtils.isEmpty(message.getParameter()) ? null
                : GsonConverter.fromJson(message.getParameter(), MediaChatParameter.class);
        if (media != null && media.getMessageType() == 5) {
            return new MessageDispatchVoice(helper.incomingHandler, wrapper);
        }
        if (media != null && !TextUtils.isEmpty(media.getVideoUrl())) {
            return new MessageDispatchVideo(helper.incomingHandler, wrapper);
        }
        return new MessageDispatchImage(helper.incomingHandler, wrapper);
    }

    /**
     * Works on the entry that processPendingQueue peeked, so the pair passed here is the current
     * head of pendingMessages.
     */
    final void sendPendingMessage(OldConversationMessage message, Pair<OldConversationMessage, CombinedConversationWrapper> pair) {
        // The sent status is set before saving so the stored record carries it, whichever outcome
        // follows.
        message.setSendStatus(ConversationMessageHelper.SEND_STATUS_SENT);
        // The queue's completion piece tells the listeners and moves on to the next entry.
        helper.saveMessage(message, new PendingMessageCallback(helper.incomingHandler, pair) {
            @Override
            public void onError(String errorMessage) {
                // A failed save drops the head and continues with the next entry. Without the
                // poll, the chain would peek and retry the same failed entry again.
                pendingMessages.poll();
                processPendingQueue();
            }
        });
    }

    @Override
    public void onMessage1030(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The body has three variants. The relation user being the sender picks a string formatted
        // with their available name. Otherwise the relation user's gender picks one of two fixed
        // strings.
        if (message.getSenderUid() == conversation.getRelationUser().getUid()) {
            message.setBody(ResourceUtil.getFormattedString(2131954035, conversation.getRelationUser().getAvailableName()));
        } else if (conversation.getRelationUser().isFemale()) {
            message.setBody(ResourceUtil.getString(2131954041));
        } else {
            message.setBody(ResourceUtil.getString(2131954042));
        }

        // The body is set even when the message is not saved, so callers that only render get the
        // same text.
        if (!isNeedSave) {
            return;
        }

        // Saving here only announces through the system-message dispatcher.
        helper.saveMessage(message, new MessageDispatchSystem(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage1024(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        message.setBody(ResourceUtil.getString(2131953264));
        if (!isNeedSave) {
            return;
        }

        helper.saveMessage(message, new MessageDispatchVoiceCall(helper.incomingHandler, conversation));
    }

    /**
     * Builds the body from a fixed label plus the formatted call duration. For example, a
     * parameter holding a duration yields "<label> <TimeUtil.formatDuration(duration)>".
     */
    @Override
    public void onMessage6(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        // The try covers parsing, formatting and the save itself. Any exception from these skips
        // the rest and is only reported, so the message may stay unsaved.
        try {
            if (!TextUtils.isEmpty(parameter)) {
                VideoChatFinishMessageParameter param = GsonConverter.fromJson(parameter,
                    VideoChatFinishMessageParameter.class);
                // An empty parameter leaves the received body untouched but still lets the save go
                // ahead.
                message.setBody(ResourceUtil.getString(2131954005) + " " + TimeUtil.formatDuration(param.getDuration()));
            }
            if (!isNeedSave) {
                return;
            }

            helper.saveMessage(message, new MessageDispatchVideoCall(helper.incomingHandler, conversation));
        } catch (Exception e) {
            // The report is sent only when the conversation, its inner conversation and its user
            // are all present. It carries that user's uid and app details so the failing payload
            // can be traced to a sender.
            if (conversation != null && conversation.getConversation() != null && conversation.getConversation().getUser() != null) {
                RelationUser to = conversation.getConversation().getUser();
                FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("video chat duration double uid :" + to.getUid() + ", app:" + to.getAppName() + ", version:" + to.getAppVersion() + ", appid:" + to.getAppId()));
            }
        }
    }

    @Override
    public void onMessage71(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            HollaTeamCheckboxTextMessageParameter param = GsonConverter.fromJson(parameter,
                HollaTeamCheckboxTextMessageParameter.class);
            // A parameter that does not parse ends the call with no save, unlike an empty
            // parameter, which keeps the received body and saves.
            if (param == null) {
                return;
            }
            message.setBody(param.getTitle());
        }

        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new MessageDispatchNotice(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage57(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            HollaTeamRewardMessageParameter param = GsonConverter.fromJson(parameter,
                HollaTeamRewardMessageParameter.class);
            if (param == null) {
                return;
            }

            String title = param.getTitle();
            // The title wins. The body text is used only when the title is null or empty.
            message.setBody(TextUtils.isEmpty(title) ? param.getBody() : title);
        }
        if (!isNeedSave) {
            return;
        }

        // The reward data is refreshed before it is read, and the save waits for getRewardIdList.
        // Listeners therefore hear of this message only after the reward id list has been delivered.
        ChatRewardHelper.getInstance().refresh();
        // No save happens in this method. The message and conversation travel inside
        // Message57RewardCallback.
        ChatRewardHelper.getInstance().getRewardIdList(new Message57RewardCallback(this, message, conversation));
    }

    @Override
    public void onMessage1025(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The message is announced through the voice-call dispatcher, like onMessage1024 and
        // onMessage1023.
        message.setBody(ResourceUtil.getString(2131953365));
        if (!isNeedSave) {
            return;
        }

        helper.saveMessage(message, new MessageDispatchVoiceCall(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage1026(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        message.setBody(ResourceUtil.getString(2131953264));

        if (!isNeedSave) {
            return;
        }

        // The message goes to the missed-call dispatcher, as onMessage9 does.
        helper.saveMessage(message, new MessageDispatchMissedCall(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage37(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // An empty parameter keeps the received body. Either way the message is marked read
        // further down.
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            WelcomeMessageParameter param = GsonConverter.fromJson(parameter,
                WelcomeMessageParameter.class);

            // The default text takes the relation user's first name, and then its "[date]"
            // placeholder is replaced with the match date.
            String content = ResourceUtil.getFormattedString(2131952115, conversation.getRelationUser().getFirstName());
            content = content.replace("[date]", TimeUtil.formatDate(param.getMatchedAt()));
            // An unlock paid for by someone replaces the default. The payer being the relation
            // user picks one wording, and any other payer picks the other. A paidUid of 0 or a
            // different from value keeps the default.
            if (param.getPaidUid() != 0 && "unlock_user_conv".equals(param.getFrom())) {
                if (param.getPaidUid() == conversation.getRelationUser().getUid()) {
                    content = ResourceUtil.getFormattedString(2131953510,
                        conversation.getRelationUser().getFirstName(), TimeUtil.formatDate(param.getMatchedAt()));
                } else {
                    content = ResourceUtil.getFormattedString(2131953508,
                        conversation.getRelationUser().getFirstName(), TimeUtil.formatDate(param.getMatchedAt()));
                }
            }

            // Applied last, so a match-friend conversation overrides both the default and the
            // unlock wording with the name followed by the match date.
            if (conversation.isMatchFriendConversation()) {
                content = ResourceUtil.getFormattedString(2131952106, conversation.getRelationUser().getFirstName()) + " " +
                    TimeUtil.formatDate(param.getMatchedAt());
            }
            message.setBody(content);
        }

        // set read status
        message.setReadStatus(1);

        if (!isNeedSave) {
            return;
        }

        helper.saveMessage(message, new MessageDispatchMatch(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage162(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The fixed body is set even when the message is not saved.
        message.setBody(ResourceUtil.getString(2131953512));

        if (!isNeedSave) {
            return;
        }
        // The accepted-friend dispatcher announces this message after the save.
        helper.saveMessage(message, new MessageDispatchFriendAccept(helper.incomingHandler, conversation));
    }

    /**
     * Runs one step of the save chain: look at the head, resolve any sticker it needs, then save
     * it. The save outcome must remove the head and call back here, or the chain stops. Entries
     * added meanwhile would then wait, because chainRunning stays true.
     */
    protected void processPendingQueue() {
        synchronized (pendingMessages) {
            // This is the only place chainRunning is cleared. The emptiness check and the clearing
            // share the lock with onMessage1's add, so an add cannot slip between them unnoticed.
            if (pendingMessages.isEmpty()) {
                chainRunning = false;
                return;
            }
        }

        // The head is peeked, not polled, so it stays queued until its save outcome removes it.
        Pair<OldConversationMessage, CombinedConversationWrapper> messageAndConversationPair = pendingMessages.peek();
        // Malformed entries are dropped and the next head is tried by recursion. A null peek means
        // the queue emptied, so the recursive call finds it empty and ends the chain.
        if (messageAndConversationPair == null || messageAndConversationPair.first == null || messageAndConversationPair.second == null) {
            pendingMessages.remove(messageAndConversationPair);
            processPendingQueue();
            return;
        }

        final OldConversationMessage message = messageAndConversationPair.first;
        String parameter = message.getParameter();
        // Without a parameter there is no sticker to resolve, so the message is saved as received.
        if (TextUtils.isEmpty(parameter)) {
            sendPendingMessage(message, messageAndConversationPair);
            return;
        }

        TextChatMessageParameter parameter1 = GsonConverter.fromJson(parameter,
            TextChatMessageParameter.class);

        // A parameter that fails to parse, or one whose emoji is not flagged by invalidEmoji(), is
        // saved at once. Only flagged emoji wait for a sticker lookup before saving.
        if (parameter1 == null || !parameter1.invalidEmoji()) {
            sendPendingMessage(message, messageAndConversationPair);
        } else if (parameter1.isRoomEmoji()) {
            // The callback sets the body to "[title]" on success and saves in both outcomes, so a
            // failed lookup still lets the chain advance.
            RoomEmojiHelper.getInstance().requestSticker(parameter1.getEmojiId(), new RoomStickerCallback(this, message, messageAndConversationPair));
        } else {
            EmojiStickerHelper.getInstance().requestSticker(parameter1.getEmojiId(), new EmojiStickerCallback(this, message, messageAndConversationPair));
        }
    }

    /**
     * Informs every non-null callback registered for the message's session, then runs the text
     * dispatcher.
     */
    protected void notifyListeners(OldConversationMessage message, CombinedConversationWrapper conversation) {
        List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = helper.conversationCallbacks.get(message.getSession());
        // A session with no registered list returns here, so neither the listeners nor the text
        // dispatcher run for that message.
        if (callbacks == null) {
            return;
        }

        for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
            if (callback != null) {
                callback.onMessageReceived(message, conversation);
            }
        }
        // The text itself goes on through its dispatcher (onTextMessageReceived), which the chat
        // screen and the call screens take.
        new MessageDispatchText(helper.incomingHandler, conversation).onFinished(message);
    }

    @Override
    public void onMessage52(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The message is saved with the body it arrived with, since nothing is rewritten for this
        // type.
        if (!isNeedSave) {
            return;
        }

        helper.saveMessage(message, new MessageDispatchSystem(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage54(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            MatchPlusConversationMessageParameter param = GsonConverter.fromJson(parameter,
                    MatchPlusConversationMessageParameter.class);
            // The acceptUseId matching the relation user picks one of two gendered strings with
            // their available name. Any other id picks a third. A null parse result is not guarded
            // here.
            message.setBody(param.getAcceptUseId() == conversation.getRelationUser().getUid() ? (conversation.getRelationUser().isFemale() ? ResourceUtil.getFormattedString(2131954037, conversation.getRelationUser().getAvailableName()) : ResourceUtil.getFormattedString(2131954038, conversation.getRelationUser().getAvailableName())) : ResourceUtil.getFormattedString(2131954036, conversation.getRelationUser().getAvailableName()));
        }

        if (!isNeedSave) {
            return;
        }

        helper.saveMessage(message, new MessageDispatchSystem(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage1(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // Without a save, the message is only prepared for display. A flagged emoji with an empty
        // body gets "[title]" from the sticker already held in the matching helper's cache, and it
        // stays unchanged if no sticker is cached.
        if (!isNeedSave) {
            String parameter = message.getParameter();
            if (!TextUtils.isEmpty(parameter)) {
                TextChatMessageParameter parameter1 = GsonConverter.fromJson(parameter,
                        TextChatMessageParameter.class);
                // A body that is already present is kept, so this never overwrites text the sender
                // supplied.
                if (parameter1 != null && parameter1.invalidEmoji() && TextUtils.isEmpty(message.getBody())) {
                    if (parameter1.isRoomEmoji()) {
                        EmojiSticker sticker = RoomEmojiHelper.getInstance().getStickerById(parameter1.getEmojiId());
                        if (sticker != null) {
                            message.setBody("[" + sticker.getCurrentTitle() + "]");
                        }
                    } else {
                        EmojiSticker sticker = EmojiStickerHelper.getInstance().getStickerById(parameter1.getEmojiId());
                        if (sticker != null) {
                            message.setBody("[" + sticker.getCurrentTitle() + "]");
                        }
                    }
                }
            }
            return;
        }

        // Decided together with the add, under the queue's lock. If a save chain is already running
        // it will reach this entry when the ones ahead of it complete, so starting another chain
        // would save the same head twice.
        boolean shouldProcessQueue = false;
        synchronized (pendingMessages) {
            // The pair keeps the conversation with its message, so the listeners of the right
            // session are told when its save completes.
            pendingMessages.add(new Pair<>(message, conversation));
            if (!chainRunning) {
                chainRunning = true;
                shouldProcessQueue = true;
            }
        }
        if (shouldProcessQueue) {
            // Called outside the lock, since it may start a sticker request and a save.
            processPendingQueue();
        }
    }

    @Override
    public void onMessage53(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }

        // The message is saved with its received body and announced through the system dispatcher.
        helper.saveMessage(message, new MessageDispatchSystem(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage211(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }

        // A plain callback whose completion goes through notifyListeners, so session listeners and
        // the text dispatcher both hear of the message.
        helper.saveMessage(message, new SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                super.onFinished(message);
                notifyListeners(message, conversation);
            }
        });
    }

    @Override
    public void onMessage1034(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }

        // The gift dispatcher announces this message, the same one onMessage10002 uses.
        helper.saveMessage(message, new MessageDispatchGift(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage76(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }

        // Nothing is saved here. The message and conversation travel with UserFetchCallback, which
        // runs after the current user has been fetched.
        CurrentUserHelper.getInstance().fetchCurrentUser(new UserFetchCallback(helper.incomingHandler, message, conversation));
    }

    @Override
    public void onMessage41(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            MatchPlusConversationMessageParameter param = GsonConverter.fromJson(parameter,
                    MatchPlusConversationMessageParameter.class);
            // The same three-way choice as onMessage54, using a different set of strings: the
            // acceptor being the relation user picks by gender, and any other acceptor gets the
            // neutral one.
            message.setBody(param.getAcceptUseId() == conversation.getRelationUser().getUid() ? (conversation.getRelationUser().isFemale() ? ResourceUtil.getFormattedString(2131953998, conversation.getRelationUser().getAvailableName()) : ResourceUtil.getFormattedString(2131953999, conversation.getRelationUser().getAvailableName())) : ResourceUtil.getFormattedString(2131953997, conversation.getRelationUser().getAvailableName()));
        }

        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                super.onFinished(message);
                // Only onMatchPlusMessage is called, so neither onMessageReceived nor the text
                // dispatcher runs for this type.
                List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = helper.conversationCallbacks.get(message.getSession());
                if (callbacks == null) {
                    return;
                }
                for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                    callback.onMatchPlusMessage(message, conversation);
                }
            }
        });
    }

    @Override
    public void onMessage8(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        message.setBody(ResourceUtil.getString(2131953365));

        if (!isNeedSave) {
            return;
        }
        // The fixed body set above is saved and announced through the notice dispatcher.
        helper.saveMessage(message, new MessageDispatchNotice(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage131(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            // A parameter that does not parse returns with no save. An empty parameter keeps the
            // received body and saves it.
            EventTemplateParameter param = GsonConverter.fromJson(parameter, EventTemplateParameter.class);
            if (param == null) {
                return;
            }

            message.setBody(TextUtils.isEmpty(param.getTitle()) ? param.getBody() : param.getTitle());
        }
        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new MessageDispatchNotice(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage70(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            // The same title-over-body rule as onMessage131, with a null parse result ending the
            // call unsaved.
            RichTextMessageParameter param = GsonConverter.fromJson(parameter, RichTextMessageParameter.class);
            if (param == null) {
                return;
            }

            message.setBody(TextUtils.isEmpty(param.getTitle()) ? param.getBody() : param.getTitle());
        }
        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new MessageDispatchNotice(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage10002(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }

        // The message is saved with its received body and announced through the gift dispatcher.
        helper.saveMessage(message, new MessageDispatchGift(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage163(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        // The relation user is updated in place below, so the like status change is visible to
        // whoever holds this object.
        RelationUser relationUser = conversation.getRelationUser().getRelationUser();
        LikeStatus likeStatus = LikeStatus.empty;
        if (!TextUtils.isEmpty(parameter)) {
            long senderUid = message.getSenderUid();
            long currentUserId = conversation.getCurrentUserId();
            AddFriendMessageParameter param = GsonConverter.fromJson(parameter,
                AddFriendMessageParameter.class);
            if (param == null) {
                // A parameter that does not parse ends the call with no save and no status change.
                // An empty parameter also skips both, because the save sits inside this block.
                return;
            }

            // Mutual takes precedence. Otherwise the sender decides between "liked" (sent by the
            // current user) and "beLiked" (sent by the other party).
            if (param.isMutual()) {
                likeStatus = LikeStatus.multiLike;
                message.setBody(ResourceUtil.getFormattedString(2131952106, conversation.getRelationUser().getAvailableName()) + " " + TimeUtil.formatTime(message.getCreateAt()));
            } else if (senderUid == currentUserId) {
                // i like you
                likeStatus = LikeStatus.liked;
                message.setBody(ResourceUtil.getString(2131952112));
            } else {
                // like me
                likeStatus = LikeStatus.beLiked;
                message.setBody(ResourceUtil.getFormattedString(2131952111, conversation.getRelationUser().getAvailableName()));
            }

            // Once the stored status is multiLike it stays so. For example, a later "liked"
            // message still gets its body, but it neither downgrades the status nor posts a
            // FriendStatusChangeEvent.
            if (LikeStatus.multiLike != relationUser.getLikeStatus()) {
                relationUser.setLikeStatus(likeStatus);
                ConversationHelper.getInstance().updateRelationUser(relationUser);
                EventBus.getDefault().post(new FriendStatusChangeEvent(relationUser.getUid(), likeStatus, "conversation"));
            }

            if (!isNeedSave) {
                return;
            }
            // A friend-request message is saved only when it carried a parameter.
            helper.saveMessage(message, new MessageDispatchFriendRequest(helper.incomingHandler, conversation));
        }
    }

    @Override
    public void onMessage1023(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            VideoChatFinishMessageParameter param = GsonConverter.fromJson(parameter,
                VideoChatFinishMessageParameter.class);
            // An empty parameter leaves the received body. A present one gives a fixed label
            // followed by the formatted duration, as in onMessage6 but without the exception
            // handling.
            message.setBody(ResourceUtil.getString(2131954044) + " " + TimeUtil.formatDuration(param.getDuration()));
        }

        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new MessageDispatchVoiceCall(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage140(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        RelationUser relationUser = conversation.getRelationUser().getRelationUser();
        LikeStatus likeStatus = LikeStatus.empty;
        if (!TextUtils.isEmpty(parameter)) {
            long currentUserId = conversation.getCurrentUserId();
            AddFriendMessageParameter param = GsonConverter.fromJson(parameter,
                AddFriendMessageParameter.class);
            if (param == null) {
                return;
            }
            // A sendUid of 0 in the parameter falls back to the message's own sender. This is the
            // only difference from onMessage163 in how the direction is judged.
            long sendUseId = param.getSendUid() == 0 ? message.getSenderUid() : param.getSendUid();

            if (param.isMutual()) {
                likeStatus = LikeStatus.multiLike;
                message.setBody(ResourceUtil.getFormattedString(2131952106, conversation.getRelationUser().getAvailableName()) + " " + TimeUtil.formatTime(message.getCreateAt()));
            } else if (sendUseId == currentUserId) {
                // i like you
                likeStatus = LikeStatus.liked;
                message.setBody(ResourceUtil.getString(2131952112));
            } else {
                // like me
                likeStatus = LikeStatus.beLiked;
                message.setBody(ResourceUtil.getFormattedString(2131952111, conversation.getRelationUser().getAvailableName()));
            }

            // The same rule as in onMessage163: a stored multiLike status is never replaced by a
            // later one-sided like.
            if (LikeStatus.multiLike != relationUser.getLikeStatus()) {
                relationUser.setLikeStatus(likeStatus);
                ConversationHelper.getInstance().updateRelationUser(relationUser);
                EventBus.getDefault().post(new FriendStatusChangeEvent(relationUser.getUid(), likeStatus, "conversation"));
            }

            if (!isNeedSave) {
                return;
            }
            // As in onMessage163, the save happens only inside the parameter block.
            helper.saveMessage(message, new MessageDispatchFriendRequest(helper.incomingHandler, conversation));
        }
    }

    @Override
    public void onMessage1033(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The fixed body is set before the save check, so it applies even to unsaved messages.
        message.setBody(ResourceUtil.getString(2131953902));
        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                super.onFinished(message);
                notifyListeners(message, conversation);
            }
        });
    }

    @Override
    public void onMessage190(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message1) {
                super.onFinished(message1);
                // The session and the message passed on come from the outer message, not from
                // message1 handed to onFinished.
                List<ConversationMessageEventListener.ConversationMessageEventCallback> callbacks = helper.conversationCallbacks.get(message.getSession());
                if (callbacks == null) {
                    return;
                }
                for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbacks) {
                    callback.onHighTierMessageEventSuffix(message, conversation);
                }
            }
        });
    }

    @Override
    public void onMessage1029(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The same three-way choice as onMessage1030, using its own strings.
        if (message.getSenderUid() == conversation.getRelationUser().getUid()) {
            message.setBody(ResourceUtil.getFormattedString(2131953996, conversation.getRelationUser().getAvailableName()));
        } else if (conversation.getRelationUser().isFemale()) {
            message.setBody(ResourceUtil.getString(2131954003));
        } else {
            message.setBody(ResourceUtil.getString(2131954004));
        }

        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new MessageDispatchSystem(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage7(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The fixed body is set even when the message is not saved.
        message.setBody(ResourceUtil.getString(2131953264));

        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new MessageDispatchVideoCall(helper.incomingHandler, conversation));
    }

    @Override
    public void onMessage55(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String parameter = message.getParameter();
        if (!TextUtils.isEmpty(parameter)) {
            HollaTeamRewardMessageParameter param = GsonConverter.fromJson(parameter,
                HollaTeamRewardMessageParameter.class);

            // Unlike onMessage57, a null parse result is not guarded before reading the title.
            String title = param.getTitle();
            message.setBody(TextUtils.isEmpty(title) ? param.getBody() : title);
        }

        if (!isNeedSave) {
            return;
        }

        ChatRewardHelper.getInstance().refresh();
        // As with onMessage57, the reward data is refreshed and the save is left to
        // Message55RewardCallback.
        ChatRewardHelper.getInstance().getRewardIdList(new Message55RewardCallback(this, message, conversation));
    }

    @Override
    public void onMessage153(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }

        // The completion goes through notifyListeners, so the session listeners and the text
        // dispatcher both run.
        helper.saveMessage(message, new SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                super.onFinished(message);
                notifyListeners(message, conversation);
            }
        });
    }

    @Override
    public void onMessage58(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        if (!isNeedSave) {
            return;
        }

        // The gender-verify data is refreshed first. The message is then handed to
        // GenderVerifyListCallback with the fetched list, and nothing is saved directly here.
        GenderVerifyHelper.getInstance().refresh();
        GenderVerifyHelper.getInstance().getGenderVerifyList(new GenderVerifyListCallback(this, message, conversation));
    }

    @Override
    public void onMessage143(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        String body = message.getBody();
        RelationUser relationUser = conversation.getRelationUser().getRelationUser();
        // Only messages sent by the current user get a rewritten body. Without a current user, or
        // from another sender, the received body is kept.
        if (helper.currentUser != null && message.getSenderUid() == helper.currentUser.getUid()) {
            // Only the exact value "M" picks the first string. Any other gender, including null,
            // gets the second.
            if ("M".equals(relationUser.getGender())) {
                body = ResourceUtil.getString(2131953694);
            } else {
                body = ResourceUtil.getString(2131953693);
            }
        }
        message.setBody(body);

        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage result) {
                super.onFinished(result);
                notifyListeners(result, conversation);
            }
        });
    }

    @Override
    public void onOtherMessage(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // Every message type without its own callback gets one fixed fallback body.
        message.setBody(ResourceUtil.getString(2131952102));

        if (!isNeedSave) {
            return;
        }
        // The plain callback saves without informing any listener.
        helper.saveMessage(message, new SimpleCallback<>());
    }

    @Override
    public void onMessage152(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        // The fixed body is kept even when the message is not saved.
        message.setBody(ResourceUtil.getString(2131953653));
        if (!isNeedSave) {
            return;
        }
        helper.saveMessage(message, new SimpleCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage message) {
                super.onFinished(message);
                // notifyListeners runs after the save, so the text dispatcher follows the session
                // listeners.
                notifyListeners(message, conversation);
            }
        });
    }

    @Override
    public void onMessage9(OldConversationMessage message, CombinedConversationWrapper conversation, boolean isNeedSave) {
        message.setBody(ResourceUtil.getString(2131953264));

        if (!isNeedSave) {
            return;
        }
        // The missed-call dispatcher announces this message, as in onMessage1026.
        helper.saveMessage(message, new MessageDispatchMissedCall(helper.incomingHandler, conversation));
    }

    /**
     * Finishes a queued text message whose room emoji needed a lookup. Both outcomes continue the
     * save chain through sendPendingMessage.
     */
    private static class RoomStickerCallback implements RoomEmojiHelper.Callback {
        final IncomingMessageHandler handler;
        final OldConversationMessage message;
        final Pair pair;

        RoomStickerCallback(IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, Pair pair) {
            this.handler = handler;
            this.message = oldConversationMessage;
            this.pair = pair;
        }

        @Override
        public void onSuccess(EmojiSticker emojiSticker) {
            // The sticker title wrapped in brackets becomes the body. For example, a title of
            // "smile" gives "[smile]".
            StringBuilder s = new StringBuilder("[");
            s.append(emojiSticker.getCurrentTitle());
            s.append("]");
            this.message.setBody(s.toString());
            this.handler.sendPendingMessage(this.message, this.pair);
        }

        @Override
        public void onError(String errorMsg) {
            // A failed lookup saves the message with its body unchanged, so one missing sticker
            // does not block later entries.
            this.handler.sendPendingMessage(this.message, this.pair);
        }
    }

    /**
     * The same handling as RoomStickerCallback, for stickers resolved through EmojiStickerHelper.
     */
    private static class EmojiStickerCallback implements EmojiStickerHelper.GetEmojiStickerCallback {
        final IncomingMessageHandler handler;
        final OldConversationMessage message;
        final Pair pair;

        EmojiStickerCallback(IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, Pair pair) {
            this.handler = handler;
            this.message = oldConversationMessage;
            this.pair = pair;
        }

        @Override
        public void onSuccess(EmojiSticker emojiSticker) {
            StringBuilder s = new StringBuilder("[");
            s.append(emojiSticker.getCurrentTitle());
            s.append("]");
            this.message.setBody(s.toString());
            this.handler.sendPendingMessage(this.message, this.pair);
        }

        @Override
        public void onError(String msgError) {
            // Saving anyway keeps the chain moving, and the body stays as received.
            this.handler.sendPendingMessage(this.message, this.pair);
        }
    }
}
