/*
 * Runs the on-screen overlay for a matched user during a video call. It binds the layout, wires
 * each button to a Listener callback and feeds chat, gift and emoji entries into a RecyclerView.
 * It also fades the header and side panels as the slide-to-clear gesture runs. The constructor
 * inflates the three stubs once and sets up the handlers, then showMatchUser fills the views for a
 * user and attaches the slide-clear listener, and resetView or destroy tears that down. The
 * message and animation methods read matchUser, oldUser and listener, and most of them return
 * early until showMatchUser has made rootView visible.
 */
package com.obtafen.android.app.mvp.videoanswer.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.discover.view.BaseDiscoverView;
import com.obtafen.android.app.mvp.discover.view.RoomEmojiDisplayView;
import com.obtafen.android.app.mvp.discover.view.RoomEmojiView;
import com.obtafen.android.app.mvp.discover.view.StageSixExitClearView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.widget.recycleview.animator.SlideInLeftAnimator;
import com.obtafen.android.app.widget.roomchat.MessageBean;
import com.obtafen.android.app.widget.roomchat.MessagesAdapter;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;
import com.obtafen.android.databinding.ViewStageSixUgcUserBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PcUgcUserView implements BaseDiscoverView {
    private static final Logger logger = LoggerFactory.getLogger(PcUgcUserView.class);
    private final ViewStageSixUgcUserBinding binding;
    private final RoomEmojiDisplayView emojiDisplayView;
    private final StageSixExitClearView exitClearView;
    private final RoomEmojiView emojiView;
    /**
     * Avatars are center-cropped with no fade-in, and the default avatar drawable shows until the
     * image loads.
     */
    private RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.ic_stage_six_user_default_avatar);
    private View rootView;
    private Listener listener;
    /**
     * The matched peer, the local user and the config are all replaced together on each
     * showMatchUser call, and the other methods read them from there.
     */
    private RelationUser matchUser;
    private OldUser oldUser;
    private AppConfigInformation configInfo;
    private Handler handler;
    /**
     * Seconds left on the countdown; countdownRunnable reads this and decrements it before each
     * reschedule.
     */
    private long countdownSeconds;
    private MessagesAdapter messagesAdapter;
    // Ticks the countdown text once per second and notifies the listener when it reaches zero
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // With countdownSeconds at 3 the text shows 3s, 2s and 1s one second apart, then 0s a
            // second later, when the follow badge appears and onCountdownFinished fires.
            if (countdownSeconds > 0) {
                if (binding != null) {
                    binding.userInfoBinding.nameText.setText(String.valueOf(countdownSeconds) + "s");
                    countdownSeconds--;
                    handler.postDelayed(this, 1000L);
                }
            } else {
                binding.userInfoBinding.nameText.setText("0s");
                binding.userInfoBinding.frameTop.setVisibility(View.GONE);
                binding.userInfoBinding.badgeImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        }
    };

    /**
     * Drag updates pass isUserAction as false, so a drag in progress never rewrites the content
     * wrapper's cleared flag.
     */
    private final SlideWrapperView.SlideListener slideListener = (progress, isDragging, hasSlideUp, targetProgress) -> applySlideProgress(progress, isDragging, hasSlideUp, targetProgress, false);
    /**
     * The slide-clear helper reports through this listener, which is attached at the end of
     * showMatchUser.
     */
    private final SlideClearConditionHelper.Listener slideClearListener = this::onSlideStateChanged;

    @SuppressLint("ClickableViewAccessibility")
    public PcUgcUserView(View rootView) {
        this.rootView = rootView;

        handler = new Handler();

        binding = ViewStageSixUgcUserBinding.bind(rootView);

        // The exit button on the clear overlay restores the panels through onSlideDismiss.
        exitClearView = new StageSixExitClearView(binding.stubFirst.inflate(), new StageSixExitClearView.Listener() {
            @Override
            public void onExit() {
                onSlideDismiss();
            }
        });

        emojiDisplayView = new RoomEmojiDisplayView(binding.stubThird.inflate(), false);

        binding.contentWrapper.setSlideListener(slideListener);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        messagesAdapter = new MessagesAdapter();
        binding.recyclerView.setAdapter(messagesAdapter);
        SlideInLeftAnimator slideInLeftAnimator = new SlideInLeftAnimator();
        binding.recyclerView.setItemAnimator(slideInLeftAnimator);

        binding.nameText.setOnClickListener(this::onSelectClick);
        binding.userInfoBinding.iconFifth.setOnClickListener(this::onCloseClick);
        binding.rightIcon.setOnClickListener(this::onPrimaryClick);
        binding.badgeIcon.setOnClickListener(this::onReportClick);
        binding.userInfoBinding.frameBottom.setOnClickListener(this::onProfileClick);
        binding.closeIcon.setOnClickListener(this::onGiftClick);
        binding.userInfoBinding.badgeImage.setOnClickListener(this::onFollowClick);
        binding.userInfoBinding.badgeImage.setImageResource(R.drawable.ic_stage_six_follow_small);
        binding.moreIcon.setOnClickListener(this::onFilterClick);
        // A finger down on the message list cancels any pending slide-clear action, and lifting or
        // cancelling the touch schedules it again; returning false leaves scrolling to the
        // RecyclerView.
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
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

        emojiView = new RoomEmojiView(binding.stubSecond.inflate(), false, new RoomEmojiView.Listener() {
            @Override
            public void onLoadingChanged(boolean isChecked) {
                // Callbacks that arrive after the overlay is hidden or destroyed are ignored.
                if (isViewHidden()) {
                    return;
                }
                binding.moreIcon.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onStickerSelected(EmojiSticker emoji) {

                // A sticker without an emoji list is reported to the listener at once; one with a
                // list is reported only after the display view fetches it in onFetched, so each
                // sticker is reported at most once.
                if (listener != null && emoji != null && emoji.getMEmojiList() == null) {
                    listener.onEmojiSent(emoji);
                }
                if (emojiDisplayView != null) {
                    emojiDisplayView.enqueue(emoji, true, new BaseGetObjectCallback<EmojiSticker>() {
                        @Override
                        public void onFetched(EmojiSticker animationEmojiSticker) {
                            if (listener != null && animationEmojiSticker != null && animationEmojiSticker.getMEmojiList() != null) {
                                listener.onEmojiSent(animationEmojiSticker);
                            }
                        }

                        @Override
                        public void onError(String errMsg) {

                        }
                    });
                }
            }

            @Override
            public void onEnabledChanged(boolean isShow) {
                // The flag from the emoji view decides whether the display view may repeat its
                // animation.
                if (emojiDisplayView != null) {
                    emojiDisplayView.setRepeatEnabled(isShow);
                }
            }
        });
    }

    /**
     * The view-click adapters below drop the View argument and forward to a public action; the
     * constructor decides which view triggers which action.
     */
    private void onSelectClick(View view) {
        onLikeClicked();
    }

    private void onCloseClick(View view) {
        onEndCall();
    }

    private void onPrimaryClick(View view) {
        onOpenPlayer();
    }

    private void onReportClick(View view) {
        onReport();
    }

    private void onProfileClick(View view) {
        openProfile();
    }

    private void onGiftClick(View view) {
        onNextClicked();
    }

    private void onFollowClick(View view) {
        onChatClick();
    }

    private void onFilterClick(View view) {
        onEmojiToggle();
    }

    /**
     * An active state puts the overlay into its cleared state, with position 0 and a target of -1;
     * an inactive state brings the panels back to full and schedules the helper to show again.
     */
    private void onSlideStateChanged(boolean active) {
        if (active) {
            applySlideProgress(0, true, true, -1, true);
        } else {
            applySlideProgress(-1, false, true, 0, true);
            SlideClearConditionHelper.getInstance().scheduleShowNow();
        }
    }

    /**
     * Double taps are filtered before the emoji picker is toggled.
     */
    private void onEmojiToggle() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        emojiView.toggleMatchEmoji();
    }

    /**
     * This sets the same state as the inactive branch of onSlideStateChanged, but it hides the
     * helper without scheduling a reshow.
     */
    private void onSlideDismiss() {
        applySlideProgress(-1, false, true, 0, true);
        SlideClearConditionHelper.getInstance().hideSilently();
    }

    /**
     * A null oldUser counts as not in China and gets the US region icon; this call also makes the
     * bottom panel visible.
     */
    private void updateRegionBadge() {
        if (binding == null) {
            return;
        }
        boolean isChina = oldUser != null && oldUser.isChina();
        binding.regionIcon.setImageResource(isChina ? R.drawable.ic_stage_six_region_cn_user : R.drawable.ic_stage_six_region_us_user);
        binding.bottomPanel.setVisibility(View.VISIBLE);
    }

    /**
     * position runs from -1 to 1 and only its magnitude matters: 0 is fully cleared and ±1 fully
     * shown. leftPanel fades the opposite way on the eased curve of computeEasedValue.
     */
    private void applySlideProgress(float position, boolean isNarrow, boolean immediate, float targetPos, boolean isUserAction) {
        if (isViewHidden()) {
            return;
        }
        // Position -0.5 gives alpha 0.5 and moves the panels up half a header height; position 0
        // moves them up a full header height, and ±1 leaves them in place.
        float alpha = Math.abs(position);
        float translationY = (alpha - 1) * DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_height);
        // Drag updates, or updates already at their target, are set directly; otherwise the helper
        // animates each panel from position to targetPos.
        if (!immediate || targetPos == position) {
            binding.userInfoBinding.panelLeft.setAlpha(alpha);
            binding.userInfoBinding.panelLeft.setTranslationY(translationY);
            binding.userInfoBinding.iconFifth.setAlpha(alpha);
            binding.userInfoBinding.iconFifth.setTranslationY(translationY);
            binding.rightPanel.setAlpha(alpha);
            binding.leftPanel.setAlpha(DiscoverAnimationHelper.getInstance().computeEasedValue(alpha));
        } else {
            DiscoverAnimationHelper.getInstance().animateAlphaAndTranslate(targetPos, position, binding.userInfoBinding.panelLeft, binding.userInfoBinding.iconFifth);
            DiscoverAnimationHelper.getInstance().animateAlphaRange(targetPos, position, binding.rightPanel);
            DiscoverAnimationHelper.getInstance().animateAlphaRange(DiscoverAnimationHelper.getInstance().computeEasedValue(targetPos), DiscoverAnimationHelper.getInstance().computeEasedValue(position), binding.leftPanel);
        }
        // Fully cleared by the user: show the exit view and its button
        boolean isSlidingMode = isNarrow && position == 0;
        if (isSlidingMode) {
            exitClearView.show();
        } else {
            exitClearView.hide();
        }
        binding.leftIcon.setVisibility(isSlidingMode ? View.VISIBLE : View.GONE);

        if (isSlidingMode) {
            DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(0L, 0, binding.leftIcon);
        }
        // The wrapper's cleared flag is written only for discrete state changes, so a later drag
        // starts from the state last committed.
        if (isUserAction) {
            binding.contentWrapper.setCleared(isNarrow);
        }
    }

    /**
     * The helper resets the nine listed views; showMatchUser and resetView both call this before
     * showing or hiding them.
     */
    private void updateLayout() {
        DiscoverAnimationHelper.getInstance().resetViews(binding.leftPanel, binding.userInfoBinding.getRoot(), binding.separatorView,
                binding.bottomPanel, binding.userInfoBinding.iconFifth, binding.userInfoBinding.panelLeft,
                binding.rightPanel, binding.leftIcon, binding.stopWatch);
    }

    /**
     * After destroy sets rootView to null this stays true, so the public methods that check it do
     * nothing.
     */
    public boolean isViewHidden() {
        return binding == null || rootView == null || rootView.getVisibility() != View.VISIBLE;
    }

    /**
     * No profile is opened before a match is shown, or when matchUser.isMonkeyId() is true.
     */
    public void openProfile() {
        if (listener != null && matchUser != null && !matchUser.isMonkeyId()) {
            listener.onProfileClick(matchUser);
        }
    }

    /**
     * A tap cancels any pending slide-clear action before the listener's onBeautyFilterClick is
     * called.
     */
    public void onReport() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onBeautyFilterClick();
        }
    }

    public void onChatClick() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            listener.onFollowClick();
        }
    }

    public void onOpenPlayer() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onGiftEntryClick();
        }
    }

    /**
     * The avatar comes from oldUser for your own gift and from matchUser for the peer's gift, and
     * the gift icon goes with it.
     */
    public void showGiftMessage(Gift gift, boolean isSelf) {
        if (isViewHidden() || matchUser == null) {
            return;
        }
        String avatar = isSelf ? oldUser.getMiniAvatar() : matchUser.getMiniAvatar();
        MessageBean bean = new MessageBean(avatar, ResourceUtil.getString(R.string.send_gift_msg_tip), null, gift.getIcon());
        messagesAdapter.addMessage(bean, binding.recyclerView, false);
    }

    /**
     * Text and its translation are shown under the matched user's avatar; nothing is shown before
     * a match exists.
     */
    public void showMessage(String msg, String translation) {
        if (matchUser == null || isViewHidden()) {
            return;
        }
        MessageBean bean = new MessageBean(matchUser.getMiniAvatar(), msg, translation);
        messagesAdapter.addMessage(bean, binding.recyclerView, true);
    }

    /**
     * The listener is told first, and then the pending slide-clear action is cancelled.
     */
    public void onEndCall() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onEndCall();
        }
        SlideClearConditionHelper.getInstance().cancelScheduled();
    }

    /**
     * The selected state of nameText acts as a latch, so onLike fires once per match until
     * showMatchUser clears it; setActionsVisible(true) sets it too, which blocks likes while the
     * actions are shown.
     */
    public void onLikeClicked() {
        if (!DoubleClickUtil.isDoubleClick() && !binding.nameText.isSelected()) {
            binding.nameText.setSelected(true);
            if (listener != null) {
                listener.onLike();
            }
            SlideClearConditionHelper.getInstance().cancelScheduled();
        }
    }

    /**
     * The same event name and room type are logged to both analytics services before your own
     * message is added under oldUser's avatar.
     */
    public void sendTextMessage(String message) {
        if (isViewHidden()) {
            return;
        }
        AnalyticsUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        DwhAnalyticUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        MessageBean bean = new MessageBean(oldUser.getMiniAvatar(), message, null);
        messagesAdapter.addMessage(bean, binding.recyclerView, false);
    }

    /**
     * After the double-tap filter, a tap cancels the pending slide-clear action and asks the
     * listener to switch cameras.
     */
    public void onNextClicked() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onSwitchCamera();
        }
    }

    public void playGiftAnimation(Gift gift, LifecycleOwner owner) {
        if (isViewHidden()) {
            return;
        }
        binding.giftDisplay.showGift(gift, owner);
    }

    /**
     * Your own emoji is added to the list at once, and nothing is animated for it. A peer's emoji
     * is animated first and reaches the list only when onFetched returns the sticker; a muted
     * peer's emoji is not shown at all.
     */
    public void showEmojiMessage(EmojiSticker emoji, boolean isSelf, boolean isMute) {
        if (isViewHidden() || oldUser == null || matchUser == null) {
            return;
        }
        String avatar = isSelf ? oldUser.getMiniAvatar() : matchUser.getMiniAvatar();
        MessageBean bean = new MessageBean(avatar, emoji);
        if (isSelf) {
            messagesAdapter.addMessage(bean, binding.recyclerView, true);
        }
        if (!isSelf && !isMute) {
            emojiDisplayView.enqueue(emoji, false, new BaseGetObjectCallback<EmojiSticker>() {
                @Override
                public void onFetched(EmojiSticker animationEmojiSticker) {
                    String avatar = matchUser.getMiniAvatar();
                    MessageBean bean = new MessageBean(avatar, animationEmojiSticker);
                    messagesAdapter.addMessage(bean, binding.recyclerView, true);
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        }
    }

    /**
     * The top panel gets the given top and bottom margins, and the exit view is shown with the
     * same values; resetView passes 0 and 0 to restore them.
     */
    public void setMargins(int topOffset, int displayHeight) {
        if (binding == null) {
            return;
        }
        MarginUtil.setMargins(binding.topPanel, 0, topOffset, 0, displayHeight);
        exitClearView.showWithMargin(topOffset, displayHeight, false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both the visible and the hidden state take effect only while the overlay is visible, because
     * the method returns early when it is hidden.
     */
    public void setActionsVisible(boolean isVisible, int emojiPanelH) {
        if (isViewHidden()) {
            return;
        }
        binding.nameText.setSelected(isVisible);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.fadingEdgeList.getLayoutParams();
        // The list is lifted above the emoji panel plus the input bar plus 10dp, minus the
        // selector height. For example, with a 300px panel, a 120px input, 30px for 10dp and a
        // 150px selector, the margin is 300; when hidden it is 0.
        params.bottomMargin = isVisible ? emojiPanelH + DensityUtil.getDimensionPixelSize(R.dimen.common_input_height) + DensityUtil.dp2px(10) - DensityUtil.getDimensionPixelSize(R.dimen.emoji_select_layout_height) : 0;
        binding.fadingEdgeList.setLayoutParams(params);

        if (isVisible) {
            emojiView.restoreVisibility();
        } else {
            emojiView.hide();
        }
    }

    /**
     * Call this on the main thread before any method that needs matchUser. The order matters: old
     * state is cleared first, then the views are shown and animated, and the slide listener is
     * attached last.
     */
    public void showMatchUser(RelationUser user, OldUser oldUser, boolean canNext, AppConfigInformation configInfo, int captureMode) {
        logger.debug("new match user show :{}", user);

        this.oldUser = oldUser;
        matchUser = user;
        this.configInfo = configInfo;

        // Clearing the handler drops any pending countdown tick left over from the previous match.
        handler.removeCallbacksAndMessages(null);
        emojiDisplayView.clear();
        binding.contentWrapper.reset();
        messagesAdapter.clear();
        binding.leftIcon.setVisibility(View.GONE);

        exitClearView.hide();

        updateLayout();

        binding.leftPanel.setVisibility(View.VISIBLE);
        binding.userInfoBinding.getRoot().setVisibility(View.VISIBLE);
        binding.stopWatch.setVisibility(View.VISIBLE);
        binding.stopWatch.start();
        binding.userInfoBinding.badgeImage.setVisibility(View.VISIBLE);
        binding.separatorView.setVisibility(View.VISIBLE);
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(0L, 0, binding.separatorView);
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(100L, -DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_height), binding.userInfoBinding.getRoot());
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(100L, DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_height), binding.leftPanel);
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(100L, 0, binding.stopWatch);
        binding.userInfoBinding.dividerView.setVisibility(View.GONE);
        binding.nameText.setVisibility(View.VISIBLE);
        // This unselects nameText so the new match can be liked once.
        binding.nameText.setSelected(false);
        binding.userInfoBinding.iconFifth.setVisibility(View.VISIBLE);
        binding.rightIcon.setVisibility(matchUser.getShowGiftEntry() ? View.VISIBLE : View.GONE);
        binding.closeIcon.setVisibility(configInfo != null && configInfo.isSupportRearCamera() ? View.VISIBLE : View.GONE);
        binding.badgeIcon.setVisibility(configInfo != null && configInfo.isEnableFUFilter() ? View.VISIBLE : View.GONE);

        setForegroundAnimation(false);
        rootView.setVisibility(View.VISIBLE);
        emojiView.start();
        // This runs after rootView is made visible, since setActionsVisible returns early while
        // the overlay is hidden.
        setActionsVisible(false, 0);

        Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.anim_stage_six_user_block_show);
        rootView.startAnimation(animation);

        if (matchUser != null) {
            // The avatar frame is shown only when a decorator with a non-empty frame URL is
            // present.
            if (matchUser.getUserAvatarDecorator() != null && !TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
                ImageUtils.getInstance().loadImage(binding.userInfoBinding.mirroredImage, matchUser.getUserAvatarDecorator().getFrameUrl());
                binding.userInfoBinding.mirroredImage.setVisibility(View.VISIBLE);
            } else {
                binding.userInfoBinding.mirroredImage.setVisibility(View.GONE);
            }

            Glide.with(CCApplication.getInstance())
                    .load(matchUser.getAvatar())
                    .apply(requestOptions)
                    .into(binding.userInfoBinding.avatarImage);
            binding.userInfoBinding.statusText.setText(matchUser.getAvailableName());
            binding.userInfoBinding.statusText.requestLayout();
            binding.userInfoBinding.ageText.setText(", " + matchUser.getAge());
            binding.userInfoBinding.iconFourth.setBackgroundResource(matchUser.getGenderIconSelected());
            binding.userInfoBinding.levelText.setText(matchUser.getCountryRegionCity(this.oldUser));
            binding.userInfoBinding.iconThird.setBackgroundResource(matchUser.getCountryFlag());
        }

        // The event tip is added after messagesAdapter.clear(), so it is the first entry in the
        // new match's list.
        AccountInfoHelper.getInstance().addEventTipMessage(messagesAdapter);
        updateRegionBadge();

        SlideClearConditionHelper.getInstance().attach(slideClearListener);
    }

    /**
     * A true value fades the header, stopwatch and side panels out and sends the bottom panel to
     * the top; false brings them back. Devices without animation support move the panel through
     * layout params instead.
     */
    public void toggleInfoLayout(boolean isVisible, int mask) {
        if (isViewHidden()) {
            return;
        }
        if (isVisible) {
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0L, -DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_height), binding.userInfoBinding.getRoot(), binding.stopWatch);
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0L, 0, binding.rightPanel, binding.leftPanel);
        } else {
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0L, -DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_height), binding.userInfoBinding.getRoot(), binding.stopWatch);
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0L, 0, binding.rightPanel, binding.leftPanel);
        }

        if (DeviceUtil.isAnimationSupported()) {
            animateBottomLayout(isVisible, mask);
        } else {
            updateBottomLayoutParams(isVisible);
        }
    }

    @Override
    public void destroy() {
        resetView();
        this.rootView = null;
    }

    /**
     * maskH is passed to the slide helper as the distance or offset for moving the bottom panel in
     * either direction.
     */
    public void animateBottomLayout(boolean isVisible, int maskH) {
        if (binding == null) {
            return;
        }
        if (isVisible) {
            DiscoverAnimationHelper.getInstance().slideOutToTop(binding.bottomPanel, maskH);
        } else {
            DiscoverAnimationHelper.getInstance().slideInFromTop(binding.bottomPanel, maskH);
        }
    }

    public void updateBottomLayoutParams(boolean isVisible) {
        if (binding == null) {
            return;
        }
        // The opposite vertical rule is removed first, because keeping both ALIGN_PARENT_TOP and
        // ALIGN_PARENT_BOTTOM would stretch the panel between the two edges.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bottomPanel.getLayoutParams();
        if (isVisible) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // At the top, the panel gets a 12dp top margin and no bottom margin; at the bottom, it
            // gets the next-button margin and no top margin, with the same end margin in both
            // cases.
            params.topMargin = DensityUtil.dp2px(12);
            params.bottomMargin = 0;
            params.setMarginEnd(DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_icon_size_xl));
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMarginEnd(DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_icon_size_xl));
            params.bottomMargin = DensityUtil.getDimensionPixelSize(R.dimen.next_btn_margin_bottom);
            params.topMargin = 0;
        }
        binding.bottomPanel.setLayoutParams(params);
    }

    public void showSystemMessage(String content, boolean isBanned, boolean isWarning) {
        int avatar = R.drawable.ic_chat_room_avatar;
        // When isBanned is false and oldUser is null or banned, the system icon is used; in every
        // other case the chat room avatar is used.
        if (!isBanned && (oldUser == null || oldUser.isBanStatus())) {
            avatar = R.drawable.ic_chat_room_system;
        }
        // The drawable resource id is passed as a string in the avatar field. Unlike the other
        // message methods, this one does not check isViewHidden.
        MessageBean bean = new MessageBean(String.valueOf(avatar), content, null);
        bean.setWarning(isWarning);
        messagesAdapter.addMessage(bean, binding.recyclerView, false);
    }

    /**
     * The greeting is sent as a system message that is neither banned nor a warning.
     */
    public void showGreeting() {
        if (isViewHidden()) {
            return;
        }
        showSystemMessage(ResourceUtil.getString(R.string.stage_six_chat_greeting), false, false);
    }

    public void setForegroundAnimation(boolean active) {
        if (rootView == null) {
            return;
        }
        // View.setForeground only exists from API 23, so older devices get no loading foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (active) {
                AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(rootView.getContext(), R.drawable.drawable_foreground_load_animator);
                rootView.setForeground(drawable);
                if (drawable != null) {
                    drawable.start();
                }
            } else {
                // A running animated drawable is stopped before the foreground is removed.
                if (rootView.getForeground() instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) rootView.getForeground()).stop();
                }
                rootView.setForeground(null);
            }
        }
    }

    /**
     * The emoji views are released, the margins and views are restored to their hidden layout, and
     * rootView is hidden; pending handler callbacks and the slide-clear helper are cleared last.
     */
    public void resetView() {
        emojiView.release();
        emojiDisplayView.clear();
        setMargins(0, 0);
        binding.stopWatch.stop();
        binding.stopWatch.setVisibility(View.GONE);
        binding.giftDisplay.setVisibility(View.GONE);
        setForegroundAnimation(false);
        binding.userInfoBinding.getRoot().setVisibility(View.GONE);
        binding.separatorView.setVisibility(View.GONE);
        binding.userInfoBinding.badgeImage.setVisibility(View.GONE);
        binding.userInfoBinding.frameTop.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.GONE);
        binding.leftPanel.setVisibility(View.VISIBLE);
        updateLayout();
        handler.removeCallbacksAndMessages(null);
        SlideClearConditionHelper.getInstance().release();
    }

    /**
     * Only the header and stopwatch move here, while toggleInfoLayout also moves the side and
     * bottom panels.
     */
    public void slideInfo(boolean isLeft) {
        if (isViewHidden()) {
            return;
        }
        if (isLeft) {
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0L, -DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_height), binding.userInfoBinding.getRoot(), binding.stopWatch);
        } else {
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0L, -DensityUtil.getDimensionPixelSize(R.dimen.stage_six_header_height), binding.userInfoBinding.getRoot(), binding.stopWatch);
        }
    }

    /**
     * The click adapters, the emoji view and the countdown call these methods on the main thread;
     * each one fires only when a listener has been set.
     */
    public interface Listener {
        void onSwitchCamera();

        void onEmojiSent(EmojiSticker emoji);

        void onGiftEntryClick();

        void onBeautyFilterClick();

        void onEndCall();

        void onLike();

        void onFollowClick();

        void onCountdownFinished();

        void onProfileClick(RelationUser user);
    }
}
