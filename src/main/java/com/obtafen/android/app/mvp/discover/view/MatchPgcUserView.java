/*
 * Runs the overlay shown over one video match: it fills the user card, chat list, emoji and gift
 * views and buttons from the match data, and routes user taps out through Listener. bindMatch
 * clears the previous match's state, starts the intro countdown and the like-lock timer, and
 * attaches the slide-to-clear helper. Outside events (likes received, mutual likes, call countdown
 * ticks, gifts, messages) come in through public methods and change the same views. All delayed
 * work shares one Handler, which both bindMatch and reset empty with
 * removeCallbacksAndMessages(null). Call setListener and bindMatch before the other methods,
 * because most of them read matchUser, currentUser or appConfig without a null check. destroy
 * calls reset and then drops rootView, so every method guarded by isHidden returns early from then
 * on.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.AgoraVideoEncoderConfigHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.videocall.PcCallStoreView;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.recycleview.animator.SlideInLeftAnimator;
import com.obtafen.android.app.widget.roomchat.MessageBean;
import com.obtafen.android.app.widget.roomchat.MessagesAdapter;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;
import com.obtafen.android.databinding.ViewStageSixPgcUserBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchPgcUserView implements BaseDiscoverView {
    private static final Logger logger = LoggerFactory.getLogger(MatchPgcUserView.class);

    private final RoomEmojiDisplayView emojiDisplayView;
    private final ViewStageSixPgcUserBinding binding;
    private final RoomEmojiView emojiView;
    private final StageSixExitClearView exitClearView;
    private final DiscoverMuteReportView muteReportView;
    private OldMatchUser matchUser;
    /**
     * Used for the partner avatar in bindMatch: the image is center-cropped, Glide's default
     * transition is turned off, and the generic match icon shows until the image loads.
     */
    private RequestOptions glideOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.ic_user_match);
    private MessagesAdapter messagesAdapter;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds this view. Every delayed task in this class runs through it.
     */
    private Handler handler;
    /**
     * Local speaker toggle state. bindMatch sets it back to false, and only toggleMute flips it.
     */
    private boolean muted;
    private View rootView;
    private Listener listener;
    private OldUser currentUser;
    private AppConfigInformation appConfig;
    private OldMatch currentMatch;
    private PcCallStoreView pcCallStoreView;
    /**
     * Last like state applied to the like button. updateLikeButton writes it. onLikeReceived may
     * also set it to beLiked without redrawing, so the like-lock task can apply that state later.
     */
    private LikeStatus likeStatus = LikeStatus.empty;
    /**
     * Starts at 5, but startCountDown replaces it with the remote-config value. Each tick of
     * countDownRunnable lowers it by one.
     */
    private long countDownSeconds = 5;
    /**
     * Intro countdown, ticking once a second. Trace with a start value of 3: the label shows 3s,
     * 2s and 1s one second apart. On the next run the value is 0, so the else branch runs, about
     * three seconds after the first post.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDownSeconds > 0) {
                // A tick can still be queued on the handler when this runs, so the tick stops
                // instead of posting again.
                if (binding == null) {
                    return;
                }
                binding.countdownTv.setText(String.valueOf(countDownSeconds) + "s");
                countDownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                // At zero the close button and countdown frame are hidden, and the background
                // image fades in over 300 ms before the listener hears that the countdown ended.
                exitClearView.setCloseButtonVisible(false);
                binding.countdownTv.setText("0s");
                binding.frameLayout.setVisibility(View.GONE);

                binding.backgroundIv.setVisibility(View.VISIBLE);
                DiscoverAnimationHelper.getInstance().animateAlpha(binding.backgroundIv, 0f, 1f, 300);

                if (listener != null) {
                    listener.onCountDownEnd();
                }
            }
        }
    };
    /**
     * Hides the tip bubble that showTipText shows, once its 3-second delay has passed.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideLikeTip();
        }
    };
    /**
     * Posted by onPcGirlMatched after a random delay, so a like arrives as if the partner had sent
     * it.
     */
    private Runnable pcGirlMatchRunnable = new Runnable() {
        @Override
        public void run() {
            onLikeReceived();
        }
    };
    /**
     * Hides the like button 5 seconds after updateLikeButton switches it to the mutual-like icon.
     */
    public Runnable hideLikeTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding != null) {
                binding.userInfoLayout.ivVip.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Hides the call banner 3 seconds after showCountdownStart shows it.
     */
    private Runnable hideCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            binding.chatBar.setVisibility(View.GONE);
        }
    };
    /**
     * True while the match's like lock is running. During the lock, a received like is only
     * recorded, not shown, and the like button shows the wait icon.
     */
    private boolean likeCountDownActive;
    /**
     * The task that lifts the like lock. It is queued on the handler, so
     * removeCallbacksAndMessages in bindMatch or reset cancels it.
     */
    private Runnable likeCountDownTask;
    /**
     * Set by onLikeReceived and onMutualLike, and cleared only in bindMatch. It decides whether
     * applyLikeStatus and onLikeClick treat the partner as having liked already.
     */
    private boolean hasReceivedLike;
    /**
     * Chooses, in refreshLikeState, between the mutual-match state and the received-like state.
     */
    private boolean isMutualMatched;
    /**
     * Forwards drag progress from the slide wrapper. It passes false for syncing because the
     * wrapper is already in the state it reports.
     */
    private SlideWrapperView.SlideListener slideListener = new SlideWrapperView.SlideListener() {
        @Override
        public void onSlide(float slideOffset, boolean isOpen, boolean isTouchFinish, float lastSlideOffset) {
            applySlideProgress(slideOffset, isOpen, isTouchFinish, lastSlideOffset, false);
        }
    };
    /**
     * Attached in bindMatch and released in reset. The helper calls it to clear the overlay (true)
     * or bring it back (false).
     */
    private SlideClearConditionHelper.Listener slideClearListener =
            (isOpen) -> onSlideClearResult(isOpen);

    /**
     * Each ViewStub can be inflated only once, so this constructor must run once per root view.
     * The three stub-backed views and the message list are built here and then reused by every
     * bindMatch.
     */
    public MatchPgcUserView(View rootView) {
        this.rootView = rootView;
        this.handler = new Handler();
        binding = ViewStageSixPgcUserBinding.bind(rootView);
        exitClearView = new StageSixExitClearView(binding.layoutGuideAdd.inflate(), new StageSixExitClearView.Listener() {
            @Override
            public void onExit() {
                resetSlideState();
            }
        });
        muteReportView = new DiscoverMuteReportView(binding.pgcVoiceLayout.inflate(), new DiscoverMuteReportView.Listener() {
            @Override
            public void onReport() {
                if (listener != null) {
                    listener.onMuteReport();
                }
            }
        });
        emojiDisplayView = new RoomEmojiDisplayView(binding.luckyGiftOverlay.inflate(), true);
        binding.root.addSlideListener(slideListener);
        // The chat list is vertical and not reversed; new messages go in through
        // MessagesAdapter.addMessage.
        binding.messageList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        messagesAdapter = new MessagesAdapter();
        binding.messageList.setAdapter(messagesAdapter);
        binding.messageList.setItemAnimator(new SlideInLeftAnimator());
        // Each tap goes through a one-line wrapper. The real mapping: closeIcon starts a call,
        // ivLiftStatus switches camera, ivLike reports, btnFollow raises the no-gems call prompt,
        // backgroundIv opens the emoji panel, and ivFollow toggles the match emoji picker.
        binding.closeIcon.setOnClickListener(view -> onMatchClick(view));
        binding.ivGift.setOnClickListener(view -> onGiftButtonClick(view));
        binding.ivSpeaker.setOnClickListener(view -> onMuteButtonClick(view));
        binding.contentTv.setOnClickListener(view -> onRechargeButtonClick(view));
        binding.ivLiftStatus.setOnClickListener(view -> onSwitchButtonClick(view));
        binding.ivZoom.setOnClickListener(view -> onFilterButtonClick(view));
        binding.userInfoLayout.fmAvatar.setOnClickListener(view -> onAvatarButtonClick(view));
        binding.btnFollow.setOnClickListener(view -> onPrivateCallTipClick(view));
        binding.ivLike.setOnClickListener(view -> onReportButtonClick(view));
        binding.backgroundIv.setOnClickListener(view -> onSendTextButtonClick(view));
        binding.ivFollow.setOnClickListener(view -> onEmojiButtonClick(view));

        // While a finger is on the chat list, the helper's pending auto-clear is cancelled; on
        // release or cancel it is rescheduled. Returning false lets the list scroll as usual.
        binding.messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SlideClearConditionHelper.getInstance().cancelScheduled();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        SlideClearConditionHelper.getInstance().scheduleShowNow();
                        break;
                }
                return false;
            }
        });

        emojiView = new RoomEmojiView(binding.messageInputStub.inflate(), true, new RoomEmojiView.Listener() {
            @Override
            public void onLoadingChanged(boolean loading) {
                if (isHidden()) {
                    return;
                }
                // The emoji button is hidden while stickers load, and this is skipped once the
                // overlay is hidden.
                binding.ivFollow.setVisibility(loading ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onStickerSelected(EmojiSticker sticker) {
                // A sticker with no emoji list is reported at once. One with a list is reported
                // from onFetched, and only if the fetched sticker has a non-null list.
                if (listener != null && sticker != null && sticker.getMEmojiList() == null) {
                    listener.onEmojiSent(sticker);
                }
                if (emojiDisplayView != null) {
                    emojiDisplayView.enqueue(sticker, true, new BaseGetObjectCallback<EmojiSticker>() {
                        @Override
                        public void onError(String msg) {
                        }

                        @Override
                        public void onFetched(EmojiSticker emojiSticker) {
                            if (listener != null && emojiSticker != null && emojiSticker.getMEmojiList() != null) {
                                listener.onEmojiSent(emojiSticker);
                            }
                        }
                    });
                }
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
                if (emojiDisplayView != null) {
                    emojiDisplayView.setRepeatEnabled(enabled);
                }
            }
        });
    }

    /**
     * Draws the given state first. If a like was already received, it cancels the scheduled clear
     * and refreshLikeState redraws the button as beLiked or multiLike, replacing the icon just
     * set.
     */
    private void applyLikeStatus(LikeStatus likeStatus) {
        updateLikeButton(likeStatus);
        if (hasReceivedLike) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            refreshLikeState();
        }
    }

    /**
     * Hands the six animated views to the animation helper for reset, so bindMatch's enter
     * animations and the next match start from the same base state.
     */
    private void bindAnimationTargets() {
        if (binding == null) {
            return;
        }
        DiscoverAnimationHelper.getInstance().resetViews(binding.layoutTop,
                binding.bottomPanel,
                binding.stopWatch,
                binding.userInfoLayout.getRoot(),
                binding.bottomBar,
                binding.linearLayout);
    }

    /**
     * Formats the remote-config call limit and the possibly discounted fee into a silent system
     * message of the user's own.
     */
    private void showPrivateCallFeeTip() {
        long callLimit = FirebaseRemoteConfigHelper.getInstance().getPcCallLimit();
        int callPrice = getPrivateCallFee();
        String privateCallFeeTipText = ResourceUtil.getFormattedString(
                R.string.private_call_fee_tips, callLimit, callPrice);
        addSystemMessage(privateCallFeeTipText, true, true);
    }

    /**
     * slideOffset runs from -1 (overlay fully shown) to 0 (fully cleared). Example: -0.5 gives
     * alpha 0.5, and the gift icon moves up by half of setting_input_padding_vertical_16. At 0 it
     * is transparent and moved up by the whole padding.
     */
    private void applySlideProgress(float slideOffset,
                                    boolean isOpen,
                                    boolean isTouchFinish,
                                    float lastSlideOffset,
                                    boolean syncSlideWrapperState) {
        if (isHidden()) {
            return;
        }
        float normalizedOffset = Math.abs(slideOffset);
        float moreIconTranslationY = DensityUtil.getDimensionPixelSize(R.dimen
                .setting_input_padding_vertical_16) * (normalizedOffset - 1);
        // After a finished touch, the views animate from the previous offset to the new one
        // instead of jumping. The user card uses eased values in both branches.
        if (isTouchFinish && lastSlideOffset != slideOffset) {
            DiscoverAnimationHelper.getInstance().animateAlphaAndTranslate(lastSlideOffset, slideOffset, binding.ivGift);
            DiscoverAnimationHelper.getInstance().animateAlphaRange(lastSlideOffset, slideOffset,
                    binding.bottomBar, binding.roomChatRecyclerView, binding.linearLayout);
            DiscoverAnimationHelper.getInstance().animateAlphaRange(
                    DiscoverAnimationHelper.getInstance().computeEasedValue(lastSlideOffset),
                    DiscoverAnimationHelper.getInstance().computeEasedValue(slideOffset),
                    binding.userInfoLayout.getRoot());
        } else {
            binding.ivGift.setAlpha(normalizedOffset);
            binding.ivGift.setTranslationY(moreIconTranslationY);
            binding.roomChatRecyclerView.setAlpha(normalizedOffset);
            binding.linearLayout.setAlpha(normalizedOffset);
            binding.bottomBar.setAlpha(normalizedOffset);
            binding.userInfoLayout.getRoot().setAlpha(DiscoverAnimationHelper.getInstance().computeEasedValue(normalizedOffset));
        }

        // The exit view and the avatar icon appear only when the overlay is fully cleared and the
        // wrapper reports open.
        boolean shouldShowAvatarIcon = isOpen && slideOffset == 0;
        if (shouldShowAvatarIcon) {
            exitClearView.show();
        } else {
            exitClearView.hide();
        }
        binding.avatarIcon.setVisibility(shouldShowAvatarIcon ? View.VISIBLE : View.GONE);
        if (shouldShowAvatarIcon) {
            DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(0, 0, binding.avatarIcon);
        }
        // Only programmatic changes (onSlideClearResult, resetSlideState) push the state back into
        // the wrapper, so its own drag events never feed back into it.
        if (syncSlideWrapperState) {
            binding.root.setOpen(isOpen);
        }
    }

    /**
     * Chooses the dark or the normal more-menu icon by whether the current user reports isChina,
     * then shows the bottom panel.
     */
    private void updateCountryFlag() {
        if (binding == null) {
            return;
        }
        boolean isChina = currentUser != null && currentUser.isChina();
        binding.ivMore.setImageResource(isChina ? R.drawable.chat_icon_more_vert_dark :
                R.drawable.chat_icon_more_vert);
        binding.bottomPanel.setVisibility(View.VISIBLE);
    }

    /**
     * When CallCouponHelper says a ticket is held, the fee goes through its applyDiscount;
     * otherwise the raw fee is used. Needs matchUser to be set.
     */
    private int getPrivateCallFee() {
        return CallCouponHelper.getInstance().hasTicket() ? CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee()) : matchUser.getPrivateCallFee();
    }

    private void startCountDown() {
        if (binding == null) {
            return;
        }
        countDownSeconds = FirebaseRemoteConfigHelper.getInstance().getPgcCountDownSeconds();
        binding.frameLayout.setVisibility(View.VISIBLE);
        // Removes any pending tick before posting the first one, so a second bindMatch never runs
        // two countdowns side by side.
        handler.removeCallbacks(countDownRunnable);
        handler.post(countDownRunnable);
    }

    private void hideLikeTip() {
        if (binding == null) {
            return;
        }
        // Hides the tip bubble only if it is showing.
        if (binding.userInfoLayout.llTags.getVisibility() == View.VISIBLE) {
            binding.userInfoLayout.llTags.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces the text and restarts the 3-second hide timer, so only the last tip stays
     * on screen.
     */
    private void showTipText(@StringRes int textResId) {
        if (isHidden()) {
            return;
        }
        binding.userInfoLayout.tvSign.setText(ResourceUtil.getString(textResId));
        binding.userInfoLayout.llTags.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideTipRunnable);
        handler.postDelayed(hideTipRunnable, 3000);
    }

    private void showCallFeeStore() {
        // Same price rule as getPrivateCallFee. Example: a price of 60 with 45 gems gives
        // missingGems 15. When the user has enough, the value is zero or negative and is passed on
        // as it is.
        int callPrice = CallCouponHelper.getInstance().hasTicket() ? CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee()) : matchUser.getPrivateCallFee();
        int currentGems = currentUser.getMoney();
        int missingGems = callPrice - currentGems;
        getPcCallStoreView().loadProducts(currentUser.getMoney(), missingGems, AppConstant.EnterSource.match_time_limit_bar);
    }

    private boolean isPcGirlCall() {
        // All three must hold: the partner is flagged as a pc girl, the match is not fake, and the
        // config is in TP mode. appConfig is set only by bindMatch.
        return matchUser.getIsPcGirl() && !matchUser.isFakeMatch() && appConfig.isTPMode();
    }

    /**
     * Shows the mutual state when a mutual match was recorded, and the received-like state
     * otherwise.
     */
    private void refreshLikeState() {
        if (isMutualMatched) {
            onMutualMatched(false);
        } else {
            onReceiveLike();
        }
    }

    private void onMatchClick(View view) {
        onCallClick();
    }

    /**
     * A null status becomes empty. The new state is stored before the icon changes. Only multiLike
     * schedules the button's hiding, 5 seconds on. Afterwards the button is always activated, so
     * its click handler takes the onLikeClick path.
     */
    private void updateLikeButton(LikeStatus likeStatus) {
        if (binding == null) {
            return;
        }
        if (likeStatus == null) {
            likeStatus = LikeStatus.empty;
        }
        logger.debug("syncLikeStates: new = {} ,old = {}", likeStatus,
                this.likeStatus);
        this.likeStatus = likeStatus;

        switch (likeStatus) {
            case empty:
                binding.userInfoLayout.ivVip.setImageResource(R.drawable.chat_btn_like_selector);
                break;
            case beLiked:
                binding.userInfoLayout.ivVip.setImageResource(R.drawable.chat_icon_back);
                break;
            case liked:
                binding.userInfoLayout.ivVip.setImageResource(R.drawable.chat_icon_liked);
                break;
            case multiLike:
                binding.userInfoLayout.ivVip.setImageResource(R.drawable.chat_icon_chat);
                handler.removeCallbacks(hideLikeTipRunnable);
                handler.postDelayed(hideLikeTipRunnable, 5000);
                break;
        }

        binding.userInfoLayout.ivVip.setActivated(true);
    }

    private void onGiftButtonClick(View view) {
        onSendGiftClick();
    }

    private void onEmojiButtonClick(View view) {
        onEmojiClick();
    }

    /**
     * Open means a fully cleared overlay, animated from -1 to 0. Closed brings the overlay back
     * and asks the helper to schedule its next check.
     */
    private void onSlideClearResult(boolean isOpen) {
        if (isOpen) {
            applySlideProgress(0f, true, true, -1f, true);
        } else {
            applySlideProgress(-1f, false, true, 0f, true);
            SlideClearConditionHelper.getInstance().scheduleShowNow();
        }
    }

    private void onMuteButtonClick(View view) {
        toggleMute();
    }

    private void onRechargeButtonClick(View view) {
        onPrivateCallFeeTipClick();
    }

    private void onSwitchButtonClick(View view) {
        notifySwitchCamera();
    }

    private void onFilterButtonClick(View view) {
        notifyFilter();
    }

    private void onAvatarButtonClick(View view) {
        notifyAvatarClick();
    }

    private void onPrivateCallTipClick(View view) {
        onSendTextClick();
    }

    private void onReportButtonClick(View view) {
        onReportClick();
    }

    private void onSendTextButtonClick(View view) {
        notifyEmojiPanel();
    }

    private void onEmojiClick() {
        if (isHidden()) return;
        emojiView.toggleMatchEmoji();
    }

    /**
     * The same as the closed branch of onSlideClearResult. It runs when the exit view is dismissed
     * and when the like lock ends.
     */
    private void resetSlideState() {
        applySlideProgress(-1, false, true, 0, true);
        SlideClearConditionHelper.getInstance().scheduleShowNow();
    }

    private void onLikedByMe() {
        logger.debug("onLikedByMe");
        updateLikeButton(LikeStatus.liked);
    }

    /**
     * needSendMessage is only logged; in both cases a tip shows and the button switches to
     * multiLike.
     */
    private void onMutualMatched(boolean needSendMessage) {
        logger.debug("onMutualMatched:{}", needSendMessage);
        showTipText(R.string.mutual_match_tips);
        updateLikeButton(LikeStatus.multiLike);
    }

    private void onReceiveLike() {
        logger.debug("onReceiveLike");
        updateLikeButton(LikeStatus.beLiked);
        showTipText(R.string.received_like_tips);
    }

    public void showGiftAnimation(Gift gift, LifecycleOwner lifecycleOwner) {
        if (isHidden()) {
            return;
        }
        binding.giftDisplayView.showGift(gift, lifecycleOwner);
    }

    /**
     * Records both flags before showing the state, so later refreshLikeState calls and onLikeClick
     * also see the mutual match. It does nothing before a match is bound.
     */
    public void onMutualLike() {
        if (matchUser == null) {
            return;
        }
        hasReceivedLike = true;
        isMutualMatched = true;
        onMutualMatched(false);
    }

    /**
     * During the like lock with no state yet, only beLiked is stored, and likeCountDownTask shows
     * it when the lock ends. In any other case the received or mutual state is shown now.
     */
    public void onLikeReceived() {
        if (matchUser == null) {
            return;
        }
        hasReceivedLike = true;
        if (likeCountDownActive &&
                (likeStatus == null || LikeStatus.isEmpty(likeStatus))) {
            likeStatus = LikeStatus.beLiked;
            return;
        }
        refreshLikeState();
    }

    /**
     * Shows the mutual state now. For a pc girl partner, onLikeReceived also runs after a random
     * delay of 0 to 7000 ms. Because this method does not set isMutualMatched, that later call
     * goes to the received-like state unless a mutual match was recorded in the meantime.
     */
    public void onPcGirlMatched() {
        if (matchUser == null) {
            return;
        }
        if (matchUser.getIsPcGirl()) {
            handler.removeCallbacks(pcGirlMatchRunnable);
            handler.postDelayed(pcGirlMatchRunnable, RandomUtil.randomInt(0, 7000));
        }
        onMutualMatched(true);
    }

    /**
     * The avatar field holds a drawable resource id written as a string. Messages that are not the
     * user's own use the variant icon when there is no current user or the user is banned. Not
     * guarded by isHidden.
     */
    public void addSystemMessage(String content, boolean isMine, boolean silent) {
        int avatarIcon = R.drawable.ic_chat_msg_sys;
        if (!isMine && (currentUser == null || currentUser.isBanStatus())) {
            avatarIcon = R.drawable.ic_chat_msg_sys_bn;
        }
        MessageBean messageBean = new MessageBean(String.valueOf(avatarIcon), content, null);
        messageBean.setSilent(silent);
        messagesAdapter.addMessage(messageBean, binding.messageList, false);
    }

    /**
     * The user's own stickers go straight into the list. A partner's non-silent sticker plays on
     * the display view first and is added to the list once fetched. A partner's silent sticker is
     * dropped.
     */
    public void addEmojiMessage(EmojiSticker sticker, boolean isMine, boolean silent) {
        if (isHidden() || currentUser == null || matchUser == null) {
            return;
        }
        String avatar = isMine ? currentUser.getMiniAvatar() : matchUser.getMiniAvatar();
        if (isMine) {
            MessageBean messageBean = new MessageBean(avatar, sticker);
            messagesAdapter.addMessage(messageBean, binding.messageList, true);
        }
        if (!isMine && !silent) {
            emojiDisplayView.enqueue(sticker, false, new BaseGetObjectCallback<EmojiSticker>() {
                @Override
                public void onError(String msg) {
                }

                @Override
                public void onFetched(EmojiSticker object) {
                    String avatar = matchUser.getMiniAvatar();
                    MessageBean messageBean = new MessageBean(avatar, object);
                    messagesAdapter.addMessage(messageBean, binding.messageList, true);
                }
            });
        }
    }

    public void setBottomMargins(int bottomMargin, int bottomMarginMove) {
        if (binding == null) {
            return;
        }

        // The same two margins go to the content layout and the exit view, so the two stay in
        // line. reset passes zeros.
        MarginUtil.setMargins(binding.relativeLayout, 0, bottomMargin, 0, bottomMarginMove);
        exitClearView.showWithMargin(bottomMargin, bottomMarginMove, true);
    }

    public void showRoomProtectTip() {
        if (isHidden()) {
            return;
        }
        addSystemMessage(ResourceUtil.getString(R.string.custom_imalive_roomsc), false, false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * With the keyboard up, the chat list sits above it by the keyboard height plus the dp_8
     * dimension plus 10 dp, and the bottom row is hidden. With the keyboard down, the list margin
     * goes back to the standard list padding.
     */
    public void adjustBottomButtons(boolean isShow, int keyboardHeight) {
        if (isHidden()) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.roomChatRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = isShow ?
                keyboardHeight + DensityUtil.getDimensionPixelSize(R.dimen.dp_8) + DensityUtil.dpToPx(10) :
                DensityUtil.getDimensionPixelSize(R.dimen.setting_list_padding_vertical);

        binding.roomChatRecyclerView.setLayoutParams(layoutParams);
        binding.linearLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public void setForegroundAnimation(boolean isShow) {
        if (rootView == null) {
            return;
        }
        // View.setForeground exists only from API 23, so on older devices this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isShow) {
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat =
                        AnimatedVectorDrawableCompat.create(rootView.getContext(), R.drawable.bg_match_room_data);
                rootView.setForeground(animatedVectorDrawableCompat);
                if (animatedVectorDrawableCompat != null) {
                    animatedVectorDrawableCompat.start();
                }
            } else {
                // The running drawable is stopped before it is removed, so its animation does not
                // keep going once detached.
                if (rootView.getForeground() instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) rootView.getForeground()).stop();
                }
                rootView.setForeground(null);
            }
        }
    }

    /**
     * Prepares the overlay for a new match. It clears the previous match's leftovers, shows the
     * views, loads the partner card, posts the opening messages, decides whether liking is
     * allowed, and plays the enter animations.
     */
    public void bindMatch(OldMatch match, OldUser currentUser, AppConfigInformation
            appConfigInformation, @Nullable GetAccountInfoResponse accountInfoResponse) {
        logger.debug("new match user show :{}", match);
        this.appConfig = appConfigInformation;

        // Emptying the handler first drops the old countdown ticks, tip timers and the previous
        // like-lock task, so none of them fires against the new match.
        handler.removeCallbacksAndMessages(null);
        emojiDisplayView.clear();
        binding.root.reset();
        messagesAdapter.clear();
        binding.avatarIcon.setVisibility(View.GONE);
        exitClearView.hide();
        muteReportView.hide();
        binding.backgroundIv.setVisibility(View.GONE);
        binding.linearLayout.setVisibility(View.VISIBLE);
        startCountDown();

        binding.userInfoLayout.getRoot().setVisibility(View.VISIBLE);
        binding.userInfoLayout.viewLine2.setVisibility(View.GONE);
        binding.layoutTop.setVisibility(View.VISIBLE);
        binding.ivLiftStatus.setVisibility(match.isMatchShowGiftEntry() ? View.VISIBLE : View.GONE);
        binding.ivLike.setVisibility(appConfigInformation.isSupportRearCamera() ? View.VISIBLE : View.GONE);
        binding.ivZoom.setVisibility(appConfigInformation.isEnableFUFilter() ? View.VISIBLE : View.GONE);
        setForegroundAnimation(false);

        this.currentUser = currentUser;
        // Only the first user in the match room is shown. The same lookup is repeated in
        // setMatchData.
        this.matchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();

        // The like flags reset per match; reset does not clear them.
        hasReceivedLike = false;
        isMutualMatched = false;

        // A local copy of the partner's server-side like state, which shadows the field;
        // updateLikeButton stores it only when applyLikeStatus runs.
        LikeStatus likeStatus = matchUser.getLikeStatus();

        adjustBottomButtons(false, 0);
        rootView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_pgc_in);
        rootView.startAnimation(anim);

        if (matchUser != null) {
            if (matchUser.getUserAvatarDecorator() != null &&
                    !TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
                ImageUtils.getInstance().load(binding.userInfoLayout.ivRoomIdentity, matchUser.getUserAvatarDecorator().getFrameUrl());
                binding.userInfoLayout.ivRoomIdentity.setVisibility(View.VISIBLE);
            } else {
                binding.userInfoLayout.ivRoomIdentity.setVisibility(View.GONE);
            }
            Glide.with(CCApplication.getInstance()).load(matchUser.getAvatar()).apply(glideOptions).into(binding.userInfoLayout.civAvatar);
            binding.userInfoLayout.tvName.setText(matchUser.getAvailableName());
            binding.userInfoLayout.tvName.requestLayout();
            binding.userInfoLayout.tvAge.setText(", " + matchUser.getAge());
            binding.userInfoLayout.aivGender.setBackgroundResource(matchUser.getGenderIconSelected());
            binding.userInfoLayout.tvCountry.setText(matchUser.getCountryRegionCity(this.currentUser));
            binding.userInfoLayout.ivLevel.setBackgroundResource(matchUser.getCountryFlag());
        }

        AccountInfoHelper.getInstance().addEventTipMessage(messagesAdapter);
        // The room-protect tip is added after the event tip messages, shown as a message from
        // someone other than the user, and not silent.
        addSystemMessage(currentUser.getRoomProtectTip(), false, false);

        if (isPcGirlCall()) {
            showPrivateCallFeeTip();
            // Same price rule as getPrivateCallFee. Example: 80 gems against a fee of 100 with no
            // ticket is not enough, so the recharge button below is shown.
            boolean enoughGems = CallCouponHelper.getInstance().hasTicket() ? currentUser.getMoney() >= CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee()) : currentUser.getMoney() >= matchUser.getPrivateCallFee();
            binding.btnFollow.setVisibility(enoughGems ? View.GONE : View.VISIBLE);
        }

        // Liking is locked while the match has a positive like countdown or the partner has turned
        // friend requests off. A locked button is deactivated and shows the wait icon.
        likeCountDownActive = match.getLikeCountDownMinute() > 0;
        boolean likeEnabled = true;
        final boolean disableFriendRequest = matchUser.getDisableFriendRequest();
        if (likeCountDownActive || disableFriendRequest) {
            likeEnabled = false;
        }
        // After a mutual like the button is hidden, whatever the lock state.
        if (LikeStatus.isMultiLike(likeStatus)) {
            binding.userInfoLayout.ivVip.setVisibility(View.GONE);
        } else {
            binding.userInfoLayout.ivVip.setVisibility(View.VISIBLE);
            binding.userInfoLayout.ivVip.setActivated(likeEnabled);
            if (likeEnabled) {
                applyLikeStatus(likeStatus);
            } else {
                binding.userInfoLayout.ivVip.setImageResource(R.drawable.ic_wait);
                if (likeCountDownActive) {
                    // Liking stays locked until the match's like countdown has run out
                    likeCountDownTask = new Runnable() {
                        @Override
                        public void run() {
                            likeCountDownActive = false;
                            resetSlideState();
                            if (!disableFriendRequest) {
                                // Reads the field, not the local from bindMatch, so a beLiked
                                // recorded by onLikeReceived during the lock is the state shown.
                                applyLikeStatus(MatchPgcUserView.this.likeStatus);
                            }
                        }
                    };
                    // Minutes become milliseconds; for example a 2-minute lock fires after 120000
                    // ms.
                    handler.postDelayed(likeCountDownTask, match.getLikeCountDownMinute() * 60000);
                }
            }
        }

        // A deactivated button explains why and reports the failure to the listener: "failed" when
        // friend requests are off, "failed_limit" during the lock. An active button starts
        // onLikeClick unless the state is already multiLike.
        binding.userInfoLayout.ivVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.userInfoLayout.ivVip.isActivated()) {
                    if (disableFriendRequest) {
                        showTipText(R.string.women_block_like_message);
                        listener.onLikeFailed("failed");
                    } else if (likeCountDownActive) {
                        showTipText(R.string.hard_block_like_message);
                        listener.onLikeFailed("failed_limit");
                    }
                } else if (!LikeStatus.isMultiLike(MatchPgcUserView.this.likeStatus)) {
                    onLikeClick();
                }
            }
        });

        muted = false;
        binding.ivSpeaker.setImageResource(R.drawable.mute);
        // The speaker button shows only when the video engine helper reports it is muted; its icon
        // always starts as unmuted.
        binding.ivSpeaker.setVisibility(AgoraVideoEncoderConfigHelper.INSTANCE.isMuted() ? View.VISIBLE : View.GONE);

        updateCountryFlag();
        emojiView.start();
        // Views are reset before the enter animations below.
        bindAnimationTargets();

        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(300, DensityUtil.getDimensionPixelSize(R.dimen.setting_input_padding_vertical_16), binding.userInfoLayout.getRoot());
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(300, -DensityUtil.getDimensionPixelSize(R.dimen.setting_input_padding_vertical_16), binding.layoutTop);
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(300, 0,
                binding.bottomBar,
                binding.linearLayout,
                binding.stopWatch,
                binding.bottomPanel);

        // Attached last, after the animations start, so the helper's first callback sees the views
        // already in place.
        SlideClearConditionHelper.getInstance().attach(slideClearListener);
    }

    /**
     * The store view is built lazily from its ViewStub on first use and kept afterwards. Closing
     * it brings back the fee label it covered.
     */
    public PcCallStoreView getPcCallStoreView() {
        if (pcCallStoreView == null) {
            View mPcCallStoreViewFrame = ((ViewStub) rootView.findViewById(R.id.pc_call_store_view_frame)).inflate();
            pcCallStoreView = new PcCallStoreView(mPcCallStoreViewFrame, CCApplication.getInstance().getCurrentActivity());
            pcCallStoreView.setListener(new PcCallStoreView.Listener() {
                @Override
                public void onCloseRequested() {
                    binding.contentTv.setVisibility(View.VISIBLE);
                    pcCallStoreView.hide();
                }
            });
        }
        return pcCallStoreView;
    }

    public void animateOverlay(boolean show) {
        if (isHidden()) {
            return;
        }
        // Here show means covering the overlay: true fades the chrome out, and false fades it back
        // in.
        if (show) {
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.setting_input_padding_vertical_16), binding.layoutTop, binding.stopWatch);
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, 0, binding.roomChatRecyclerView, binding.userInfoLayout.getRoot(), binding.linearLayout, binding.bottomBar);
            binding.userInfoLayout.llTags.setVisibility(View.GONE);
        } else {
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.setting_input_padding_vertical_16), binding.layoutTop, binding.stopWatch);
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, 0, binding.roomChatRecyclerView, binding.userInfoLayout.getRoot(), binding.linearLayout, binding.bottomBar);
        }
    }

    /**
     * Undoes bindMatch and hides the root, so isHidden turns true. It also builds the store view
     * if it did not exist yet, in order to hide it. Pending handler work and the like lock are
     * cancelled, and the slide helper is released.
     */
    public void reset() {
        emojiView.release();
        emojiDisplayView.clear();
        exitClearView.hide();
        muteReportView.hide();
        binding.backgroundIv.setVisibility(View.GONE);
        binding.chatBar.setVisibility(View.GONE);
        binding.contentTv.setVisibility(View.GONE);
        binding.stopWatch.stop();
        binding.stopWatch.setVisibility(View.GONE);
        getPcCallStoreView().hide();
        setBottomMargins(0, 0);
        binding.userInfoLayout.llTags.setVisibility(View.GONE);
        binding.giftDisplayView.setVisibility(View.GONE);
        setForegroundAnimation(false);
        binding.userInfoLayout.getRoot().setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
        likeCountDownActive = false;

        likeStatus = LikeStatus.empty;
        bindAnimationTargets();
        SlideClearConditionHelper.getInstance().release();
    }

    /**
     * Stores the users and the match without touching any view. currentMatch is set only here and
     * is read by showCountdownStart.
     */
    public void setMatchData(OldUser user, OldMatch match) {
        currentUser = user;
        matchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        currentMatch = match;
    }

    public void animateStopWatch(boolean show) {
        if (isHidden()) {
            return;
        }
        if (show) {
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.setting_input_padding_vertical_16), binding.layoutTop, binding.stopWatch);
        } else {
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.setting_input_padding_vertical_16), binding.layoutTop, binding.stopWatch);
        }
    }

    public void showPrivateCallFee(boolean animate) {
        if (isHidden()) {
            return;
        }
        if (animate) {
            showCallFeeStore();
        } else {
            getPcCallStoreView().hide();
            binding.contentTv.setVisibility(View.GONE);
        }
    }

    /**
     * True before binding, after destroy, and whenever the root is not visible. Most public
     * methods check it before touching views.
     */
    public boolean isHidden() {
        return binding == null || rootView == null || rootView.getVisibility() != View.VISIBLE;
    }

    public void showCallCountdown(int second) {
        if (isHidden()) {
            return;
        }
        if (isPcGirlCall()) {
            // A negative second count hides the call banner. The banner shows only for pc girl
            // calls.
            if (second < 0) {
                binding.chatBar.setVisibility(View.GONE);
                return;
            }

            binding.chatBar.setVisibility(View.VISIBLE);
            binding.countdownTime.setText(ResourceUtil.getFormattedString(R.string.user_finish_call_with, second));
            // The same value also goes to the fee label and the store title.
            updateTimerText(String.valueOf(second));
        } else {
            binding.chatBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        reset();
        // With rootView null, isHidden stays true, so later guarded calls do nothing.
        rootView = null;
    }

    public void notifyAvatarClick() {
        // No profile is opened for a partner whose isMonkeyId is true.
        if (listener != null && matchUser != null && !matchUser.isMonkeyId()) {
            listener.onAvatarClick(matchUser);
        }
    }

    /**
     * Double taps are dropped. The slide helper's pending auto-clear is cancelled before the
     * listener opens the filter.
     */
    public void notifyFilter() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onFilter();
        }
    }

    public void notifyEmojiPanel() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            listener.onEmojiPanel();
        }
    }

    public void notifySwitchCamera() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onSwitchCamera();
        }
    }

    /**
     * The avatar comes from the user for their own gifts and from the partner otherwise; the gift
     * icon goes with the sent-a-gift text.
     */
    public void showGiftMessage(Gift gift, boolean isMine) {
        if (isHidden()) {
            return;
        }
        if (isMine && matchUser == null) {
            return;
        }

        String avatar = isMine ? currentUser.getMiniAvatar() : matchUser.getMiniAvatar();
        MessageBean messageBean = new MessageBean(avatar, ResourceUtil.getString(R.string.sent_a_gift), null, gift.getIcon());
        messagesAdapter.addMessage(messageBean, binding.messageList, false);
    }

    /**
     * Already liked only repeats the tip. If the partner liked first, this becomes a mutual match
     * and onLikeMutual fires; otherwise the button switches to liked and onLikeSent fires. Either
     * way isMutualMatched is set. Needs a listener.
     */
    public void onLikeClick() {
        if (matchUser == null || LikeStatus.multiLike == likeStatus) {
            return;
        }
        SlideClearConditionHelper.getInstance().scheduleShowNow();
        if (LikeStatus.liked == likeStatus) {
            showTipText(R.string.liked_tips);
            return;
        }

        isMutualMatched = true;
        if (hasReceivedLike) {
            onMutualMatched(true);
            listener.onLikeMutual();
        } else {
            showTipText(R.string.liked_tips);

            onLikedByMe();
            listener.onLikeSent();
        }
    }

    public void toggleMute() {
        // The double-click check comes before the flip, so a fast second tap leaves the state
        // unchanged.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        muted = !muted;

        // The analytics event records the new mute value and the partner's uid, so matchUser must
        // be set.
        StatisticUtils.newEvent("MUTE_BTN_CLICK")
                .param("muted", String.valueOf(muted))
                .param("match_with_uid", String.valueOf(matchUser.getUid()))
                .track();

        binding.ivSpeaker.setImageResource(muted ? R.drawable.muted : R.drawable.mute);
        if (listener != null) {
            listener.onMuteChanged(muted);
        }
        SlideClearConditionHelper.getInstance().scheduleShowNow();
    }

    public void onPrivateCallFeeTipClick() {
        showCallFeeStore();
    }

    /**
     * Every room message uses the partner's avatar; uid and text are passed on to the message
     * bean.
     */
    public void addRoomMessage(String uid, String msg) {
        if (matchUser == null || isHidden()) {
            return;
        }
        MessageBean messageBean = new MessageBean(matchUser.getMiniAvatar(), uid, msg);
        messagesAdapter.addMessage(messageBean, binding.messageList, true);
    }

    /**
     * Dropped on a double tap, and with no listener the scheduled clear is not cancelled either.
     */
    public void onSendGiftClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onGift();
        }
    }

    public void showMuteReport() {
        if (isHidden()) {
            return;
        }
        muteReportView.show();
    }

    /**
     * Marks the start of a paid call. It shows the fee banner for 3 seconds, starts the stopwatch,
     * hides the like button, tip and recharge button, and sets the gift entry from currentMatch.
     */
    public void showCountdownStart() {
        if (isHidden()) {
            return;
        }
        binding.chatBar.setVisibility(View.VISIBLE);
        int callPrice = getPrivateCallFee();
        binding.countdownTime.setText(ResourceUtil.getFormattedString(R.string.user_start_call_with, callPrice));
        SpannableUtil.applyHighlight(binding.countdownTime);
        binding.btnFollow.setVisibility(View.GONE);
        binding.stopWatch.setVisibility(View.VISIBLE);
        binding.stopWatch.start();
        handler.removeCallbacks(hideCountdownRunnable);
        handler.postDelayed(hideCountdownRunnable, 3000);
        binding.userInfoLayout.ivVip.setVisibility(View.GONE);
        binding.userInfoLayout.llTags.setVisibility(View.GONE);
        binding.ivLiftStatus.setVisibility((currentMatch == null || !currentMatch.isUserShowGiftEntry()) ? View.GONE : View.VISIBLE);
        updateCountryFlag();
    }

    /**
     * With no listener or on a double tap, nothing happens, not even cancelling the scheduled
     * clear.
     */
    public void onCallClick() {
        if (listener == null ||
                DoubleClickUtil.isDoubleClick()) {
            return;
        }
        SlideClearConditionHelper.getInstance().cancelScheduled();
        listener.onCall();
    }

    /**
     * The event goes to both analytics services before the message is added with the user's own
     * avatar.
     */
    public void sendTextMessage(String message) {
        if (isHidden()) {
            return;
        }
        AnalyticsUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        DwhAnalyticUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        MessageBean messageBean = new MessageBean(currentUser.getMiniAvatar(), message, null);
        messagesAdapter.addMessage(messageBean, binding.messageList, false);
    }

    public void onReportClick() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onReport();
        }
    }

    /**
     * Opens the no-gems store tip with the user's gems and the possibly discounted call price, and
     * an empty tracker message.
     */
    public void onSendTextClick() {
        SlideClearConditionHelper.getInstance().cancelScheduled();

        int price = CallCouponHelper.getInstance().hasTicket() ? CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee()) : matchUser.getPrivateCallFee();

        if (listener != null) {
            listener.onNoGemsCall(StoreTip.no_gem_private_call,
                    AppConstant.EnterSource.match_time_limit_bar,
                    currentUser.getMoney(),
                    price, "");
        }
    }

    /**
     * The same text goes to the fee label and the store title. The store view is built here if it
     * does not exist yet.
     */
    public void updateTimerText(String text) {
        if (isHidden()) {
            return;
        }
        binding.contentTv.setText(text);
        getPcCallStoreView().setTitle(text);
    }

    /**
     * Callbacks for user actions and state changes. The host must set one before any like tap,
     * because those paths call it without a null check.
     */
    public interface Listener {

        void onReport();

        void onEmojiSent(EmojiSticker object);

        void onSwitchCamera();

        void onFilter();

        void onGift();

        void onCall();

        void onEmojiPanel();

        void onCountDownEnd();

        void onMuteReport();

        void onMuteChanged(boolean muted);

        void onAvatarClick(OldMatchUser matchUser);

        void onLikeMutual();

        void onLikeSent();

        void onLikeFailed(String trackerMsg);

        void onNoGemsCall(StoreTip storeTip, AppConstant.EnterSource enterSource, int gems, int cost, String trackerMsg);
    }
}
