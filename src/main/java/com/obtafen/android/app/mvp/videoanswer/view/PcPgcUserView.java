/*
 * Drives the overlay shown over a one-to-one video match. It binds the partner's profile and the
 * local user's balance into the header, chat and call-price views, passes button taps on to a
 * Listener, and runs the slide-to-clear fade. bindUser sets the fields (relationUser, oldUser,
 * configInformation) that most other methods read, restarts the stopwatch and emoji picker, and
 * attaches to the shared SlideClearConditionHelper. resetView undoes this and releases that
 * helper; destroy resets the view and then drops the root. Slide gestures from the root
 * SlideWrapperView and clear-state changes from the helper both go through applySlideProgress, and
 * most append methods return early while the view is hidden.
 */
package com.obtafen.android.app.mvp.videoanswer.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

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
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.discover.view.BaseDiscoverView;
import com.obtafen.android.app.mvp.discover.view.RoomEmojiDisplayView;
import com.obtafen.android.app.mvp.discover.view.RoomEmojiView;
import com.obtafen.android.app.mvp.discover.view.StageSixExitClearView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.videocall.PcCallStoreView;
import com.obtafen.android.app.util.DensityUtil;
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
import com.obtafen.android.databinding.ViewStageSixPgcUserBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PcPgcUserView implements BaseDiscoverView {
    private static final Logger logger = LoggerFactory.getLogger(PcPgcUserView.class.getSimpleName());
    private View rootView;

    /**
     * Overlay inflated from the luckyGiftOverlay stub. applySlideProgress shows it only when the
     * view is cleared at zero offset, and its exit callback brings the controls back through
     * hideAndClear.
     */
    private final StageSixExitClearView exitClearView;

    private Listener listener;
    private MessagesAdapter messagesAdapter;
    /**
     * Glide options for the partner avatar: center-crop, no crossfade, and a placeholder drawable
     * while the image loads.
     */
    private RequestOptions avatarOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .placeholder(2131231971);

    private final RoomEmojiView emojiView;
    private final RoomEmojiDisplayView emojiDisplayView;
    /**
     * A Handler built with no arguments binds to the looper of the thread running the constructor.
     * bindUser and resetView remove all of its pending callbacks and messages.
     */
    private Handler handler;

    private Runnable hideChatBarRunnable = () -> this.binding.chatBar.setVisibility(View.GONE);

    @SuppressLint("ClickableViewAccessibility")
    public PcPgcUserView(View view) {
        rootView = view;
        handler = new Handler();

        // views
        binding = ViewStageSixPgcUserBinding.bind(rootView);
        // The exit view's only callback restores the hidden controls and tells the clear helper.
        exitClearView = new StageSixExitClearView(binding.luckyGiftOverlay.inflate(),
                new StageSixExitClearView.Listener() {
                    @Override
                    public void onExit() {
                        hideAndClear();
                    }
                });
        emojiDisplayView = new RoomEmojiDisplayView(binding.layoutGuideAdd.inflate(), true);
        binding.root.setSlideListener(slideListener);

        // Vertical list, not reversed, so the newest messages the adapter adds go at the bottom.
        binding.messageList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        messagesAdapter = new MessagesAdapter();
        binding.messageList.setAdapter(messagesAdapter);

        // message animation
        binding.messageList.setItemAnimator(new SlideInLeftAnimator());

        binding.closeIcon.setOnClickListener(this::onFilterButtonClick);
        binding.ivSpeaker.setOnClickListener(this::onSwitchCameraButtonClick);
        binding.contentTv.setOnClickListener(this::onCouponButtonClick);
        binding.ivGift.setOnClickListener(this::onGiftButtonClick);
        binding.ivZoom.setOnClickListener(this::onFaceFilterButtonClick);
        binding.userInfoLayout.rlContent.setOnClickListener(this::onAvatarButtonClick);
        binding.ivLike.setOnClickListener(this::onRearCameraButtonClick);
        binding.backgroundIv.setOnClickListener(this::onMicButtonClick);
        binding.backgroundIv.setImageResource(2131232535);
        binding.btnFollow.setOnClickListener(this::onNoGemButtonClick);
        binding.ivLiftStatus.setOnClickListener(this::onEmojiButtonClick);

        // Touching the chat list pauses the auto-clear timer on down and reschedules it on up or
        // cancel. Returning false leaves the event to the RecyclerView so scrolling still works.
        binding.messageList.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SlideClearConditionHelper.getInstance().cancelScheduled();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    SlideClearConditionHelper.getInstance().scheduleShowNow();
                    break;
            }
            return false;
        });

        emojiView = new RoomEmojiView(binding.liveTogetherOverlay.inflate(), true, new RoomEmojiView.Listener() {

            @Override
            public void onLoadingChanged(boolean loading) {
                // Loading callbacks can arrive after the overlay is hidden or destroyed. The
                // picker button is then left alone.
                if (isViewHidden()) return;
                binding.ivLiftStatus.setVisibility(loading ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onStickerSelected(EmojiSticker sticker) {
                // A sticker with no inner emoji list is reported here. One with a list is left to
                // the display queue's callback, which reports the fetched sticker only when it
                // carries a list.
                if (listener != null && sticker != null && sticker.getMEmojiList() == null) {
                    listener.onEmojiSent(sticker);
                }
                if (emojiDisplayView != null) {
                    emojiDisplayView.enqueue(sticker, true, new BaseGetObjectCallback<EmojiSticker>() {
                        @Override
                        public void onFetched(EmojiSticker emojiSticker) {
                            if (listener != null && emojiSticker != null && emojiSticker.getMEmojiList() != null) {
                                listener.onEmojiSent(emojiSticker);
                            }
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
                // Turning the picker on or off also turns repeat playback on or off in the display
                // view.
                if (emojiDisplayView != null) {
                    emojiDisplayView.setRepeatEnabled(enabled);
                }
            }
        });
    }

    /**
     * Returns false when no partner or config is bound, or when the partner is not a Pc girl. Only
     * then does it defer to the config's TP mode flag.
     */
    private boolean isTpMode() {
        if (relationUser == null || !relationUser.getIsPcGirl() || configInformation == null) {
            return false;
        }
        return configInformation.isTPMode();
    }

    //region Binding

    private ViewStageSixPgcUserBinding binding;
    /**
     * Set by bindUser and read by triggers, message builders and price math; null before the first
     * bind.
     */
    private RelationUser relationUser;
    private OldUser oldUser;
    private AppConfigInformation configInformation;

    //endregion

    @Override
    public void destroy() {
        // resetView runs first because it dereferences rootView. Nulling rootView afterwards makes
        // isViewHidden true, so late callbacks return early.
        resetView();
        rootView = null;
    }

    public boolean isViewHidden() {
        // Counts as hidden when unbound, destroyed, or when the root is INVISIBLE or GONE.
        return binding == null || rootView == null || rootView.getVisibility() != View.VISIBLE;
    }

    //region listener

    private SlideWrapperView.SlideListener slideListener = (rawOffset, isClear, needAnim, lastOffset) -> applySlideProgress(rawOffset, isClear, needAnim, lastOffset, false);

    /**
     * Attached to the shared helper at the end of bindUser and released in resetView.
     */
    private SlideClearConditionHelper.Listener clearListener = this::onClearStateChanged;

    /**
     * An offset of -1 has magnitude 1, so the controls end fully shown. The previous value of 0
     * differs from it, so the change is animated from the cleared state.
     */
    private void hideAndClear() {
        applySlideProgress(-1, false, true, 0, true);
        SlideClearConditionHelper.getInstance().hideSilently();
    }

    //endregion

    //region interface

    private void onFilterButtonClick(View view) {
        triggerFilter();
    }

    private void onSwitchCameraButtonClick(View view) {
        triggerSwitchCamera();
    }

    /**
     * Cleared: animates from -1 to 0, which fades the controls out and shows the exit view.
     * Uncleared: animates back to -1 and schedules the next auto-clear.
     */
    private void onClearStateChanged(boolean isClear) {
        if (isClear) {
            applySlideProgress(0, true, true, -1, true);
        } else {
            applySlideProgress(-1, false, true, 0, true);
            SlideClearConditionHelper.getInstance().scheduleShowNow();
        }
    }

    private void onCouponButtonClick(View view) {
        triggerCouponCheck();
    }

    private void onGiftButtonClick(View view) {
        triggerGift();
    }

    private void onFaceFilterButtonClick(View view) {
        triggerFaceFilter();
    }

    private void onAvatarButtonClick(View view) {
        triggerAvatarClick();
    }

    private void onRearCameraButtonClick(View view) {
        triggerRearCamera();
    }

    private void onMicButtonClick(View view) {
        triggerMic();
    }

    private void onNoGemButtonClick(View view) {
        triggerNoGemTip();
    }

    private void onEmojiButtonClick(View view) {
        triggerEmoji();
    }

    private void triggerEmoji() {
        // Rapid repeat taps are ignored so the picker does not toggle twice.
        if (DoubleClickUtil.isDoubleClick()) return;
        emojiView.toggleMatchEmoji();
    }

    //endregion

    private void refreshOverlayAnimations() {
        // Resets the header, panels, stopwatch and bars before the fade-ins in bindUser and after
        // hiding in resetView.
        if (binding == null) return;

        DiscoverAnimationHelper.getInstance().resetViews(binding.layoutTop, binding.bottomPanel,
                binding.stopWatch, binding.userInfoLayout.getRoot(), binding.bottomBar, binding.relativeLayout);
    }

    private void updateAvatarLayout(int topInset) {
        if (binding == null) return;

        // False when no current user is bound, so the second icon is the default.
        boolean isChinese = oldUser != null && oldUser.isChina();
        binding.ivMore.setImageResource(isChinese ? 2131233012 : 2131233011);

        // Left margin comes from a dimension; the top margin is the status-bar inset plus 10dp, so
        // the panel sits below the bar.
        MarginUtil.updateMargins(binding.bottomPanel, DensityUtil.getDimensionPixelSize(2131166235),
                topInset + DensityUtil.dpToPx(10f), 0, 0);
        binding.bottomPanel.setVisibility(View.VISIBLE);
    }

    private void showCallCouponDialog() {
        // Shortfall equals the fee, discounted when a ticket is held, minus the balance. For
        // example, a fee of 60 that applyDiscount cuts to 48, against a balance of 30, gives 18; a
        // covering balance gives zero or less. Both users must be bound.
        int kittens = CallCouponHelper.getInstance().hasTicket() ?
                CallCouponHelper.getInstance().applyDiscount(relationUser.getPrivateCallFee()) - oldUser.getMoney() :
                relationUser.getPrivateCallFee() - oldUser.getMoney();
        getCallStoreView().loadProducts(oldUser.getMoney(), kittens, AppConstant.EnterSource.direct_call);
    }

    /**
     * A zoom magnitude of 1 means fully shown and 0 means cleared. animRatio is the previous
     * offset and is the start of any animation. With uiProgress 0.4 and a 100px dimension, the
     * speaker icon shifts by (0.4-1)*100 = -60px.
     */
    private void applySlideProgress(float zoom, boolean isCleared, boolean animFrame, float animRatio, boolean isTriggeredByClear) {
        if (isViewHidden()) return;

        float uiProgress = Math.abs(zoom);
        float translationOffset = (uiProgress - 1) * DensityUtil.getDimensionPixelSize(2131166238);
        // Animates only when asked and when the start and end differ. hideAndClear passes 0 to -1,
        // so it animates; a call with equal values jumps straight there.
        boolean shouldAnimate = animFrame && animRatio != zoom;

        if (shouldAnimate) {
            DiscoverAnimationHelper.getInstance().animateAlphaAndTranslate(animRatio, zoom,binding.ivSpeaker);
            DiscoverAnimationHelper.getInstance().animateAlphaRange(animRatio, zoom,binding.bottomBar, binding.roomChatRecyclerView, binding.relativeLayout);
            // The user-info block follows an eased curve rather than the linear progress the other
            // views use.
            DiscoverAnimationHelper.getInstance().animateAlphaRange(DiscoverAnimationHelper.getInstance().computeEasedValue(animRatio), DiscoverAnimationHelper.getInstance().computeEasedValue(zoom), binding.userInfoLayout.getRoot());
        } else {
            binding.ivSpeaker.setAlpha(uiProgress);
            binding.ivSpeaker.setTranslationY(translationOffset);
            binding.roomChatRecyclerView.setAlpha(uiProgress);
            binding.relativeLayout.setAlpha(uiProgress);
            binding.bottomBar.setAlpha(uiProgress);
            binding.userInfoLayout.getRoot().setAlpha(DiscoverAnimationHelper.getInstance().computeEasedValue(uiProgress));
        }

        // Requires both the cleared flag and an exact zero offset, so a partly slid gesture never
        // shows the exit view.
        boolean exitEligible = isCleared && zoom == 0;

        if (exitEligible) {
            exitClearView.show();
        } else {
            exitClearView.hide();
        }

        binding.avatarIcon.setVisibility(exitEligible ? View.VISIBLE : View.GONE);
        if (exitEligible) {
            DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(0, 0,binding.avatarIcon);
        }

        // Only programmatic changes write the cleared flag to the root. The slide listener passes
        // false, so gesture updates do not feed back into SlideWrapperView.
        if (isTriggeredByClear) {
            binding.root.setCleared(isCleared);
        }
    }

    //region Triggers

    public void triggerAvatarClick() {
        // Clicks are ignored when no partner is bound or the partner has a monkey ID.
        if (listener != null && relationUser != null && !relationUser.isMonkeyId()) {
            listener.onUserAvatarClick(relationUser);
        }
    }

    public void triggerFaceFilter() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            // Opening a panel pauses the pending auto-clear so the controls stay visible behind
            // it.
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onBeautyClick();
        }
    }

    public void triggerMic() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            listener.onMicClick();
        }
    }

    public void triggerGift() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onGiftClick();
        }
    }

    public void triggerCouponCheck() {
        // Has no listener or double-click check, and needs both users bound because the shortfall
        // math dereferences them.
        showCallCouponDialog();
    }

    public void triggerSwitchCamera() {
        if (DoubleClickUtil.isDoubleClick()) return;

        if (listener != null) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onSwitchCameraClick();
        }
    }

    public void triggerFilter() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onFilterClick();
        }
    }

    public void triggerRearCamera() {
        if (listener != null && !DoubleClickUtil.isDoubleClick()) {
            SlideClearConditionHelper.getInstance().cancelScheduled();
            listener.onRearCameraClick();
        }
    }

    public void triggerNoGemTip() {
        SlideClearConditionHelper.getInstance().cancelScheduled();
        // relationUser and oldUser are dereferenced before the listener check, so both must be
        // bound. The fee is discounted the same way as in showCallCouponDialog.
        int fee = CallCouponHelper.getInstance().hasTicket() ? CallCouponHelper.getInstance().applyDiscount(relationUser.getPrivateCallFee())
                : relationUser.getPrivateCallFee();
        if (listener != null) {
            listener.onNoGemTip(StoreTip.no_gem_private_call, AppConstant.EnterSource.match_time_limit_bar, oldUser.getMoney(), fee, "");
        }
    }

    //endregion

    //region Actions

    public void bindUser(RelationUser user, OldUser currentUser,
                         boolean shouldShowFollow, AppConfigInformation config, int statusBar) {
        relationUser = user;
        oldUser = currentUser;
        configInformation = config;

        handler.removeCallbacksAndMessages(null);
        emojiDisplayView.clear();

        messagesAdapter.clear();
        binding.userInfoLayout.ivVip.setVisibility(View.GONE);
        binding.userInfoLayout.llTags.setVisibility(View.GONE);
        binding.avatarIcon.setVisibility(View.GONE);
        exitClearView.hide();

        binding.stopWatch.setVisibility(View.VISIBLE);
        binding.stopWatch.start();
        binding.relativeLayout.setVisibility(View.VISIBLE);
        binding.backgroundIv.setVisibility(View.VISIBLE);
        binding.userInfoLayout.getRoot().setVisibility(View.VISIBLE);
        binding.userInfoLayout.tvSign.setVisibility(View.GONE);
        binding.layoutTop.setVisibility(View.VISIBLE);

        // relationUser is dereferenced here, so user must be non-null.
        binding.ivGift.setVisibility(relationUser.getShowGiftEntry() ? View.VISIBLE : View.GONE);
        setForegroundAnimation(false);

        binding.ivLike.setVisibility(config != null && config.isSupportRearCamera() ? View.VISIBLE : View.GONE);
        binding.ivZoom.setVisibility(config != null && config.isEnableFUFilter() ? View.VISIBLE : View.GONE);

        // The root is made visible before setBottomOffset, because that method returns early while
        // the view is hidden.
        rootView.setVisibility(View.VISIBLE);
        setBottomOffset(false, 0);
        Animation slideUpInAnimation = AnimationUtils.loadAnimation(rootView.getContext(), 2130772025);
        rootView.startAnimation(slideUpInAnimation);

        if (relationUser != null) {
            if (relationUser.getUserAvatarDecorator() != null && !TextUtils.isEmpty(relationUser.getUserAvatarDecorator().getFrameUrl())) {
                ImageUtils.getInstance().loadImage(binding.userInfoLayout.ivLevel, relationUser.getUserAvatarDecorator().getFrameUrl());
                binding.userInfoLayout.ivLevel.setVisibility(View.VISIBLE);
            } else {
                binding.userInfoLayout.ivLevel.setVisibility(View.GONE);
            }

            Glide.with(CCApplication.getInstance())
                    .load(relationUser.getAvatar())
                    .apply(avatarOptions)
                    .into(binding.userInfoLayout.civAvatar);
            binding.userInfoLayout.tvName.setText(relationUser.getAvailableName());
            binding.userInfoLayout.tvName.requestLayout();
            // The age is prefixed with a comma so it reads as a continuation of the name.
            binding.userInfoLayout.tvAge.setText(", " + relationUser.getAge());
            binding.userInfoLayout.aivGender.setBackgroundResource(relationUser.getGenderIconSelected());
            binding.userInfoLayout.tvCountry.setText(relationUser.getCountryRegionCity(oldUser));
            binding.userInfoLayout.ivRoomIdentity.setBackgroundResource(relationUser.getCountryFlag());
        }

        AccountInfoHelper.getInstance().addEventTipMessage(messagesAdapter);

        // Only in TP mode is the store button set: for example, a balance of 40 against a fee of
        // 50 shows it, and 50 hides it. Outside TP mode its visibility is not changed here.
        if (isTpMode()) {
            boolean hasGem = CallCouponHelper.getInstance().hasTicket()
                    ? oldUser.getMoney() >= CallCouponHelper.getInstance().applyDiscount(relationUser.getPrivateCallFee())
                    : oldUser.getMoney() >= relationUser.getPrivateCallFee();
            binding.btnFollow.setVisibility(hasGem ? View.GONE : View.VISIBLE);
        }

        updateAvatarLayout(statusBar);
        emojiView.start();
        refreshOverlayAnimations();
        // User info and the top layout enter from opposite offsets of the same dimension; the
        // bottom group is given a delay argument of 100 instead.
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(0,
                DensityUtil.getDimensionPixelSize(2131166238), binding.userInfoLayout.getRoot());
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(0,
                -DensityUtil.getDimensionPixelSize(2131166238), binding.layoutTop);
        DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(100, 0,
                binding.bottomBar, binding.relativeLayout, binding.stopWatch, binding.bottomPanel);

        SlideClearConditionHelper.getInstance().attach(clearListener);
    }

    /**
     * Hides the root, releases the emoji picker, stops the stopwatch and clears pending posts.
     * getCallStoreView inflates the store stub on first use, so resetting can inflate it just to
     * hide it. Releasing the helper stops clear callbacks until the next bindUser.
     */
    public void resetView() {
        rootView.setVisibility(View.GONE);

        emojiView.release();
        emojiDisplayView.clear();

        binding.chatBar.setVisibility(View.GONE);
        binding.contentTv.setVisibility(View.GONE);

        binding.stopWatch.stop();
        binding.stopWatch.setVisibility(View.GONE);
        getCallStoreView().hide();
        // Also places the exit view with zero margins, without animation.
        setBottomMargins(0, 0);
        binding.giftDisplayView.setVisibility(View.GONE);
        setForegroundAnimation(false);

        binding.userInfoLayout.getRoot().setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);

        handler.removeCallbacksAndMessages(null);

        refreshOverlayAnimations();
        SlideClearConditionHelper.getInstance().release();
    }

    //endregion

    //region Messages

    public void appendChatMessage(String text, boolean local, boolean online) {
        // Local messages, and remote ones while the current user is not banned, use the first
        // drawable; otherwise the second is used. The avatar is passed as the resource id in
        // string form.
        int avatar = local || (oldUser != null && !oldUser.isBanStatus()) ?
                2131231886 : 2131231887;
        MessageBean bean = new MessageBean(String.valueOf(avatar), text, null);
        bean.setOnline(online);
        messagesAdapter.addMessage(bean, binding.messageList, false);
    }

    public void sendTextMessage(String message) {
        if (isViewHidden()) {
            return;
        }
        AnalyticsUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        DwhAnalyticUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
        // oldUser must be bound; the view-hidden check does not cover it.
        MessageBean bean = new MessageBean(oldUser.getMiniAvatar(), message, null);
        messagesAdapter.addMessage(bean, binding.messageList, false);
    }

    public void appendWelcomeMessage() {
        if (isViewHidden()) {
            return;
        }
        String text = ResourceUtil.getString(2131953739);
        appendChatMessage(text, false, false);
    }

    public void appendSystemMessage(String title, String content) {
        if (relationUser != null && !isViewHidden()) {
            MessageBean bean = new MessageBean(relationUser.getMiniAvatar(), title, content);
            messagesAdapter.addMessage(bean, binding.messageList, true);
        }
    }

    /**
     * An anchor sticker is listed right away with the local avatar. A remote sticker not sent by
     * self is queued for display and listed once fetched. A remote sticker sent by self adds
     * nothing.
     */
    public void appendEmojiMessage(EmojiSticker sticker, boolean anchor, boolean self) {
        if (isViewHidden() || oldUser == null || relationUser == null) {
            return;
        }
        String avatar = anchor ? oldUser.getMiniAvatar() : relationUser.getMiniAvatar();
        MessageBean bean = new MessageBean(avatar, sticker);
        if (anchor) {
            messagesAdapter.addMessage(bean, binding.messageList, true);
        }
        if (!anchor && !self) {
            emojiDisplayView.enqueue(sticker, false, new BaseGetObjectCallback<EmojiSticker>() {
                @Override
                public void onFetched(EmojiSticker emojiSticker) {
                    String avatar = relationUser.getMiniAvatar();
                    MessageBean bean = new MessageBean(avatar, emojiSticker);
                    messagesAdapter.addMessage(bean, binding.messageList, true);
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    public void appendGiftMessage(Gift gift, boolean sentByMe) {
        if (isViewHidden()) return;
        // Gifts from the partner pass straight through. Gifts sent by the current user are listed
        // only once a partner is bound.
        if (!sentByMe || relationUser != null) {
            final String avatar = sentByMe ? oldUser.getMiniAvatar() : relationUser.getMiniAvatar();
            String giftName = ResourceUtil.getString(2131953553);
            MessageBean giftBean = new MessageBean(avatar, giftName, null, gift.getIcon());
            messagesAdapter.addMessage(giftBean, binding.messageList, false);
        }
    }

    //endregion

    //region Layout

    public void setBottomMargins(int top, int bottom) {
        if (binding == null) {
            return;
        }
        // The same margins also place the exit view, so the two stay aligned.
        MarginUtil.setMargins(binding.linearLayout, 0, top, 0, bottom);
        exitClearView.showWithMargin(top, bottom, false);
    }

    public void setBottomOffset(boolean fade, int offset) {
        if (isViewHidden()) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.roomChatRecyclerView.getLayoutParams();
        // With fade, the margin is offset plus a dimension plus 10dp; for example, 200 + 48 + 30 =
        // 278px on a density where 10dp is 30px. Without fade, it is a fixed dimension. The
        // relative layout is hidden while faded.
        params.bottomMargin = fade ? offset + DensityUtil.getDimensionPixelSize(2131165414) + DensityUtil.dpToPx(10f) : DensityUtil.getDimensionPixelSize(2131166212);
        binding.roomChatRecyclerView.setLayoutParams(params);
        binding.relativeLayout.setVisibility(fade ? View.GONE : View.VISIBLE);
    }

    public void showGiftAnimation(Gift gift, LifecycleOwner owner) {
        if (isViewHidden()) {
            return;
        }
        binding.giftDisplayView.showGift(gift, owner);
    }

    public void setForegroundAnimation(boolean playing) {
        if (rootView == null) {
            return;
        }
        // View.setForeground needs API 23; on older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (playing) {
                // When create returns null, the foreground is set to null and nothing starts.
                AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(rootView.getContext(), 2131232468);
                rootView.setForeground(avd);
                if (avd != null) {
                    avd.start();
                }
            } else {
                // The running drawable is stopped before it is detached, so it does not keep
                // animating off screen.
                if (rootView.getForeground() instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) rootView.getForeground()).stop();
                }
                rootView.setForeground(null);
            }
        }
    }

    private PcCallStoreView callStoreView;

    /**
     * Inflates the store stub on first call and keeps the instance, so rootView must still be set.
     * Closing the store shows the subtitle text again.
     */
    public PcCallStoreView getCallStoreView() {
        if (callStoreView == null) {
            View view = ((ViewStub) rootView.findViewById(R.id.viewStubStore)).inflate();
            callStoreView = new PcCallStoreView(view, CCApplication.getInstance().getCurrentActivity());
            callStoreView.setListener(new PcCallStoreView.Listener() {
                @Override
                public void onCloseRequested() {
                    binding.contentTv.setVisibility(View.VISIBLE);
                    callStoreView.hide();
                }
            });
        }
        return callStoreView;
    }

    //endregion

    public void updatePrivateCallPrice(boolean showStore) {
        if (isViewHidden()) {
            return;
        }
        // true recomputes the shortfall and loads the store products; false hides both the store
        // and the subtitle.
        if (showStore) {
            showCallCouponDialog();
        } else {
            getCallStoreView().hide();
            binding.contentTv.setVisibility(View.GONE);
        }
    }

    public void updateSubtitle(String text) {
        if (isViewHidden()) return;
        binding.contentTv.setText(text);
        // Keeps the store title in step with the subtitle, inflating the store if needed.
        getCallStoreView().setTitle(text);
    }

    public void playContentAnimation(boolean shouldShow) {
        if (isViewHidden()) return;

        // true fades the header and stopwatch out with an upward offset and fades the chat, user
        // info and bars out in place; false fades them all back in.
        if (shouldShow) {
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, -DensityUtil.getDimensionPixelSize(2131166238), binding.layoutTop, binding.stopWatch);
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, 0, binding.roomChatRecyclerView, binding.userInfoLayout.getRoot(), binding.relativeLayout, binding.bottomBar);
        } else {
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, -DensityUtil.getDimensionPixelSize(2131166238), binding.layoutTop, binding.stopWatch);
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, 0, binding.roomChatRecyclerView, binding.userInfoLayout.getRoot(), binding.relativeLayout, binding.bottomBar);
        }
    }

    public void playSlideAnimation(boolean shouldShow) {
        if (isViewHidden()) return;

        // Same as playContentAnimation, but only for the header and stopwatch.
        if (shouldShow) {
            DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, -DensityUtil.getDimensionPixelSize(2131166238), binding.layoutTop, binding.stopWatch);
        } else {
            DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, -DensityUtil.getDimensionPixelSize(2131166238), binding.layoutTop, binding.stopWatch);
        }
    }

    public void setListener(Listener callback) {
        listener = callback;
    }

    /**
     * Host callbacks. Every trigger that uses it checks for a null listener first, so an unset
     * listener just drops taps.
     */
    public interface Listener {

        public abstract void onRearCameraClick();

        public abstract void onEmojiSent(EmojiSticker emoji);

        public abstract void onGiftClick();

        public abstract void onBeautyClick();

        public abstract void onSwitchCameraClick();

        public abstract void onFilterClick();

        public abstract void onMicClick();

        public abstract void onUserAvatarClick(RelationUser user);

        /**
         * goldBeans carries the current balance and gemPrice the call fee after any ticket
         * discount.
         */
        public abstract void onNoGemTip(StoreTip tip, AppConstant.EnterSource entrySource, int goldBeans, int gemPrice, String stoneRoute);
    }
}
