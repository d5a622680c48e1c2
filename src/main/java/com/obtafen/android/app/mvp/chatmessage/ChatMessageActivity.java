/*
 * Runs the chat screen for one other user, either an existing conversation or a match that has no
 * conversation yet, and acts as the view side of ChatMessageContract. onCreate inflates the
 * binding, builds the header view and message list, and reads the conversation or match JSON from
 * the intent. It then wires the click and keyboard callbacks and creates the presenter, which
 * pushes state back through the contract methods (showMatchInfo, showMessages, setSendEnabled,
 * updateMessageStatus and others). Shared fields such as conversationWrapper, matchUser,
 * likeStatus, sendable, inputLocked and the keyboard flags feed refreshInputState and the
 * visibility helpers. onDestroy unregisters the callbacks and nulls the presenter and helpers, so
 * posted or asynchronous callbacks guard against null before touching them.
 */
package com.obtafen.android.app.mvp.chatmessage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInfoEvent;
import com.obtafen.android.app.data.AppInfoEventResponse;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.Media;
import com.obtafen.android.app.data.MediaLink;
import com.obtafen.android.app.data.MessagePhoto;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.RelationUserWrapper;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.parameter.HollaTeamRewardMessageParameter;
import com.obtafen.android.app.data.parameter.MediaChatParameter;
import com.obtafen.android.app.data.parameter.RichTextMessageParameter;
import com.obtafen.android.app.data.parameter.TextChatMessageParameter;
import com.obtafen.android.app.data.request.SubmitAnswerRequest;
import com.obtafen.android.app.data.response.AddFriendInConversationResponse;
import com.obtafen.android.app.event.FriendStatusChangeEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.SecretMediaHelper;
import com.obtafen.android.app.helper.VideoAnswerHelper;
import com.obtafen.android.app.helper.ZendeskSDKHelper;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.TicketType;
import com.obtafen.android.app.modules.block.BaseBlockDialog;
import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.report.BaseIMReportDialog;
import com.obtafen.android.app.modules.report.CommonImReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.mvp.about.MediaLinkAdapter;
import com.obtafen.android.app.mvp.chat.dialog.ChatUnmatchDialog;
import com.obtafen.android.app.mvp.chat.dialog.NoMoneyForCallDialog;
import com.obtafen.android.app.mvp.chatmessage.dialog.ChatPaidPicVideoDialog;
import com.obtafen.android.app.mvp.chatmessage.dialog.MoreOptionDialog;
import com.obtafen.android.app.mvp.chatmessage.dialog.SuperMsgGiftDialog;
import com.obtafen.android.app.mvp.chatmessage.helper.AudioPlayerHelp;
import com.obtafen.android.app.mvp.chatmessage.helper.ChatMessageDialogHelper;
import com.obtafen.android.app.mvp.chatmessage.helper.ChatMessageViewHelper;
import com.obtafen.android.app.mvp.chatmessage.helper.ConversationCommonParamFactory;
import com.obtafen.android.app.mvp.chatmessage.listener.ChatMessagePermissionListener;
import com.obtafen.android.app.mvp.chatmessage.listener.ChatMessageStorageListener;
import com.obtafen.android.app.mvp.chatmessage.view.VideoPermissionView;
import com.obtafen.android.app.mvp.common.BaseStorageAgoraActivity;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.view.ConversationPhotoGalleryDialog;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.FileUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ImageUtil;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.ViewUtils;
import com.obtafen.android.app.util.business.UserChatStatus;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.keyboard.SoftKeyboardGlobal;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.MessageAudioPlayerLayout;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.PtrDefaultHandler;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.PtrFrameLayout;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.PtrHandler;
import com.obtafen.android.databinding.ActChatMessageBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base activity supplies the permission and storage listener hooks, checkStoragePermission,
 * setPageSource, showTopBar, getMainHandler and openExternalUrl used below.
 */
public class ChatMessageActivity extends BaseStorageAgoraActivity implements ChatMessageContract.View {
    private static final Logger logger = LoggerFactory.getLogger(ChatMessageActivity.class);

    /**
     * Used for the bundled official-account avatars in the title; roundAvatarOptions adds a
     * placeholder for remotely loaded user avatars.
     */
    private RequestOptions avatarOptions = new RequestOptions().dontAnimate().centerCrop();
    private RequestOptions roundAvatarOptions = new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.bg_avatar);

    /**
     * Media id to URL entries for unlocked paid media, passed to the adapter in initMessageList.
     * Entries come from the paid-media dialog callback (keyed by the media sid) and from the bulk
     * fetch in showUserCard, and each addition is followed by notifyDataSetChanged so rows rebind
     * with the new URL.
     */
    HashMap<String, String> mediaUrlMap = new HashMap<>();

    /**
     * At least one of matchUser and conversationWrapper must be non-null, or resolveChatStatus
     * throws. Both start from the intent extras and are replaced by showMatchInfo; showUserProfile
     * replaces only the conversation.
     */
    private OldMatchUser matchUser;
    private CombinedConversationWrapper conversationWrapper;

    private ChatMessageContract.Presenter presenter;
    private ChatMessageDialogHelper dialogHelper;
    private ChatMessageViewHelper viewHelper;

    private ActChatMessageBinding binding;
    private View headerView;
    private View emptyView;

    private LinearLayoutManager layoutManager;
    private SmartRecyclerAdapter smartAdapter;
    private ChatMessageAdapter messageAdapter;

    private String faqUrl;

    /**
     * True from onSaveInstanceState until the next onResume; canGoBack returns it as is.
     */
    private boolean stateSaved;
    private boolean menuShown;
    /**
     * From the intent; showUserDetails(appConfig, oldUser) reads it once to schedule a video
     * request and then clears it.
     */
    private boolean directCall;
    private boolean enterFromList;
    private boolean imPictureOpen;
    private boolean videoPermissionGranted;
    private boolean videoPermissionDenied;
    /**
     * Read by the message list's layout manager in canScrollVertically, so setting it false stops
     * vertical scrolling of the list.
     */
    private boolean scrollEnabled = true;
    /**
     * keyboardVisible tracks the soft keyboard, set from keyboard height callbacks and
     * showSoftInput results.
     */
    private boolean keyboardVisible;
    /**
     * Set through setBlockedState while the emoji panel holds space under the input bar; with it
     * true, a closing keyboard does not reset the bar's margin.
     */
    private boolean keyboardOpen;
    /**
     * Set by hideKeyboard; once true, the match avatar stays at the shrunken 0.7 scale on later
     * keyboard changes.
     */
    private boolean menuCanceled;
    private boolean isVcpTeam;
    private boolean showMoreButton;

    /**
     * Null until the presenter first calls setSendEnabled; refreshInputState does nothing while it
     * or likeStatus is null.
     */
    private Boolean sendable;
    /**
     * Derived in refreshInputState; true blocks typing, images, gifts and shows the locked mask
     * over the input.
     */
    private boolean inputLocked;
    private TextView matchTimeText;

    private UserChatStatus chatStatus;
    private boolean hasMatchAndConversation;
    private LikeStatus likeStatus;
    /**
     * The URL and adapter position of the last clip started; playAudio resumes instead of
     * restarting when both match.
     */
    private String playingAudioUrl = "";
    private int playingIndex = -1;

    /**
     * True for the 3000 ms the mutual-like hint banner is shown, so a status refresh in that
     * window does not hide the banner early.
     */
    private boolean likeToastShowing = false;

    private AudioPlayerHelp audioPlayerHelper;

    private Dialog loadingDialog;

    private MediaLinkAdapter teamMediaAdapter;

    /**
     * Uid of the other user, taken from whichever extra readIntentExtras parses last; showUserCard
     * fetches media for it.
     */
    private long targetUid;

    // Conversation to open once the page is visible again
    private CombinedConversationWrapper pendingWrapper;

    /**
     * Registered in bindClickListeners and removed in onDestroy. Only height changes act; the open
     * and close callbacks are empty because onKeyboardHeight also reports zero on close.
     */
    private SoftKeyboardGlobal.SoftKeyboardCallback keyboardCallback =
            new SoftKeyboardGlobal.SoftKeyboardCallback() {
                @Override
                public void onKeyboardHeight(int keyboardHeight) {
                    // The global keyboard callback can fire after this activity is finishing or
                    // destroyed, so it is checked first.
                    if (!ActivityUtil.isActivityInvalid(ChatMessageActivity.this)) {
                        onKeyboardHeightChanged(keyboardHeight);
                    }
                }

                @Override
                public void onClose() {

                }

                @Override
                public void onKeyboardOpen(int keyboardHeight) {

                }
            };

    /**
     * Receives row actions from ChatMessageAdapter; most hand off to the presenter after a null
     * check, because the presenter is nulled in onDestroy.
     */
    private ChatMessageAdapter.Listener adapterListener = new ChatMessageAdapter.Listener() {
        @Override
        public void onTranslateClick(OldConversationMessage message, boolean translate) {
            if (presenter != null) {
                presenter.markMessageRead(message, translate);
            }
        }

        @Override
        public void onEventClick(EventTemplateParameter parameter) {
            // The "from" value is "bar" for conversations flagged as pushed and "tab" otherwise;
            // the same rule appears in onRewardClick and onRedirectClick.
            String from = "tab";
            if (conversationWrapper.isPcPush()) {
                from = "bar";
            }
            StatisticUtils statisticUtils = StatisticUtils.event("HT_MSG_CLICK")
                    .param("from", from);
            // Optional parameters are sent only when present, so the event never carries empty
            // values.
            if (!TextUtils.isEmpty(parameter.getEventJumpType())) {
                statisticUtils.param("click_source", parameter.getEventJumpType());
            }
            if (!TextUtils.isEmpty(parameter.getSource())) {
                statisticUtils.param("source", parameter.getSource());
            }
            if (!TextUtils.isEmpty(parameter.getEventClaimType())) {
                statisticUtils.param("claim_source", parameter.getEventClaimType());
            }
            statisticUtils.send();
            handleEventTemplate(parameter, from);
        }

        @Override
        public void onResendClick(final OldConversationMessage message, EmojiSticker emojiSticker) {
            // Asks for confirmation before resending a failed sticker message.
            NewStyleBaseConfirmDialog dialog = new NewStyleBaseConfirmDialog();
            dialog.setButtonTexts(0, R.string.confirm, 0, R.string.cancel, R.string.common_resend);
            dialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public void onCancel() {

                }

                @Override
                public boolean canDismissOnConfirm() {
                    if (presenter != null) {
                        presenter.sendSticker(message, emojiSticker);
                    }
                    return true;
                }
            });
            dialog.showDialog(getSupportFragmentManager());
        }

        @Override
        public void onFeedbackSubmit(HollaTeamFeedbackItem selectedFeedbackItem, String content) {
            if (presenter != null) {
                presenter.submitFeedback(selectedFeedbackItem, content);
            }
        }

        @Override
        public void onLinkClick(String link) {
            // Null or empty links are ignored.
            if (TextUtils.isEmpty(link)) {
                return;
            }
            // These store links open the in-app store. Any other link goes to openExternalUrl.
            if ("holla://me?page=buy".equals(link) || "telebird://match/store".equals(link) || link.endsWith("me/store")) {
                ActivityUtil.openStoreForPurchase(ChatMessageActivity.this, AppConstant.EnterSource.team_message, StoreTip.common, false);
            } else {
                openExternalUrl(link);
            }
        }

        // Public or already unlocked media opens at once in the full-screen overlay (frameLayout),
        // which hideMediaPreview closes again. Locked media of message type 3 or 4 opens the paid
        // dialog, which differs only in its boolean flag; other locked types do nothing. Any
        // playing audio is paused first.
        @Override
        public void onMediaClick(OldConversationMessage message) {
            if (null == conversationWrapper) {
                return;
            }
            stopAudio();
            MediaChatParameter mediaChatParameter = message.getMediaChatParameter();
            if (mediaChatParameter.isPublic()) {
                binding.frameLayout.setVisibility(View.VISIBLE);
                binding.mediaLayout.setConversationMessage(message);
                // Full-screen stays on until hideMediaPreview clears the flag.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
            if (mediaChatParameter.getUnlock()) {
                binding.frameLayout.setVisibility(View.VISIBLE);
                binding.mediaLayout.setConversationMessage(message);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                if (mediaChatParameter.getMessageType() == 3) {
                    new ChatPaidPicVideoDialog().setData(mediaChatParameter.getId(), false, mediaChatParameter.getThumbnail(),conversationWrapper.getRelationUser().getRelationUser(), new Function1<Media, Unit>() {
                        @Override
                        public Unit invoke(Media media) {
                            // A null result means nothing was unlocked, so the map and list stay
                            // unchanged.
                            if (media == null)
                                return null;
                            // Keyed by the media sid so the adapter can swap the thumbnail for the
                            // unlocked URL on rebind.
                            mediaUrlMap.put(media.getSid(), media.getUrl());
                            if (messageAdapter != null) {
                                messageAdapter.notifyDataSetChanged();
                            }
                            return null;
                        }
                    }).showDialog(getSupportFragmentManager());
                } else if (mediaChatParameter.getMessageType() == 4) {
                    new ChatPaidPicVideoDialog().setData(mediaChatParameter.getId(), true, mediaChatParameter.getThumbnail(),conversationWrapper.getRelationUser().getRelationUser(), new Function1<Media, Unit>() {
                        @Override
                        public Unit invoke(Media media) {
                            if (media == null)
                                return null;
                            mediaUrlMap.put(media.getSid(), media.getUrl());
                            if (messageAdapter != null) {
                                messageAdapter.notifyDataSetChanged();
                            }
                            return null;
                        }
                    }).showDialog(getSupportFragmentManager());
                }
            }
        }

        @Override
        public void onImageClick(View imageView, OldConversationMessage message) {
            // Image taps go to the presenter's onMessageLongClick, which answers through
            // showMessageMenu with the gallery data.
            if (presenter != null) {
                presenter.onMessageLongClick(imageView, message);
            }
        }

        @Override
        public void onAnswerSubmit(OldConversationMessage message, SubmitAnswerRequest request) {
            // The read flag is set on the message object before being persisted, so the row shows
            // as read without waiting for storage; a message already read is not written again.
            if (!message.multimediaRead()) {
                message.setIsMultimediaRead(1);
                ConversationMessageHelper.getInstance().markMultimediaMessageRead(message, new BaseSetObjectCallback.SimpleCallback<>());
            }

            // The keyboard is closed only when it is known to be up, based on keyboardVisible.
            if (keyboardVisible) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.rootViewBinding.inputBarBinding.inputField.getWindowToken(), 0);
            }
            // The answer text goes out as an ordinary text message first, and then the presenter
            // submits the structured answer for the same message.
            presenter.sendText(request.getMsg());

            if (presenter != null) {
                presenter.submitAnswer2(request, message);
            }
        }

        @Override
        public void onGiftClick(Gift gift) {
            if (presenter != null) {
                presenter.sendGiftMessage(gift);
            }
        }

        @Override
        public void onLikeClick() {
            if (presenter != null) {
                presenter.refreshRewardState();
            }
        }

        @Override
        public void onRewardClick(HollaTeamRewardMessageParameter parameter) {
            if (presenter != null) {
                // The reward id is passed to the presenter's updateTimestamp; the click statistic
                // follows only when a conversation and a source are present.
                presenter.updateTimestamp(parameter.getRewardId());
            }
            if (conversationWrapper != null && !TextUtils.isEmpty(parameter.getSource())) {
                String from = "tab";
                if (conversationWrapper.isPcPush()) {
                    from = "bar";
                }
                StatisticUtils.event("HT_MSG_CLICK")
                        .param("source", parameter.getSource())
                        .param("from", from)
                        .send();
            }
        }

        @Override
        public void onVerifyClick(OldConversationMessage message) {
            ActivityUtil.openGenderVerify(ChatMessageActivity.this);
        }

        @Override
        public void onRedirectClick(RichTextMessageParameter parameter) {
            if (null != presenter && null != conversationWrapper) {
                String from = "tab";
                if (conversationWrapper.isPcPush()) {
                    from = "bar";
                }
                handleMessageJump(parameter, from);
            }
        }

        @Override
        public void onUpdateClick() {
            ActivityUtil.openUpgrade(ChatMessageActivity.this);
        }

        @Override
        public void onBanAppealClick() {
            if (presenter != null) {
                // The ban appeal action is routed to the presenter's onUnmatch.
                presenter.onUnmatch();
            }
        }

        // Playing a row first stops any other row's player view (setPlayingAudio), then starts or
        // resumes the clip and installs a listener that mirrors player state onto the row view.
        // Pausing only pauses the shared player, so the same clip at the same position resumes
        // from where it stopped.
        @Override
        public void onAudioPlay(OldConversationMessage message, boolean play, MessageAudioPlayerLayout view, int position) {
            if (!message.multimediaRead()) {
                message.setIsMultimediaRead(1);
                ConversationMessageHelper.getInstance().markMultimediaMessageRead(message, new BaseSetObjectCallback.SimpleCallback<>());
            }
            if (play) {
                setPlayingAudio(position, view);
                playAudio(message.getMediaChatParameter().getAudioUrl(), position);
                audioPlayerHelper.setListener((playing, progress) -> {
                    // The row view is updated only while its position is on screen, so a row that
                    // has scrolled away is not animated from playback events.
                    boolean isVisible = isPositionVisible(position);
                    if (view != null && isVisible) {
                        if (playing) {
                            view.startPlaying();
                        } else {
                            view.stopPlaying();
                        }
                    }
                });
            } else {
                stopAudio();
            }
        }

        @Override
        public void onGiftSelected(String giftId, boolean isSend) {
            if (null != presenter) {
                presenter.clickMsgGift(giftId, isSend);
            }
        }
    };


    /**
     * Position and view of the row whose player animation is running; setPlayingAudio uses them to
     * stop the previous row when another starts.
     */
    private int playingPosition = -1;

    private MessageAudioPlayerLayout audioPlayerLayout;

    /**
     * Callbacks from the profile card shown in cardPanel; only the panel change and the detail
     * (report/block) action do anything.
     */
    private PreviewCardViewHolder.PreviewCardCallbackAdapter cardCallback =
            new PreviewCardViewHolder.PreviewCardCallbackAdapter() {
                @Override
                public void onPanelChanged(boolean showing, NearbyCardUser card) {
                    // Both showing and hiding run animateCardPanel, whose end listener hides the
                    // panel either way.
                    animateCardPanel(showing);
                }

                @Override
                public void onDetailClick(@Nullable NearbyCardUser card) {
                    // Without a conversation the flag comes from the match user; otherwise from
                    // the conversation's relation user.
                    boolean isPCGirl = false;
                    if (conversationWrapper == null) {
                        isPCGirl = matchUser.getIsPcGirl();
                    } else {
                        isPCGirl = conversationWrapper.getRelationUser().isPcGirl();
                    }
                    BaseReportAndBlockDialog mReportAndBlockDialog = CardFactory.getInstance().getReportAndBlockDialog();
                    BaseIMReportDialog mImReportDialog =
                            CardFactory.getInstance().getImReportDialog(isPCGirl, Type.chat_profile, card.getUid(), card);
                    // A report with toast reloads history when it also blocked the user, closes
                    // the combined dialog and shows success.
                    mImReportDialog.setListener(new BaseIMReportDialog.SimpleListener() {
                        @Override
                        public void onReportResult(Item item, boolean isShowToast, boolean isBlock) {
                            if (isShowToast) {
                                if (isBlock) {
                                    if (presenter != null) {
                                        presenter.loadHistory();
                                    }
                                }
                                if (mReportAndBlockDialog != null) {
                                    mReportAndBlockDialog.dismissDialog();
                                }
                                ToastUtils.showSuccess(R.string.report_successful);
                            }
                        }
                    });
                    BaseBlockDialog mBlockDialog = CardFactory.getInstance().getBlockDialog(card.getUid(), "profile", card);
                    // A successful block shows the block success dialog and reloads history so the
                    // list reflects the block.
                    mBlockDialog.setListener2(new BaseBlockDialog.SimpleListener() {
                        @Override
                        public void onBlockResult(boolean isSuccess, String message) {
                            super.onBlockResult(isSuccess, message);
                            if (isSuccess) {
                                CardFactory.getInstance().getBlockSuccessDialog().showDialog(getSupportFragmentManager());
                                if (null != presenter) {
                                    presenter.loadHistory();
                                }
                            }
                        }
                    });
                    // The combined dialog owns both sub-dialogs; it is shown once they are
                    // attached.
                    mReportAndBlockDialog.setImReportEnabled(true);
                    mReportAndBlockDialog.setImReportDialog(mImReportDialog);
                    mReportAndBlockDialog.setBlockDialog(mBlockDialog);
                    mReportAndBlockDialog.showDialog(getSupportFragmentManager());
                }

                @Override
                public void onMessageClick(@Nullable NearbyCardUser card) {

                }

                @Override
                public void onLikeClick(@Nullable NearbyCardUser card) {

                }
            };

    /**
     * Rebuilds the card each time from the match user, or from the conversation's user when there
     * is no match user. Back and more buttons are made unclickable while the panel is up;
     * animateCardPanel's end listener re-enables them.
     */
    private void showPreviewCard() {
        binding.rootViewBinding.cardContainer.removeAllViews();
        NearbyCardUser cardUser = matchUser == null
                ? conversationWrapper.getConversation().getUser().getNearbyUser()
                : matchUser.getNearbyUser();
        CardFactory.showCard(this, binding.rootViewBinding.cardContainer, cardUser, cardCallback,
                false, true, false, false, false, false);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.message_show);
        binding.rootViewBinding.cardPanel.startAnimation(animation);
        binding.rootViewBinding.cardPanel.setVisibility(View.VISIBLE);
        binding.rootViewBinding.backIcon.setClickable(false);
        binding.rootViewBinding.moreButton.setClickable(false);
    }

    /**
     * Animates the match avatar between scales of a 168 dp box with 12 dp padding, both multiplied
     * by the ratio. For 1.0 to 0.7 at half the 200 ms run the ratio is 0.85, giving 142.8 dp of
     * size and 10.2 dp of padding, truncated to whole pixels. If the current height already equals
     * the target size the call returns without animating.
     */
    private void animateAvatarScale(float fromScale, float toScale) {
        final float width = DensityUtil.dp2px(168f);
        final float padding = DensityUtil.dp2px(12f);
        if (width * toScale == binding.rootViewBinding.matchAvatarLayout.getLayoutParams().height) {
            return;
        }
        // The property animator changes no property itself; the update listener only rewrites
        // layout params and padding on each frame from the animated fraction.
        binding.rootViewBinding.matchAvatarLayout.animate().setDuration(200).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = fromScale + (toScale - fromScale) * animation.getAnimatedFraction();
                binding.rootViewBinding.matchAvatarLayout.getLayoutParams().height = (int) (width * ratio);
                binding.rootViewBinding.matchAvatarLayout.getLayoutParams().width = (int) (width * ratio);
                int paddingPx = (int) (padding * ratio);
                binding.rootViewBinding.matchAvatarLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            }
        }).start();
    }

    /**
     * Denied is true whenever the like status is anything but multiLike, including null. Granted
     * needs the match-plus feature on, a conversation, and a conversation not already match-plus.
     * requestVideoChat checks denied first, then granted; the button shows the accept icon when
     * either is true and the reject icon only when neither is.
     */
    private void refreshVideoPermission() {
        videoPermissionDenied = !LikeStatus.multiLike.equals(likeStatus);
        videoPermissionGranted = AppInformationHelper.getInstance().isEnableMatchPlus() && conversationWrapper != null && (!conversationWrapper.getConversation().isMatchPlus());
        binding.rootViewBinding.videoRequestButton.setImageResource(videoPermissionDenied || videoPermissionGranted ? R.drawable.ic_chat_message_video_accept : R.drawable.ic_chat_message_video_reject);
    }

    /**
     * Also tells the presenter onConversationChanged(null) after the banner is gone.
     */
    private void hideNewFriendBanner() {
        if (null == binding) {
            return;
        }
        binding.rootViewBinding.friendBanner.setVisibility(View.GONE);
        if (presenter != null) {
            presenter.onConversationChanged(null);
        }
    }

    /**
     * Picks the page mode. A conversation always wins: super-message conversations give
     * SUPER_CONV, others CONVERSATIONED. With only a match user, mutual like gives
     * MULTILIKE_FRIENDS, a super-message flag gives SUPER_CONV, anything else NEED_PAY. With
     * neither it throws, so callers must set one of them first.
     */
    private UserChatStatus resolveChatStatus() {
        if (conversationWrapper != null) {
            if (conversationWrapper.isSuperMsgConversation()) {
                return UserChatStatus.SUPER_CONV;
            }
            return UserChatStatus.CONVERSATIONED;
        }

        if (matchUser != null) {
            if (matchUser.getLikeStatus() == LikeStatus.multiLike) {
                return UserChatStatus.MULTILIKE_FRIENDS;
            }
            if (matchUser.getSupMsg()) {
                return UserChatStatus.SUPER_CONV;
            }

            return UserChatStatus.NEED_PAY;
        }
        throw new IllegalStateException("mConversation and mOldMatchUser both null");
    }

    /**
     * Recomputes the locked input from likeStatus and sendable, waiting until both are known.
     * Official team conversations never lock. Locked means not mutually liked and sendable true:
     * likeStatus liked with sendable true locks the bar; sendable false, or multiLike, leaves it
     * open.
     */
    private void refreshInputState() {
        if (likeStatus == null || sendable == null || binding == null) {
            return;
        }
        if (conversationWrapper != null) {
            if (conversationWrapper.getRelationUser().isChaChaTeam() || conversationWrapper.getRelationUser().isVcpOfficialTeam()) {
                return;
            }
        }
        inputLocked = (!LikeStatus.multiLike.equals(likeStatus) && sendable);
        binding.rootViewBinding.inputBarBinding.imageButton.setImageResource(inputLocked ? R.drawable.ic_chat_message_cl_like_emoji : R.drawable.ic_enter_input);

        setInputEditing(!inputLocked);
        binding.rootViewBinding.inputBarBinding.lockedMask.setVisibility(inputLocked ? View.VISIBLE : View.GONE);
        binding.rootViewBinding.inputBarBinding.stickerIcon.setImageResource(inputLocked ? R.drawable.ic_chat_message_cl_sticker : R.drawable.ic_chat_message_sticker);
        binding.rootViewBinding.inputBarBinding.stickerBar.setBackgroundColor(ResourceUtil.getColor(inputLocked ? R.color.sticker_bar_cl : R.color.sticker_bar));
        binding.rootViewBinding.inputBarBinding.inputField.setHintTextColor(ResourceUtil.getColor(inputLocked ? R.color.color_8B8F9A : R.color.color_A3A7B2));
        binding.rootViewBinding.inputBarBinding.inputField.setEnabled(!inputLocked);

        if (inputLocked) {
            // The sticker panel is closed and the keyboard toggle hidden so nothing can open an
            // input path while locked.
            viewHelper.getEmojiStickerView().hide();
            binding.rootViewBinding.inputBarBinding.keyboardButton.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the bar back to the bottom and restores the editing look that matches the current
     * lock.
     */
    private void resetInputBar() {
        setInputBottomMargin(0);
        setInputEditing(!inputLocked);
    }

    /**
     * Posted so the scroll runs after pending adapter changes are laid out; the binding is checked
     * again inside because the runnable can run after teardown. The position is the inner
     * adapter's count, not the wrapping adapter's.
     */
    private void scrollToBottom2() {
        if (binding == null) {
            return;
        }
        binding.rootViewBinding.messageList.post(new Runnable() {
            @Override
            public void run() {
                if (binding == null) {
                    return;
                }
                if (messageAdapter != null && messageAdapter.getItemCount() != 0) {
                    binding.rootViewBinding.messageList.scrollToPosition(messageAdapter.getItemCount());
                }
            }
        });
    }

    /**
     * Answers whether a row position is on screen, used to decide whether audio updates reach a
     * row view. First is clamped up to 0 and last down to the message count, and a range where
     * first is not below last counts as nothing visible. Example: first 3, last 7 makes positions
     * 3 to 7 visible; first 4, last 4 makes none visible.
     */
    private boolean isPositionVisible(int pos) {
        if (binding == null || messageAdapter == null || messageAdapter.getItemCount() <= 0) {
            return false;
        }
        LinearLayoutManager lm = (LinearLayoutManager) binding.rootViewBinding.messageList.getLayoutManager();
        int firstItemPosition = lm.findFirstVisibleItemPosition();
        int lastItemPosition = lm.findLastVisibleItemPosition();
        if (firstItemPosition < 0) {
            firstItemPosition = 0;
        }
        List<OldConversationMessage> messages = messageAdapter.getMessages();
        if (lastItemPosition > messages.size()) {
            lastItemPosition = messages.size();
        }
        if (firstItemPosition >= lastItemPosition) {
            return false;
        }
        return (pos >= firstItemPosition && pos <= lastItemPosition);
    }

    /**
     * Applies a new like status to input lock, video button, banner and like button. needHint is
     * true only on a change from a known non-mutual status to multiLike: liked to multiLike shows
     * the mutual hint for 3000 ms, while null to multiLike (a first load) just hides the banner.
     * Official teams and a missing relation user stop before the banner work.
     */
    private void updateLikeStatus(LikeStatus status) {
        if (status== null){
            return;
        }

        // Computed before the field is overwritten, because it compares against the previous
        // status.
        boolean needHint = status == LikeStatus.multiLike && likeStatus != null && likeStatus != LikeStatus.multiLike;
        likeStatus = status;
        refreshInputState();
        refreshVideoPermission();

        // In super-message conversations the video button and image button are turned on here,
        // before the banner checks below can return.
        if (conversationWrapper != null && UserChatStatus.SUPER_CONV == chatStatus) {
            updateLikeIconVisibility(true);
            updateSuperMsgVisibility(true);
        }
        if (conversationWrapper == null || binding == null) {
            return;
        }
        if (conversationWrapper.getRelationUser() == null || conversationWrapper.getRelationUser().isChaChaTeam() || conversationWrapper.getRelationUser().isVcpOfficialTeam()) {
            return;
        }

        ImageUtils.getInstance().loadImage(binding.rootViewBinding.friendBannerAvatar, conversationWrapper.getRelationUser().getMiniAvatar());
        binding.rootViewBinding.likeButton.setOnClickListener(this::onLikeClick);

        // The bounds transition runs inside the banner for the liked and beLiked states while
        // excluding the banner view itself.
        Transition transition = new ChangeBounds();
        transition.excludeTarget(binding.rootViewBinding.friendBanner, true);
        switch (likeStatus) {
            case empty:
                binding.rootViewBinding.likeButton.setImageResource(R.drawable.ic_like_empty);
                binding.rootViewBinding.friendBannerText.setText(ResourceUtil.getString(R.string.chat_new_like_empty));
                binding.rootViewBinding.friendBanner.setVisibility(View.VISIBLE);
                break;
            case liked:
                binding.rootViewBinding.likeButton.setImageResource(R.drawable.ic_like_accept);
                binding.rootViewBinding.friendBannerText.setText(ResourceUtil.getString(R.string.chat_new_like_liked));
                binding.rootViewBinding.friendBanner.setVisibility(View.VISIBLE);
                TransitionManager.beginDelayedTransition(binding.rootViewBinding.friendBanner, transition);
                break;
            case beLiked:
                binding.rootViewBinding.likeButton.setImageResource(R.drawable.ic_like_sent);
                binding.rootViewBinding.friendBannerText.setText(ResourceUtil.getFormatString(R.string.chat_new_like_have_send, conversationWrapper.getRelationUser().getFirstName()));
                binding.rootViewBinding.friendBanner.setVisibility(View.VISIBLE);
                TransitionManager.beginDelayedTransition(binding.rootViewBinding.friendBanner, transition);
                break;
            case multiLike:
                if (needHint) {
                    binding.rootViewBinding.likeButton.setImageResource(R.drawable.ic_like_accept_done);
                    binding.rootViewBinding.friendBannerText.setText(ResourceUtil.getFormatString(R.string.chat_multilike_status, conversationWrapper.getRelationUser().getFirstName()));
                    likeToastShowing = true;
                    // After 3000 ms the flag is cleared and the banner hidden; until then a
                    // repeated multiLike update leaves the banner alone.
                    binding.rootViewBinding.friendBanner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            likeToastShowing = false;
                            hideNewFriendBanner();
                        }
                    }, 3000l);
                } else if (!likeToastShowing) {
                    hideNewFriendBanner();
                }
                break;
        }
        // When the other user turned off friend requests and no like exists yet, the like button
        // gets a different icon and a listener that only shows a tip.
        if (conversationWrapper.getConversation().getUser().getDisableFriendRequest() && LikeStatus.isEmpty(likeStatus)) {
            binding.rootViewBinding.likeButton.setImageResource(R.drawable.ic_like_enable);
            binding.rootViewBinding.likeButton.setOnClickListener(ChatMessageActivity::onDisabledLikeClick);
        }
    }


    /**
     * Collects the visible text messages (type 1) that have no translation yet and hands them to
     * the presenter's markMessagesRead with the translate flag. Messages whose parameter parses to
     * an invalid emoji are skipped, messages with no parameter are kept. First is clamped to 0 and
     * last to the list size, and the loop excludes last: first -1 and last 12 over 10 messages
     * checks indices 0 to 9. Any exception is reported to Crashlytics and swallowed.
     */
    private void checkVisibleMessages(boolean translate) {
        try {
            if (binding == null || layoutManager == null) {
                return;
            }
            if (messageAdapter == null || conversationWrapper == null) {
                return;
            }
            if (presenter == null) {
                return;
            }
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            List<OldConversationMessage> allMessages = messageAdapter.getMessages();
            if (null == allMessages || allMessages.isEmpty()) {
                return;
            }
            if (firstPosition < 0) {
                firstPosition = 0;
            }
            if (lastPosition > allMessages.size()) {
                lastPosition = allMessages.size();
            }
            List<OldConversationMessage> unreadList = new ArrayList<>();
            for (int i = firstPosition; i < lastPosition; i++) {
                OldConversationMessage message = allMessages.get(i);
                if (message == null || message.getMsgType() != 1 || !TextUtils.isEmpty(message.getTranslateText())) {
                    continue;
                }
                String parameter = message.getParameter();
                if (TextUtils.isEmpty(parameter)) {
                    unreadList.add(message);
                } else {
                    TextChatMessageParameter p = GsonConverter.fromJson(parameter, TextChatMessageParameter.class);
                    if (p != null && p.invalidEmoji()) {
                        continue;
                    }
                    unreadList.add(message);
                }
            }
            logger.debug("checkVisibleMessages translation :{}, first:{}, last:{}, size:{}", translate, firstPosition, lastPosition, unreadList.size());
            presenter.markMessagesRead(unreadList, translate);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Lifts the input bar by the given pixels; a positive value hides the image button and zero
     * shows it again (subject to updateSuperMsgVisibility's own rules). The message list is lifted
     * too only while the match info layout is hidden, and then scrolled to the bottom so the
     * latest message stays above the bar.
     */
    private void setInputBottomMargin(int bottom) {
        if (binding == null) {
            return;
        }
        MarginUtil.setMargins(binding.rootViewBinding.inputBarBinding.getRoot(), 0, 0, 0, bottom);
        if (bottom > 0) {
            updateSuperMsgVisibility(false);
        } else {
            updateSuperMsgVisibility(true);
        }
        if (binding.rootViewBinding.matchInfoLayout.getVisibility() != View.VISIBLE) {
            MarginUtil.setMargins(binding.rootViewBinding.refreshLayout, 0, 0, 0, bottom);
            scrollToBottom2();
        }
    }

    /**
     * Releases the player and drops the reference so the next playAudio builds a new one; failures
     * are only logged and reported.
     */
    private void releaseAudioPlayer() {
        try {
            if (audioPlayerHelper == null) {
                return;
            }
            audioPlayerHelper.release();
            audioPlayerHelper = null;
        } catch (Exception e) {
            logger.debug("msg={}, p={}", e.getLocalizedMessage(), e.getStackTrace());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The gift button shows only when the backend flag for this user is true, the caller says the
     * input has focus, the remote config switch is on, the input is blank after trimming, and
     * there is a conversation. The red dot is decided later, when app info events load.
     */
    private void updateGiftEntry(boolean hasFocus) {
        boolean backendSwitch = false;
        if (conversationWrapper != null
                && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getUser() != null
                && conversationWrapper.getConversation().getUser().getShowGiftEntry() != null) {
            backendSwitch = conversationWrapper.getConversation().getUser().getShowGiftEntry();
        }

        boolean firebaseSwitch = FirebaseRemoteConfigHelper.getInstance().isChatGiftIconOn();
        boolean emptyText = !(binding.rootViewBinding.inputBarBinding.inputField.getText() != null
                && binding.rootViewBinding.inputBarBinding.inputField.getText().toString() != null
                && !TextUtils.isEmpty(binding.rootViewBinding.inputBarBinding.inputField.getText().toString().trim()));
        binding.rootViewBinding.inputBarBinding.giftButton.setVisibility(backendSwitch && hasFocus
                && firebaseSwitch
                && emptyText
                && conversationWrapper != null ? View.VISIBLE : View.GONE);

        AppInformationHelper.getInstance().loadAppInfoEvents(new BaseGetObjectCallback<AppInfoEventResponse>() {
            @Override
            public void onFetched(AppInfoEventResponse response) {
                boolean needShowIcon = false;
                if (response != null && !ListUtil.isEmpty(response.getAppInfoEvents())) {
                    // The red dot is wanted when any returned event passes the event check; a load
                    // error keeps the dot hidden.
                    for (AppInfoEvent item : response.getAppInfoEvents()) {
                        if (item != null && item.isChristmas2022Event()) {
                            needShowIcon = true;
                        }
                    }
                }
                updateGiftRedDot(needShowIcon && hasFocus);
            }

            @Override
            public void onError(String errorData) {
                updateGiftRedDot(false);
            }
        });
    }

    /**
     * Plays the enter or hide animation on the card panel. The end listener always hides the panel
     * and re-enables the back and more buttons, whichever animation ran.
     */
    private void animateCardPanel(boolean show) {
        int animId = show ? R.anim.present_enter : R.anim.message_hide;
        Animation anim = AnimationUtils.loadAnimation(this, animId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (binding == null) {
                    return;
                }
                binding.rootViewBinding.cardPanel.setVisibility(View.GONE);
                binding.rootViewBinding.backIcon.setClickable(true);
                binding.rootViewBinding.moreButton.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.rootViewBinding.cardPanel.startAnimation(anim);
    }

    /**
     * Limits the red dot to once per day: it shows only if the last time stored by
     * onGiftButtonClick is before today.
     */
    private void updateGiftRedDot(boolean isShow) {
        if (binding == null) {
            return;
        }
        long lastShowTime = SharedPrefUtils.getInstance().getLong("LAST_SHOW_CHAT_GIFT_RED_DOT_TIME");
        if (isShow && TimeUtil.isBeforeToday(lastShowTime)) {
            binding.rootViewBinding.inputBarBinding.giftRedDot.setVisibility(View.VISIBLE);
        } else {
            binding.rootViewBinding.inputBarBinding.giftRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Trims the field, returns false without sending when nothing is left, and otherwise hands the
     * text to the presenter and clears the field, which also runs onInputTextChanged.
     */
    private boolean sendTextMessage() {
        String text = binding.rootViewBinding.inputBarBinding.inputField.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        presenter.sendMessage(text, false, "", false);
        binding.rootViewBinding.inputBarBinding.inputField.setText("");
        return true;
    }

    /**
     * Switches the bar between editing (emoji button on its last animation frame, normal text
     * colour) and non-editing (keyboard button shown, grey text). It does not touch the field's
     * enabled state; refreshInputState does that.
     */
    private void setInputEditing(boolean enable) {
        if (binding == null) {
            return;
        }
        if (enable) {
            binding.rootViewBinding.inputBarBinding.emojiButton.cancelAnimation();
            binding.rootViewBinding.inputBarBinding.emojiButton.setProgress(1f);
            binding.rootViewBinding.inputBarBinding.emojiButton.setVisibility(View.VISIBLE);
            binding.rootViewBinding.inputBarBinding.keyboardButton.setVisibility(View.GONE);
            binding.rootViewBinding.inputBarBinding.inputField.setTextColor(ResourceUtil.getColor(R.color.text_color_primary));
        } else {
            binding.rootViewBinding.inputBarBinding.emojiButton.setVisibility(View.GONE);
            binding.rootViewBinding.inputBarBinding.keyboardButton.setVisibility(View.VISIBLE);
            binding.rootViewBinding.inputBarBinding.inputField.setTextColor(ResourceUtil.getColor(R.color.color_A3A7B2));
        }
    }


    /**
     * The field is assigned before updateLikeStatus runs, so needHint inside compares the status
     * with itself and is false; loading never shows the mutual-like hint.
     */
    private void loadLikeStatus() {
        updateLikeStatus(likeStatus = this.presenter.getRelationUser2().getLikeStatus());
    }


    /**
     * The image button is eligible for a regular conversation, a mutual super-message
     * conversation, or a match with no conversation whose match user has no super-message flag. It
     * then shows only if image messages are enabled by config (imPictureOpen) and the caller
     * passes true; otherwise it is hidden.
     */
    private void updateSuperMsgVisibility(boolean shouldShow) {
        boolean clientShouldShow = conversationWrapper != null
                && ((conversationWrapper.isMutualMsgConv() && conversationWrapper.isSuperMsgConversation())
                || !conversationWrapper.isSuperMsgConversation());
        boolean weShouldShow = conversationWrapper == null && matchUser != null && !matchUser.getSupMsg();
        boolean shouldShowIcon = clientShouldShow || weShouldShow;

        binding.rootViewBinding.inputBarBinding.imageButton.setVisibility((imPictureOpen && shouldShow && shouldShowIcon) ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run before initMessageList, which adds headerView to the wrapping adapter.
     */
    private void initHeaderViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.act_chat_message_header_view, null);
        emptyView = headerView.findViewById(R.id.layout_chatMessage_emptyView);
        matchTimeText = headerView.findViewById(R.id.text_chatMessage_matchTime);
    }

    /**
     * Hides the link row when the config has no team links; otherwise fills the adapter created in
     * initMediaLinks, which onCreate runs before the presenter can call here.
     */
    private void showTeamMediaLinks(AppConfigInformation appConfig) {
        if (binding == null) {
            return;
        }

        if (appConfig == null || appConfig.getMediaAppLink() == null
                || ListUtil.isEmpty(appConfig.getMediaAppLink().getTeamMediaLink())) {
            binding.rootViewBinding.mediaLinkList.setVisibility(View.GONE);
            return;
        }
        List<MediaLink> linkList = appConfig.getMediaAppLink().getTeamMediaLink();
        teamMediaAdapter.setLinks(linkList);
    }


    /**
     * Reads the flags and the conversation or match JSON from the intent; getExtras() is
     * dereferenced directly, so the intent must carry an extras bundle. The match extra is read
     * last, so when both are present targetUid ends up as the match user's uid.
     */
    private void readIntentExtras() {
        menuShown = getIntent().getBooleanExtra("Menu", true);
        enterFromList = getIntent().getBooleanExtra("isEnterFromList", false);
        directCall = getIntent().getBooleanExtra("isDirectCall", false);
        String convJson = getIntent().getExtras().getString("NEW_CHAT_MESSAGE_CONVERSATION");
        if (!TextUtils.isEmpty(convJson)) {
            conversationWrapper = GsonConverter.fromJson(convJson, CombinedConversationWrapper.class);
            targetUid = conversationWrapper.getConversation().getUser().getUid();
        }
        String matchJson = getIntent().getExtras().getString("NEW_CHAT_MESSAGE_MATCH");
        if (!TextUtils.isEmpty(matchJson)) {
            matchUser = GsonConverter.fromJson(matchJson, OldMatchUser.class);
            targetUid = matchUser.getUid();
        }
    }

    /**
     * Applies showMoreButton, which updateInputForUserType computes.
     */
    private void updateMoreButton() {
        if (binding == null) {
            return;
        }
        binding.rootViewBinding.moreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
    }


    /**
     * Sets up the horizontal list of team social links; a tap opens the link with the "hay_team"
     * source.
     */
    private void initMediaLinks() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rootViewBinding.mediaLinkList.setLayoutManager(layoutManager);

        teamMediaAdapter = new MediaLinkAdapter(false);
        teamMediaAdapter.setListener(new MediaLinkAdapter.Listener() {
            @Override
            public void onItemClick(MediaLink link) {
                ActivityUtil.openSocialMedia(link, "hay_team");
            }
        });
        binding.rootViewBinding.mediaLinkList.setAdapter(teamMediaAdapter);
    }

    /**
     * Controls the video request button: hidden for the VCP team, when the caller passes false, or
     * without a conversation; shown otherwise.
     */
    private void updateLikeIconVisibility(boolean shouldShow) {
        if (isVcpTeam || !shouldShow || conversationWrapper == null) {
            binding.rootViewBinding.videoRequestButton.setVisibility(View.GONE);
            return;
        }
        binding.rootViewBinding.videoRequestButton.setVisibility(View.VISIBLE);
    }


    /**
     * Shapes the bottom area by account type. The team account hides the input, shows contact and
     * media links and keeps the FAQ URL for openContactUs. The VCP official account keeps the
     * input, hides the video button and shows the gift entry. Regular users get the video button
     * and the more button, with the image button hidden when a match and a conversation were both
     * known. A false "Menu" extra turns the more button off in every case.
     */
    private void updateInputForUserType(CombinedConversationWrapper conversationWrapper, AppConfigInformation appConfig, OldUser oldUser) {
        if (conversationWrapper == null || appConfig == null) {
            return;
        }
        if (conversationWrapper.getRelationUser().isChaChaTeam()) {
            if (!TextUtils.isEmpty(appConfig.getFaqUrl())) {
                faqUrl = appConfig.getFaqUrl();
            }
            binding.rootViewBinding.inputBarBinding.getRoot().setVisibility(View.GONE);
            showMoreButton = false;
            showTeamMediaLinks(appConfig);
            binding.rootViewBinding.teamContactLayout.setVisibility(View.VISIBLE);
        } else if (conversationWrapper.getRelationUser().isVcpOfficialTeam()) {
            binding.rootViewBinding.teamContactLayout.setVisibility(View.GONE);
            updateLikeIconVisibility(false);
            updateSuperMsgVisibility(true);
            binding.rootViewBinding.inputBarBinding.getRoot().setVisibility(View.VISIBLE);
            updateGiftEntry(true);
            isVcpTeam = true;
            showMoreButton = false;
        } else {
            binding.rootViewBinding.teamContactLayout.setVisibility(View.GONE);
            isVcpTeam = false;
            updateLikeIconVisibility(true);
            updateSuperMsgVisibility(!hasMatchAndConversation);
            binding.rootViewBinding.inputBarBinding.getRoot().setVisibility(View.VISIBLE);
            showMoreButton = true;
        }
        if (!menuShown) {
            showMoreButton = false;
        }
        // The tip checks the more button as it is now; showMatchInfo applies the new
        // showMoreButton through updateMoreButton only after this returns. The tip stays until
        // dismissMoreTip clears the preference.
        if (binding.rootViewBinding.moreButton.getVisibility() == View.VISIBLE
                && SharedPrefUtils.getInstance().getBoolean("IS_FIRST_SHOW_CHAT_MSG_TITLE_MORE", true)) {
            binding.rootViewBinding.moreTip.setVisibility(View.VISIBLE);
        } else {
            binding.rootViewBinding.moreTip.setVisibility(View.GONE);
        }
    }


    /**
     * The same URL at the same position resumes the existing player. Anything else records the new
     * URL and position, creates the player on first use, and starts the new clip; exceptions are
     * logged and reported to Crashlytics.
     */
    private void playAudio(String audioUrl, int pos) {
        if (playingAudioUrl.equals(audioUrl) && playingIndex == pos) {
            audioPlayerHelper.resume();
            return;
        }

        playingIndex = pos;
        playingAudioUrl = audioUrl;

        try {
            if (audioPlayerHelper == null) {
                audioPlayerHelper = new AudioPlayerHelp();
            }
            audioPlayerHelper.setAudioUrl(playingAudioUrl);
            audioPlayerHelper.play();
        } catch (Exception e) {
            logger.debug("msg={}, p={}", e.getLocalizedMessage(), e.getStackTrace());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The layout manager's vertical scrolling follows scrollEnabled. The message adapter is
     * wrapped in SmartRecyclerAdapter so the header view sits in the same list.
     */
    private void initMessageList() {
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return scrollEnabled;
            }
        };
        binding.rootViewBinding.messageList.setLayoutManager(layoutManager);
        messageAdapter = new ChatMessageAdapter();
        messageAdapter.setMediaUrlMap(mediaUrlMap);
        messageAdapter.setListener(adapterListener);
        smartAdapter = new SmartRecyclerAdapter(messageAdapter);
        smartAdapter.addHeaderView(headerView);
        binding.rootViewBinding.messageList.setAdapter(smartAdapter);
        binding.rootViewBinding.refreshLayout.setKeepHeaderWhenRefresh(true);
        binding.rootViewBinding.refreshLayout.setRatioOfHeaderHeightToRefresh(1f);
        binding.rootViewBinding.refreshLayout.setPullToRefresh(false);
        binding.rootViewBinding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // The free-gift check is posted rather than run inside the refresh callback; the
                // refresh ends when showMessages, updateMessageStatus or setHistoryLoaded calls
                // stopPullRefresh.
                frame.post(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            presenter.checkFreeGift();
                        }
                    }
                });
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, binding.rootViewBinding.messageList, footer);
            }
        });
        binding.rootViewBinding.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging marks visible messages read without translating; settling (idle) does
                // so with translation.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        checkVisibleMessages(false);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        checkVisibleMessages(true);
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the bottom (no further downward scroll) also triggers the translated
                // check, covering scrolls that end at the last row.
                if (!binding.rootViewBinding.messageList.canScrollVertically(1)) {
                    checkVisibleMessages(true);
                }
            }
        });
    }

    /**
     * Pauses rather than releases, so playAudio can resume the same clip; exceptions are logged
     * and reported.
     */
    private void stopAudio() {
        try {
            if (audioPlayerHelper == null) {
                return;
            }
            audioPlayerHelper.pause();
        } catch (Exception e) {
            logger.debug("msg={}, p={}", e.getLocalizedMessage(), e.getStackTrace());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Resets the title to its default look first, since this runs again on each showMatchInfo. The
     * team account and the VCP official account get fixed names and bundled avatars; other users
     * get their name, optional avatar frame, remote avatar and an online dot that follows the
     * conversation.
     */
    private void initTitleView(CombinedConversationWrapper conversationWrapper, UserChatStatus chatStatus) {
        binding.rootViewBinding.titleText.setVisibility(View.VISIBLE);
        binding.rootViewBinding.titleText.setTextColor(ResourceUtil.getColor(R.color.text_color_primary));
        binding.rootViewBinding.officialBadge.setVisibility(View.GONE);
        if (conversationWrapper == null) {
            return;
        }
        RelationUserWrapper relationUserWrapper = conversationWrapper.getRelationUser();
        logger.debug("offical account initTitleView:{}", relationUserWrapper.getRelationUser());
        if (relationUserWrapper.isChaChaTeam()) {
            binding.rootViewBinding.titleText.setText(ResourceUtil.getString(R.string.superbuddiesqa_username));
            Glide.with(this)
                    .load(R.drawable.ic_offical_account)
                    .apply(avatarOptions)
                    .into(binding.rootViewBinding.titleAvatar);
            binding.rootViewBinding.onlineDot.setVisibility(View.VISIBLE);
            // For the team account the list gets a 16 dp bottom margin, since that branch hides
            // the input bar.
            MarginUtil.setMargins(binding.rootViewBinding.refreshLayout, 0, 0, 0, DensityUtil.dp2px(16));
        } else if (relationUserWrapper.isVcpOfficialTeam()) {
            binding.rootViewBinding.titleText.setText(R.string.vcp_broadcast_username);
            Glide.with(this)
                    .load(R.drawable.ic_vcp_boardcast_avatar_bg)
                    .apply(avatarOptions)
                    .into(binding.rootViewBinding.titleAvatar);
            binding.rootViewBinding.onlineDot.setVisibility(View.VISIBLE);
            binding.rootViewBinding.titleText.setTextColor(ResourceUtil.getColor(R.color.color_319BFF));
            binding.rootViewBinding.officialBadge.setVisibility(View.VISIBLE);
        } else {
            binding.rootViewBinding.titleText.setText(relationUserWrapper.getAvailableName());
            if (relationUserWrapper.getRelationUser().getUserAvatarDecorator() != null && !TextUtils.isEmpty(relationUserWrapper.getRelationUser().getUserAvatarDecorator().getFrameUrl())) {
                ImageUtils.getInstance()
                        .loadImage(binding.rootViewBinding.titleAvatarFrame, relationUserWrapper.getRelationUser().getUserAvatarDecorator().getFrameUrl());
                binding.rootViewBinding.titleAvatarFrame.setVisibility(View.VISIBLE);
            } else {
                binding.rootViewBinding.titleAvatarFrame.setVisibility(View.GONE);
            }
            Glide.with(this)
                    .load(relationUserWrapper.getMiniAvatar())
                    .apply(roundAvatarOptions)
                    .into(binding.rootViewBinding.titleAvatar);
            binding.rootViewBinding.onlineDot.setVisibility(conversationWrapper.isOnline() ? View.VISIBLE : View.GONE);
        }
    }

    private void logStatistic(String name) {
        StatisticUtils utils = StatisticUtils.event(name);
        if (conversationWrapper != null) {
            // Conversation parameters are attached only when a conversation exists.
            utils.params(ConversationCommonParamFactory.createConversationParams(conversationWrapper));
        }
        utils.send();
    }

    /**
     * Shows the mute icon from the conversation's notification setting and refreshes the gift
     * entry as focused.
     */
    private void updateMuteState(CombinedConversationWrapper conversationWrapper) {
        if (conversationWrapper == null) {
            return;
        }
        binding.rootViewBinding.muteIcon.setVisibility(conversationWrapper.isNotificationMuted() ? View.VISIBLE : View.GONE);
        updateGiftEntry(true);
    }

    /**
     * Stops the previous row's animation only when a different position starts; replaying the same
     * position keeps its view running.
     */
    private void setPlayingAudio(int pos, MessageAudioPlayerLayout layout) {
        if ((playingPosition > -1) && (audioPlayerLayout != null) && (playingPosition != pos)) {
            audioPlayerLayout.stopPlaying();
        }
        playingPosition = pos;
        audioPlayerLayout = layout;
    }

    /**
     * Wires the view listeners, the text watcher behind onInputTextChanged, the editor action for
     * send, and registers the keyboard callback that onDestroy removes.
     */
    private void bindClickListeners() {
        binding.imageView.setOnClickListener(this::onPreviewCloseClick);
        binding.rootViewBinding.videoRequestButton.setOnClickListener(this::onVideoRequestClick);
        binding.rootViewBinding.inputBarBinding.imageButton.setOnClickListener(this::onImageIconClick);
        binding.rootViewBinding.inputBarBinding.sendButton.setOnClickListener(this::onSendClick);
        binding.rootViewBinding.inputBarBinding.giftButton.setOnClickListener(this::onGiftEntryClick);
        binding.rootViewBinding.inputBarBinding.emojiButton.setOnClickListener(this::onEmojiClick);
        binding.rootViewBinding.inputBarBinding.keyboardButton.setOnClickListener(this::onInputClick);
        binding.rootViewBinding.inputBarBinding.inputField.setOnClickListener(this::onEditClick);
        binding.rootViewBinding.hiButton.setOnClickListener(this::onHiClick);
        binding.rootViewBinding.backIcon.setOnClickListener(this::onBackClick);
        binding.rootViewBinding.moreButton.setOnClickListener(this::onMoreClick);
        binding.rootViewBinding.titleLayout.setOnClickListener(this::onProfileClick);
        binding.rootViewBinding.matchAvatar.setOnClickListener(this::onCardClick);
        binding.rootViewBinding.contactUsButton.setOnClickListener(this::onContactUsClick);
        binding.rootViewBinding.inputBarBinding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onInputTextChanged(editable);
            }
        });
        binding.rootViewBinding.inputBarBinding.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onEditorAction2(v, actionId, event);
            }
        });
        // The locked mask catches taps over the disabled input to explain why sending is blocked.
        binding.rootViewBinding.inputBarBinding.lockedMask.setOnClickListener(this::onSendLockedClick);
        SoftKeyboardGlobal.INSTANCE.addCallback(keyboardCallback);
    }

    private void onPreviewCloseClick(View v) {
        hideMediaPreview();
    }

    private void onVideoRequestClick(View v) {
        requestVideoChat();
    }

    /**
     * Keyboard heights drive the bar's position. Zero or less means closed: the bar resets unless
     * the emoji panel holds it (keyboardOpen). A positive height lifts the bar by that height and
     * switches to editing. With a match user shown, the avatar grows from 0.7 to 1.0 on close
     * unless menuCanceled is set, and shrinks to 0.7 otherwise.
     */
    private void onKeyboardHeightChanged(int keyboardHeight) {
        if (viewHelper == null || binding == null) {
            return;
        }
        // Any keyboard change hides the tip text that showTipsDialog shows.
        binding.textView.setVisibility(View.GONE);
        if (keyboardHeight <= 0) {
            if (!keyboardOpen) {
                resetInputBar();
            }
            keyboardVisible = false;
        } else {
            setInputBottomMargin(keyboardHeight);
            setInputEditing(true);
            keyboardVisible = true;
        }
        if (matchUser != null) {
            if (keyboardHeight <= 0 && !menuCanceled) {
                animateAvatarScale(0.7f, 1.0f);
            } else {
                animateAvatarScale(1.0f, 0.7f);
            }
        }
    }

    private void onProfileClick(View v) {
        showProfileCard();
    }

    private void onCardClick(View v) {
        showCardPanel();
    }

    private void onContactUsClick(View v) {
        openContactUs();
    }

    /**
     * The locked mask only shows the hint when the input is locked; fast double taps are dropped.
     */
    private void onSendLockedClick(View v) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (inputLocked) {
            ToastUtils.showText(ResourceUtil.getString(R.string.cl_like_cannot_send_content_hint));
        }
    }

    private void onImageIconClick(View v) {
        openImagePicker();
    }

    private void onSendClick(View v) {
        sendInputText();
    }

    private void onGiftEntryClick(View v) {
        onGiftButtonClick();
    }

    private void onEmojiClick(View v) {
        showEmojiPanel();
    }

    private void onInputClick(View v) {
        showKeyboardForInput();
    }

    private void onHiClick(View v) {
        insertHiText();
    }

    private void onBackClick(View v) {
        goBackWithKeyboardHide();
    }

    private void onMoreClick(View v) {
        dismissMoreTip();
    }

    private void onLikeClick(View v) {
        sendLikeOrAccept();
    }

    /**
     * Static because it uses no activity state; it only shows the tip that friend requests are
     * off.
     */
    private static void onDisabledLikeClick(View v) {
        if (DoubleClickUtil.isFastDoubleClick()) return;
        ToastUtils.showRes(R.string.profile_request_off_tip);
    }

    /**
     * This contract callback opens the single-photo selector.
     */
    @Override
    public void showLoading() {
        ActivityUtil.openPhotoSingleSelector(this);
    }

    /**
     * Forces the keyboard open, stores whether the request succeeded as keyboardVisible, and
     * closes the emoji panel so only one input method takes the bottom space.
     */
    public void showKeyboardForInput() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (presenter == null || viewHelper == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        keyboardVisible = imm.showSoftInput(binding.rootViewBinding.inputBarBinding.inputField, InputMethodManager.SHOW_FORCED);
        setInputEditing(true);
        viewHelper.getEmojiStickerView().hide();
    }

    /**
     * Shows the unmatch dialog for the given conversation.
     */
    @Override
    public void showConversationHeader(CombinedConversationWrapper combinedConversationWrapper) {
        ChatUnmatchDialog dialog = dialogHelper.getUnmatchDialog();
        dialog.setConversationWrapper(combinedConversationWrapper);
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Completes the pull-to-refresh only if one is running.
     */
    public void stopPullRefresh() {
        if (binding.rootViewBinding.refreshLayout.isRefreshing()) {
            binding.rootViewBinding.refreshLayout.refreshComplete();
        }
    }

    @Override
    public void showGiftAnimation(Gift gift) {
        if (binding == null) {
            return;
        }
        binding.giftDisplayView.showGift(gift, this);
    }

    /**
     * Only replaces the stored conversation; nothing is redrawn here.
     */
    @Override
    public void showUserProfile(CombinedConversationWrapper combinedConversationWrapper) {
        logger.debug("changed combinedConversationWrapper={}", combinedConversationWrapper);
        conversationWrapper = combinedConversationWrapper;
    }

    /**
     * Shows the preview card only when the panel is not already up.
     */
    public void showCardPanel() {
        if (binding.rootViewBinding.cardPanel.getVisibility() != View.VISIBLE) {
            showPreviewCard();
        }
    }

    /**
     * Logs the click with whether the input was locked before checking it, so blocked taps are
     * counted too. Locked input and blocked conversations end with a toast; otherwise the keyboard
     * is closed and the storage permission check runs.
     */
    public void openImagePicker() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        String btnStatus = inputLocked ? "invalid" : "valid";
        StatisticUtils.event("IMAGE_ICON_CLICK")
                .param("btn_status", btnStatus)
                .send();

        if (inputLocked) {
            ToastUtils.showText(ResourceUtil.getString(R.string.cl_like_cannot_send_content_hint));
            return;
        }

        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getIsBlock()) {

            String toast = ResourceUtil.getFormatString(R.string.profile_send_text_fail_hint, conversationWrapper.getRelationUser().getFirstName());

            ToastUtils.showText(toast);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.rootViewBinding.inputBarBinding.inputField.getWindowToken(), 0);
        checkStoragePermission();
    }

    /**
     * Tells the adapter to play its unlock animation; there is no adapter to tell before
     * initMessageList.
     */
    @Override
    public void hideEmptyView() {
        logger.debug("动画2：true");
        if (messageAdapter == null) {
            return;
        }
        messageAdapter.setPlayUnlockAnimation(true);
    }

    /**
     * Returns at once on a truly empty field, shows the block toast for blocked conversations, and
     * otherwise sends; whitespace-only text passes the length check but sendTextMessage sends
     * nothing.
     */
    public void sendInputText() {
        if (binding.rootViewBinding.inputBarBinding.inputField.getText().length() == 0) {
            return;
        }

        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getIsBlock()) {
            String toast = ResourceUtil.getFormatString(R.string.profile_send_text_fail_hint, conversationWrapper.getRelationUser().getFirstName());
            ToastUtils.showText(toast);
            return;
        }

        sendTextMessage();
    }

    /**
     * No profile card for official accounts or while a card is already showing; opening one also
     * reports a profile entry with the "chat" source.
     */
    public void showProfileCard() {
        if (binding.rootViewBinding.cardPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        if (conversationWrapper != null) {
            if (conversationWrapper.getRelationUser().isChaChaTeam() || conversationWrapper.getRelationUser().isVcpOfficialTeam()) {
                return;
            }
        }
        showPreviewCard();
        EventParamUtil.reportProfileEnter(presenter.getRelationUser2(), "chat");
    }


    /**
     * Closes the keyboard before leaving; closePage may still close an overlay or the card instead
     * of the page.
     */
    public void goBackWithKeyboardHide() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.rootViewBinding.inputBarBinding.inputField.getWindowToken(), 0);
        overridePendingTransition(R.anim.photo_alpha_in, R.anim.photo_alpha_out);

        closePage();
    }

    /**
     * Dismissing the tip writes the preference, so the more tip is not shown again; without a
     * presenter nothing changes.
     */
    public void dismissMoreTip() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (presenter != null) {
            presenter.refreshConversation();
            SharedPrefUtils.getInstance().putBoolean("IS_FIRST_SHOW_CHAT_MSG_TITLE_MORE", false);
            binding.rootViewBinding.moreTip.setVisibility(View.GONE);
        }
    }

    /**
     * The call option the presenter chose: the video call screen calls the conversation's user
     * (free when isFreeCall). While the page is hidden the wrapper is kept in pendingWrapper.
     */
    @Override
    public void showUserDetails(CombinedConversationWrapper combinedConversationWrapper, boolean isFreeCall) {
        // The stored wrapper is used later by finishPage, which reopens the chat for it.
        if (isStateSaved()) {
            this.pendingWrapper = combinedConversationWrapper;
        } else {
            ActivityUtil.startFreeVideoCall(this, combinedConversationWrapper, true, isFreeCall);
        }
    }

    /**
     * Checks run in order: a denied video permission (any status but multiLike) logs status "0"
     * and toasts; granted logs "1" and toasts; a blocked conversation toasts. Only when none apply
     * does it log "2", close the keyboard and ask the presenter to subscribeIm.
     */
    public void requestVideoChat() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (videoPermissionDenied) {
            StatisticUtils.event("VIDEO_CHAT_PERMISSION_REQUEST_SWITH_CLICK")
                    .param("permission_status", "0")
                    .params(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                    .send();
            ToastUtils.showRes(R.string.profile_switch_fail_tip);
            return;
        }

        if (videoPermissionGranted) {
            StatisticUtils.event("VIDEO_CHAT_PERMISSION_REQUEST_SWITH_CLICK")
                    .param("permission_status", "1")
                    .params(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                    .send();
            ToastUtils.showRes(R.string.profile_switch_gift_tip);
            return;
        }

        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getIsBlock()) {
            String toast = ResourceUtil.getFormatString(R.string.profile_send_text_fail_hint, conversationWrapper.getRelationUser().getFirstName());
            ToastUtils.showText(toast);
            return;
        }

        StatisticUtils.event("VIDEO_CHAT_PERMISSION_REQUEST_SWITH_CLICK")
                .param("permission_status", "2")
                .params(ConversationCommonParamFactory.createConversationParams(conversationWrapper))
                .send();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.rootViewBinding.inputBarBinding.inputField.getWindowToken(), 0);
        if (presenter != null) {
            presenter.subscribeIm();
        }
    }

    /**
     * True reserves the panel height under the input bar and marks keyboardOpen, so a closing
     * keyboard will not drop the bar. False drops it only if the keyboard is not up, because a
     * visible keyboard already sets the margin.
     */
    @Override
    public void setBlockedState(boolean isBlocked) {
        if (binding == null) {
            return;
        }
        this.keyboardOpen = isBlocked;
        if (isBlocked) {
            setInputBottomMargin(ViewUtils.getPanelHeight());
        } else {
            if (!keyboardVisible) {
                resetInputBar();
            }
        }
    }

    /**
     * Shows the mute icon from the clearChat flag and closes the loading dialog shown by
     * showNoNetwork.
     */
    @Override
    public void updateRelationState(CombinedConversationWrapper combinedConversationWrapper, boolean clearChat) {
        binding.rootViewBinding.muteIcon.setVisibility(clearChat ? View.VISIBLE : View.GONE);
        loadingDialog.dismiss();
    }

    @Override
    public void showNoNetwork() {
        loadingDialog.show();
    }

    /**
     * Main entry for the presenter's user data. Nothing happens until both the current user and
     * the app config exist. It stores the new match user and conversation, resolves the chat mode,
     * sets up the title and one of three layouts (conversation, super message, or match info with
     * unlock price), then shapes the input by account type.
     */
    @Override
    public void showMatchInfo(CombinedConversationWrapper conversationWrapper, OldMatchUser matchUser, AppConfigInformation appConfig, OldUser oldUser) {
        if (null == oldUser || null == appConfig) {
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Read before the fields are overwritten: true when a match user was already stored and a
        // conversation now arrives.
        hasMatchAndConversation = (this.matchUser != null && conversationWrapper != null);
        this.matchUser = matchUser;
        this.conversationWrapper = conversationWrapper;
        this.chatStatus = resolveChatStatus();

        imPictureOpen = appConfig.isOpenImPicture();

        if (conversationWrapper != null) {
            RelationUser relationUser = conversationWrapper.getConversation().getUser();
            if (null != relationUser) {
                // Chat bubble decorations come from the current user and the other user; without a
                // relation user the adapter keeps its previous parameters.
                messageAdapter.setParam(new ChatMessageAdapter.Param(oldUser.getUserChatDecorator(), relationUser.getUserChatDecorator()));
            }
        }
        initTitleView(conversationWrapper, chatStatus);

        if (chatStatus == UserChatStatus.CONVERSATIONED) {
            binding.rootViewBinding.matchInfoLayout.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            updateMuteState(conversationWrapper);
            loadLikeStatus();
        } else if (chatStatus == UserChatStatus.SUPER_CONV) {
            binding.rootViewBinding.matchInfoLayout.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            updateMuteState(conversationWrapper);

            loadLikeStatus();

            // The gift dialog for super messages is offered only when the mode comes from a match
            // with no conversation yet; the presenter also rechecks the VIP state.
            if (null == this.conversationWrapper && null != this.matchUser) {
                SuperMsgGiftDialog superMsgGiftDialog = dialogHelper.getSuperMsgGiftDialog();
                superMsgGiftDialog.setUsers(oldUser, this.matchUser);
                superMsgGiftDialog.showDialog(getSupportFragmentManager());
                if (null != presenter) {
                    presenter.checkVipState();
                }
            }
        } else {
            // Match-only mode (mutual like or pay to unlock) shows the avatar, its frame, the
            // match time and a tip.
            binding.rootViewBinding.matchInfoLayout.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(this.matchUser.getMiniAvatar())
                    .apply(roundAvatarOptions)
                    .into(binding.rootViewBinding.matchAvatar);

            if (matchUser.getUserAvatarDecorator() != null && !TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
                ImageUtils.getInstance()
                        .loadImage(binding.rootViewBinding.matchAvatarFrame, matchUser.getUserAvatarDecorator().getFrameUrl());
                binding.rootViewBinding.matchAvatarFrame.setVisibility(View.VISIBLE);
            } else {
                binding.rootViewBinding.matchAvatarFrame.setVisibility(View.GONE);
            }

            updateGiftEntry(false);

            // Paying hides the match time and shows the unlock price with a 14 dp coin image after
            // the text.
            boolean shouldShowPay = chatStatus == UserChatStatus.NEED_PAY;
            binding.rootViewBinding.unlockLayout.setVisibility(shouldShowPay ? View.VISIBLE : View.GONE);

            if (shouldShowPay) {
                binding.rootViewBinding.unlockPriceText.setText(ResourceUtil.getFormatString(R.string.count_super_conversation_price, String.valueOf(appConfig.getUnlockUserConvPrice())));
                SpannableUtil.appendImageSpan(binding.rootViewBinding.unlockPriceText,
                        R.drawable.ic_store_produts_gold_vcp,
                        DensityUtil.dp2px(14),
                        DensityUtil.dp2px(14));
            }

            binding.rootViewBinding.matchTimeLabel.setVisibility(shouldShowPay ? View.GONE : View.VISIBLE);
            binding.rootViewBinding.matchTimeLabel.setText(TimeUtil.formatMatchDate(this.matchUser.getMatchTime()));
            String nameFormat = shouldShowPay
                    ? ResourceUtil.getFormatString(R.string.count_super_conversation_tip, this.matchUser.getFirstName())
                    : ResourceUtil.getFormatString(R.string.chat_super_conv_tip, this.matchUser.getFirstName());
            binding.rootViewBinding.matchTipText.setText(nameFormat);
        }
        updateInputForUserType(conversationWrapper, appConfig, oldUser);
        updateMoreButton();
        // Once a conversation exists the super-message gift dialog is no longer needed and is
        // closed.
        if (null != this.conversationWrapper && null != dialogHelper) {
            dialogHelper.getSuperMsgGiftDialog().dismiss();
        }
    }

    @Override
    public void showGiftList(List<Gift> gifts, Gift selectedGifts) {
        // Empty gift lists are ignored, so the dialog keeps its previous gifts.
        if (!ListUtil.isEmpty(gifts) && null != dialogHelper) {
            dialogHelper.getSuperMsgGiftDialog().setGifts(gifts, selectedGifts);
        }
    }

    @Override
    public void addMessage(OldConversationMessage message) {
        if (null == messageAdapter || null == binding) {
            return;
        }
        // Updates the row for this message in place through the adapter.
        messageAdapter.updateMessage(message, binding.rootViewBinding.messageList);
    }

    @Override
    public void showUnreadCount(int count) {
        // Binds the unread count into the no-money dialog without showing it; updateUnreadBadge
        // does the same and shows it. Both bind the stored conversation rather than an argument.
        dialogHelper.getNoMoneyForCallDialog().bindProvider(conversationWrapper, count, false);
    }

    @Override
    public void onAddFriendResult(AddFriendInConversationResponse addFriend) {
        updateLikeStatus(addFriend.getLikeStatus());
    }

    /**
     * Marks the no-money dialog as affordable only when that dialog is flagged to show.
     */
    @Override
    public void dismissInputPanel() {
        if (dialogHelper == null) {
            return;
        }
        NoMoneyForCallDialog dialog = dialogHelper.getNoMoneyForCallDialog();
        if (dialog.isShouldShow()) {
            dialog.setCanAfford();
        }
    }

    @Override
    public void onUserUpdated(OldUser oldUser) {
        if (dialogHelper == null) {
            return;
        }
        dialogHelper.getSuperMsgGiftDialog().setUser(oldUser);
    }

    @Override
    public void scrollToBottom() {
        scrollToBottom2();
    }

    @Override
    public void refreshMessageList() {
        // Finishes the activity.
        finish();
    }

    /**
     * Replaces the list, ends any refresh and switches from match info to the list. After layout,
     * scrollToEnd jumps to the last row; otherwise the list scrolls to the messages.size()
     * position and visible messages are checked with translation.
     */
    @Override
    public void showMessages(List<OldConversationMessage> messages, boolean scrollToEnd, boolean hasMatchMessage, OldUser oldUser, AppConfigInformation information) {
        logger.debug("onChatMessagesChanged :{}", messages.size());
        if (messageAdapter == null) {
            return;
        }
        stopPullRefresh();
        messageAdapter.setMessages(messages, this.conversationWrapper, scrollToEnd, hasMatchMessage, oldUser, information);
        binding.rootViewBinding.refreshLayout.setVisibility(View.VISIBLE);
        binding.rootViewBinding.matchInfoLayout.setVisibility(View.GONE);
        binding.rootViewBinding.messageList.post(new Runnable() {
            @Override
            public void run() {
                if (binding == null || messageAdapter == null) {
                    return;
                }
                if (scrollToEnd) {
                    binding.rootViewBinding.messageList.scrollToPosition(messageAdapter.getItemCount());
                } else {
                    binding.rootViewBinding.messageList.scrollToPosition(messages.size());
                    checkVisibleMessages(true);
                }
            }
        });

    }

    /**
     * Posted so the anchor has been laid out before its on-screen rectangle is read for the
     * gallery dialog.
     */
    @Override
    public void showMessageMenu(View anchorView, List<OldConversationMessage> imageList, OldConversationMessage initial) {
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                anchorView.getGlobalVisibleRect(rect);

                ConversationPhotoGalleryDialog albumDialog = dialogHelper.getPhotoGalleryDialog();
                albumDialog.setGalleryData(imageList, initial, rect, true);
                albumDialog.showDialog(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void showProgress() {
        if (dialogHelper == null) {
            return;
        }
        // Shows the storage permission dialog through the dialog helper.
        dialogHelper.getStoragePermissionDialog().showDialog(getSupportFragmentManager());
    }

    /**
     * Opens the report dialog for the current conversation, filled with the target uid, user and
     * conversation id. A report that also blocks reloads history after 3000 ms; any reported
     * result shows success and closes the more-option dialog.
     */
    @Override
    public void hideProgress() {
        if (presenter.getConversation2() == null) {
            return;
        }
        CommonImReportDialog dialog = dialogHelper.getReportDialog();
        dialog.setTargetUid(presenter.getConversation2().getRelationUser().getUid());
        dialog.setUser(presenter.getConversation2().getConversation().getUser().getNearbyUser());
        dialog.setRemark(presenter.getConversation2().getConversation().getConvId());
        dialog.setListener(new BaseIMReportDialog.SimpleListener() {
            @Override
            public void onDismissed() {
                super.onDismissed();
            }

            @Override
            public void onReportResult(Item item, boolean isShowToast, boolean isBlock) {
                if (isShowToast) {
                    if (isBlock) {
                        getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter != null) {
                                    presenter.loadHistory();
                                }
                            }
                        }, 3000l);
                    }
                    ToastUtils.showSuccess(R.string.report_successful);
                    if (dialogHelper != null) {
                        dialogHelper.getMoreOptionDialog().dismissDialog();
                    }
                }
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Appends the message, scrolls to the end, and plays any special effect tied to the message
     * body.
     */
    @Override
    public void updateMessageStatus(OldConversationMessage message, boolean success) {
        if (messageAdapter == null) {
            return;
        }
        stopPullRefresh();
        binding.rootViewBinding.matchInfoLayout.setVisibility(View.GONE);
        binding.rootViewBinding.refreshLayout.setVisibility(View.VISIBLE);
        messageAdapter.addMessage(message, conversationWrapper);
        binding.rootViewBinding.messageList.scrollToPosition(messageAdapter.getItemCount());
        AccountInfoHelper.getInstance().showSpecialEventEffect(message.getBody(), binding.secondAnimationView);
    }

    @Override
    public boolean canGoBack() {
        // True only between onSaveInstanceState and onResume.
        return stateSaved;
    }

    /**
     * With no wrapper the popup is allowed; with a conversation missing on either side it is not.
     * Otherwise it is allowed only for a different user: uids 5 and 5 give false, 5 and 9 give
     * true.
     */
    @Override
    public boolean isBackpackPopAllowed(CombinedConversationWrapper combinedConversationWrapper) {
        if (combinedConversationWrapper == null) {
            return true;
        }
        if (combinedConversationWrapper.getConversation() == null
                || conversationWrapper == null
                || conversationWrapper.getConversation() == null) {
            return false;
        }
        return conversationWrapper.getConversation().getUser().getUid() !=
                combinedConversationWrapper.getConversation().getUser().getUid();
    }

    /**
     * Only the top edge matters: the touch counts as outside when its y is above the view's top in
     * window coordinates. Example: the view starts at 1500 px and a tap lands at 800 px, so the
     * keyboard is hidden.
     */
    public boolean isTouchOutsideInput(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int top = l[1];
            int bottom = top + v.getHeight();
            int left = l[0];
            int right = left + v.getWidth();
            return event.getY() < top;
        }
        return false;
    }

    /**
     * For super-message purchases the list is emptied and match info shown before the quick
     * recharge screen opens; other sources only close the keyboard first.
     */
    @Override
    public void showStoreTip(StoreTip storeTip, AppConstant.EnterSource source, int transactionCount, int active, String healthgroup) {
        KeyboardUtils.hideSoftInput(binding.rootViewBinding.contentLayout);
        if (AppConstant.EnterSource.sup_msg == source) {
            binding.rootViewBinding.refreshLayout.setVisibility(View.GONE);
            messageAdapter.setMessages(new ArrayList<>(), conversationWrapper, true, false, null, null);
            binding.rootViewBinding.matchInfoLayout.setVisibility(View.VISIBLE);
        }
        ActivityUtil.openQuickRechargeForPurchase(
                this,
                source,
                transactionCount,
                active,
                healthgroup,
                storeTip);
    }

    @Override
    public void showRelationHint(CombinedConversationWrapper conversationWrapper) {
        loadingDialog.dismiss();
    }

    /**
     * Turns translation on or off in the adapter. Enabling posts a translated visible-message
     * check and a scroll to the end so both run after the adapter rebinds.
     */
    @Override
    public void setInputEnabled(boolean enable) {
        if (messageAdapter == null) {
            return;
        }

        messageAdapter.setTranslationEnabled(enable);

        if (enable) {
            binding.rootViewBinding.messageList.post(new Runnable() {
                @Override
                public void run() {
                    checkVisibleMessages(true);
                    scrollToBottom2();
                }
            });
        } else {
            scrollToBottom2();
        }
    }

    @Override
    public void setSendEnabled(boolean canSend) {
        // Stores the presenter's send flag and recomputes the input lock, which also needs
        // likeStatus.
        this.sendable = canSend;
        refreshInputState();
    }

    /**
     * A touch down above the focused view's parent hides the keyboard, then passes on normally.
     * Other events go straight to the window and then onTouchEvent, the same route
     * Activity.dispatchTouchEvent takes for non-down events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (v == null) {
                    return super.dispatchTouchEvent(ev);
                }
                if (isTouchOutsideInput((View) v.getParent(), ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            default:
                return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    @Override
    public void clearInput() {
        // Shows the translation guide dialog.
        dialogHelper.getTranslationGuideDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Shows a 5 second top bar; the int is formatted into the string as an argument, not loaded as
     * a resource.
     */
    @Override
    public void showToastRes(int res) {
        showTopBar(R.drawable.ic_beans_red_packet,
                ResourceUtil.getFormatString(R.string.common_invited_friend_emoji, res),
                5 * 1000);
    }

    /**
     * Same preparation as showStoreTip, then opens the full store.
     */
    @Override
    public void showStoreDialog(StoreTip storeTip, AppConstant.EnterSource source) {
        KeyboardUtils.hideSoftInput(binding.rootViewBinding.contentLayout);
        if (AppConstant.EnterSource.sup_msg == source) {
            binding.rootViewBinding.refreshLayout.setVisibility(View.GONE);
            messageAdapter.setMessages(new ArrayList<>(), conversationWrapper, true, false, null, null);
            binding.rootViewBinding.matchInfoLayout.setVisibility(View.VISIBLE);
        }
        ActivityUtil.openStoreForPurchase(
                this,
                source,
                storeTip,

                false);
    }

    @Override
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the chat for the conversation saved while the page was hidden; if none was saved
     * nothing happens and this page stays.
     */
    @Override
    public void finishPage() {
        if (pendingWrapper != null) {
            ActivityUtil.openChatMessageWithFlags(this, pendingWrapper, true, false);
        }
    }

    @Override
    public void appendMessages(List<OldConversationMessage> messages) {
        if (messageAdapter == null) {
            return;
        }
        // Passes the messages to the adapter's translation end handling.
        messageAdapter.dispatchTranslationEnd(messages, binding.rootViewBinding.messageList);
    }


    @Override
    public void setLoadingMore(boolean isLoading) {
        // The loading state is shown with the title's online dot.
        if (isLoading) {
            binding.rootViewBinding.onlineDot.setVisibility(View.VISIBLE);
        } else {
            binding.rootViewBinding.onlineDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLoadState(boolean isMuted, boolean isTop) {
        // Opens the more-option dialog with the current mute and pin flags.
        MoreOptionDialog dialog = dialogHelper.getMoreOptionDialog();
        dialog.setConversation(conversationWrapper, isMuted, isTop);
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void hideKeyboard() {
        // Only sets menuCanceled, which keeps the match avatar shrunk on later keyboard changes.
        menuCanceled = true;
    }

    @Override
    public void updateUnreadBadge(CombinedConversationWrapper combinedConversationWrapper, int count) {
        // Binds the stored conversation and count, then shows the dialog.
        NoMoneyForCallDialog dialog = dialogHelper.getNoMoneyForCallDialog();
        dialog.bindProvider(conversationWrapper, count, false);
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 119 rechecks the call fee, 124 refreshes product vouchers in the backpack,
        // and 115 sends a picked image.
        if (requestCode == 119) {
            presenter.checkCallFee();
        }
        if (requestCode == 124) {
            BackpackDataHelper.instance.refresh(TicketType.ProductVoucher);
        }
        if (requestCode == 115 && data != null) {
            if (!ListUtil.isEmpty(data.getParcelableArrayListExtra("selected_items"))) {

                // Only the first selected item is used. It is decoded, saved under its own file
                // name in the image cache directory, and sent with its pixel size; a bitmap that
                // fails to decode sends nothing.
                MediaItem mediaItem =
                        (MediaItem) data.getParcelableArrayListExtra("selected_items")
                                .get(0);
                Bitmap bitmap = ImageUtil.decodeBitmap(mediaItem.uri);

                if (presenter != null && bitmap != null) {
                    File file = ImageUtil.saveBitmap(
                            FileUtil.combinePath(FileUtil.getFileName(CCApplication.getInstance(), mediaItem.uri),
                                    FileUtil.getImageCacheDir(CCApplication.getInstance())),
                            bitmap);
                    MessagePhoto photo = new MessagePhoto(file, bitmap.getWidth(), bitmap.getHeight());
                    presenter.sendPhoto(photo);
                }


            }
        }
    }

    /**
     * The order matters: the binding and loading dialog exist before any view setup, the header
     * view before the list that adds it, and the intent extras before the presenter that receives
     * them. The dialog and view helpers are created after the presenter because both take it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActChatMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadingDialog = DialogUtils.getInstance().createLoadingDialog(this);
        initHeaderViews();
        initMessageList();
        menuCanceled = false;
        readIntentExtras();

        bindClickListeners();
        initMediaLinks();
        presenter = new ChatMessagePresenter(this,
                this,
                conversationWrapper,
                matchUser,
                enterFromList);
        presenter.onCreate();
        EventBus.getDefault().register(this);

        dialogHelper = new ChatMessageDialogHelper(this, presenter);
        viewHelper = new ChatMessageViewHelper(this, presenter);

        // Input is capped at 500 characters with a limit message.
        TextViewKtxKt.limitTextLength(binding.rootViewBinding.inputBarBinding.inputField, 500, ResourceUtil.getString(R.string.text_limited));

        setPermissionListener(new ChatMessagePermissionListener(this));

        setStorageListener(new ChatMessageStorageListener(this));

        setPageSource("convo");
    }

    /**
     * Back steps through overlays first: an open media preview is closed, then an open card panel
     * is hidden, and only then is the page finished. Leaving a super-message chat with a match
     * user flagged as PC girl first starts the talent message for that user.
     */
    @Override
    public void closePage() {
        if (binding.frameLayout.getVisibility() == View.VISIBLE) {
            hideMediaPreview();
            return;
        }
        if (binding.rootViewBinding.cardPanel.getVisibility() == View.VISIBLE) {
            animateCardPanel(false);
            return;
        }
        if (matchUser != null) {
            if (matchUser.getIsPcGirl() && UserChatStatus.SUPER_CONV == chatStatus) {
                VideoAnswerHelper.getInstance().startTalentMessage(matchUser.getUid(), 18);
            }
        }
        overridePendingTransition(R.anim.photo_alpha_in, R.anim.photo_alpha_out);
        finish();
    }


    /**
     * Listeners are removed and the presenter stopped before the helpers are released and nulled,
     * so late callbacks see null and return early; the audio player is released last.
     */
    @Override
    protected void onDestroy() {
        if (keyboardCallback != null) {
            SoftKeyboardGlobal.INSTANCE.removeCallback(keyboardCallback);
        }
        setPermissionListener(null);

        setStorageListener(null);
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        if (viewHelper != null) {
            viewHelper.release();
        }
        dialogHelper.release();

        presenter = null;
        viewHelper = null;
        dialogHelper = null;

        releaseAudioPlayer();

        super.onDestroy();
    }

    /**
     * Shows the input bar, forces the keyboard and fills "Hi" with the cursor after it at index 2.
     */
    public void insertHiText() {
        if (DoubleClickUtil.isFastDoubleClick()) return;
        binding.rootViewBinding.inputBarBinding.getRoot().setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.rootViewBinding.inputBarBinding.inputField, InputMethodManager.SHOW_FORCED);
        binding.rootViewBinding.inputBarBinding.inputField.setText("Hi");
        binding.rootViewBinding.inputBarBinding.inputField.setSelection(binding.rootViewBinding.inputBarBinding.inputField.getText().length());
    }

    /**
     * Locked input and blocked conversations show a toast and keep the field from gaining
     * focusability.
     */
    public void onEditClick(View view) {
        if (inputLocked) {
            ToastUtils.showText(ResourceUtil.getString(R.string.cl_like_cannot_send_content_hint));
            return;
        }

        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getIsBlock()) {
            String toast = ResourceUtil.getFormatString(R.string.profile_send_text_fail_hint, conversationWrapper.getRelationUser().getFirstName());
            ToastUtils.showText(toast);
            return;
        }
        view.setFocusable(true);
    }

    /**
     * A blank (trimmed) input hides and disables the send button; any text shows it. The gift
     * entry is recomputed because it requires an empty input.
     */
    public void onInputTextChanged(Editable s) {
        String content = s.toString().trim();
        binding.rootViewBinding.inputBarBinding.sendButton.setImageResource(TextUtils.isEmpty(content) ? R.drawable.ic_chat_message_microphone : R.drawable.ic_chat_message_send);
        binding.rootViewBinding.inputBarBinding.sendButton.setClickable(!TextUtils.isEmpty(content));
        binding.rootViewBinding.inputBarBinding.sendButton.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        updateGiftEntry(true);
    }

    @Override
    public void onNeedLogin() {
        // Finishes this page and opens login.
        finish();
        ActivityUtil.openLogin(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag is set before the superclass saves state, and the bundle is emptied afterwards,
        // so a recreated activity receives no saved state.
        stateSaved = true;
        super.onSaveInstanceState(outState);
        outState.clear();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The presenter follows the activity's start and stop.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        // Playback is paused when the page stops and can resume later.
        stopAudio();
        super.onStop();
    }

    /**
     * Only acts for mutual likes: refreshes the video permission and either binds the conversation
     * into the permission view or hides it.
     */
    @Override
    public void updateFriendState(CombinedConversationWrapper combinedConversationWrapper, boolean isUpdate) {
        if (!LikeStatus.isMultiLike(likeStatus)) {
            return;
        }
        refreshVideoPermission();
        VideoPermissionView view = viewHelper.getVideoPermissionView();
        if (isUpdate) {
            view.bindConversation(combinedConversationWrapper);
        } else {
            view.hideAllViews();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Shows a 5 second top bar with the position formatted into the tip text.
        showTopBar(R.drawable.ic_telepod_white,
                ResourceUtil.getFormatString(R.string.chat_translate_tip_dialog_dialog_1, position),
                5000);
    }



    /**
     * Bus events for other users are ignored by comparing uids with the presenter's relation user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedFriendStatusChange(final FriendStatusChangeEvent event) {
        if (event == null || presenter == null || presenter.getRelationUser2() == null) {
            return;
        }

        if (event.getUserId() != presenter.getRelationUser2().getUid()) {
            return;
        }

        LikeStatus status = event.getLikeStatus();
        updateLikeStatus(status);
        // A mutual like plays the celebration animation, hidden again when it ends, and logs the
        // agreement; being liked logs the receipt.
        if (LikeStatus.isMultiLike(status)) {
            binding.firstAnimationView.setVisibility(View.VISIBLE);
            binding.firstAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (binding == null) {
                        return;
                    }
                    binding.firstAnimationView.setVisibility(View.GONE);

                }
            });
            logStatistic("CONVO_ADDFRIENDS_AGREED");
        } else if (LikeStatus.isBeLiked(status)) {
            logStatistic("CONVO_BE_ADDFRIENDS_RECEIVE");
        }

        // In super-message mode the adapter rows also get the new status, which needs a
        // conversation.
        if (chatStatus == UserChatStatus.SUPER_CONV && messageAdapter != null) {
            if (this.conversationWrapper == null) {
                return;
            }
            messageAdapter.updateLikeStatus(likeStatus, this.conversationWrapper, binding.rootViewBinding.messageList);
        }
    }


    @Override
    public void showUserCard(OldUser oldUser) {
        // Fetches unlocked media URLs for the other user with the current user's token; the result
        // is merged into mediaUrlMap and failures are ignored.
        SecretMediaHelper.getInstance().fetchSecretMedia(targetUid, oldUser.getToken(), new ICallback<HashMap<String, String>>() {
            @Override
            public void onResult(HashMap<String, String> result) {
                mediaUrlMap.putAll(result);
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void showMessageDetail(OldConversationMessage mOldConversationMessage) {
        // Wraps the single message for prependMessages.
        prependMessages(Collections.singletonList(mOldConversationMessage));
    }

    /**
     * Only the empty and beLiked statuses act, both through the presenter's reward check, with
     * their own statistics; other statuses do nothing after the block check.
     */
    public void sendLikeOrAccept() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getIsBlock()) {
            String toast = ResourceUtil.getFormatString(R.string.profile_send_text_fail_hint, conversationWrapper.getRelationUser().getFirstName());
            ToastUtils.showText(toast);
            return;
        }

        if (LikeStatus.empty.equals(likeStatus)) {
            if (presenter != null) {
                presenter.checkReward();
            }
            logStatistic("CONVO_ADDFRIENDS_REQUEST");
        } else if (LikeStatus.beLiked.equals(likeStatus)) {
            if (presenter != null) {
                presenter.checkReward();
            }
            logStatistic("CONVO_BE_ADDFRIENDS_ACCEPT");
        }
    }

    /**
     * Resets the preview media, hides the overlay and leaves full-screen.
     */
    public void hideMediaPreview() {
        binding.mediaLayout.refreshMedia();
        binding.frameLayout.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void showTipsDialog() {
        // Shows the tip text that the next keyboard height change hides.
        binding.textView.setVisibility(View.VISIBLE);
    }

    public void openContactUs() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // The remote config switch picks in-app messaging; otherwise the stored FAQ URL opens if
        // present. The click is logged either way.
        if (FirebaseRemoteConfigHelper.getInstance().isZendeskNewSwitchEnabled()) {
            ZendeskSDKHelper.getInstance().showMessaging(this);
        } else if (!TextUtils.isEmpty(faqUrl)) {
            openExternalUrl(faqUrl);
        }

        StatisticUtils.event("CONTACT_US_CLICK")
                .param("source", "hay_team")
                .send();
    }

    @Override
    public void showRetry() {
        // Resends whatever is in the input field.
        sendTextMessage();
    }

    /**
     * Ends any refresh and shows the list. A match under two minutes old hides the empty view;
     * otherwise the header gets the match text with its formatted time, which needs a match user.
     */
    @Deprecated
    @Override
    public void setHistoryLoaded(boolean lessThanTwoMinutes) {
        stopPullRefresh();
        binding.rootViewBinding.refreshLayout.setVisibility(View.VISIBLE);
        logger.debug("on has match message :{}", lessThanTwoMinutes);
        if (lessThanTwoMinutes) {
            emptyView.setVisibility(View.GONE);

        } else {
            String content = ResourceUtil.getFormatString(R.string.chat_has_match_msg, matchUser.getFirstName())
                    + TimeUtil.formatMatchTime(matchUser.getMatchTime());
            matchTimeText.setText(content);
        }
    }

    /**
     * The keyboard's send action or an Enter key down sends the input and consumes the event.
     */
    public boolean onEditorAction2(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || ((event != null)
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            sendInputText();
            return true;
        }
        return false;
    }

    @Override
    public void prependMessages(List<OldConversationMessage> messages) {
        if (binding == null || messageAdapter == null) {
            return;
        }
        // Passes the messages to the adapter's translation start handling.
        messageAdapter.dispatchTranslationStart(messages, binding.rootViewBinding.messageList);
    }

    /**
     * Order matters: setBlockedState runs before the keyboard is hidden, so the keyboard's
     * zero-height callback sees keyboardOpen and leaves the bar raised for the emoji panel.
     */
    public void showEmojiPanel() {
        if (DoubleClickUtil.isFastDoubleClick() || presenter == null) {
            return;
        }
        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getIsBlock()) {
            String toast = ResourceUtil.getFormatString(R.string.profile_send_text_fail_hint, conversationWrapper.getRelationUser().getFirstName());
            ToastUtils.showText(toast);
            return;
        }
        setInputEditing(false);
        setBlockedState(true);
        this.viewHelper.getEmojiStickerView().show();
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.rootViewBinding.inputBarBinding.inputField.getWindowToken(), 0);
        }
        StatisticUtils.event("EMOJI_ICON_BTN").send();
    }


    /**
     * Locked input and blocked conversations only toast. Otherwise the presenter shows the gift
     * panel, the emoji panel and keyboard are closed, and the current time is stored so
     * updateGiftRedDot keeps the dot hidden for the rest of the day.
     */
    public void onGiftButtonClick() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (inputLocked) {
            ToastUtils.showText(ResourceUtil.getString(R.string.cl_like_cannot_send_content_hint));
            return;
        }

        if (conversationWrapper != null && conversationWrapper.getConversation() != null
                && conversationWrapper.getConversation().getIsBlock()) {
            String toast = ResourceUtil.getFormatString(R.string.profile_send_text_fail_hint, conversationWrapper.getRelationUser().getFirstName());
            ToastUtils.showText(toast);
            return;
        }
        presenter.showGiftPanel();
        if (keyboardOpen) {
            viewHelper.getEmojiStickerView().hide();
        }
        if (keyboardVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.rootViewBinding.inputBarBinding.inputField.getWindowToken(), 0);
        }
        binding.rootViewBinding.inputBarBinding.giftRedDot.setVisibility(View.GONE);
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_CHAT_GIFT_RED_DOT_TIME", TimeUtil.currentTime());
    }

    /**
     * Re-runs showMatchInfo with the stored match user and conversation and the new config. A
     * "isDirectCall" intent flag then schedules one video request 600 ms later and is cleared so
     * it never repeats.
     */
    @Override
    public void showUserDetails(AppConfigInformation appConfig, OldUser oldUser) {
        this.showMatchInfo(conversationWrapper, matchUser, appConfig, oldUser);
        if (appConfig == null || !directCall) {
            return;
        }
        getWindow().getDecorView().postDelayed(this::requestVideoChat, 600L);
        directCall = false;
    }
}
