/*
 * Drives the overlay shown over one video match: it binds the stage-six layout, fills it from an
 * OldMatch in showMatch, and forwards taps to a Listener the host sets with setListener. Per-match
 * state lives in fields that showMatch resets: the like flags and likeStatus, the skip countdown,
 * and the count of visible action buttons used for margins. One Handler runs the countdown,
 * like-panel and delayed-like runnables, and both showMatch and reset drop all of its pending
 * callbacks. Slide-to-clear events from the content wrapper and from SlideClearConditionHelper
 * both end in onSlideProgress, which fades and shifts the panels. A host calls showMatch for each
 * match and reset when it ends; destroy makes isHidden true, so many public methods then return
 * early.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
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
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.AgoraVideoEncoderConfigHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.recycleview.animator.SlideInLeftAnimator;
import com.obtafen.android.app.widget.roomchat.MessageBean;
import com.obtafen.android.app.widget.roomchat.MessagesAdapter;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;
import com.obtafen.android.databinding.ViewStageSixUgcUserBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The constructor inflates four view stubs once, so a single instance is reused across matches
 * through showMatch and reset rather than rebuilt.
 */
public class MatchUgcUserView implements BaseDiscoverView {

  private static final Logger logger = LoggerFactory.getLogger(MatchUgcUserView.class);
  /**
   * Panel shown only when the content is slid to its cleared position; its exit callback runs
   * finishExit to bring the content back.
   */
  @SuppressWarnings("CanBeFinal") private final StageSixExitClearView exitClearView;
  /**
   * Sticker picker; its loading callback shows the sticker button, adds it to visibleButtonCount
   * and recomputes button margins.
   */
  @SuppressWarnings("CanBeFinal") private final RoomEmojiView emojiView;
  private final ViewStageSixUgcUserBinding binding;
  /**
   * Plays stickers on screen and hands resolved entries back through BaseGetObjectCallback.
   */
  private final RoomEmojiDisplayView emojiDisplayView;
  private final DiscoverMuteReportView muteReportView;
  private View rootView;
  /**
   * muted mirrors the highlight on giftIcon; countingDown is true while liking is locked by the
   * match's like countdown; selfLiked and otherLiked record who has liked and decide between a
   * received like and a mutual match.
   */
  private boolean muted, countingDown, selfLiked, otherLiked;
  /**
   * Seconds left in the skip countdown, shown in the user-info nameText and lowered by one per
   * tick of countDownRunnable.
   */
  private long countDownSeconds;
  private Handler handler;
  private AppConfigInformation configInfo;
  private OldMatchUser matchUser;
  private MessagesAdapter messagesAdapter;
  /**
   * Avatar load options: centre crop, no fade-in, and the male icon while loading or when loading
   * fails.
   */
  private RequestOptions requestOptions =
      new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.male_icon);
  private Listener listener;
  private OldUser currentUser;
  private OldMatch match;
  /**
   * Current like state; setLikeStatus and refreshLikeIcon turn null into empty, so the switches on
   * it never see null.
   */
  private LikeStatus likeStatus = LikeStatus.empty;
  /**
   * Runnable that ends the like lock; it is removed with every other callback when showMatch or
   * reset clears the handler.
   */
  private Runnable countDownTask;

  @SuppressLint("ClickableViewAccessibility")
  public MatchUgcUserView(View mainView) {
    rootView = mainView;
    // The no-argument Handler uses the calling thread's Looper, so the view must be built on the
    // main thread for its runnables to touch views.
    handler = new Handler();
    binding = ViewStageSixUgcUserBinding.bind(mainView);
    exitClearView =
        new StageSixExitClearView(
            binding.stubFirst.inflate(),
            new StageSixExitClearView.Listener() {
              @Override
              public void onExit() {
                finishExit();
              }
            });
    muteReportView =
        new DiscoverMuteReportView(
            binding.stubFourth.inflate(),
            new DiscoverMuteReportView.Listener() {
              @Override
              public void onReport() {
                if (listener != null) listener.onReportRequested();
              }
            });
    emojiDisplayView = new RoomEmojiDisplayView(binding.stubThird.inflate(), false);
    // slideListener is a field initializer, and those run before the constructor body, so it is
    // already non-null here.
    binding.contentWrapper.addSlideListener(slideListener);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(),
        LinearLayoutManager.VERTICAL, false));
    messagesAdapter = new MessagesAdapter();
    binding.recyclerView.setAdapter(messagesAdapter);
    binding.recyclerView.setItemAnimator(new SlideInLeftAnimator());
    // The wiring does not follow the view names: giftIcon toggles mute, rightIcon exits, closeIcon
    // opens the camera, badgeIcon opens the filter, badgeImage opens gifts, and iconFifth
    // dismisses.
    binding.nameText.setOnClickListener((v) -> onSelectClicked(v));
    binding.userInfoBinding.iconFifth.setOnClickListener(v -> onCloseClicked(v));
    binding.giftIcon.setOnClickListener(v -> onMuteClicked(v));
    binding.rightIcon.setOnClickListener(v -> onExitClicked(v));
    binding.badgeIcon.setOnClickListener(v -> onFilterClicked(v));
    binding.userInfoBinding.frameBottom.setOnClickListener(v -> onProfileClicked(v));
    binding.closeIcon.setOnClickListener(v -> onCameraClicked(v));
    binding.userInfoBinding.badgeImage.setOnClickListener(v -> onGiftClicked(v));
    binding.moreIcon.setOnClickListener(v -> onStickerClicked(v));
    // Holding a finger on the message list pauses the scheduled auto-clear and releasing it
    // reschedules it; returning false leaves scrolling to the RecyclerView.
    binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            SlideClearConditionHelper.getInstance().cancelScheduled();
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            SlideClearConditionHelper.getInstance().scheduleShowNow();
            break;
        }
        return false;
      }
    });
    emojiView =
        new RoomEmojiView(
            binding.stubSecond.inflate(),
            false,
            new RoomEmojiView.Listener() {
              @Override
              public void onLoadingChanged(boolean loading) {
                // Loading events that arrive while the overlay is hidden change neither visibility
                // nor margins.
                if (isHidden()) return;
                binding.moreIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
                if (!loading) visibleButtonCount++;
                layoutActionButtons();
              }

              @Override
              public void onStickerSelected(EmojiSticker sticker) {
                // A sticker with no emoji list is reported at once; one with a list is reported
                // only after the display view resolves it in onFetched, so each selection reaches
                // the listener through only one of the two paths.
                if (listener != null && sticker != null) {
                  if (sticker.getMEmojiList() == null) listener.onStickerSent(sticker);
                }
                if (emojiDisplayView != null)
                  emojiDisplayView.enqueue(
                      sticker,
                      true,
                      new BaseGetObjectCallback<EmojiSticker>() {
                        @Override
                        public void onFetched(EmojiSticker entry) {
                          if (listener != null && entry != null) {
                            if (entry.getMEmojiList() != null) listener.onStickerSent(entry);
                          }
                        }

                        @Override
                        public void onError(String cause) {}
                      });
              }

              @Override
              public void onEnabledChanged(boolean enabled) {
                // Mirrors the picker's enabled state onto the display's repeat setting.
                if (emojiDisplayView != null) emojiDisplayView.setRepeatEnabled(enabled);
              }
            });
  }

  /**
   * Sets only the end margin, relative to layout direction, and zeroes the other three.
   */
  private void setViewRightMargin(View view, int margin) {
    MarginUtil.setMarginsRelative(view, 0, 0, margin, 0);
  }

  /**
   * A null user counts as not in China and gets the blue icon; the method then shows the bottom
   * panel and fades the action views in, because animateActions(false, 0) is the fade-in branch.
   */
  private void refreshRegionIcon(boolean showLabel) {
    if (binding == null) return;
    boolean inChina = currentUser != null && currentUser.isChina();
    binding.shareIcon.setImageResource(
        inChina ? R.drawable.in_icon : R.drawable.in_icon_blue);
    binding.bottomPanel.setVisibility(View.VISIBLE);
    animateActions(false, 0);
  }

  /**
   * When the other side has already liked, the new status is replaced at once by a mutual or
   * received-like state, and the scheduled auto-clear is cancelled so that state stays on screen.
   */
  private void applyLikeStatus(LikeStatus status, boolean force) {
    setLikeStatus(status, force);
    if (otherLiked) {
      handleMatchState();
      SlideClearConditionHelper.getInstance().cancelScheduled();
    }
  }

  /**
   * The seconds come from remote config on each start; removing any pending tick before posting
   * keeps a single tick chain, and the first tick runs right away.
   */
  private void startCountDown() {
    if (binding == null) return;
    countDownSeconds = FirebaseRemoteConfigHelper.getInstance().getMatchSkipSecond();
    binding.userInfoBinding.frameTop.setVisibility(View.VISIBLE);
    handler.removeCallbacks(countDownRunnable);
    handler.post(countDownRunnable);
  }

  private Runnable countDownRunnable = new Runnable() {
    @Override
    public void run() {
      // With 3 seconds the text reads 3s, 2s and 1s one second apart, then 0s one second later,
      // when the end branch runs; if binding is null while seconds remain, the chain stops without
      // reaching the end branch.
      if (countDownSeconds > 0) {
        if (binding != null) {
          binding.userInfoBinding.nameText.setText(String.valueOf(countDownSeconds) + "s");
          countDownSeconds--;
          handler.postDelayed(this, 1000);
        }
      } else {
        // At zero the exit panel's close button and the countdown frame are hidden and badgeImage,
        // the gift tap target, is shown before the listener hears that the countdown finished.
        exitClearView.setCloseButtonVisible(false);
        binding.userInfoBinding.nameText.setText("0s");
        binding.userInfoBinding.frameTop.setVisibility(View.GONE);
        binding.userInfoBinding.badgeImage.setVisibility(View.VISIBLE);
        if (listener != null) listener.onCountDownFinished();
      }
    }
  };

  /**
   * Slides contentPanel and iconSecond together from start to end pixels over 300 ms with a light
   * overshoot. With shouldAutoPopOut the slide starts after 300 ms and, 3 seconds after it ends,
   * showLikeAnimRunnable slides them back out; that second slide hides contentPanel and, for a
   * mutual match, schedules hideLikeAnimRunnable 5 seconds later.
   */
  private void animateTranslation(int start, int end, boolean shouldAutoPopOut) {
    // Both views start from zero translation so the first animated frame begins from a known
    // position.
    binding.userInfoBinding.contentPanel.setTranslationX(0);
    binding.userInfoBinding.iconSecond.setTranslationX(0);
    ValueAnimator slideAnimator = ValueAnimator.ofInt(start, end);
    slideAnimator.setDuration(300);
    slideAnimator.setInterpolator(new OvershootInterpolator(0.5f));
    slideAnimator.addUpdateListener(
        new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            int animatedValue = (Integer) animation.getAnimatedValue();
            binding.userInfoBinding.contentPanel.setTranslationX(animatedValue);
            binding.userInfoBinding.iconSecond.setTranslationX(animatedValue);
          }
        });
    slideAnimator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(@NonNull Animator animation) {
            binding.userInfoBinding.contentPanel.setVisibility(View.VISIBLE);
            DiscoverAnimationHelper.getInstance().scaleFadeIn(0, binding.userInfoBinding.iconSecond);
          }

          @Override
          public void onAnimationEnd(@NonNull Animator animation) {
            // Translation returns to zero at the end whatever the end value was, so the views rest
            // in place; on the pop-out path contentPanel is hidden in the next step.
            binding.userInfoBinding.contentPanel.setTranslationX(0);
            binding.userInfoBinding.iconSecond.setTranslationX(0);
            if (shouldAutoPopOut) {
              handler.removeCallbacks(showLikeAnimRunnable);
              handler.postDelayed(showLikeAnimRunnable, 3000);
            } else {
              binding.userInfoBinding.contentPanel.setVisibility(View.GONE);
              if (LikeStatus.isMultiLike(likeStatus)) {
                handler.removeCallbacks(hideLikeAnimRunnable);
                handler.postDelayed(hideLikeAnimRunnable, 5000);
              }
            }
          }

          @Override
          public void onAnimationCancel(@NonNull Animator animation) {}

          @Override
          public void onAnimationRepeat(@NonNull Animator animation) {}
        });
    if (shouldAutoPopOut) {
      slideAnimator.setStartDelay(300);
    }
    slideAnimator.start();
  }

  private void showToast(@StringRes int stringId) {
    // Toasts are suppressed while the overlay is hidden and last 3000 ms when shown.
    if (isHidden()) return;
    ToastUtils.showToast(stringId, 3000);
  }

  /**
   * positionOffset runs from 0 (content cleared) to -1 (fully shown), and slideProgress is its
   * absolute value. yOffset = topMargin * (progress - 1). With a 40 px margin, progress 0.25 gives
   * -30 px and progress 1 gives 0, so the top panels rise and fade as the content is cleared.
   * leftPanel uses the eased alpha.
   */
  private void onSlideProgress(
      float positionOffset, boolean isOpen, boolean animate, float previousOffset,
      boolean dragging) {
    if (isHidden()) return;
    float slideProgress = Math.abs(positionOffset);
    float yOffset = DensityUtil.getDimensionPixelSize(R.dimen.room_top_margin) * (slideProgress - 1);
    // With animation requested and an offset that changed, the helper animates from the old offset
    // to the new one; otherwise alpha and translation are set directly from slideProgress.
    if (animate && previousOffset != positionOffset) {
      DiscoverAnimationHelper.getInstance()
          .animateAlphaAndTranslate(
              previousOffset,
              positionOffset,
              binding.userInfoBinding.panelLeft,
              binding.userInfoBinding.iconFifth);
      DiscoverAnimationHelper.getInstance().animateAlphaRange(previousOffset, positionOffset, binding.rightPanel);
      DiscoverAnimationHelper.getInstance()
          .animateAlphaRange(
              DiscoverAnimationHelper.getInstance().computeEasedValue(previousOffset),
              DiscoverAnimationHelper.getInstance().computeEasedValue(positionOffset),
              binding.leftPanel);
    } else {
      binding.userInfoBinding.panelLeft.setAlpha(slideProgress);
      binding.userInfoBinding.panelLeft.setTranslationY(yOffset);
      binding.userInfoBinding.iconFifth.setAlpha(slideProgress);
      binding.userInfoBinding.iconFifth.setTranslationY(yOffset);
      binding.rightPanel.setAlpha(slideProgress);
      binding.leftPanel.setAlpha(DiscoverAnimationHelper.getInstance().computeEasedValue(slideProgress));
    }
    // Only an open wrapper at offset 0, the fully cleared position, shows the exit panel and
    // leftIcon; every other position hides both.
    boolean atDefaultPosition = isOpen && positionOffset == 0;
    if (atDefaultPosition) {
      exitClearView.show();
    } else {
      exitClearView.hide();
    }
    binding.leftIcon.setVisibility(atDefaultPosition ? View.VISIBLE : View.GONE);
    if (atDefaultPosition)
      DiscoverAnimationHelper.getInstance().fadeInTranslatedViews(0, 0, binding.leftIcon);
    // Calls that come from the helper or from finishExit pass dragging true and push the open
    // state to the wrapper; the wrapper's own callback passes false because it already holds that
    // state.
    if (dragging) binding.contentWrapper.setOpen(isOpen);
  }

  /**
   * Called once the other side has liked: a like of our own makes it mutual, otherwise the
   * received-like state and toast are shown.
   */
  private void handleMatchState() {
    if (selfLiked) {
      showMutualMatch(false);
    } else {
      showReceiveLike();
    }
  }

  /**
   * Draws iconFirst for the current status; iconSecond is drawn separately in setLikeStatus.
   */
  private void refreshLikeIcon() {
    if (binding == null) return;
    if (likeStatus == null) likeStatus = LikeStatus.empty;

    switch (likeStatus) {
      case empty:
        binding.userInfoBinding.iconFirst.setImageResource(R.drawable.like_btn_icon);
        break;
      case beLiked:
        binding.userInfoBinding.iconFirst.setImageResource(R.drawable.liked_card_icon);
        break;
      case liked:
        binding.userInfoBinding.iconFirst.setImageResource(R.drawable.like_card_icon);
        break;
      case multiLike:
        binding.userInfoBinding.iconFirst.setImageResource(R.drawable.mutual_card_icon);
        break;
    }
  }

  /**
   * Number of action buttons showing; showMatch and reset set it to zero, then each shown button
   * adds one.
   */
  private int visibleButtonCount;

  /**
   * Reserved width is two half gaps plus, per visible button, its 48dp size and side margin. With
   * 1080 px of screen, 36 px gaps, 144 px buttons, 36 px margins and five buttons, 72 + 5 × 180 =
   * 972 px are reserved and 108 px remain; below 100dp every button loses its end margin so they
   * fit.
   */
  private void layoutActionButtons() {
    int unavailableWidth =
        DensityUtil.getDimensionPixelSize(R.dimen.half_gap_12dp)
            + DensityUtil.getDimensionPixelSize(R.dimen.half_gap_12dp)
            + visibleButtonCount
            * (DensityUtil.getDimensionPixelSize(R.dimen.room_size_48dp)
            + DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin));
    int availableWidth = WindowUtil.getScreenWidth() - unavailableWidth;
    if (availableWidth < DensityUtil.dpToPx(100)) {
      setViewRightMargin(binding.moreIcon, 0);
      setViewRightMargin(binding.badgeIcon, 0);
      setViewRightMargin(binding.closeIcon, 0);
      setViewRightMargin(binding.giftIcon, 0);
      setViewRightMargin(binding.rightIcon, 0);
    } else {
      setViewRightMargin(binding.moreIcon, DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin));
      setViewRightMargin(binding.badgeIcon, DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin));
      setViewRightMargin(binding.closeIcon, DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin));
      setViewRightMargin(binding.giftIcon, DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin));
      setViewRightMargin(binding.rightIcon, DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin));
    }
  }

  /**
   * Stores the status and draws iconSecond for it. A forced mutual status only hides iconFirst;
   * every other case fades rowSecond out, scales iconFirst out unless forced, and slides
   * contentPanel in from -30dp, which pops back out 3 seconds later.
   */
  private void setLikeStatus(LikeStatus status, boolean forced) {
    if (binding == null) return;
    if (status == null) status = LikeStatus.empty;
    likeStatus = status;

    switch (status) {
      case empty:
        binding.userInfoBinding.iconSecond.setImageResource(R.drawable.liked_heart_icon);
        break;
      case beLiked:
        binding.userInfoBinding.iconSecond.setImageResource(R.drawable.liked_other_heart_icon);
        break;
      case liked:
        binding.userInfoBinding.iconSecond.setImageResource(R.drawable.liked_self_heart_icon);
        break;
      case multiLike:
        binding.userInfoBinding.iconSecond.setImageResource(R.drawable.mutual_card_icon);
        break;
    }
    if (forced && LikeStatus.isMultiLike(likeStatus)) {
      binding.userInfoBinding.iconFirst.setVisibility(View.GONE);
    } else {
      DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, 0, binding.userInfoBinding.rowSecond);
      if (!forced) DiscoverAnimationHelper.getInstance().scaleFadeOut(binding.userInfoBinding.iconFirst);
      animateTranslation(-DensityUtil.dpToPx(30), 0, true);
    }
    // Activation sends later iconFirst taps to the requestLike branch of its click handler instead
    // of the failure toasts.
    binding.userInfoBinding.iconFirst.setActivated(true);
  }

  /**
   * Resets the alpha, offset and scale that earlier animations left on the views, for a new match
   * or after reset.
   */
  private void prepareAnimationViews() {
    DiscoverAnimationHelper.getInstance().resetViews(binding.leftPanel, binding.userInfoBinding.getRoot(),
        binding.separatorView, binding.bottomPanel, binding.userInfoBinding.contentPanel,
        binding.userInfoBinding.iconFifth, binding.userInfoBinding.panelLeft, binding.rightPanel,
        binding.leftIcon, binding.userInfoBinding.iconFirst, binding.userInfoBinding.rowSecond);
  }

  /**
   * Redraws iconFirst, slides contentPanel and iconSecond out to -30dp, and brings iconFirst and
   * rowSecond back 290 ms in, just before the 300 ms slide ends.
   */
  public Runnable showLikeAnimRunnable = new Runnable() {
    @Override
    public void run() {
      if (binding != null) {
        refreshLikeIcon();
        animateTranslation(0, -DensityUtil.dpToPx(30), false);
        DiscoverAnimationHelper.getInstance().scaleFadeIn(290, binding.userInfoBinding.iconFirst);
        DiscoverAnimationHelper.getInstance().fadeInHiddenViews(290, 0, binding.userInfoBinding.rowSecond);
      }
    }
  };
  /**
   * Fades iconFirst out; setLikeStatus only schedules this for a mutual match.
   */
  public Runnable hideLikeAnimRunnable = new Runnable() {
    @Override
    public void run() {
      if (binding != null) {
        DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, 0, binding.userInfoBinding.iconFirst);
      }
    }
  };


  private void onSelectClicked(View view) {
    selectAction();
  }

  private void onCloseClicked(View view) {
    dismiss();
  }

  private void onMuteClicked(View view) {
    toggleMute();
  }

  private void onExitClicked(View view) {
    exitRoom();
  }

  private void onFilterClicked(View view) {
    openFilter();
  }

  private void onProfileClicked(View view) {
    openProfile();
  }

  private void onCameraClicked(View view) {
    openCamera();
  }

  private void onGiftClicked(View view) {
    openGift();
  }

  private void onStickerClicked(View view) {
    openStickers();
  }

  /**
   * Gestures on the wrapper itself pass dragging false, so its own state is not set back onto it.
   */
  private SlideWrapperView.SlideListener slideListener =
      new SlideWrapperView.SlideListener() {
        @Override
        public void onSlide(
            float positionOffset,
            boolean isOpen,
            boolean animate,
            float previousOffset) {
          onSlideProgress(
              positionOffset, isOpen, animate, previousOffset, false);
        }
      };
  private SlideClearConditionHelper.Listener slideClearListener =
      (hidden) -> onSlideClearChanged(hidden);

  /**
   * hidden moves the content from shown (-1) to cleared (0); otherwise it returns to -1 and the
   * next auto-clear is scheduled.
   */
  private void onSlideClearChanged(boolean hidden) {
    if (hidden) {
      onSlideProgress(0, true, true, -1, true);
    } else {
      onSlideProgress(-1, false, true, 0, true);
      SlideClearConditionHelper.getInstance().scheduleShowNow();
    }
  }

  private void openStickers() {
    if (DoubleClickUtil.isDoubleClick()) return;
    emojiView.toggleMatchEmoji();
  }

  /**
   * Returns the content to fully shown and reschedules the auto-clear, the same path as the
   * helper's show event.
   */
  private void finishExit() {
    onSlideProgress(-1, false, true, 0, true);
    SlideClearConditionHelper.getInstance().scheduleShowNow();
  }

  private void showLikedByMe() {
    logger.debug("onLikedByMe");
    setLikeStatus(LikeStatus.liked, false);
  }

  /**
   * isMatchAccept is only logged; the toast and the mutual state are shown either way.
   */
  private void showMutualMatch(boolean isMatchAccept) {
    logger.debug("onMutualMatched:{}", isMatchAccept);
    showToast(R.string.matched_prompt);
    setLikeStatus(LikeStatus.multiLike, false);
  }

  private void showReceiveLike() {
    logger.debug("onReceiveLike");
    setLikeStatus(LikeStatus.beLiked, false);
    showToast(R.string.prompt_other_liked);
  }

  /**
   * Order matters: pending callbacks from the previous match are dropped first so none of its
   * runnables fire on the new one, the views are reset, then the match data fills them and the
   * slide helper is attached last.
   */
  public void showMatch(
      OldMatch newMatch,
      OldUser signedUser,
      AppConfigInformation configInformation,
      @Nullable GetAccountInfoResponse response) {
    logger.debug("new match user show :{}", newMatch);
    // Counts restart here; the gift, camera, beautify and mute buttons each add one when shown,
    // and the sticker button adds one when its load ends.
    visibleButtonCount = 0;
    this.configInfo = configInformation;
    handler.removeCallbacksAndMessages(null);
    emojiDisplayView.clear();
    binding.contentWrapper.reset();
    messagesAdapter.clear();
    binding.leftIcon.setVisibility(View.GONE);
    exitClearView.hide();
    muteReportView.hide();
    prepareAnimationViews();
    binding.leftPanel.setVisibility(View.VISIBLE);
    binding.userInfoBinding.getRoot().setVisibility(View.VISIBLE);
    binding.userInfoBinding.rowSecond.setVisibility(View.VISIBLE);
    binding.userInfoBinding.panelLeft.setVisibility(View.VISIBLE);
    binding.separatorView.setVisibility(View.VISIBLE);
    DiscoverAnimationHelper.getInstance().playEnterAnimation(binding.separatorView, 0);
    DiscoverAnimationHelper.getInstance()
        .fadeInTranslatedViews(300, -DensityUtil.getDimensionPixelSize(R.dimen.room_top_margin), binding.userInfoBinding.getRoot());
    DiscoverAnimationHelper.getInstance()
        .fadeInTranslatedViews(300, DensityUtil.getDimensionPixelSize(R.dimen.room_top_margin), binding.leftPanel);
    startCountDown();
    binding.userInfoBinding.levelText.setVisibility(View.GONE);
    binding.nameText.setVisibility(View.VISIBLE);
    binding.nameText.setSelected(false);
    binding.userInfoBinding.iconFifth.setVisibility(View.VISIBLE);
    boolean canReceiveGift = newMatch.isMatchShowGiftEntry();
    binding.rightIcon.setVisibility(canReceiveGift ? View.VISIBLE : View.GONE);
    if (canReceiveGift) visibleButtonCount++;
    boolean supportCameraSwitch = configInformation.isSupportRearCamera();
    binding.closeIcon.setVisibility(supportCameraSwitch ? View.VISIBLE : View.GONE);
    if (supportCameraSwitch) visibleButtonCount++;
    boolean supportBeautify = configInformation.isEnableFUFilter();
    binding.badgeIcon.setVisibility(supportBeautify ? View.VISIBLE : View.GONE);
    if (supportBeautify) visibleButtonCount++;
    setLoadingForeground(false);
    this.currentUser = signedUser;
    // matchUser is replaced here as well as read into targetUser, so other methods see the new
    // user from this point on.
    OldMatchUser targetUser = matchUser = newMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
    // Both like flags start false for each match; a like received earlier does not carry over.
    otherLiked = selfLiked = false;
    LikeStatus status = targetUser.getLikeStatus();
    // The stored status is kept without redrawing; the branches below decide what iconFirst shows.
    likeStatus = status;
    setSelectedState(false, 0);
    rootView.setVisibility(View.VISIBLE);
    Animation enterAnimation =
        AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_in_from_up);
    rootView.startAnimation(enterAnimation);
    OldMatchUser user = matchUser;
    if (user != null) {
      if (user.getUserAvatarDecorator() != null
          && !TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
        ImageUtils.getInstance()
            .load(
                binding.userInfoBinding.mirroredImage,
                matchUser.getUserAvatarDecorator().getFrameUrl());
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
      binding.userInfoBinding.regionText.setText(matchUser.getCountryRegionCity(currentUser));
      binding.userInfoBinding.iconThird.setBackgroundResource(matchUser.getCountryFlag());
    }
    AccountInfoHelper.getInstance().addEventTipMessage(messagesAdapter);
    addSystemMessage(signedUser.getRoomProtectTip(), false, false);
    // Any countdown above zero minutes locks liking; with requests also allowed, shouldSwipeLike
    // is true only when the countdown is zero.
    countingDown = newMatch.getLikeCountDownMinute() > 0;
    final boolean disableFriendRequest =
        targetUser.getDisableFriendRequest();
    boolean shouldSwipeLike = !countingDown && !disableFriendRequest;
    logger.debug("match like:{}, user request:{}, like_status:{}",
        countingDown, shouldSwipeLike, status);
    // A match that starts as mutual just hides iconFirst; it stays inactive, so its taps reach
    // neither requestLike nor a failure toast.
    if (LikeStatus.isMultiLike(status)) {
      binding.userInfoBinding.iconFirst.setVisibility(View.GONE);
    } else {
      binding.userInfoBinding.iconFirst.setVisibility(View.GONE);
      binding.userInfoBinding.contentPanel.setVisibility(View.GONE);
      // While locked iconFirst stays inactive, so taps give the failure toasts.
      binding.userInfoBinding.iconFirst.setActivated(shouldSwipeLike);
      if (shouldSwipeLike) {
        applyLikeStatus(status, true);
      } else {
        binding.userInfoBinding.iconFirst.setImageResource(R.drawable.crown);
        binding.userInfoBinding.iconSecond.setImageResource(R.drawable.crown);
        binding.userInfoBinding.iconFirst.setVisibility(View.VISIBLE);
        if (countingDown) {
          // With 2 minutes the lock ends 120000 ms later: countingDown clears, the content slides
          // back, and unless requests are disabled the stored likeStatus is applied, which
          // onDelayedLike may have set to beLiked in the meantime.
          countDownTask = new Runnable() {
            @Override
            public void run() {
              countingDown = false;
              finishExit();
              if (!disableFriendRequest) applyLikeStatus(likeStatus, false);
            }
          };
          handler.postDelayed(
              countDownTask,
              (newMatch.getLikeCountDownMinute() * 60000));
        }
      }
    }
    binding.userInfoBinding.iconFirst.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Inactive taps report "failed" when requests are disabled or "failed_limit" during
            // the countdown; active taps ask to like unless the match is already mutual.
            if (!binding.userInfoBinding.iconFirst.isActivated()) {
              if (disableFriendRequest) {
                showToast(R.string.target_user_disable_request);
                listener.onLikeFailed("failed");
              } else if (countingDown) {
                showToast(R.string.have_already_matched);
                listener.onLikeFailed("failed_limit");
              }
            } else if (!LikeStatus.isMultiLike(likeStatus)) {
              requestLike();
            }
          }
        });
    // Every match starts unmuted with the plain icon; the mute button is shown and counted only
    // when the video engine reports muted.
    muted = false;
    binding.giftIcon.setImageResource(R.drawable.btn_audio_muted);
    boolean isMuted = AgoraVideoEncoderConfigHelper.INSTANCE.isMuted();
    binding.giftIcon.setVisibility(isMuted ? View.VISIBLE : View.GONE);
    if (isMuted) visibleButtonCount++;
    refreshRegionIcon(false);
    // The sticker picker starts loading now, and its loading callback later adds the sticker
    // button.
    emojiView.start();
    SlideClearConditionHelper.getInstance().attach(slideClearListener);
  }


  /**
   * in true fades the top info and both side panels out, false fades them in; the bottom panel is
   * animated when the device supports it, otherwise layoutRightPanel moves it.
   */
  public void animateActions(boolean in, int actionDelay) {
    if (isHidden()) return;
    if (in) {
      DiscoverAnimationHelper.getInstance()
          .fadeOutTranslatedViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.room_top_margin), binding.userInfoBinding.getRoot());
      DiscoverAnimationHelper.getInstance().fadeOutTranslatedViews(0, 0, binding.rightPanel, binding.leftPanel);
    } else {
      DiscoverAnimationHelper.getInstance()
          .fadeInHiddenViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.room_top_margin), binding.userInfoBinding.getRoot());
      DiscoverAnimationHelper.getInstance().fadeInHiddenViews(0, 0, binding.rightPanel, binding.leftPanel);
    }
    if (DeviceUtil.isPanelAnimationSupported()) {
      animateRightPanel(in, actionDelay);
    } else layoutRightPanel(in);
  }

  public void addSystemMessage(String message, boolean myMessage, boolean echo) {
    // A message that is not ours gets the local icon when there is no user or the user is banned;
    // all other messages get the all-users icon, passed to MessageBean as a string.
    int iconId = !myMessage && (currentUser == null || currentUser.isBanStatus())
        ? R.drawable.room_local_msg
        : R.drawable.room_all_msg;
    MessageBean item = new MessageBean(String.valueOf(iconId), message, null);
    item.setEcho(echo);
    messagesAdapter.addMessage(item, binding.recyclerView, false);
  }

  public void addWarningMessage() {
    if (isHidden()) return;
    addSystemMessage(ResourceUtil.getString(R.string.others_streak_warn), false, false);
  }

  public void animateRightPanel(boolean in, int actionDelay) {
    if (binding == null) return;
    if (in) {
      // Fade helpers start after actionDelay milliseconds.
      DiscoverAnimationHelper.getInstance().fadeOutVisibleViews(actionDelay, 0, binding.bottomPanel);
    } else {
      DiscoverAnimationHelper.getInstance().fadeInHiddenViews(actionDelay, 0, binding.bottomPanel);
    }
  }

  public void setLoadingForeground(boolean isLoading) {
    if (rootView == null) return;
    // View.setForeground exists only from API 23, so older devices get no scanning overlay and
    // nothing to clear.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (isLoading) {
        AnimatedVectorDrawableCompat loading =
            AnimatedVectorDrawableCompat.create(rootView.getContext(), R.drawable.scanning_anim);
        rootView.setForeground(loading);
        if (loading != null) loading.start();
      } else {
        // The running animation is stopped before the foreground is removed.
        if (rootView.getForeground() instanceof AnimatedVectorDrawableCompat) {
          ((AnimatedVectorDrawableCompat) rootView.getForeground()).stop();
        }
        rootView.setForeground(null);
      }
    }
  }

  @SuppressLint("RtlHardcoded")
  public void layoutRightPanel(boolean overlay) {
    if (binding == null) return;
    RelativeLayout.LayoutParams rightPanelPlans =
        (RelativeLayout.LayoutParams) binding.bottomPanel.getLayoutParams();
    if (overlay) {
      rightPanelPlans.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      rightPanelPlans.addRule(RelativeLayout.ALIGN_PARENT_END);
      rightPanelPlans.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      rightPanelPlans.topMargin = DensityUtil.dpToPx(12);
      rightPanelPlans.bottomMargin = 0;
      rightPanelPlans.setMarginEnd(DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin_bigger));
    } else {
      rightPanelPlans.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
      rightPanelPlans.addRule(RelativeLayout.ALIGN_PARENT_END);
      rightPanelPlans.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      rightPanelPlans.setMarginEnd(DensityUtil.getDimensionPixelSize(R.dimen.room_side_margin_bigger));
      rightPanelPlans.bottomMargin = DensityUtil.getDimensionPixelSize(R.dimen.room_margin);
      rightPanelPlans.topMargin = 0;
    }
    binding.bottomPanel.setLayoutParams(rightPanelPlans);
  }

  /**
   * Tears the match down: stops the sticker picker, clears displays and margins, hides the root,
   * drops every pending handler callback and restores the default like icons, then detaches from
   * the slide helper so it stops sending events.
   */
  public void reset() {
    visibleButtonCount = 0;
    emojiView.release();
    emojiDisplayView.clear();
    setMargins(0, 0);
    exitClearView.hide();
    muteReportView.hide();
    binding.giftDisplay.setVisibility(View.GONE);
    setLoadingForeground(false);
    binding.userInfoBinding.getRoot().setVisibility(View.GONE);
    binding.separatorView.setVisibility(View.GONE);
    binding.userInfoBinding.badgeImage.setVisibility(View.GONE);
    binding.userInfoBinding.frameTop.setVisibility(View.VISIBLE);
    rootView.setVisibility(View.GONE);
    binding.leftPanel.setVisibility(View.VISIBLE);
    prepareAnimationViews();
    handler.removeCallbacksAndMessages(null);
    countingDown = false;
    likeStatus = LikeStatus.empty;
    binding.userInfoBinding.iconFirst.setVisibility(View.GONE);
    binding.userInfoBinding.contentPanel.setVisibility(View.GONE);
    binding.userInfoBinding.iconFirst.setImageResource(R.drawable.like_btn_icon);
    binding.userInfoBinding.iconSecond.setImageResource(R.drawable.liked_heart_icon);
    SlideClearConditionHelper.getInstance().release();
  }

  /**
   * Only swaps the stored users and match; no view is redrawn.
   */
  public void updateUsers(OldUser signedUser, OldMatch newMatch) {
    this.currentUser = signedUser;
    matchUser = newMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
    match = newMatch;
  }

  public void animateTopInfo(boolean in) {
    if (isHidden()) return;
    if (in) {
      DiscoverAnimationHelper.getInstance()
          .fadeOutTranslatedViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.room_top_margin), binding.userInfoBinding.getRoot());
    } else {
      DiscoverAnimationHelper.getInstance()
          .fadeInHiddenViews(0, -DensityUtil.getDimensionPixelSize(R.dimen.room_top_margin), binding.userInfoBinding.getRoot());
    }
  }

  public boolean isHidden() {
    // Also true after destroy, because rootView is null from then on.
    return (binding == null || rootView == null || rootView.getVisibility() != View.VISIBLE);
  }

  @Override
  public void destroy() {
    // reset runs while rootView is still set, because it hides and re-targets that view before it
    // is dropped.
    reset();
    rootView = null;
  }

  /**
   * 对方用户个人资料点击 所有点击事件封装在内部处理
   */
  public void openProfile() {
    // No profile request is sent when isMonkeyId is true or no user is set.
    if (listener != null && matchUser != null) {
      if (!matchUser.isMonkeyId()) listener.onProfileRequested(matchUser);
    }
  }

  /**
   * 滤镜点击事件
   */
  public void openFilter() {
    if (listener != null && !DoubleClickUtil.isDoubleClick()) {
      SlideClearConditionHelper.getInstance().cancelScheduled();
      listener.onFilterRequested();
    }
  }

  public void openGift() {
    if (listener != null && !DoubleClickUtil.isDoubleClick()) {
      listener.onGiftRequested();
    }
  }

  /**
   * 退出点击事件
   */
  public void exitRoom() {
    // The auto-clear is cancelled before the double-click check, so even a tap that is ignored
    // keeps the panels shown.
    SlideClearConditionHelper.getInstance().cancelScheduled();
    if (listener != null && !DoubleClickUtil.isDoubleClick()) {
      listener.onExitRequested();
    }
  }

  public void sendGiftMessage(Gift consumedGift, boolean myGift) {
    if (isHidden()) return;
    if (myGift && matchUser == null) return;
    // The icon comes from whichever side sent the gift; the text is a fixed string shown with the
    // gift's icon.
    String iconId = myGift ? currentUser.getMiniAvatar() : matchUser.getMiniAvatar();
    MessageBean message = new MessageBean(iconId,
        ResourceUtil.getString(R.string.room_message_gift_sent), null, consumedGift.getIcon());
    messagesAdapter.addMessage(message, binding.recyclerView, false);
  }

  public void requestLike() {
    // A mutual match or missing user does nothing, and a like already sent only shows a toast
    // again.
    if (matchUser == null || LikeStatus.multiLike == likeStatus) return;
    SlideClearConditionHelper.getInstance().scheduleShowNow();
    if (LikeStatus.liked == likeStatus) {
      showToast(R.string.has_liked_target_user);
      return;
    }
    // If the other side liked first this like completes a mutual match; otherwise it shows the
    // liked state and tells the listener to send the request.
    selfLiked = true;
    if (otherLiked) {
      showMutualMatch(true);
      listener.onMutualMatch();
    } else {
      showToast(R.string.has_liked_target_user);
      showLikedByMe();
      listener.onLikeRequested();
    }
  }

  /**
   * 禁音开关
   */
  public void toggleMute() {
    if (DoubleClickUtil.isDoubleClick()) return;
    // The state flips first so the event, icon and listener all see the new value.
    muted = !muted;
    StatisticUtils.newEvent("MUTE_BTN_CLICK")
        .addParam("muted", String.valueOf(muted))
        .addParam("match_with_uid", String.valueOf(matchUser.getUid()))
        .send();
    binding.giftIcon.setImageResource(
        muted ? R.drawable.btn_audio_muted_highlight : R.drawable.btn_audio_muted);
    if (listener != null) listener.onMuteChanged(muted);
    SlideClearConditionHelper.getInstance().scheduleShowNow();
  }

  public void addTextMessage(String message, String translation) {
    // Incoming text is shown with the match user's avatar and an optional translation.
    if (matchUser == null || isHidden()) return;
    MessageBean item = new MessageBean(matchUser.getMiniAvatar(), message, translation);
    messagesAdapter.addMessage(item, binding.recyclerView, true);
  }

  /**
   * 关闭点击事件
   */
  public void dismiss() {
    // The listener hears the close before the auto-clear is cancelled.
    if (DoubleClickUtil.isDoubleClick()) return;
    if (listener != null) listener.onCloseRequested();
    SlideClearConditionHelper.getInstance().cancelScheduled();
  }

  public void showReport() {
    if (isHidden()) return;
    muteReportView.show();
  }

  /**
   * Only the first tap while nameText is unselected notifies the listener; setSelectedState(false,
   * ...) makes it selectable again.
   */
  public void selectAction() {
    if (DoubleClickUtil.isDoubleClick()) return;
    if (!binding.nameText.isSelected()) {
      binding.nameText.setSelected(true);
      if (listener != null) listener.onSelectRequested();
      SlideClearConditionHelper.getInstance().cancelScheduled();
    }
  }

  public void sendTextMessage(String message) {
    if (isHidden()) return;
    // The same event name and room type go to both analytics backends before the message is added.
    AnalyticsUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
    DwhAnalyticUtil.getInstance().logEvent("MATCH_TEXT_MSG_SENT", "room_type", "video");
    MessageBean item = new MessageBean(currentUser.getMiniAvatar(),
        message, null);
    messagesAdapter.addMessage(item, binding.recyclerView, false);
  }

  public void openCamera() {
    if (listener != null && !DoubleClickUtil.isDoubleClick()) {
      listener.onCameraRequested();
      SlideClearConditionHelper.getInstance().cancelScheduled();
    }
  }

  public void showGiftAnimation(Gift displayGift, LifecycleOwner lifecycleOwner) {
    if (isHidden()) return;
    binding.giftDisplay.showGift(displayGift, lifecycleOwner);
  }

  /**
   * Sets both flags, so a later requestLike returns early because the status is already mutual.
   */
  public void onLikeReceived() {
    if (matchUser == null) return;
    otherLiked = selfLiked = true;
    showMutualMatch(false);
  }

  /**
   * During the like lock with no status yet, the received like is only stored as beLiked; the
   * countdown task applies it later, and with otherLiked set that shows the received-like state.
   */
  public void onDelayedLike() {
    if (matchUser == null) return;
    otherLiked = true;
    if (countingDown && (likeStatus == null || LikeStatus.isEmpty(likeStatus))) {
      likeStatus = LikeStatus.beLiked;
      return;
    }
    handleMatchState();
  }

  public void onPcGirlMatched() {
    if (matchUser == null) return;
    // When getIsPcGirl is true a delayed like is scheduled after RandomUtil.randomInt(0, 7000) ms;
    // the mutual state is shown right away either way.
    if (matchUser.getIsPcGirl()) {
      handler.removeCallbacks(delayedLikeRunnable);
      handler.postDelayed(delayedLikeRunnable, RandomUtil.randomInt(0, 7000));
    }
    showMutualMatch(true);
  }

  private Runnable delayedLikeRunnable = new Runnable() {
    @Override
    public void run() {
      onDelayedLike();
    }
  };

  /**
   * Outgoing stickers are listed at once; incoming ones go through the display queue and are
   * listed once it resolves them, unless selfOnlyEcho is set, in which case nothing is added.
   */
  public void sendStickerMessage(EmojiSticker sticker, boolean outgoing, boolean selfOnlyEcho) {
    if (isHidden() || currentUser == null || matchUser == null) return;
    String iconId = outgoing ? currentUser.getMiniAvatar() : matchUser.getMiniAvatar();
    if (outgoing) {
      MessageBean item = new MessageBean(iconId, sticker);
      messagesAdapter.addMessage(item, binding.recyclerView, true);
    }
    if (!outgoing && !selfOnlyEcho) {
      emojiDisplayView.enqueue(sticker,false,
          new BaseGetObjectCallback<EmojiSticker>() {
            @Override
            public void onFetched(EmojiSticker entry) {
              String avatar = matchUser.getMiniAvatar();
              MessageBean item = new MessageBean(avatar, entry);
              messagesAdapter.addMessage(item, binding.recyclerView, true);
            }

            @Override
            public void onError(String cause) {}
          });
    }
  }

  /**
   * Insets the top panel and passes the same margins to the exit panel.
   */
  public void setMargins(int top, int bottom) {
    if (binding == null) return;
    MarginUtil.setMargins(binding.topPanel, 0, top, 0, bottom);
    exitClearView.showWithMargin(top, bottom, true);
  }

  public void setListener(Listener configListener) {
    this.listener = configListener;
  }

  /**
   * Selecting raises the list above the input field: bottomMargin = field_height_floating + offset
   * + 10dp − field_height, so with 150, 200, 30 and 120 px it is 260 px; clearing selection sets
   * it to 0 and brings the sticker panel back.
   */
  public void setSelectedState(boolean selected, int offset) {
    if (isHidden()) return;
    binding.nameText.setSelected(selected);
    LinearLayout.LayoutParams listParams =
        (LinearLayout.LayoutParams) binding.fadingEdgeList.getLayoutParams();
    listParams.bottomMargin =
        selected
            ? DensityUtil.getDimensionPixelSize(R.dimen.field_height_floating)
            + offset
            + DensityUtil.dpToPx(10)
            - DensityUtil.getDimensionPixelSize(R.dimen.field_height)
            : 0;
    binding.fadingEdgeList.setLayoutParams(listParams);
    if (selected) emojiView.hide();
    else emojiView.restoreVisibility();
  }

  /**
   * Implemented by the host; the view calls it from click handlers, handler runnables and sticker
   * callbacks, and several of those calls assume it has been set.
   */
  public interface Listener {

    void onCameraRequested();

    void onStickerSent(EmojiSticker sticker);

    void onExitRequested();

    void onFilterRequested();

    void onCloseRequested();

    void onSelectRequested();

    void onGiftRequested();

    void onCountDownFinished();

    void onReportRequested();

    void onMuteChanged(boolean muted);

    void onProfileRequested(OldMatchUser user);

    void onMutualMatch();

    void onLikeRequested();

    /**
     * Receives "failed" when the target disables requests and "failed_limit" while the like
     * countdown runs.
     */
    void onLikeFailed(String disableFriendRequest);
  }
}
