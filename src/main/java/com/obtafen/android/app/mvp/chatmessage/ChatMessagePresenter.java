/*
 * Drives a one-to-one chat screen: it keeps the in-memory message list, loads history pages, sends
 * text, sticker, photo and gift messages, and applies live IM callbacks and EventBus events to the
 * view. A screen may open with only matchUser. The first send then queues its content in the
 * pending lists and creates or looks up a conversation; setConversation swaps in the wrapper,
 * clears matchUser and reloads history, and showing that history flushes the queue. A history page
 * runs through applyGenderVerify, applyHollaFeedback, filterRewardMessages and the ban lookup
 * before showMessageList. onStart registers with EventBus and onStop unregisters; onDestroy drops
 * the listeners and nulls view and activity, which isDetached checks before view calls.
 */
package com.obtafen.android.app.mvp.chatmessage;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.GenderVerifyItem;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.MessageJumpParameter;
import com.obtafen.android.app.data.MessagePhoto;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.RelationUserWrapper;
import com.obtafen.android.app.data.TranslationExtraContent;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.parameter.ConversationGiftMessageParameter;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.parameter.HollaTeamCheckboxTextMessageParameter;
import com.obtafen.android.app.data.parameter.MatchFilterBanParameter;
import com.obtafen.android.app.data.parameter.MediaMessageParameter;
import com.obtafen.android.app.data.parameter.RichTextMessageParameter;
import com.obtafen.android.app.data.parameter.TeamMatchFilterBanParameter;
import com.obtafen.android.app.data.parameter.TextChatMessageParameter;
import com.obtafen.android.app.data.request.AddFriendInConversationRequest;
import com.obtafen.android.app.data.request.GetOthersMoneyRequest;
import com.obtafen.android.app.data.request.GetRewardRequest;
import com.obtafen.android.app.data.request.ImPhotoRequest;
import com.obtafen.android.app.data.request.MatchPlusRequest;
import com.obtafen.android.app.data.request.SubmitAnswerRequest;
import com.obtafen.android.app.data.request.SubmitFeedBackRequest;
import com.obtafen.android.app.data.request.TriggerMessagesRequest;
import com.obtafen.android.app.data.request.UnmatchRequest;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.data.response.AddFriendInConversationResponse;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.CreateConversationResponse;
import com.obtafen.android.app.data.response.GetOthersPrivateCallFeeResponse;
import com.obtafen.android.app.data.response.GetRewardResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.ConvShowProtectTipChangeEvent;
import com.obtafen.android.app.event.DeleteConvEvent;
import com.obtafen.android.app.event.DeleteMatchMessageEvent;
import com.obtafen.android.app.event.GenderVerifyChangeMessageEvent;
import com.obtafen.android.app.event.MatchPlusCompleteMessageEvent;
import com.obtafen.android.app.event.MatchPlusRequestMessageEvent;
import com.obtafen.android.app.event.NewConversationMessageEvent;
import com.obtafen.android.app.event.NewMatchConversationMessageEvent;
import com.obtafen.android.app.event.PcRefreshChatMessageEvent;
import com.obtafen.android.app.event.SingleConvChangeMessageEvent;
import com.obtafen.android.app.event.SpendGemsMessageEvent;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.event.UnmatchMessageEvent;
import com.obtafen.android.app.helper.AccountSwitchHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ChatRewardHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.EventRewardHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.helper.GenderVerifyHelper;
import com.obtafen.android.app.helper.GetOtherInformationHelper;
import com.obtafen.android.app.helper.HollaTeamFeedbackHelper;
import com.obtafen.android.app.helper.MatchAppealHelper;
import com.obtafen.android.app.helper.MatchBanBean;
import com.obtafen.android.app.helper.MatchBanHelper;
import com.obtafen.android.app.helper.SuperConvGiftListHelper;
import com.obtafen.android.app.helper.TranslationHelper;
import com.obtafen.android.app.helper.TxImHelper;
import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.helper.VideoAnswerHelper;
import com.obtafen.android.app.helper.VideoRecentUserHelper;
import com.obtafen.android.app.listener.ConversationMessageEventListenerAdapter;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.chatmessage.helper.ConversationCommonParamFactory;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.send.SendGiftManager;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.business.UserRelationUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.card.CardFactory;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMessagePresenter implements ChatMessageContract.Presenter {
    static final Logger logger = LoggerFactory.getLogger(ChatMessagePresenter.class);

    RequestOptions glideOptions;
    /**
     * Set to null by onDestroy; isDetached reports true from then on, which is how late async
     * callbacks learn to stop touching the screen.
     */
    ChatMessageContract.View view;
    /**
     * Null while the screen shows only a match with no conversation yet. It is replaced by
     * setConversation, onConversationChanged and onMatchMessageReceived, so callbacks read the
     * field when they run rather than capturing it.
     */
    CombinedConversationWrapper conversationWrapper;
    /**
     * The peer before a conversation exists; sendMessage, loadConversation, createConversation and
     * sendGift read it, and setConversation and onConversationChanged set it to null.
     */
    OldMatchUser matchUser;
    /**
     * Filled asynchronously by onCreate and onStart and replaced on gem and purchase events; most
     * send and request paths return early while it is still null.
     */
    private OldUser currentUser;
    /**
     * Loaded in onStart; while it is null the message limit check does nothing and an out_of_money
     * failure shows no store tip.
     */
    private AppConfigInformation appConfig;
    /**
     * Kept in display order, oldest first: history pages are put in front and new rows appended.
     * Duplicate checks use contains, so they rely on OldConversationMessage equality; the list
     * object is created once in the constructor and not replaced.
     */
    List<OldConversationMessage> messages;
    /**
     * Single-flight guard shared by createConversation, the super-message branch of
     * loadConversation and sendGift; each of their callbacks clears it, so a second request made
     * while one is out is dropped rather than queued.
     */
    private boolean requestInProgress;
    /**
     * True only when DeviceUtil.isSameLanguage accepts both users' translator languages and the
     * app config, remote config and peer type all allow translation; recomputed by
     * updateTranslationState.
     */
    private boolean translationEnabled;
    /**
     * Account-level switch taken from the account switch response on each history load of a
     * conversation for which isHollaTeam is false; a failed request keeps the previous value.
     */
    private boolean autoTranslate;
    /**
     * Whether this conversation translates: its own switch, or the account auto switch combined
     * with the conversation's default.
     */
    private boolean convTranslate;
    /**
     * What the view is told about showing translations: convTranslate and translationEnabled
     * together, and never for conversations where isHollaTeam is true.
     */
    private boolean showTranslation;
    /**
     * True from the start of a photo upload until updateSendStatus stores the media message's
     * final status; while set, refreshMessages and refreshRelationUser do nothing, so the list is
     * not reloaded under the upload.
     */
    private boolean mediaSending;
    /**
     * Lets only one batch translation run at a time; markMessagesRead sets it and
     * mergeTranslatedResults clears it.
     */
    private boolean translationRequested;
    /**
     * Set when checkReward runs before a conversation exists; setConversation then calls
     * refreshRewardState and clears it.
     */
    private boolean pendingAddFriend = false;
    /**
     * The same deferral for the gift panel: setConversation opens the panel again once the
     * conversation arrives.
     */
    private boolean pendingSendGift = false;
    /**
     * Whether onCreate reports the CHAT_MSG_CLICK events.
     */
    private boolean trackClick;
    /**
     * Content sent before a conversation existed. showMessageList sends each queued item once
     * history is shown, and an out_of_money failure while creating the conversation drops all
     * three lists.
     */
    private List<String> pendingTexts = new ArrayList<>();
    private List<EmojiSticker> pendingStickers = new ArrayList<>();
    private List<MessagePhoto> pendingPhotos = new ArrayList<>();
    /**
     * Conversation source recorded when a conversation is created here. trackChatMessageSent reads
     * it for msg_type and then clears it, so only the first tracked send after creation carries a
     * super-message label.
     */
    private String supMsgType;

    /**
     * Messages sent by the current user. showMessageList recounts it over the whole list and
     * increaseSentCount raises it; updateMessageLimit compares it with the config limits.
     */
    private int sentMessageCount;

    /**
     * Nulled in onDestroy; isDetached checks it through ActivityUtil.
     */
    private BaseActivity activity;
    /**
     * Created with the constructing thread's Looper, so timeout runnables run on that thread;
     * onDestroy removes every pending runnable and message.
     */
    private final Handler handler;

    /**
     * Copied from the initial conversation in the constructor; setConversation and
     * onConversationChanged do not update it.
     */
    private RelationUserWrapper relationUserWrapper;
    /**
     * Set after a successful unmatch or removeRelation; onStop then leaves the protect tip flag
     * alone.
     */
    private boolean unmatched = false;

    /**
     * Receives live IM events for the bound conversation. refreshMessages registers it and
     * onDestroy removes it; each callback decides whether the message gets a row and hands it to
     * addMessage.
     */
    private ConversationMessageEventListenerAdapter messageListener =
            new ConversationMessageEventListenerAdapter() {

                // Appends a row only when asked to, while attached and when the message is not
                // already listed; the message is then marked read, drawn and, if the peer sent it,
                // counted as a received greeting. The TxIm C2C read mark runs even when no row was
                // added, so it is sent for messages that get no row.
                private void addMessage(OldConversationMessage message, boolean needNewRow) {
                    if (needNewRow && !isDetached() && !messages.contains(message)) {
                        messages.add(message);

                        markRead(message);
                        view.updateMessageStatus(message, false);
                        if (isFromConversationUser(message)) {
                            markGreetingReceived();
                        }
                    }

                    if (!isDetached() && conversationWrapper != null && !TextUtils.isEmpty(conversationWrapper.getMbxUid())) {
                        TxImHelper.getInstance().markC2CRead(conversationWrapper.getMbxUid());
                    }
                }

                @Override
                public void onVoiceMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onMessageEventC(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onTextMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    // Own messages and those of other conversations get no row here; sendMessage
                    // has already drawn the user's own text.
                    boolean isVisible = isIncomingMessage(message);
                    // 房间内无效的emoji消息也需要显示
                    if (message != null) {
                        String json = message.getParameter();
                        if (!TextUtils.isEmpty(json)) {
                            TextChatMessageParameter parameter = GsonConverter.fromJson(json, TextChatMessageParameter.class);
                            if (parameter != null && parameter.invalidRoomEmoji()) {
                                isVisible = true;
                            }
                        }
                    }
                    addMessage(message, isVisible);

                    if (isDetached()) {
                        return;
                    }
                    // Own sends carrying an invalid, non-room emoji are tracked here; a message
                    // whose parameter has emojiId 12 produces both events with emoji_id "12" and
                    // content type emoji.
                    int sentEmojiId = getSentInvalidEmojiId(message);

                    if (sentEmojiId > 0) {
                        trackChatMessageSent(message, sentEmojiId);
                        trackMessageSend(message, sentEmojiId);
                    }
                }

                @Override
                public void onTypingMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    // Typing notices are ignored when no conversation is loaded and when
                    // isHollaTeam is true. The NewConversationMessageEvent below is posted with
                    // the open peer's uid even when the message belongs to another conversation.
                    if (isConversationMissing() || conversationWrapper.isHollaTeam()) {
                        return;
                    }
                    addMessage(message, isCurrentConversationMessage(message));
                    if (conversationWrapper.getConversation().getUser() != null) {
                        EventBus.getDefault().post(new NewConversationMessageEvent(conversationWrapper.getConversation().getUser().getUid()));
                    }
                }

                @Override
                public void onMessageRead(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onGenderVerifyMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onRewardMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onVideoCallMessage(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    // Video call rows appear only for calls the peer made in this conversation.
                    boolean showRedDot = isIncomingMessage(message);
                    addMessage(message, showRedDot);
                }

                @Override
                public void onNoticeMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onUnmatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);

                    if (isDetached()) {
                        return;
                    }
                    // Each unmatch message received while the screen is attached opens the tips
                    // dialog.
                    view.showTipsDialog();
                }

                @Override
                public void onMessageEventLowerI(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    // Rows for this event only when the message's convId matches the open
                    // conversation.
                    boolean showRedDot = isCurrentConversationMessage(message);
                    addMessage(message, showRedDot);
                }

                @Override
                public void onMatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    // The row goes through addMessage's own filters first; the wrapper is replaced
                    // only when the event's convId equals the current one.
                    addMessage(message, true);

                    if (convWrapper == null || convWrapper.getConversation() == null || conversationWrapper == null ||
                            !convWrapper.getConversation().getConvId().equals(conversationWrapper.getConversation().getConvId())) {
                        return;
                    }

                    // Taking the event's wrapper keeps the match state current for showMatchInfo
                    // and later calls.
                    conversationWrapper = convWrapper;

                    if (isDetached()) {
                        return;
                    }
                    if (conversationWrapper != null && appConfig != null && currentUser != null) {
                        view.showMatchInfo(conversationWrapper, matchUser, appConfig, currentUser);
                    }
                }

                @Override
                public void onMessageEventLowerK(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    if (isDetached()) {
                        return;
                    }
                    // The view is cast to LifecycleOwner, so it must implement it. A new lambda is
                    // registered on each call and stays registered, so every later ban value runs
                    // it again; addMessage's contains check keeps the row single.
                    MatchBanHelper.INSTANCE.getBanInfoLiveData().observe((LifecycleOwner) view, matchBanBean -> {
                        // Only type 190 messages get the ban data, merged with limitStartTs from
                        // their own parameter JSON.
                        if (message.getMsgType() == 190) {
                            String parameter = message.getParameter();
                            if (!TextUtils.isEmpty(parameter)) {
                                MatchFilterBanParameter filterBanParameter = GsonConverter.fromJson(parameter, MatchFilterBanParameter.class);
                                message.setMatchBanBean(new TeamMatchFilterBanParameter(matchBanBean, filterBanParameter.getLimitStartTs()));
                            }
                        }
                        addMessage(message, true);
                    });
                }

                @Override
                public void onImageMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onVideoMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onMessageRecalled(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onFriendRequestMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    if (isDetached()) {
                        return;
                    }
                    // Repeated deliveries of the same request stop here before addMessage.
                    if (messages.contains(message)) {
                        return;
                    }
                    addMessage(message, true);
                }

                @Override
                public void onStickerMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onMissedCallMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onFriendAcceptMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    if (isDetached()) {
                        return;
                    }
                    if (messages.contains(message)) {
                        return;
                    }
                    addMessage(message, true);
                }

                @Override
                public void onGiftMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    if (isDetached()) return;
                    if (messages.contains(message)) return;
                    // When the parameter names a gift, the gift item is loaded for the peer's uid
                    // and the receive animation plays only if the peer sent it; the row itself is
                    // added right away, not after the lookup.
                    if (!TextUtils.isEmpty(message.getParameter())) {
                        ConversationGiftMessageParameter giftMessageParameter = GsonConverter.fromJson(message.getParameter(), ConversationGiftMessageParameter.class);
                        final String uid1 = String.valueOf(convWrapper.getRelationUser().getUid());
                        if (StringUtil.isNotEmpty(giftMessageParameter.getGiftId())) {
                            GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(giftMessageParameter.getGiftId()), uid1,
                                    new GiftDataHelper.GetGiftItemCallback() {
                                        @Override
                                        public void onGiftItemLoaded(Gift gift, String userId) {
                                            if (isDetached()) {
                                                return;
                                            }
                                            if (gift != null) {
                                                // Uids are compared as strings, so gifts the current
                                                // user sent do not play the receive animation.
                                                if (!String.valueOf(convWrapper.getRelationUser().getUid())
                                                        .equals(String.valueOf(message.getSenderUid()))) {
                                                    return;
                                                }
                                                sendGiftManager.receiveGift(gift);
                                            }
                                        }

                                        @Override
                                        public void onError(String reason) {

                                        }
                                    });
                        }
                    }
                    // Own gifts count toward the message limit like any other send.
                    if (currentUser != null && currentUser.getUid() == message.getSenderUid()) {
                        increaseSentCount();
                    }
                    addMessage(message, true);
                }

                @Override
                public void onSystemMessageReceived(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }

                @Override
                public void onVoiceCallMessage(OldConversationMessage message, CombinedConversationWrapper convWrapper) {
                    addMessage(message, true);
                }
            };

    /**
     * Handles gift sending and receiving; it is bound to the current user and conversation in
     * onCreate, setConversation, sendGiftMessage and showGiftPanel, and reports back through these
     * view callbacks.
     */
    SendGiftManager sendGiftManager = SendGiftManager.create(new SendGiftManager.View() {

        @Override
        public void onUserUpdated(OldUser user) {
        }

        @Override
        public void onStoreTipRequired(@Nullable StoreTip storeTip, @NonNull AppConstant.EnterSource source, int num, int price, String productId) {
            if (isDetached()) return;
            view.showStoreTip(storeTip, source, num, price, productId);
        }

        // The send animation needs both the current user and a conversation.
        @Override
        public void onGiftSent(Gift gift, boolean isSentByUser) {
            if (isDetached()) {
                return;
            }

            if (currentUser == null || conversationWrapper == null) {
                return;
            }

            view.showGiftAnimation(gift);
        }

        @Override
        public void onOpenStore(StoreTip storeTip, AppConstant.EnterSource source) {
            if (isDetached()) return;
            view.showStoreDialog(storeTip, source);
        }
    }, false, "conversation");

    /**
     * Presence updates from TxOnlineStatusHelper; registered in the constructor and removed in
     * onDestroy.
     */
    private TxOnlineStatusHelper.OnlineListener onlineListener = new TxOnlineStatusHelper.OnlineListener() {
        @Override
        public void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> userIdAndStatusMap) {
            ThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread. Only the peer's mbx uid is looked up, and a map
                    // without that entry leaves the stored status unchanged.
                    if (conversationWrapper != null && !isDetached() && !conversationWrapper.isHollaTeam()) {
                        String mbxUid = conversationWrapper.getConversation().getUser().getMbxUid();
                        Boolean onlineStatus = userIdAndStatusMap.get(mbxUid);
                        if (onlineStatus != null) {
                            // Stored on the peer as 1 or 0, and the same boolean is passed to
                            // setLoadingMore.
                            conversationWrapper.getConversation().getUser().setOnline(onlineStatus ? 1 : 0);
                            view.setLoadingMore(onlineStatus);
                        }
                    }
                }
            });
        }
    };

    /**
     * Needs a live activity and a view for isDetached to report attached. conversationWrapper and
     * matchUser may each be null, but the send paths expect at least one. The online listener is
     * registered here, before onCreate runs.
     */
    public ChatMessagePresenter(BaseActivity activity, ChatMessageContract.View view, CombinedConversationWrapper conversationWrapper, OldMatchUser matchUser, boolean trackClick) {
        this.activity = activity;
        this.view = view;
        this.conversationWrapper = conversationWrapper;
        this.matchUser = matchUser;
        messages = new ArrayList<>();
        this.trackClick = trackClick;
        // Integer.MIN_VALUE is Glide's original-size marker, so images decode at source size in
        // ARGB_8888, and DiskCacheStrategy.ALL caches both source and transformed data.
        glideOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (conversationWrapper != null) {
            this.relationUserWrapper = conversationWrapper.getRelationUser();
        }
        this.handler = new Handler();
        TxOnlineStatusHelper.getInstance().addOnlineListener(onlineListener);
    }

    /**
     * Used for cross-app peers when a message is sent before a conversation exists. The
     * super-message branch always records "CROSS_SUP_MSG", whatever source it was created with.
     * The lookup branch falls back to the id carried on matchUser and ignores its errors.
     */
    private void loadConversation() {
        // Dereferences matchUser, so it is only reached while matchUser is set, as sendMessage
        // does for isMonkeyId peers without a conversation.
        if (matchUser.getSupMsg()) {
            // Shares the single-flight guard with createConversation and sendGift.
            if (requestInProgress) return;
            requestInProgress = true;
            // 根据匹配来源确定超级消息类型
            String source;
            // Origin to source: online gives VIDEO_SUP_MSG, voice VOICE_SUP_MSG, recommand
            // RECOMMAND and anything else COMMON; the same mapping appears in createConversation
            // and sendGift.
            if (matchUser != null && matchUser.getSupMsg()) {
                switch (matchUser.getOrigin()) {
                    case "online":
                        source = "VIDEO_SUP_MSG";
                        break;
                    case "voice":
                        source = "VOICE_SUP_MSG";
                        break;
                    case "recommand":
                        source = "RECOMMAND";
                        break;
                    default:
                        source = "COMMON";
                        break;
                }
            } else {
                source = "COMMON";
            }
            ConversationHelper.getInstance().createConversation(source, currentUser, matchUser.getUid(), matchUser.getAppId(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper newWrapper) {
                    requestInProgress = false;
                    supMsgType = "CROSS_SUP_MSG";
                    setConversation(newWrapper, true);
                }

                @Override
                public void onError(String errorText) {
                    requestInProgress = false;
                    // Errors other than out_of_money only clear the guard. Running out of money
                    // drops all queued content, so nothing flushes later, and offers the store
                    // with the unlock price.
                    if (!"out_of_money".equals(errorText) || isDetached()) return;
                    pendingTexts.clear();
                    pendingStickers.clear();
                    pendingPhotos.clear();
                    if (currentUser == null || appConfig == null) return;
                    view.showStoreTip(StoreTip.common, AppConstant.EnterSource.sup_msg, currentUser.getMoney(),
                            appConfig.getUnlockUserConvPrice(), "");
                }
            });


        } else {
            // Non-super peers: an existing conversation is looked up by uid first, then by the
            // conversation id stored on matchUser.
            ConversationHelper.getInstance().getConversationByUid(matchUser.getUid(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
                @Override
                public void onFetched(CombinedConversationWrapper object) {
                    supMsgType = null;
                    FriendUserHelper.getInstance().refresh();
                    setConversation(object, true);
                }

                @Override
                public void onError(String errorText) {
                    if (TextUtils.isEmpty(matchUser.getConversationId())) return;
                    ConversationHelper.getInstance().getConversation(matchUser.getConversationId(),
                            true, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                                @Override
                                public void onFetched(CombinedConversationWrapper object) {
                                    supMsgType = null;
                                    setConversation(object, true);
                                }

                                @Override
                                public void onError(String errorText) {

                                }
                            });
                }
            });
        }
    }

    /**
     * Analytics parameters built from whichever of matchUser and the conversation is present;
     * trackChatMessageSent adds keys to the returned map.
     */
    private Map<String, String> commonParams() {
        return ConversationCommonParamFactory.createUserParams(currentUser, matchUser, conversationWrapper);
    }

    /**
     * A null earliestMessage asks for the newest page, otherwise the page before it. Without a
     * conversation only a first-page request tells the view that no history was loaded.
     */
    private void fetchMessages(OldConversationMessage earliestMessage) {
        if (conversationWrapper == null) {
            if (earliestMessage == null)
                view.setHistoryLoaded(false);
            return;
        }

        // Conversations for which isHollaTeam is true load at once; others refresh autoTranslate
        // from the account switch first and load anyway if that fails, keeping the previous value.
        if (conversationWrapper.isHollaTeam()) {
            loadChatMessages(earliestMessage);
        } else {
            AccountSwitchHelper.getInstance().fetchAccountSwitch(new BaseGetObjectCallback<AccountSwitchResponse>() {
                @Override
                public void onFetched(AccountSwitchResponse object) {
                    autoTranslate = object.isAutoTranslate();
                    loadChatMessages(earliestMessage);
                }

                @Override
                public void onError(String errorText) {
                    loadChatMessages(earliestMessage);
                }
            });
        }
    }

    /**
     * Refreshes the badge with the user's money, then, for isPcGirlConv conversations, calls
     * startTalentMessage when the balance is below the discounted call fee. For example money 50
     * against a fee discounted to 80 calls it; money 80 does not.
     */
    private void updateCallFeeState() {
        if (!isDetached()) {
            if (currentUser != null) {
                if (conversationWrapper != null) {
                    view.updateUnreadBadge(conversationWrapper, currentUser.getMoney());

                    if (currentUser.getMoney() < CallCouponHelper.getInstance().applyDiscount(conversationWrapper.getPrivateCallFee()) && conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getUser() != null && conversationWrapper.isPcGirlConv()) {
                        long pcGirlUserId = conversationWrapper.getConversation().getUser().getUid();
                        VideoAnswerHelper.getInstance().startTalentMessage(pcGirlUserId, 3);
                    }
                }
            }
        }
    }

    /**
     * Returns the emoji id of an invalid, non-room emoji that the current user sent in this
     * conversation, and 0 for anything else, including a message without parameter JSON.
     */
    private int getSentInvalidEmojiId(OldConversationMessage message) {
        int sentEmojiId = 0;
        if (message != null) {
            if (conversationWrapper != null && conversationWrapper.getConversation() != null) {
                if (conversationWrapper.getConversation().getConvId().equals(message.getConvId()) && currentUser != null) {
                    if (message.getSenderUid() == currentUser.getUid()) {
                        String json = message.getParameter();
                        if (TextUtils.isEmpty(json)) {
                            return 0;
                        }
                        TextChatMessageParameter parameter = GsonConverter.fromJson(json, TextChatMessageParameter.class);
                        if (parameter != null && parameter.invalidEmoji() && !parameter.isRoomEmoji()) {
                            sentEmojiId = parameter.getEmojiId();
                        }
                    }
                }
            }
        }
        return sentEmojiId;
    }

    /**
     * Re-fetches the peer's profile only when TimeUtil.isOutdated flags it, the peer is not
     * isMonkeyId and no photo is uploading.
     */
    private void refreshRelationUser() {
        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getUser() != null && !mediaSending) {
            RelationUser relationUser = conversationWrapper.getConversation().getUser();
            // 资料过期时重新拉取对方信息
            if (TimeUtil.isOutdated(relationUser.getUpdateAt()) && !relationUser.isMonkeyId()) {
                long uid = conversationWrapper.getConversation().getUser().getUid();
                GetOtherInformationHelper.getInstance().getRelationUserInfo(uid, new BaseGetObjectCallback<RelationUser>() {
                    @Override
                    public void onFetched(RelationUser newUser) {
                        // An equal profile changes nothing. A new one keeps the online value
                        // already held, which onlineListener maintains, then goes to the cache and
                        // to the three places the wrapper keeps the peer before match info is
                        // redrawn.
                        if (!relationUser.equals(newUser) && !isDetached()) {
                            newUser.setOnline(relationUser.getOnline());
                            ConversationHelper.getInstance().setRelationUser(newUser);
                            conversationWrapper.getConversation().setUser(newUser);
                            conversationWrapper.getRelationUser().setRelationUser(newUser);
                            conversationWrapper.getConversationWrapper().setRelationUserWrapper(newUser);
                            view.showMatchInfo(conversationWrapper, matchUser, appConfig, currentUser);
                        }
                    }

                    @Override
                    public void onError(String errorText) {
                    }
                });
            }
        }
    }

    /**
     * isMonkeyId peers skip the fee request and use the fee already stored.
     */
    private void fetchPrivateCallFee() {
        if (currentUser != null && !isConversationMissing()) {
            if (conversationWrapper.getConversation().getUser().isMonkeyId()) {
                updateCallFeeState();
            } else {
                long targetUid = conversationWrapper.getConversation().getUser().getUid();
                List<Long> targetUids = new ArrayList<>();
                targetUids.add(targetUid);
                GetOthersMoneyRequest request = new GetOthersMoneyRequest();
                request.setToken(currentUser.getToken());
                request.setTargetUids(targetUids);
                // Asks for the fee of this one peer. A first entry with the peer's uid updates the
                // stored fee, and a free call then goes to setMuted and stops there. Every other
                // outcome, failures included, ends in updateCallFeeState.
                ApiEndpointClient.getApi().getOthersPrivateCallFee(request).enqueue(new Callback<HttpResponse<GetOthersPrivateCallFeeResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<GetOthersPrivateCallFeeResponse>> call, Throwable t) {
                        updateCallFeeState();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<GetOthersPrivateCallFeeResponse>> call, Response<HttpResponse<GetOthersPrivateCallFeeResponse>> response) {
                        // The conversation is read when the reply arrives, since it may have been
                        // replaced while the request was out.
                        if (conversationWrapper == null) {
                            return;
                        }
                        if (HttpRequestUtil.isSuccess(response)) {
                            GetOthersPrivateCallFeeResponse privateCallFeeResponse = response.body().getData();
                            if (!ListUtil.isEmpty(privateCallFeeResponse.getList())) {
                                GetOthersPrivateCallFeeResponse.OtherPrivateFee otherPrivateFee = privateCallFeeResponse.getList().get(0);
                                if (otherPrivateFee != null && otherPrivateFee.getUserId() == targetUid) {
                                    conversationWrapper.getConversation().getUser().setPrivateCallFee(otherPrivateFee.getPrivateCallFee());
                                    if (otherPrivateFee.isFreeCall()) {
                                        setMuted(conversationWrapper, true);
                                        return;
                                    }
                                }
                            }
                        }
                        updateCallFeeState();
                    }
                });
            }
        }
    }

    /**
     * True only for messages of this conversation sent by its peer.
     */
    private boolean isFromConversationUser(OldConversationMessage message) {
        return isCurrentConversationMessage(message) &&
                conversationWrapper.getConversation().getUser() != null &&
                message.getSenderUid() == conversationWrapper.getConversation().getUser().getUid();

    }

    private boolean isConversationMissing() {
        return conversationWrapper == null || conversationWrapper.getConversation() == null;
    }

    /**
     * True for messages of the open conversation not sent by the current user; false when the
     * message, conversation or current user is missing.
     */
    private boolean isIncomingMessage(OldConversationMessage message) {
        if (message != null) {
            if (conversationWrapper != null && conversationWrapper.getConversation() != null) {
                if (conversationWrapper.getConversation().getConvId().equals(message.getConvId()) && currentUser != null) {
                    if (message.getSenderUid() != currentUser.getUid()) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * The message must be non-null; a missing conversation gives false.
     */
    private boolean isCurrentConversationMessage(OldConversationMessage message) {
        return (conversationWrapper != null && conversationWrapper.getConversation() != null &&
                conversationWrapper.getConversation().getConvId().equals(message.getConvId()));
    }

    /**
     * A null page ends the chain, and an empty one is shown without waiting for ban data.
     */
    private void checkBanAndShow(List<OldConversationMessage> object, OldConversationMessage earliestMessage) {
        if (object == null) return;
        if (isDetached()) return;
        if (object.isEmpty()) {
            showMessageList(object, earliestMessage);
            return;
        }
        // Same observer pattern as for live messages: the view must be a LifecycleOwner. The
        // observer removes itself after the first value, so each page is shown only once.
        MatchBanHelper.INSTANCE.getBanInfoLiveData().observe((LifecycleOwner) view,
                new Observer<MatchBanBean>() {
                    @Override
                    public void onChanged(MatchBanBean matchBanBean) {
                        MatchBanHelper.INSTANCE.getBanInfoLiveData().removeObserver(this);
                        applyBanAndShow(object, earliestMessage, matchBanBean);
                    }
                });
    }

    /**
     * Recomputes the three translation flags. Example: autoTranslate true with a default-translate
     * conversation gives convTranslate true even with the conversation's own switch off;
     * showTranslation then also needs translationEnabled and isHollaTeam false.
     */
    private void updateTranslationState() {
        translationEnabled = currentUser != null && appConfig != null && conversationWrapper != null
                && DeviceUtil.isSameLanguage(currentUser.getTranslatorLanguage(), conversationWrapper.getRelationUser().getTranslatorLanguage())
                && appConfig.isSupportTranslator()
                && FirebaseRemoteConfigHelper.getInstance().isTranslatorEnabled() && !conversationWrapper.getRelationUser().isChaChaTeam();
        convTranslate = ((autoTranslate && conversationWrapper.isDefaultConvTranslate()) || conversationWrapper.isConvTranslate());
        showTranslation = convTranslate && translationEnabled
                && conversationWrapper != null && !conversationWrapper.isHollaTeam();
    }

    /**
     * The price comes from the conversation's peer, or from matchUser before a conversation
     * exists, after the coupon discount; when the user's money covers it the input panel is
     * dismissed.
     */
    private void checkCallBalance() {
        if (isDetached()) return;
        int needPrice;
        if (conversationWrapper != null) {
            needPrice = conversationWrapper.getConversation().getUser().getPrivateCallFee();
        } else {
            needPrice = matchUser.getPrivateCallFee();
        }
        needPrice = CallCouponHelper.getInstance().applyDiscount(needPrice);
        if (currentUser != null && currentUser.getMoney() >= needPrice) {
            view.dismissInputPanel();
        }
    }

    /**
     * Super-message conversations only: the sent-greeting flag is set to 1, the profile redrawn
     * and the conversation saved.
     */
    final void markGreetingSent() {
        if (conversationWrapper != null && conversationWrapper.getConversation() != null && !isDetached() && conversationWrapper.isSuperMsgConversation()) {
            Conversation conversation = conversationWrapper.getConversation();
            conversation.setIsSentGreeting(1);
            view.showUserProfile(conversationWrapper);
            ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());
        }
    }

    /**
     * The same for a received greeting, but the flag is only set in memory, not saved here.
     */
    private void markGreetingReceived() {
        if (conversationWrapper != null && conversationWrapper.getConversation() != null && !isDetached() && conversationWrapper.isSuperMsgConversation()) {
            conversationWrapper.getConversation().setIsReceivedGreeting(1);
            view.showUserProfile(conversationWrapper);
        }
    }

    /**
     * For super-message conversations whose greeting flags are unknown, fetches the conversation
     * from the server. Only flags still null locally take the server's values, so local changes
     * win; the result is saved and match info redrawn. It reads currentUser's token, so it runs
     * after the user is loaded, as onStart does.
     */
    private void syncGreetingState() {
        if (conversationWrapper != null && conversationWrapper.getConversation() != null && conversationWrapper.isSuperMsgConversation()) {
            Conversation conversation = conversationWrapper.getConversation();
            if (conversation.getIsSentGreeting() == null || conversation.getIsReceivedGreeting() == null) {
                MatchPlusRequest request = new MatchPlusRequest();
                request.setConvId(conversation.getConvId());
                request.setToken(currentUser.getToken());
                ApiEndpointClient.getApi().getSingleConversation(request).enqueue(new Callback<HttpResponse<CreateConversationResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<CreateConversationResponse>> call, Response<HttpResponse<CreateConversationResponse>> response) {
                        if (HttpRequestUtil.isSuccess(response)) {
                            if (response.body().getData().getConversationResponse() != null) {
                                Conversation newConversation = response.body().getData().getConversationResponse().getConversation();
                                if (newConversation.getIsReceivedGreeting() != null && newConversation.getIsReceivedGreeting() != null && conversationWrapper != null && conversationWrapper.getConversation() != null) {
                                    Conversation oldConversation = conversationWrapper.getConversation();
                                    if (oldConversation.getIsReceivedGreeting() == null) {
                                        oldConversation.setIsReceivedGreeting(newConversation.getIsReceivedGreeting());
                                    }
                                    if (oldConversation.getIsSentGreeting() == null) {
                                        oldConversation.setIsSentGreeting(newConversation.getIsSentGreeting());
                                    }
                                    ConversationHelper.getInstance().setConversation(oldConversation, new BaseSetObjectCallback.SimpleCallback<>());
                                    if (isDetached()) return;
                                    view.showMatchInfo(conversationWrapper, matchUser, appConfig, currentUser);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<CreateConversationResponse>> call, Throwable t) {

                    }
                });

            }
        }
    }

    /**
     * Shows a loaded page; a null earliestMessage marks the first page and clears the list. Each
     * page is reversed and put in front, so [m4, m3] ahead of [m5, m6] gives [m3, m4, m5, m6]. The
     * reversal changes the passed list, which the view then receives.
     */
    final void showMessageList(List<OldConversationMessage> object, OldConversationMessage earliestMessage) {

        if (isDetached()) return;

        // Clear local data
        if (earliestMessage == null) {
            messages.clear();
        }

        // Initialize messages and message statistics
        Collections.reverse(object);
        messages.addAll(0, object);
        boolean isNOneUser = currentUser != null && currentUser.isVcpOfficialTeam();
        List<OldConversationMessage> tempMessages = new ArrayList<>();
        // Recounted over the whole list so own messages from older pages are included.
        sentMessageCount = 0;
        if (!messages.isEmpty()) {
            for (OldConversationMessage message : messages) {
                // 官方账号只保留文本类型的消息
                if (isNOneUser && message.getMsgType() == 1) {
                    tempMessages.add(message);
                }
                if (currentUser != null && message.getSenderUid() == currentUser.getUid())
                    sentMessageCount++;
            }
        }

        // For isVcpOfficialTeam users the list is cut down and the view gets that whole filtered
        // list instead of the page.
        if (isNOneUser) {
            messages.clear();
            messages.addAll(tempMessages);
        }

        // 刷新聊天内容
        updateTranslationState();
        // The second argument is true for the first page.
        view.showMessages(isNOneUser ? messages : object, earliestMessage == null, showTranslation, currentUser, appConfig);
        updateMessageLimit();

        // History only loads once a conversation exists, so queued content is sent now and lands
        // after the loaded history; each list is cleared after its loop.
        if (!pendingTexts.isEmpty()) {
            for (String text : pendingTexts) {
                sendMessage(text, false, "", false);
            }
            pendingTexts.clear();
        }
        if (!pendingStickers.isEmpty()) {
            for (EmojiSticker sticker : pendingStickers) {
                sendEmoji(sticker);
            }
            pendingStickers.clear();
        }
        if (!pendingPhotos.isEmpty()) {
            for (MessagePhoto photo : pendingPhotos) {
                sendPhoto(photo);
            }
            pendingPhotos.clear();
        }
    }

    /**
     * Attaches ban data to type 190 messages that carry a parameter, then shows the page.
     */
    private void applyBanAndShow(List<OldConversationMessage> object, OldConversationMessage earliestMessage, MatchBanBean matchBanBean) {
        for (OldConversationMessage msg : object) {
            if (msg.getMsgType() == 190) {
                String parameter = msg.getParameter();
                if (!TextUtils.isEmpty(parameter)) {
                    MatchFilterBanParameter filterBanParameter = GsonConverter.fromJson(parameter, MatchFilterBanParameter.class);
                    msg.setMatchBanBean(new TeamMatchFilterBanParameter(matchBanBean, filterBanParameter.getLimitStartTs()));
                }
            }
        }
        showMessageList(object, earliestMessage);
    }

    /**
     * Merges a translation batch, originList first and then translated, and appends it.
     * translationRequested is cleared before the empty check, so a batch with nothing to show
     * still lets the next one start.
     */
    private void mergeTranslatedResults(List<OldConversationMessage> translated, @Nullable List<OldConversationMessage> originList) {
        if (isDetached()) return;

        List<OldConversationMessage> newMessages = new ArrayList<>();
        if (originList != null && !originList.isEmpty()) {
            newMessages.addAll(originList);
        }
        if (translated != null && !translated.isEmpty()) {
            newMessages.addAll(translated);
        }
        translationRequested = false;
        if (newMessages.isEmpty()) return;
        logger.debug("mergeResultList translation:{}", newMessages.size());
        view.appendMessages(newMessages);
    }

    /**
     * Loads pages of 30 on AsyncTask.SERIAL_EXECUTOR, so loads run one after another;
     * MessagesFetchCallback receives earliestMessage to tell a first page from an older one.
     */
    private void loadChatMessages(OldConversationMessage earliestMessage) {
        ConversationMessageHelper.getInstance().loadMessages(
                AsyncTask.SERIAL_EXECUTOR, conversationWrapper, earliestMessage, 30,
                new MessagesFetchCallback(this, earliestMessage)
        );
    }

    /**
     * Detached once ActivityUtil.isActivityInvalid reports the activity invalid or onDestroy has
     * nulled the view.
     */
    final boolean isDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Marks type 131 messages whose reward id is already claimed with reclaimStatus 1, rewriting
     * their parameter JSON. If the claimed list cannot be loaded the messages pass unchanged;
     * either way the page moves on to the ban step.
     */
    private void filterRewardMessages(List<OldConversationMessage> object, OldConversationMessage earliestMessage) {
        if (object == null)
            return;
        if (object.isEmpty()) {
            showMessageList(object, earliestMessage);
            return;
        }
        EventRewardHelper.getInstance().getClaimedRewardIds(new BaseGetObjectCallback<List<String>>() {
            @Override
            public void onFetched(List<String> rewardIds) {
                for (OldConversationMessage msg : object) {
                    if (msg.getMsgType() == 131) {
                        String parameter = msg.getParameter();
                        if (!TextUtils.isEmpty(parameter)) {
                            EventTemplateParameter templateParameter = GsonConverter.fromJson(parameter, EventTemplateParameter.class);
                            if (templateParameter != null) {
                                if (rewardIds.contains(templateParameter.getRewardId())) {
                                    templateParameter.setReclaimStatus(1);
                                    msg.setParameter(GsonConverter.toJson(templateParameter));
                                }
                            }
                        }
                    }
                }
                checkBanAndShow(object, earliestMessage);
            }

            @Override
            public void onError(String errorText) {
                checkBanAndShow(object, earliestMessage);
            }
        });
    }

    /**
     * Restores feedback selections on type 71 messages by qSign and removes type 94 rich text
     * messages of the old festival source, then hands the page on. With duplicate qSign keys the
     * last item wins; a lookup failure passes the page on unchanged.
     */
    private void applyHollaFeedback(List<OldConversationMessage> object, OldConversationMessage earliestMessage) {
        HollaTeamFeedbackHelper.getInstance().getFeedbackList(new BaseGetObjectCallback<List<HollaTeamFeedbackItem>>() {
            @Override
            public void onFetched(List<HollaTeamFeedbackItem> feedbackItems) {
                Map<String, HollaTeamFeedbackItem> feedbackMap = new HashMap<>();
                if (feedbackItems.size() > 0) {
                    for (HollaTeamFeedbackItem item : feedbackItems) {
                        feedbackMap.put(item.getqSign(), item);
                    }
                }

                // An explicit iterator so messages can be removed during the loop without a
                // ConcurrentModificationException.
                for (Iterator<OldConversationMessage> iterator = object.iterator(); iterator.hasNext(); ) {

                    OldConversationMessage msg = iterator.next();
                    if (msg.getMsgType() == 71) {
                        HollaTeamCheckboxTextMessageParameter parameter = GsonConverter.fromJson(msg.getParameter(),
                                HollaTeamCheckboxTextMessageParameter.class);
                        if (parameter != null) {
                            HollaTeamFeedbackItem item = feedbackMap.get(parameter.getqSign());
                            if (item != null) { // 设置选中状态
                                msg.setFeedbackId(item.getqSign());
                                msg.setFeedbackSelected(item.getSelected());
                            }
                        }
                    }

                    // 过滤旧版节日来源的富文本消息
                    if (msg.getMsgType() == 94) {
                        MessageJumpParameter msgJumpParam = GsonConverter.fromJson(msg.getParameter(),
                                RichTextMessageParameter.class);
                        if (msgJumpParam != null && msgJumpParam.isOldFestivalSource()) {
                            iterator.remove();
                        }
                    }
                }

                filterRewardMessages(object, earliestMessage);
            }

            @Override
            public void onError(String errorText) {
                filterRewardMessages(object, earliestMessage);
            }
        });
    }

    /**
     * Copies each matching gender-verify item's check status onto messages by genderVerifyId, then
     * hands the page to applyHollaFeedback. Messages without a match, or all of them when the list
     * cannot be loaded, stay as they were; with duplicate ids the later item wins.
     */
    final void applyGenderVerify(List<OldConversationMessage> object, OldConversationMessage earliestMessage) {
        GenderVerifyHelper.getInstance().getGenderVerifyList(new BaseGetObjectCallback<List<GenderVerifyItem>>() {
            @Override
            public void onFetched(List<GenderVerifyItem> genderVerifyItems) {
                SparseArray<GenderVerifyItem> sparseArray = new SparseArray<>();
                if (genderVerifyItems.size() > 0) {
                    for (GenderVerifyItem item : genderVerifyItems) {
                        sparseArray.put(item.getId(), item);
                    }
                }
                for (OldConversationMessage message : object) {
                    GenderVerifyItem item = sparseArray.get(message.getGenderVerifyId());
                    if (item != null) {
                        message.setGenderVerifyStatus(item.getCheckStatus());
                    }
                }
                applyHollaFeedback(object, earliestMessage);
            }

            @Override
            public void onError(String errorText) {
                applyHollaFeedback(object, earliestMessage);
            }
        });
    }

    /**
     * Only unread messages trigger a read update.
     */
    final void markRead(OldConversationMessage conversationMessage) {
        if (!conversationMessage.isRead()) {
            ConversationMessageHelper.getInstance().markMessageRead(conversationWrapper, conversationMessage, new BaseSetObjectCallback.SimpleCallback<>());
        }
    }

    @Override
    public void loadHistory() {
        refreshMessages();
    }

    /**
     * Skipped while a photo uploads. Registers the listener for the current conversation and
     * reloads from the newest page, which replaces the list.
     */
    private void refreshMessages() {
        logger.debug("refreshMessage");
        if (mediaSending) return;
        if (conversationWrapper != null) {
            ConversationMessageHelper.getInstance().addMessageListener(conversationWrapper, messageListener);
        }
        fetchMessages(null);
    }

    /**
     * Builds the sticker message under key, empty for new sends, and draws it even without a
     * conversation. With repair the equal entry is removed and appended again, moving it to the
     * end. It is only sent with a conversation: success stores status 0, saves it and marks the
     * greeting sent; failure stores status 2.
     */
    private void sendEmojiSticker(EmojiSticker emojiSticker, String key, boolean repair) {
        if (currentUser == null) return;
        if (isDetached()) {
            return;
        }
        // A null sticker or an id of 0 or less sends nothing.
        if (emojiSticker == null || emojiSticker.getId() <= 0) return;
        OldConversationMessage stickerMessage = ConversationMessageHelper.createEmojiMessage(conversationWrapper, "", emojiSticker, key);
        if (!messages.contains(stickerMessage) || repair) {
            if (repair) {
                messages.remove(stickerMessage);
            }
            messages.add(stickerMessage);
            increaseSentCount();
            view.updateMessageStatus(stickerMessage, true);
        }
        if (conversationWrapper == null) {
            return;
        }
        ConversationMessageHelper.getInstance().sendEmojiMessage(emojiSticker, conversationWrapper, stickerMessage.getKey(), "", new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean object) {
                updateSendStatus(stickerMessage, 0);

                markGreetingSent();
                ConversationMessageHelper.getInstance().updateMessage(stickerMessage, new BaseSetObjectCallback.SimpleCallback<>());
            }

            @Override
            public void onError(String errorText) {
                updateSendStatus(stickerMessage, 2);
            }
        });
    }

    /**
     * Resends a failed row under its key: emojis through the sticker path, media rows only when
     * the stored URL is a local file path rebuilt into a MessagePhoto, and anything else as text
     * with its body.
     */
    @Override
    public void sendSticker(OldConversationMessage sticker, EmojiSticker emojiSticker) {
        if (sticker == null) return;
        if (emojiSticker != null) {
            sendEmojiSticker(emojiSticker, sticker.getKey(), true);
        } else if (sticker.isMediaMessage()) {
            MediaMessageParameter parameter = sticker.getMediaMessageParameter();
            // Media whose URL is already a network URL is not sent again.
            if (parameter != null && !URLUtil.isNetworkUrl(parameter.getFullUrl())) {
                sendPhotoMessage(new MessagePhoto(new File(parameter.getFullUrl()), parameter.getWidth(), parameter.getHeight()), sticker.getKey(), true);
            }
        } else {
            sendMessage(sticker.getBody(), false, sticker.getKey(), true);
        }
    }

    /**
     * After 500 ms marks the message failed without checking its current status; onDestroy removes
     * these runnables.
     */
    final void scheduleSendTimeout(OldConversationMessage conversationMessage) {
        if (handler != null)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    markSendFailed(conversationMessage);
                }
            }, 500L);
    }

    /**
     * Draws the photo row as sendEmojiSticker does, then needs a conversation with a peer before
     * uploading. mediaSending is set first, and UploadCallback receives the file, row and photo to
     * finish the send.
     */
    private void sendPhotoMessage(MessagePhoto messagePhoto, String key, boolean repair) {
        if (currentUser == null) return;
        if (isDetached()) {
            return;
        }
        if (messagePhoto == null) return;
        OldConversationMessage photoMessage = ConversationMessageHelper.createPhotoMessage(conversationWrapper, messagePhoto, key);
        if (!messages.contains(photoMessage) || repair) {
            if (repair) {
                messages.remove(photoMessage);
            }
            messages.add(photoMessage);
            increaseSentCount();
            view.updateMessageStatus(photoMessage, true);
        }
        if (conversationWrapper == null) return;
        if (conversationWrapper.getConversation() == null) return;
        if (conversationWrapper.getConversation().getUser() == null) return;
        mediaSending = true;
        ImPhotoRequest request = new ImPhotoRequest();
        request.setToken(currentUser.getToken());
        request.setConvId(conversationWrapper.getConversation().getConvId());
        request.setTargetUid(conversationWrapper.getConversation().getUser().getUid());
        request.setTargetAppId(conversationWrapper.getConversation().getUser().getAppId());
        File file = messagePhoto.getFile();
        ApiEndpointClient.getApi().getImPhotoRequest(request).enqueue(new UploadCallback(this, file, photoMessage, messagePhoto));
    }

    /**
     * Status 2 is the failure status the send error paths also store; the change is persisted.
     */
    private void markSendFailed(OldConversationMessage conversationMessage) {
        updateSendStatus(conversationMessage, 2);
        ConversationMessageHelper.getInstance().updateMessage(conversationMessage, new BaseSetObjectCallback.SimpleCallback<>());
    }

    /**
     * The status is stored even when detached. A media message's final status also clears
     * mediaSending, which lets refreshMessages and refreshRelationUser run again; the view is told
     * only while attached.
     */
    final void updateSendStatus(OldConversationMessage conversationMessage, int finalSendStatus) {
        if (conversationMessage == null) {
            return;
        }
        conversationMessage.setSendStatus(finalSendStatus);
        if (conversationMessage.isMediaMessage()) {
            mediaSending = false;
        }
        if (isDetached()) {
            return;
        }
        view.addMessage(conversationMessage);
    }

    /**
     * msg_type is super_msg_history for the three super-message sources, super_msg_recommend for
     * RECOMMAND and text otherwise. Content type is emoji for a positive sentEmojiId, image for
     * media, else text. Example: the first text sent after a RECOMMAND creation reports
     * super_msg_recommend and text.
     */
    final void trackChatMessageSent(OldConversationMessage conversationMessage, int sentEmojiId) {
        if (conversationWrapper == null) return;
        String msgContentType = "text";
        String rebateType = "text";
        if ("VOICE_SUP_MSG".equals(supMsgType) || "VIDEO_SUP_MSG".equals(supMsgType) || "CROSS_SUP_MSG".equals(supMsgType)) {
            rebateType = "super_msg_history";
        } else if ("RECOMMAND".equals(supMsgType)) {
            rebateType = "super_msg_recommend";
        }

        Map<String, String> params = commonParams();
        params.put("receiver_id", String.valueOf(conversationWrapper.getRelationUser().getUid()));
        params.put("msg_type", rebateType);
        if (sentEmojiId > 0) {
            params.put("emoji_id", String.valueOf(sentEmojiId));
            msgContentType = "emoji";
        } else if (conversationMessage != null && conversationMessage.isMediaMessage()) {
            msgContentType = "image";
        }
        params.put("msg_content_type", msgContentType);

        // Cleared here, so later sends report msg_type text.
        supMsgType = null;
        AnalyticsUtil.getInstance().trackEvent("CHAT_MSG_SENT", params);
        DwhAnalyticUtil.getInstance().trackEvent("CHAT_MSG_SENT", params);
    }

    /**
     * Translates a batch in one direction: outgoing uses the current user as sender and the peer
     * as receiver, incoming the reverse. Failures hand the untranslated list back through
     * onFetched, so the caller's onError is not reached from here. Without a current user or
     * conversation nothing is requested and the callback is not called.
     */
    private void translateMessages(List<OldConversationMessage> messageList, String language, boolean isOutgoing,
                                   BaseGetObjectCallback<List<OldConversationMessage>> callback) {
        if (currentUser != null && !isConversationMissing()) {
            long senderUid = isOutgoing ? currentUser.getUid() : conversationWrapper.getRelationUser().getUid();
            long receiverUid = isOutgoing ? conversationWrapper.getRelationUser().getUid() : currentUser.getUid();
            TranslationHelper.getInstance().translateMessages(messageList, language,
                    new TranslationExtraContent(senderUid, receiverUid, conversationWrapper.getConversation().getConvId()),
                    new BaseGetObjectCallback<List<OldConversationMessage>>() {
                        // TranslationHelper answers on a worker thread; the list is the view's.
                        @Override
                        public void onFetched(List<OldConversationMessage> translated) {
                            ThreadExecutor.runOnMainThread(() -> callback.onFetched(translated));
                        }

                        @Override
                        public void onError(String errorText) {
                            ThreadExecutor.runOnMainThread(() -> callback.onFetched(messageList));
                        }
                    });
        }
    }

    /**
     * Translates the peer's messages, then merges them with originList; an empty batch merges
     * originList alone.
     */
    private void translateAndMerge(List<OldConversationMessage> messageList, String language,
                                   @Nullable List<OldConversationMessage> originList) {
        if (messageList != null && !messageList.isEmpty()) {
            translateMessages(messageList, language, false, new BaseGetObjectCallback<List<OldConversationMessage>>() {
                @Override
                public void onFetched(List<OldConversationMessage> translated) {
                    mergeTranslatedResults(translated, originList);
                }

                @Override
                public void onError(String errorText) {
                    mergeTranslatedResults(messageList, originList);
                }
            });
            return;
        }
        mergeTranslatedResults(new ArrayList<>(), originList);
    }

    @Override
    public void refreshConversation() {
        if (isDetached()) {
            return;
        }
        // Passes the current translation flags to the view.
        view.updateLoadState(translationEnabled, convTranslate);
    }

    /**
     * Each send raises the count and rechecks the limit at once.
     */
    private void increaseSentCount() {
        sentMessageCount++;
        updateMessageLimit();
    }

    /**
     * Sends a match plus request; the returned wrapper goes through onConversationChanged before
     * the event reads its parameters.
     */
    @Override
    public void subscribeIm() {
        ConversationHelper.getInstance().requestMatchPlus(currentUser, conversationWrapper, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper object) {
                onConversationChanged(object);
                StatisticUtils.event("VIDEO_CHAT_PERMISSION_REQUEST")
                        .addParams(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                        .report();
            }

            @Override
            public void onError(String errorText) {
            }
        });
    }

    @Override
    public void unsubscribeIm() {
        // Cancels the match plus request and reports it the same way.
        ConversationHelper.getInstance().cancelMatchPlus(currentUser, conversationWrapper, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper object) {
                onConversationChanged(object);
                StatisticUtils.event("VIDEO_CHAT_PERMISSION_REVOKE")
                        .addParams(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                        .report();
            }

            @Override
            public void onError(String errorText) {
            }
        });
    }

    /**
     * isPcGirl peers use getConvMsgLimitPcg and others getConvMsgLimitNormal; a limit of 0 or less
     * never triggers. Example: with limit 5, five sent gives true and four gives false. The flag
     * is passed to setSendEnabled.
     */
    private void updateMessageLimit() {
        if (isDetached()) return;
        if (conversationWrapper != null && appConfig != null) {
            boolean needVIP;
            if (conversationWrapper.getRelationUser().isPcGirl()) {
                needVIP = appConfig.getConvMsgLimitPcg() > 0 &&
                        sentMessageCount >= appConfig.getConvMsgLimitPcg();
            } else {
                needVIP = appConfig.getConvMsgLimitNormal() > 0 &&
                        sentMessageCount >= appConfig.getConvMsgLimitNormal();
            }
            view.setSendEnabled(needVIP);
        }
    }

    @Override
    public void loadMore() {
        // Rejects the peer's match plus request and reports the click as refuse.
        ConversationHelper.getInstance().rejectMatchPlus(currentUser, conversationWrapper, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper object) {
                onConversationChanged(object);

                StatisticUtils.event("VIDEO_CHAT_PERMISSION_RECEIVED_CLICK")
                        .addParams(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                        .addParam("click", "refuse")
                        .report();
            }

            @Override
            public void onError(String errorText) {

            }
        });
    }

    /**
     * Translates one message. With isRead true the text is treated as the current user's and goes
     * into the peer's language; otherwise as the peer's into the current user's. A failure clears
     * the translated text and still redraws the row.
     */
    @Override
    public void markMessageRead(OldConversationMessage messageItem, boolean isRead) {
        if (isConversationMissing()) return;
        if (currentUser == null) return;
        final String language = isRead ? conversationWrapper.getRelationUser().getTranslatorLanguage() : currentUser.getTranslatorLanguage();
        final long senderUid = isRead ? currentUser.getUid() : conversationWrapper.getRelationUser().getUid();
        final long receiverUid = isRead ? conversationWrapper.getRelationUser().getUid() : currentUser.getUid();
        TranslationHelper.getInstance().translateText2(language, messageItem.getBody(), new TranslationExtraContent(senderUid, receiverUid,
                conversationWrapper.getConversation().getConvId()), new BaseSetObjectCallback<String>() {
            // TranslationHelper answers on a worker thread; the row is the view's.
            @Override
            public void onFinished(String translateText) {
                ThreadExecutor.runOnMainThread(() -> {
                    if (isDetached()) {
                        return;
                    }
                    messageItem.setTranslateText(translateText);
                    view.showMessageDetail(messageItem);
                });
            }

            @Override
            public void onError(String errorText) {
                ThreadExecutor.runOnMainThread(() -> {
                    if (isDetached()) {
                        return;
                    }
                    messageItem.setTranslateText(null);
                    view.showMessageDetail(messageItem);
                });
            }
        });

    }

    @Override
    public void onResume() {
        // Accepts the peer's match plus request and reports the click as agree; needs a
        // conversation and a current user.
        if (isConversationMissing() || currentUser == null) return;
        ConversationHelper.getInstance().acceptMatchPlus(currentUser, conversationWrapper, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper object) {
                onConversationChanged(object);

                StatisticUtils.event("VIDEO_CHAT_PERMISSION_RECEIVED_CLICK")
                        .addParams(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                        .addParam("click", "agree")
                        .report();
            }

            @Override
            public void onError(String errorText) {
            }
        });
    }

    /**
     * Only for super-message matches: once a conversation exists matchUser is null and this
     * returns early. recommand origins open the recharge with the recommend source, others with
     * the history source; requestCode is passed through.
     */
    @Override
    public void onMenuItem(int requestCode) {
        if (currentUser == null) {
            return;
        }

        if (isDetached()) {
            return;
        }

        if (matchUser == null || !matchUser.getSupMsg()) {
            return;
        }

        AppConstant.EnterSource enterSource = AppConstant.EnterSource.supermsg_unlock_history;
        if ("recommand".equals(matchUser.getOrigin())) {
            enterSource = AppConstant.EnterSource.supermsg_unlock_recommend;
        }
        ActivityUtil.openQuickRechargeForPurchase(activity, enterSource, currentUser.getMoney(), requestCode, "", StoreTip.common);
    }

    @Override
    public void refreshGiftList() {
        if (isDetached())
            return;
        view.hideProgress();
    }

    /**
     * Unmatches the open conversation's peer; the wrapper argument is not read. isMonkeyId peers
     * use crossUnmatch. On success unmatched is set and the uid leaves the relation lists before
     * the detach check, then the block success dialog is shown.
     */
    @Override
    public void bindConversation(CombinedConversationWrapper wrapper) {
        if (currentUser == null) {
            return;
        }
        UnmatchRequest request = new UnmatchRequest();
        request.setToken(currentUser.getToken());
        long uid = conversationWrapper.getRelationUser().getUid();
        request.setTargetUid(uid);
        request.setSource("convo");
        Callback<HttpResponse<BaseResponse>> callback = new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                   Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isOk(response)){
                    unmatched = true;
                    UserRelationUtils.Companion.deleteUidWithAllList(uid);
                    if (isDetached()) return;
                    CardFactory.getInstance().getBlockSuccessDialog().showDialog(activity.getSupportFragmentManager());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call,
                                  Throwable t) {
            }
        };
        if (conversationWrapper.getConversation().getUser().isMonkeyId()) {
            ApiEndpointClient.getApi().crossUnmatch(request).enqueue(callback);
        } else {
            ApiEndpointClient.getApi().unmatch(request).enqueue(callback);
        }
    }

    @Override
    public void setMuted(CombinedConversationWrapper conversationWrapper, boolean isMuted) {
        // The view receives the presenter's own conversation with isMuted, not the argument.
        if (isDetached() || isConversationMissing()) return;

        view.showUserDetails(this.conversationWrapper, isMuted);
    }

    /**
     * Adds a row with send status 0 to the list and view without sending anything; an equal
     * message already listed is left as it is.
     */
    @Override
    public void sendText(String text) {
        if (currentUser == null) return;
        if (isDetached()) return;
        OldConversationMessage instant = ConversationMessageHelper.createMessageWithKey(conversationWrapper, text, "");
        instant.setSendStatus(0);

        if (!messages.contains(instant)) {
            messages.add(instant);
            view.updateMessageStatus(instant, true);
        }
    }

    /**
     * Without a conversation the text is queued and drawn, showNoNetwork is called, and a
     * conversation is loaded for isMonkeyId peers or created otherwise; with textAsGreeting the
     * text itself is passed as the greeting type, else "text". The queued text is sent when
     * showMessageList flushes the queue.
     */
    @Override
    public void sendMessage(String text, boolean textAsGreeting, String key, boolean resend) {
        if (currentUser == null) return;
        if (isDetached()) return;
        OldConversationMessage instant = ConversationMessageHelper.createMessageWithKey(conversationWrapper, text, key);

        if (conversationWrapper == null) {
            pendingTexts.add(text);
            view.updateMessageStatus(instant, true);
            view.showNoNetwork();
            if (matchUser.isMonkeyId()) {
                loadConversation();
            } else {
                createConversation("text", !textAsGreeting ? "text" : text, "");
            }
            increaseSentCount();
            return;
        }

        // A resend removes the equal entry and appends it, so the row moves to the end; a plain
        // send of a message already listed is not redrawn.
        if (!messages.contains(instant) || resend) {
            if (resend) {
                messages.remove(instant);
            }
            messages.add(instant);
            increaseSentCount();
            view.updateMessageStatus(instant, true);
        }

        // 修改类型为NORMAL
        Conversation conversation = conversationWrapper.getConversation();
        // Before the send result is known the conversation becomes NORMAL, the peer's greeting
        // flag is cleared, isMonkeyId peers get crossStatus 1 and the sent-greeting flag is set;
        // all of this is saved even if the send later fails.
        conversation.setConversationType("NORMAL");
        // 修改greetingType的状态
        RelationUser relationUser = conversation.getUser();
        relationUser.setGreetingType(false);
        if (relationUser.isMonkeyId()) {
            conversation.setCrossStatus(1);
        }
        conversation.setUser(relationUser);

        conversation.setIsSentGreeting(1);
        view.showUserProfile(conversationWrapper);
        ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());

        // The row takes the returned message's status; only success records both analytics events,
        // and an error stores status 2.
        ConversationMessageHelper.getInstance().sendTextMessage(conversationWrapper, instant, new BaseSetObjectCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage object) {
                updateSendStatus(instant, object.getSendStatus());
                trackChatMessageSent(instant, 0);
                trackMessageSend(object, 0);
            }

            @Override
            public void onError(String errorText) {
                updateSendStatus(instant, 2);
            }
        });

    }

    @Override
    public void sendEmoji(EmojiSticker sticker) {
        // The row is drawn first; without a conversation the sticker is queued and a conversation
        // created so showMessageList can send it.
        sendEmojiSticker(sticker, "", false);
        if (conversationWrapper == null) {
            pendingStickers.add(sticker);
            createConversation("emoji", "", String.valueOf(sticker.getId()));
        }
    }

    /**
     * Reports MSG_SEND for a message the user sent. It reads the open conversation and its peer
     * and is called only after a send in an existing conversation or for an own emoji received in
     * it.
     */
    public void trackMessageSend(OldConversationMessage conversationMessage, int sentEmojiId) {
        Map<String, String> params = new HashMap<>();
        params.put("convo_id", conversationWrapper.getConversation().getConvId());
        // 创建convo日期
        params.put("convo_create_date", TimeUtil.formatDate(conversationWrapper.getConversation().getCreatedAt() / 1000L));
        // 创建convo来源（原addScene）
        params.put("convo_create_source", String.valueOf(conversationWrapper.getConversation().getAddScene()));
        // 创建convo时间
        params.put("convo_create_time", TimeUtil.formatDateTime(conversationWrapper.getConversation().getCreatedAt()));
        // 回复对象uid
        params.put("with_uid", String.valueOf(conversationWrapper.getRelationUser().getUid()));
        // 回复对象dwh appid
        params.put("with_dwh_app_id", String.valueOf(conversationWrapper.getRelationUser().getManageAppId()));
        // 回复对象性别
        params.put("with_gender", conversationWrapper.getRelationUser().getGender());
        // 回复对象国家
        params.put("with_country", conversationWrapper.getRelationUser().getCountry());
        // 回复对象年龄
        params.put("with_age", String.valueOf(conversationWrapper.getRelationUser().getAge()));
        // 对方操作系统
        params.put("with_os", conversationWrapper.getRelationUser().getDeviceType());
        // 消息id
        params.put("message_id", String.valueOf(conversationMessage.getMessageId()));
        // 消息类型
        String msgContentType = (conversationMessage.getMsgType() == 1) ? "text" : "voice";
        // Type 1 starts as text and anything else as voice; a positive emoji id turns it into
        // emoji and a media message into image, and only the remaining case reports sensitive from
        // isSendPass.
        if (sentEmojiId > 0) {
            params.put("emoji_id", String.valueOf(sentEmojiId));
            msgContentType = "emoji";
        } else if (conversationMessage.isMediaMessage()) {
            msgContentType = "image";
        } else {
            // 是否敏感
            params.put("sensitive", String.valueOf(!conversationMessage.isSendPass()));
        }
        params.put("msg_content_type", msgContentType);
        params.put("enter_convo_source", conversationWrapper.getFromLabel());
        // 是否 like 对方，both：互相like single:单方like neither:未形成
        LikeStatus likeStatus = conversationWrapper.getRelationUser().getRelationUser().getLikeStatus();
        if (LikeStatus.isMultiLike(likeStatus)) {
            params.put("like_type", "both");
        } else if (LikeStatus.isLiked(likeStatus)) {
            params.put("like_type", "single");
        } else {
            params.put("like_type", "neither");
        }

        // 是否回复对方消息
        boolean isReply = false;
        OldConversationMessage lastMsg = null;
        // Looks backwards from the entry before the last one for the nearest type 1 message; the
        // send counts as a reply when that message came from someone else. Example: [peer text,
        // own non-text, own text] finds the peer text and reports is_reply true.
        if (messages != null && currentUser != null && messages.size() > 1) {
            for (int i = messages.size() - 2; i >= 0; i--) {
                lastMsg = messages.get(i);
                if (currentUser != null && lastMsg != null &&
                        lastMsg.getMsgType() == 1) {
                    isReply = lastMsg.getSenderUid() != currentUser.getUid();
                    break;
                }
            }
        }
        params.put("is_reply", String.valueOf(isReply));
        if (isReply) {
            // 回复的时间间隔
            long replyDuration = conversationMessage.getCreateAt() - lastMsg.getCreateAt();
            // The duration is the gap between the two createAt values; a missing agency_series_id
            // is reported as the string "null".
            params.put("reply_duration", TimeUtil.formatDuration(replyDuration));
            // 被回复消息的机构系列id
            String agencySeriesId = getAgencySeriesId(lastMsg.getParameter());
            params.put("reply_agency_series_id", String.valueOf(agencySeriesId));
        }
        // pc 回复对象的机构类型标识
        params.put("with_agency_type", String.valueOf(conversationWrapper.getConversation().getUser().getPcGirlAgencyType()));

        StatisticUtils.event("MSG_SEND")
                .addParams(params)
                .report();
    }

    /**
     * Reads agency_series_id from a message parameter parsed as a string map; any failure while
     * parsing or reading is logged and gives null.
     */
    public String getAgencySeriesId(String param) {

        TypeToken<Map<String, String>> typeToken = new TypeToken<Map<String, String>>() {
        };
        try {
            Map<String, String> paramMap = GsonConverter.fromJsonWithType(param, typeToken.getType());
            return paramMap.get("agency_series_id");
        } catch (Exception e) {
            logger.error("getParameterMap", e);
            return null;
        }
    }

    /**
     * Sends an add-friend request for matchUser's uid, or the peer's once matchUser is cleared,
     * tagged super_message for super-message conversations. On success the view gets the result
     * and the peer's like status is updated and cached.
     */
    @Override
    public void refreshRewardState() {
        if (currentUser == null) return;
        if (conversationWrapper == null) return;
        if (conversationWrapper.getConversation() == null) return;

        AddFriendInConversationRequest request = new AddFriendInConversationRequest();
        request.setToken(currentUser.getToken());
        request.setTargetUid(matchUser != null ? matchUser.getUid() : getRelationUser2().getUid());
        if (conversationWrapper.isSuperMsgConversation()) {
            request.setSource("super_message");
        }
        ApiEndpointClient.getApi().addFriendInConversation(request).enqueue(new Callback<HttpResponse<AddFriendInConversationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<AddFriendInConversationResponse>> call,
                                   Response<HttpResponse<AddFriendInConversationResponse>> response) {

                if (isDetached()) {
                    return;
                }

                if (HttpRequestUtil.isSuccess(response)) {
                    view.onAddFriendResult(response.body().getData());
                    RelationUser user = getRelationUser2();
                    user.setLikeStatus(response.body().getData().getLikeStatus());
                    ConversationHelper.getInstance().setRelationUser(user);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<AddFriendInConversationResponse>> call,
                                  Throwable t) {
            }
        });

    }

    @Override
    public void checkFreeGift() {
        // Toggles the conversation's notification mute behind a loading indicator; success reports
        // the new mute state, failure shows the relation hint.
        view.showLoading();
        ConversationHelper.getInstance().toggleNotificationMute(conversationWrapper, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper convWrapper) {
                if (isDetached()) {
                    return;
                }
                view.updateRelationState(convWrapper, convWrapper.isNotificationMuted());
            }

            @Override
            public void onError(String errorText) {
                if (isDetached()) {
                    return;
                }
                view.showRelationHint(conversationWrapper);
            }

        });
    }

    @Override
    public void loadUserInfo() {
        // Loads the newest page when the list is empty, otherwise the page before its oldest
        // entry.
        if (messages.isEmpty()) {
            fetchMessages(null);
        } else {
            fetchMessages(messages.get(0));
        }
    }

    @Override
    public void sendPhoto(MessagePhoto messagePhoto) {
        // Draws the row first; without a conversation the photo is queued and a conversation
        // created.
        if (messagePhoto == null) return;
        sendPhotoMessage(messagePhoto, "", false);
        if (conversationWrapper == null) {
            pendingPhotos.add(messagePhoto);
            createConversation("photo", "", "");
        }
    }

    @Override
    public void sendGiftMessage(Gift gift) {
        // Binds only when a conversation exists; otherwise the manager keeps whatever binding it
        // already had.
        if (conversationWrapper != null) {
            sendGiftManager.bind(currentUser, conversationWrapper);
        }
        sendGiftManager.sendGift(gift, true);
    }

    @Override
    public void sendLink(String toChat) {
        // Only reports a PC_POPUP event for the peer; needs a conversation.
        if (conversationWrapper == null) return;
        StatisticUtils.event("PC_POPUP")
                .addParam("action", "action")
                .addParam("receiver_gender", EventParamUtil.relationUserGender(conversationWrapper.getConversation().getUser()))
                .report();
    }

    public OldUser getCurrentUser() {
        return currentUser;
    }

    @Override
    public CombinedConversationWrapper getConversation2() {
        return conversationWrapper;
    }

    @Override
    public RelationUser getRelationUser2() {
        // The conversation's peer once one exists, otherwise matchUser's.
        if (conversationWrapper != null) {
            return conversationWrapper.getRelationUser().getRelationUser();
        } else {
            return matchUser.getRelationUser();
        }
    }

    @Override
    public void checkVipState() {
        if (isDetached()) return;
        if (isConversationMissing()) return;
        // Conversations for which isHollaTeam is true are reloaded; others are left alone.
        if (conversationWrapper.isHollaTeam()) {
            refreshMessages();
        }
    }

    /**
     * Claims a reward. On success it is recorded locally, and with result "1" the user's money and
     * match score take the server values and are saved before the detach check. Example: money 100
     * to 130 gives a toast for 30; if the score also rises, EASTER_CLAIM reports points and the
     * score gain, because that branch runs last.
     */
    @Override
    public void updateTimestamp(long rewardId) {
        if(currentUser == null) {
            return;
        }
        GetRewardRequest request = new GetRewardRequest();
        request.setToken(currentUser.getToken());
        request.setRewardId(rewardId);
        ApiEndpointClient.getApi().getReward(request).enqueue(new Callback<HttpResponse<GetRewardResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetRewardResponse>> call,
                    Response<HttpResponse<GetRewardResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    ChatRewardHelper.getInstance().setMatchRoom(rewardId, new BaseSetObjectCallback.SimpleCallback<>());

                    GetRewardResponse getRewardResponse = response.body().getData();
                    if ("1".equals(getRewardResponse.getResult()) && currentUser != null) {
                        int rawGem = currentUser.getMoney();
                        int copoints = getRewardResponse.getMoney() - rawGem;
                        currentUser.setMoney(getRewardResponse.getMoney());

                        int rawScore = currentUser.getMatchScore();
                        int score = getRewardResponse.getScore() - rawScore;
                        currentUser.setMatchScore(getRewardResponse.getScore());

                        CurrentUserHelper.getInstance().updateCurrentUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                        if (isDetached()) {
                            return;
                        }

                        int increaseItem = 0;
                        String increaseType = "";
                        if (copoints > 0) {
                            increaseItem = copoints;
                            increaseType = "gems";
                            view.showToastRes(copoints);
                        }
                        if (score > 0) {
                            increaseItem = score;
                            increaseType = "points";
                            view.scrollToPosition(score);
                        }

                        if (getRewardResponse.isEasterEvent()) {
                            StatisticUtils.event("EASTER_CLAIM")
                                    .addParam("source", "ht_msg")
                                    .addParam("type", increaseType)
                                    .addParam("amount", String.valueOf(increaseItem))
                                    .report();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetRewardResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void checkReward() {
        if (currentUser == null) {
            return;
        }
        // Without a conversation the request waits in pendingAddFriend until setConversation runs
        // it.
        if (conversationWrapper == null) {
            pendingAddFriend = true;
            createConversation("add_friend", "", "");
            return;
        }
        refreshRewardState();
    }

    /**
     * Creates the conversation with matchUser under the single-flight guard. The origin maps to a
     * source as in loadConversation, and that source becomes supMsgType on success; a RECOMMAND
     * conversation also triggers a talent message with scene 4, whose response is ignored.
     */
    private void createConversation(final String type, String greetingType, String stickerId) {
        if (matchUser == null || requestInProgress) {
            return;
        }
        requestInProgress = true;
        // 根据匹配来源确定超级消息类型
        final String source;
        if (matchUser != null && matchUser.getSupMsg()) {
            switch (matchUser.getOrigin()) {
                case "online":
                    source = "VIDEO_SUP_MSG";
                    break;
                case "voice":
                    source = "VOICE_SUP_MSG";
                    break;
                case "recommand":
                    source = "RECOMMAND";
                    break;
                default:
                    source = "COMMON";
                    break;
            }
        } else {
            source = "COMMON";
        }

        ConversationHelper.getInstance().createConversation(source, currentUser, matchUser.getUid(), matchUser.getAppId(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper newWrapper) {
                requestInProgress = false;
                supMsgType = source;
                setConversation(newWrapper, true);

                if (source.equals("RECOMMAND")) {
                    TriggerMessagesRequest request = new TriggerMessagesRequest();
                    request.setToken(currentUser.getToken());
                    request.setTargetId(newWrapper.getRelationUser().getUid());
                    request.setScene(4);
                    ApiEndpointClient.getApi().triggerTalentMessageForUid(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
                }
            }

            @Override
            public void onError(String errorText) {
                logger.error(errorText);
                requestInProgress = false;
                // duplicate_request while still without a conversation means one already exists:
                // it is looked up by uid, then by matchUser's conversation id. matchUser is
                // checked again in the callbacks because setConversation may have cleared it
                // meanwhile.
                if ("duplicate_request".equals(errorText) && matchUser != null && conversationWrapper == null) {
                    ConversationHelper.getInstance().getConversationByUid(matchUser.getUid(), new BaseGetObjectCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFetched(CombinedConversationWrapper object) {
                            if (matchUser == null)
                                return;
                            supMsgType = null;
                            FriendUserHelper.getInstance().refresh();
                            setConversation(object, true);
                        }

                        @Override
                        public void onError(String errorText) {
                            if (matchUser == null || TextUtils.isEmpty(matchUser.getConversationId()))
                                return;
                            ConversationHelper.getInstance().getConversation(matchUser.getConversationId(), true,
                                    new BaseGetObjectCallback<CombinedConversationWrapper>() {
                                        @Override
                                        public void onFetched(CombinedConversationWrapper object) {
                                            supMsgType = null;
                                            setConversation(object, true);
                                        }

                                        @Override
                                        public void onError(String errorText) {
                                            logger.error(errorText);
                                        }
                                    });
                        }
                    });
                } else if ("out_of_money".equals(errorText)) {
                    // Out of money drops all queued sends and, when user and config are loaded,
                    // opens the store tip with the unlock price.
                    if (isDetached()) return;
                    pendingTexts.clear();
                    pendingStickers.clear();
                    pendingPhotos.clear();
                    if (currentUser == null || appConfig == null) {
                        return;
                    }
                    view.showStoreTip(StoreTip.common, AppConstant.EnterSource.sup_msg, currentUser.getMoney(),
                            appConfig.getUnlockUserConvPrice(), "");
                }
            }
        });
    }

    /**
     * Adopts a wrapper only when the current user is known and the wrapper has no peer or the same
     * peer uid as getRelationUser2, which still reads matchUser or the old wrapper at that point;
     * anything else is ignored. Callers pass saveToCache true for conversations they fetched or
     * created, and only then is CONVO_CREATE reported.
     */
    private void setConversation(CombinedConversationWrapper newWrapper, boolean saveToCache) {
        if (currentUser != null && (newWrapper.getRelationUser() == null
                || getRelationUser2().getUid() == newWrapper.getRelationUser().getUid())) {
            this.conversationWrapper = newWrapper;
            // From here on, getRelationUser2, onMenuItem, refreshRewardState and the match delete
            // handler read the conversation instead of matchUser. showMatchInfo below also
            // receives null for matchUser.
            this.matchUser = null;
            sendGiftManager.bind(currentUser, newWrapper);

            // Runs before the detach check, so the recent-user status is updated even when the
            // screen is gone.
            VideoRecentUserHelper.getInstance().updateStatus(conversationWrapper.getConversation().getUser().getUid(), 3);

            if (isDetached()) return;
            view.showMatchInfo(conversationWrapper, matchUser, appConfig, currentUser);

            // Registers the message listener and loads history; showing that history flushes the
            // pending sends.
            refreshMessages();

            // Actions deferred from before the conversation existed run after the history load has
            // started.
            if (pendingAddFriend) {
                refreshRewardState();
                pendingAddFriend = false;
            }
            if (pendingSendGift) {
                showGiftPanel();
                pendingSendGift = false;
            }

            if (saveToCache) {
                AnalyticsUtil.getInstance().trackEvent("CONVO_CREATE", commonParams());
                DwhAnalyticUtil.getInstance().trackEvent("CONVO_CREATE", commonParams());
            }
        }
    }

    /**
     * The panel opens at once; without a conversation one is created and pendingSendGift makes
     * setConversation open the panel again.
     */
    @Override
    public void showGiftPanel() {
        if (currentUser == null) {
            return;
        }
        if (conversationWrapper != null) {
            sendGiftManager.bind(currentUser, conversationWrapper);
        } else {
            pendingSendGift = true;
            createConversation("send_gift", "", "");
        }
        sendGiftManager.showGiftPanel();
    }

    @Override
    public void blockUser() {
        if (isDetached()) return;
        // Only redraws the conversation header.
        view.showConversationHeader(conversationWrapper);
    }

    /**
     * isTyping is stored as the conversation's translate switch and saved, then the translation
     * flags are recomputed and showTranslation goes to setInputEnabled. Turning it off while the
     * translate guide flag is unset clears the input; the change is reported as open or close.
     */
    @Override
    public void setTyping(boolean isTyping) {
        if (conversationWrapper == null || conversationWrapper.getConversation() == null) {
            return;
        }

        if (isDetached()) {
            return;
        }

        Conversation conversation = conversationWrapper.getConversation();
        conversation.setIsConvTranslate(isTyping);
        ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback.SimpleCallback<>());

        updateTranslationState();
        view.setInputEnabled(showTranslation);

        boolean hasShowGuide = SharedPrefUtils.getInstance().getBoolean("HAS_SHOW_CHAT_MESSAGE_TRANSLATE_GUIDE");
        if (!isTyping && !hasShowGuide) {
            view.clearInput();
        }

        String isOpen = isTyping ? "open" : "close";
        StatisticUtils.event("CONVO_TRANSLATION_SETTING")
                .addParams(commonParams())
                .addParam("action", isOpen)
                .report();
    }

    /**
     * Plays a gift's animation: a claimed gift is looked up for the current user, otherwise for
     * the peer.
     */
    @Override
    public void clickMsgGift(String giftId, boolean isClaimed) {
        if (currentUser == null) return;
        if (conversationWrapper == null) return;
        if (!StringUtil.isNotEmpty(giftId)) return;

        long uid = isClaimed ? currentUser.getUid() : conversationWrapper.getConversation().getUser().getUid();
        GiftDataHelper.getInstance().getGiftItem(Integer.valueOf(giftId), String.valueOf(uid), new GiftDataHelper.GetGiftItemCallback() {
            @Override
            public void onGiftItemLoaded(Gift gift, String userId) {
                if (isDetached()) {
                    return;
                }
                if (gift != null) {
                    view.showGiftAnimation(gift);
                }
            }

            @Override
            public void onError(String reason) {
                logger.error("clickMsgGift: reason = {}", reason);
            }
        });
    }

    /**
     * Runs only with translation on and isHollaTeam false. Every batch is prepended; on the last
     * one, unless a translation is running, own messages are translated into the peer's language
     * first, then the peer's into the user's, and both are merged with the own results first.
     * Example: 3 own and 2 peer messages give a request of 3, then one of 2.
     */
    @Override
    public void markMessagesRead(List<OldConversationMessage> messages, boolean isLast) {
        if (messages == null || messages.isEmpty()) return;
        if (!translationEnabled) return;
        if (!convTranslate) return;
        if (isDetached()) return;
        if (conversationWrapper == null || conversationWrapper.getRelationUser() == null) return;
        if (currentUser == null) return;
        if (conversationWrapper.isHollaTeam()) return;

        view.prependMessages(messages);
        if (isLast) {
            if (translationRequested) return;
            translationRequested = true;
            List<OldConversationMessage> translateIncoming = new ArrayList<>();
            final List<OldConversationMessage> translateOutgoing = new ArrayList<>();
            for (OldConversationMessage item : messages) {
                if (item.getSenderUid() == currentUser.getUid()) translateOutgoing.add(item);
                else translateIncoming.add(item);
            }
            if (!translateOutgoing.isEmpty()) {
                translateMessages(translateOutgoing, conversationWrapper.getRelationUser().getTranslatorLanguage(), true, new BaseGetObjectCallback<List<OldConversationMessage>>() {
                    @Override
                    public void onFetched(List<OldConversationMessage> object) {
                        translateAndMerge(translateIncoming, currentUser.getTranslatorLanguage(), object);
                    }

                    @Override
                    public void onError(String errorText) {
                        translateAndMerge(translateIncoming, currentUser.getTranslatorLanguage(), translateOutgoing);
                    }
                });
            } else {
                translateAndMerge(translateIncoming, currentUser.getTranslatorLanguage(), null);
            }
        }
    }

    /**
     * Loads the current user for gift binding and the CHAT_MSG_CLICK events; talent_uid is the
     * peer uid only when getIsPcGirl is true, else empty.
     */
    @Override
    public void onCreate() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser object) {
                if (isDetached()) {
                    return;
                }
                currentUser = object;

                if (conversationWrapper != null) {
                    sendGiftManager.bind(currentUser, conversationWrapper);
                }

                if (trackClick && conversationWrapper != null) {

                    String uid = conversationWrapper.getConversation().getUser().getIsPcGirl() ? String.valueOf(conversationWrapper.getConversation().getUser().getUid()) : "";
                    String from = conversationWrapper.getFromLabel();
                    AnalyticsUtil.getInstance().trackEventWithParams("CHAT_MSG_CLICK", commonParams(),
                            "talent_uid", uid, "from", from);
                    DwhAnalyticUtil.getInstance().trackEventWithParams("CHAT_MSG_CLICK", commonParams(),
                            "talent_uid", uid, "from", from);
                }
            }

            @Override
            public void onError() {
                logger.warn("error occurs when get current user");
            }

            @Override
            public void onNeedLogin() {
                if (isDetached()) {
                    return;
                }
                view.onNeedLogin();
            }
        });
    }

    /**
     * Loads the user, then the app config, then refreshes messages, the peer profile and greeting
     * flags. checkCallBalance runs right after the config request is made, before config arrives.
     * If config fails, messages still load and match info is shown with whatever config is held.
     */
    @Override
    public void onStart() {

        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser object) {
                if (isDetached()) {
                    return;
                }
                currentUser = object;
                view.showUserCard(object);
                AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation information) {
                        appConfig = information;

                        if (isDetached()) {
                            return;
                        }
                        view.showUserDetails(information, currentUser);
                        refreshMessages();
                        refreshRelationUser();
                        syncGreetingState();
                    }

                    @Override
                    public void onError(String errorText) {

                        if (isDetached()) {
                            return;
                        }
                        refreshMessages();
                        view.showMatchInfo(conversationWrapper, matchUser, appConfig, object);
                    }
                });

                checkCallBalance();
            }

            @Override
            public void onError() {
                logger.warn("error occurs when get current user");
            }

            @Override
            public void onNeedLogin() {
                if (isDetached()) {
                    return;
                }
                view.onNeedLogin();
            }
        });

        // Registered at once, not after the user loads; onStop unregisters, so events arrive only
        // between start and stop.
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from EventBus and marks the chat read. When a protect tip is due and no unmatch
     * happened, the conversation records it as shown, and ConvShowProtectTipChangeEvent is posted
     * whether the save succeeds or not.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        if (conversationWrapper != null) {
            if (!TextUtils.isEmpty(conversationWrapper.getMbxUid())) {
                TxImHelper.getInstance().markC2CRead(conversationWrapper.getMbxUid());
            }
            if (conversationWrapper.needShowProtectTip() && !unmatched) {
                Conversation conversation = conversationWrapper.getConversation();
                conversation.setHasShowProtectTip(true);
                ConversationHelper.getInstance().setConversation(conversation, new BaseSetObjectCallback<Conversation>() {
                    @Override
                    public void onFinished(Conversation object) {
                        EventBus.getDefault().post(new ConvShowProtectTipChangeEvent());
                    }

                    @Override
                    public void onError(String errorText) {
                        EventBus.getDefault().post(new ConvShowProtectTipChangeEvent());
                    }
                });
            }
        }
    }

    /**
     * Removes the presence and message listeners and pending timeouts, then nulls activity and
     * view so isDetached stops later callbacks.
     */
    @Override
    public void onDestroy() {

        if (onlineListener != null) {
            TxOnlineStatusHelper.getInstance().removeOnlineListener(onlineListener);
            onlineListener = null;
        }

        if (conversationWrapper != null) {
            ConversationMessageHelper.getInstance().removeMessageListener(conversationWrapper, messageListener);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        activity = null;
        view = null;
    }

    /**
     * Unlocks a super-gift conversation with matchUser under the single-flight guard. The gift
     * animation plays before the result; matchUser is still set in onFetched, so the origin
     * mapping there runs before setConversation clears it.
     */
    @Override
    public void sendGift(final Gift gift) {
        if (isDetached()) return;
        if (requestInProgress) return;
        requestInProgress = true;
        view.showGiftAnimation(gift);
        ConversationHelper.getInstance().unlockSuperGiftConversation(currentUser, matchUser, gift, new BaseGetObjectCallback<CombinedConversationWrapper>() {
            @Override
            public void onFetched(CombinedConversationWrapper newWrapper) {
                requestInProgress = false;
                // 根据匹配来源确定超级消息类型
                String source;
                if (matchUser != null && matchUser.getSupMsg()) {
                    switch (matchUser.getOrigin()) {
                        case "online":
                            source = "VIDEO_SUP_MSG";
                            break;
                        case "voice":
                            source = "VOICE_SUP_MSG";
                            break;
                        case "recommand":
                            source = "RECOMMAND";
                            break;
                        default:
                            source = "COMMON";
                            break;
                    }
                } else {
                    source = "COMMON";
                }
                supMsgType = source;
                setConversation(newWrapper, true);
            }

            @Override
            public void onError(String errorText) {
                requestInProgress = false;
            }
        });
      }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMatchMessageEvent(NewMatchConversationMessageEvent event) {
        if (event == null || event.getWrapper() == null) return;
        // A wrapper from an event is adopted with saveToCache false, so no CONVO_CREATE is
        // reported.
        setConversation(event.getWrapper(), false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGemsUpdate(SpendGemsMessageEvent event) {
        // Reloads the user after gems are spent and shows the new money.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser object) {
                if (isDetached()) {
                    return;
                }
                currentUser = object;
                view.showUnreadCount(object.getMoney());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        // After a purchase the user is reloaded and the call balance rechecked, which may dismiss
        // the input panel.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser object) {
                if (isDetached()) {
                    return;
                }
                currentUser = object;
                view.onUserUpdated(currentUser);
                checkCallBalance();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnmatchEvent(UnmatchMessageEvent event) {
        // Any unmatch event closes the screen; the event's content is not checked.
        if (isDetached()) return;

        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteConvEvent event) {
        if (event == null) return;
        // An id of 0 is ignored; otherwise the id is compared with the peer's uid and a match
        // refreshes the list.
        if (event.getConvId() == 0L) return;

        if (isDetached()) return;
        if (conversationWrapper == null) return;
        if (conversationWrapper.getRelationUser() != null
                && event.getConvId() == conversationWrapper.getRelationUser().getUid()) {
            view.refreshMessageList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteMatchMessageEvent event) {
        // Closes the screen when the deleted match is this peer, taken from matchUser before a
        // conversation exists.
        long deletedUid = event.getParameter().getUid();
        long currentUid;
        if (conversationWrapper == null) {
            currentUid = matchUser.getUid();
        } else {
            currentUid = conversationWrapper.getConversation().getUser().getUid();
        }
        if (deletedUid != currentUid) return;

        if (isDetached()) return;

        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConvChangeEvent(final SingleConvChangeMessageEvent event) {
        if (event == null || event.getWrapper() == null) return;
        // Only events for the open conversation's convId are applied, as in the two handlers
        // below.
        if (conversationWrapper != null && Objects.equals(conversationWrapper.getConversation().getConvId(), event.getWrapper().getConversation().getConvId())) {
            onConversationChanged(event.getWrapper());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchPlusCompleteEvent(MatchPlusCompleteMessageEvent event) {
        if (event == null || event.getWrapper() == null) return;
        if (conversationWrapper != null && Objects.equals(conversationWrapper.getConversation().getConvId(), event.getWrapper().getConversation().getConvId())) {
            onConversationChanged(event.getWrapper());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchPlusEvent(MatchPlusRequestMessageEvent event) {
        if (event == null || event.getWrapper() == null) return;
        if (conversationWrapper != null && Objects.equals(conversationWrapper.getConversation().getConvId(), event.getWrapper().getConversation().getConvId())) {
            onConversationChanged(event.getWrapper());

            // Also reports that a match plus request arrived.
            StatisticUtils.event("VIDEO_CHAT_PERMISSION_RECEIVED")
                    .addParams(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                    .report();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPcRefreshChatMessageEvent(PcRefreshChatMessageEvent event) {
        refreshMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenderVerifyChangeEvent(GenderVerifyChangeMessageEvent event){
        if (isDetached()) {
            return;
        }
        if (isConversationMissing()) return;
        // Gender-verify changes reload conversations for which isHollaTeam is true, since their
        // messages carry verify status.
        if (conversationWrapper.isHollaTeam()) {
            refreshMessages();
        }
    }

    @Override
    public void checkRelation() {
        if (isDetached() || currentUser == null || isConversationMissing()) {
            return;
        }

        // Opens quick recharge for a call: pc_popup for isPcGirlConv conversations,
        // pc_popup_normal otherwise, passing the discounted call fee.
        AppConstant.EnterSource enterSource = conversationWrapper.isPcGirlConv() ? AppConstant.EnterSource.pc_popup : AppConstant.EnterSource.pc_popup_normal;
        ActivityUtil.openQuickRechargeForPurchase(activity, enterSource, currentUser.getMoney(), CallCouponHelper.getInstance().applyDiscount(conversationWrapper.getPrivateCallFee()), "", StoreTip.common);
    }

    @Override
    public void removeRelation() {
        // Local removal only: the peer's uid leaves the relation lists and onStop will skip the
        // protect tip.
        if (conversationWrapper != null && conversationWrapper.getRelationUser() != null && !isDetached()) {
            unmatched = true;
            UserRelationUtils.Companion.deleteUidWithAllList(conversationWrapper.getRelationUser().getUid());
        }
    }

    @Override
    public void checkCallFee() {
        // Starts the fee request only while attached with a loaded conversation.
        if (!isDetached() && !isConversationMissing()) {
            fetchPrivateCallFee();
        }
    }

    @Override
    public void submitAnswer2(SubmitAnswerRequest request, OldConversationMessage messageItem) {
        if (currentUser == null) return;
        if (conversationWrapper == null) return;
        if (conversationWrapper.getRelationUser() == null) return;

        // Fills token and peer uid into the caller's request, clears its msg and sends it without
        // reading the response.
        request.setToken(currentUser.getToken());
        request.setTargetUid(conversationWrapper.getRelationUser().getUid());
        request.setMsg(null);
        ApiEndpointClient.getApi().submitAnswer(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }

    @Override
    public void submitFeedback(final HollaTeamFeedbackItem parameter, final String sign) {
        if (currentUser == null) return;

        SubmitFeedBackRequest request = new SubmitFeedBackRequest();
        request.setToken(currentUser.getToken());
        request.setqSign(sign);
        request.setSelected(parameter.getValue());

        ApiEndpointClient.getApi().submitFeedBack(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // Only an OK response saves the item with its sign in HollaTeamFeedbackHelper,
                // which applyHollaFeedback reads on the next history load.
                if (HttpRequestUtil.isOk(response)) {
                    parameter.setqSign(sign);
                    HollaTeamFeedbackHelper.getInstance().setGenderVerifyItem(parameter, new BaseSetObjectCallback.SimpleCallback<>());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void reportUser() {
        if(currentUser == null || getRelationUser2() == null) return;
        // Loads the super conversation gift list for the peer and shows it with the free gift.
        SuperConvGiftListHelper.getInstance().loadSuperConvGifts(currentUser, getRelationUser2().getUid(), new SuperConvGiftListHelper.HelperCallback() {
            @Override
            public void onGiftsLoaded(List<Gift> giftList, Gift freeGift) {
                if(isDetached()) return;
                view.showGiftList(giftList, freeGift);
            }
        });
    }

    @Override
    public void onConversationChanged(@Nullable CombinedConversationWrapper wrapper) {
        // Needs a loaded conversation. A non-null wrapper replaces it and redraws the profile;
        // matchUser is cleared either way. The friend state flag is true when match plus is
        // enabled app-wide, or when a request was received and the conversation is not yet match
        // plus.
        if (conversationWrapper == null || conversationWrapper.getConversation() == null) return;
        if (isDetached()) return;
        if (wrapper != null) {
            this.conversationWrapper = wrapper;
            view.showUserProfile(wrapper);
        }
        this.matchUser = null;
        view.updateFriendState(conversationWrapper, AppInformationHelper.getInstance().isEnableMatchPlus()
                || (conversationWrapper.getConversation().hasReceiveMatchPlusRequest() && !conversationWrapper.getConversation().isMatchPlus()));
    }

    @Override
    public void onMessageLongClick(View view, OldConversationMessage messageItem) {
        // Collects every media message in the list and opens the menu with them and the pressed
        // message; the parameter view shadows the field, so the field is reached through
        // this.view.
        if (messageItem == null || ListUtil.isEmpty(messages)) {
            return;
        }

        List<OldConversationMessage> list = new ArrayList<>();

        for (OldConversationMessage m : messages) {
            if (m != null && m.isMediaMessage()) {
                list.add(m);
            }
        }

        if (list.isEmpty() || isDetached()) {
            return;
        }
        this.view.showMessageMenu(view, list, messageItem);
        StatisticUtils.event("MSG_IMAGE_CHECK").report();
    }

    @Override
    public void onUnmatch() {
        // Submits a match appeal for the current user and shows a toast on success.
        MatchAppealHelper.getInstance().matchAppeal(getCurrentUser(), new MatchAppealHelper.AppealCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(2131952887);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
