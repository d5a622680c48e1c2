/*
 * Shows a rotating series of tip cards while a match loads, above a Lottie animation picked by ban
 * status and special-event data. A self-reposting Runnable on a Handler picks each tip in priority
 * order and passes it to showTip. The order is: one lottery tip per view creation, then queued
 * prime tips, then the edit-profile tip at a configured percentage, then weighted random server
 * tips. showTip fills one of two recycled card holders, and switchTip slides or fades between
 * them. The binding is null after onDestroyView, so every asynchronous callback checks it first.
 * Option and action clicks go out through Listener.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.SpecialEvent;
import com.obtafen.android.app.data.response.MatchTipData;
import com.obtafen.android.app.data.response.MatchTipOption;
import com.obtafen.android.app.data.response.MatchTipResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.LottieUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.FragDiscoverMatchLoadingBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchLoadingFragment extends AbstractDiscoverSubFragment {
  private static final Logger LOG = LoggerFactory.getLogger(MatchLoadingFragment.class);

  /**
   * Computed once when the class loads, from the screen width; the 1.2 factor moves a sliding card
   * fully past the edge. For a 1080 px screen this gives 1296 px.
   */
  private static final float slideDistance = WindowUtil.getScreenWidth() * 1.2f;

  /**
   * Queue that the rotator reads from the front and removes as it goes. resetPrimeTips refills it
   * on each onViewCreated.
   */
  private final List<AppConfigInformation.PrimeTip> primeTips = new ArrayList<>();
  private FragDiscoverMatchLoadingBinding binding;
  private Handler handler;
  private Random random;

  /**
   * Set to true in onViewCreated and cleared once a lottery tip is shown, so at most one lottery
   * tip appears per view creation.
   */
  private boolean lotteryPending;

  private AppConfigInformation config;

  /**
   * Raw list from config; each entry is cast to String when shown.
   */
  private List matchLotteryTips = new ArrayList<>();

  /**
   * Server tips of type MatchTipData, weighted by getOdd in pickRandomMatchTip.
   */
  private List matchTips = new ArrayList<>();

  /**
   * How many more view creations will queue a girls-only prime tip. showGirlsOnlyTip2 sets it to 2
   * and resetPrimeTips takes one off each time.
   */
  private int girlsOnlyTipCount;
  /**
   * Key of the tip last passed to showTip; onTipActionClicked uses it to pick the action.
   */
  private String currentTipKey;

  /**
   * Percentage compared against random.nextInt(100). A value of 20 shows the edit-profile tip on
   * about 20% of the turns that reach that branch; 0 never shows it.
   */
  private int editProfileTipRate;

  private boolean girlsOnlyActive;
  private OldUser user;
  private Listener listener;
  private ValueAnimator tipAnimator;
  /**
   * The two card holders swap roles at the end of each switch: the one on screen becomes the spare
   * for the next tip.
   */
  private TipViewHolder currentTipHolder;
  private TipViewHolder spareTipHolder;

  private Runnable tipRotator = new Runnable() {
    @Override
    public void run() {
      if (binding == null) {
        return;
      }

      // Rotate cards

      String text = "";
      String key = "";
      MatchTipData tip = null;
      int delay = 3 * 1000;

      // The lottery branch needs config, the feature flag, the pending flag and a non-empty list.
      // Once it fires, it falls through to the other branches until the next view creation.
      if (config != null && config.isEnableMatchLottery() && lotteryPending && matchLotteryTips != null && matchLotteryTips.size() > 0) {
        lotteryPending = false;
        text = (String) matchLotteryTips.get(random.nextInt(matchLotteryTips.size()));
      } else if (!primeTips.isEmpty()) {
        AppConfigInformation.PrimeTip primeTip = primeTips.get(0);
        if (primeTip != null) {
          text = primeTip.getText();
          key = primeTip.getKey();
        }

        // Removes by identity, so a null entry is also taken off and the queue always gets
        // shorter.
        primeTips.remove(primeTip);
      } else if (random.nextInt(100) < editProfileTipRate) {
        text = ResourceUtil.getString(R.string.discover_tips_edit_profile);
        key = "MALE_EDIT_PROFILE";
      } else {
        // Pick a random tip that is not edit profile
        tip = pickRandomMatchTip();

        if (null != tip) {
          text = tip.getText();
          // Server tips carry their own duration in seconds, replacing the 3 s default when positive.
          if (tip.getDuration() > 0) {
            delay = tip.getDuration() * 1000;
          }
        }
      }

      // Show tip
      showTip(text, key, tip);

      // The loop goes on only as long as this repost is not removed, by onDestroyView,
      // showGirlsOnlySuccess2 or clearTipRotator.
      handler.postDelayed(this, delay);
    }
  };

  private void switchTip(TipViewHolder targetHolder) {
    // Cancelling a running animator also calls its onAnimationEnd, which finishes the earlier role
    // swap. Because of this, currentTipHolder read just below is up to date.
    if (tipAnimator != null && tipAnimator.isStarted()) {
      tipAnimator.cancel();
    }

    TipViewHolder currentHolder = currentTipHolder;
    // A visible action button makes the card slide. Otherwise it fades.
    boolean targetIsAsk = targetHolder != null && targetHolder.actionButton.getVisibility() == View.VISIBLE;
    boolean currentIsAsk = currentHolder != null && currentHolder.actionButton.getVisibility() == View.VISIBLE;

    tipAnimator = ValueAnimator.ofFloat(0, 1);
    tipAnimator.setDuration(300);
    tipAnimator.addUpdateListener(animation -> updateTipTransition(targetHolder, targetIsAsk, currentHolder, currentIsAsk, animation));
    tipAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The view may have been destroyed before the animation ended
        if (binding == null) {
          return;
        }

        if (targetHolder != null) {
          targetHolder.root.setVisibility(View.VISIBLE);
          targetHolder.root.setTranslationX(0);
          targetHolder.root.setAlpha(1f);
        }

        if (currentHolder != null) {
          currentHolder.root.setVisibility(View.GONE);
          currentHolder.root.setTranslationX(0);
          currentHolder.root.setAlpha(1f);
        }

        // Role swap: the outgoing holder, which may be null on the first switch, becomes the spare
        // that getSpareTipHolder reuses.
        spareTipHolder = currentHolder;
        currentTipHolder = targetHolder;
      }
    });
    tipAnimator.start();
  }

  /**
   * Returns the spare holder, or inflates and attaches a new card when there is none. After
   * onCreateView this happens on the first two switches only, because the first swap leaves the
   * null current holder as the spare. After that the two holders alternate.
   */
  private TipViewHolder getSpareTipHolder() {
    if (tipAnimator != null && tipAnimator.isStarted()) {
      tipAnimator.cancel();
    }

    TipViewHolder spareHolder = spareTipHolder;
    if (spareHolder == null) {
      View v = LayoutInflater.from(getContext()).inflate(R.layout.view_discover_stage2_tip, binding.frameLayout, false);
      spareHolder = new TipViewHolder(v);

      binding.frameLayout.addView(spareHolder.root);
      spareHolder.actionButton.setOnClickListener(this::onTipActionClicked);
    }

    return spareHolder;
  }

  /**
   * Queues at most one girls-only tip per call and uses up one of the remaining count.
   */
  private void resetPrimeTips() {
    primeTips.clear();

    if (girlsOnlyTipCount > 0) {
      primeTips.add(new AppConfigInformation.PrimeTip(getString(R.string.discover_tips_pay_event_counsel), "GIRLS_ONLY"));
      girlsOnlyTipCount--;
    }
  }

  /**
   * A sliding target moves from -slideDistance at progress 0 to 0 at progress 1. A sliding current
   * card moves from 0 to +slideDistance. A fading current card fades out only when the target
   * slides. Otherwise it is hidden at once while the target fades in.
   */
  private void updateTipTransition(TipViewHolder target, boolean targetIsAsk, TipViewHolder current, boolean currentIsAsk, ValueAnimator valueAnimator) {
    float progress = valueAnimator.getAnimatedFraction();
    // The view may have been destroyed during the animation
    if (binding == null) {
      return;
    }

    if (target != null) {
      target.root.setVisibility(View.VISIBLE);

      if (targetIsAsk) {
        float startPos = slideDistance * (progress - 1f);
        target.root.setTranslationX(startPos);
      } else {
        target.root.setAlpha(progress);
      }
    }

    if (current != null) {
      current.root.setVisibility(View.VISIBLE);

      if (currentIsAsk) {
        float endPos = slideDistance * progress;
        current.root.setTranslationX(endPos);
      } else {
        if (targetIsAsk) {
          current.root.setAlpha(1 - progress);
        } else {
          current.root.setAlpha(0f);
        }
      }
    }
  }

  /**
   * Wired only when the tip has at least one option, so get(0) exists. The choice is stored in the
   * one-element array shared by both buttons of this card.
   */
  private void onFirstOptionClicked(String[] selectedKey, MatchTipData firstTip, View v) {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (listener != null) {

      selectedKey[0] = firstTip.getOptions().get(0).getKey();
      listener.onMatchTipOptionClick(firstTip.getKey(), firstTip.getOptions().get(0).getKey());

      StatisticUtils.event("STAGE2_TIP_CLICK").put("tip_key", firstTip.getKey()).put("action_key", firstTip.getOptions().get(0).getKey()).send();
    }
  }

  /**
   * Wired only when the tip has two or more options, so get(1) exists.
   */
  private void onSecondOptionClicked(String[] selectedKey, MatchTipData secondTip, View v) {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (listener != null) {

      selectedKey[0] = secondTip.getOptions().get(1).getKey();
      listener.onMatchTipOptionClick(secondTip.getKey(), secondTip.getOptions().get(1).getKey());

      StatisticUtils.event("STAGE2_TIP_CLICK").put("tip_key", secondTip.getKey()).put("action_key", secondTip.getOptions().get(1).getKey()).send();
    }

  }

  /**
   * Each tip is added once per unit of getOdd. With A at odd 3 and B at odd 1, A is picked 3 times
   * in 4. Tips with odd 0 or below are never picked, and null is returned if all are.
   */
  private MatchTipData pickRandomMatchTip() {
    if (matchTips.size() == 0) {
      return null;
    }

    List randomList = new ArrayList<>();
    for (int i = 0; i < matchTips.size(); i++) {
      MatchTipData tip = (MatchTipData) matchTips.get(i);

      for (int j = 0; j < tip.getOdd(); j++) {
        randomList.add(tip);
      }

    }

    if (randomList.isEmpty()) {
      return null;
    }

    return (MatchTipData) randomList.get(random.nextInt(randomList.size()));
  }

  private void showTip(String tip, String tipKey, MatchTipData matchTip) {
    // Cancelling first finishes any swap in progress, so getSpareTipHolder does not hand back the
    // card that is on screen.
    if (tipAnimator != null && tipAnimator.isStarted()) {
      tipAnimator.cancel();
    }

    if (binding == null) {
      return;
    }

    binding.container.setVisibility(View.VISIBLE);

    TipViewHolder newHolder = getSpareTipHolder();
    // Stays hidden until the update listener in switchTip makes it visible.
    newHolder.root.setVisibility(View.GONE);

    newHolder.messageText.setText(tip);
    SpannableUtil.addIconSpan(newHolder.messageText, R.mipmap.icon_stage2_tips, DensityUtil.dpToPx(43), DensityUtil.dpToPx(18));
    SpannableUtil.applySpans(newHolder.messageText);
    // Holders are reused, so options are hidden by default and shown only for ask tips.
    newHolder.optionsContainer.setVisibility(View.GONE);

    if (matchTip != null) {
      if (matchTip.isTip()) {

        newHolder.actionButton.setVisibility(View.GONE);
        newHolder.messageText.setPaddingRelative(newHolder.messageText.getPaddingStart(),
          newHolder.messageText.getPaddingTop(), newHolder.messageText.getPaddingEnd(),
          DensityUtil.getDimensionPixelSize(R.dimen.discover_stage_2_tip_end_padding_with_text));
      } else if (matchTip.isAsk()) {
        newHolder.actionButton.setVisibility(View.GONE);
        newHolder.optionsContainer.setVisibility(View.VISIBLE);
        // A one-element array lets both click lambdas write the same value; it starts as "none".
        String[] selectedKey = new String[1];
        selectedKey[0] = "none";
        if (matchTip.getOptions().size() >= 1) {
          newHolder.firstOptionButton.setVisibility(View.VISIBLE);
          newHolder.secondOptionButton.setVisibility(View.GONE);
          newHolder.firstOptionButton.setText(matchTip.getOptions().get(0).getText());
          newHolder.firstOptionButton.setOnClickListener(view -> {
            onFirstOptionClicked(selectedKey, matchTip, view);
          });
          if (matchTip.getOptions().size() >= 2) {
            newHolder.secondOptionButton.setVisibility(View.VISIBLE);
            newHolder.secondOptionButton.setText(matchTip.getOptions().get(1).getText());
            newHolder.secondOptionButton.setOnClickListener(view -> {
              onSecondOptionClicked(selectedKey, matchTip, view);
            });
          }
        }

      }
    } else {
      // Success and keyless tips have no button, so the text uses the padding for a card without a
      // button. Keyed tips keep 28 dp of bottom padding for the button.
      if (TextUtils.isEmpty(tipKey) || tipKey.equals("GIRLS_SUCCESS")) {
        newHolder.actionButton.setVisibility(View.GONE);
        newHolder.messageText.setPaddingRelative(newHolder.messageText.getPaddingStart(),
          newHolder.messageText.getPaddingTop(), newHolder.messageText.getPaddingEnd(),
          DensityUtil.getDimensionPixelSize(R.dimen.discover_stage_2_tip_end_padding_with_text));
      } else {
        newHolder.messageText.setPaddingRelative(newHolder.messageText.getPaddingStart(),
          newHolder.messageText.getPaddingTop(), newHolder.messageText.getPaddingEnd(),
          DensityUtil.dpToPx(28.0f));
        newHolder.actionButton.setVisibility(View.VISIBLE);

        if (tipKey.equals("GIRLS_ONLY")) {
          newHolder.actionButton.setText(R.string.discover_tips_pay_event_counsel_action_label);
        } else if (tipKey.equals("MALE_EDIT_PROFILE")) {
          newHolder.actionButton.setText(R.string.discover_tips_edit_profile_action_label);
        } else {
          newHolder.actionButton.setText(R.string.discover_tips_action_label);
        }
      }
    }

    // Set before the switch so that an action click during the transition goes to the new tip.
    currentTipKey = tipKey;
    switchTip(newHolder);
  }

  public void resetGirlsOnlyState() {
    girlsOnlyActive = false;
    girlsOnlyTipCount = 0;
  }

  public void hideWithAnimation(boolean animate) {
    if (binding == null) {
      return;
    }

    // When animating, hide runs only after the hide animation ends, and only if the view still
    // exists.
    if (animate) {
      DiscoverAnimationHelper.getInstance().startHideAnimation(binding.container).setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Check if user has already moved on and closed the fragment
          if (binding == null) {
            return;
          }
          hide();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
    } else {
      hide();
    }
  }

  /**
   * config must not be null because it is dereferenced at once. If the response or its list is
   * null, the server tips already set are kept.
   */
  public void initialize(AppConfigInformation config, OldUser user, boolean isPayMatch, MatchTipResponse matchTipResponse) {
    LOG.debug("initialize: payMatch = {}", isPayMatch);

    // Prepare the dynamic values
    this.config = config;
    this.user = user;
    editProfileTipRate = this.config.getEditProfileTipRate();
    this.matchLotteryTips = this.config.getMatchLotteryTips();

    // Save tips
    if (matchTipResponse != null && matchTipResponse.getList() != null) {
      this.matchTips = matchTipResponse.getList();
    }

    // A pay match marks the girls-only state as active and clears pending girls-only tips
    if (isPayMatch) {
      girlsOnlyActive = true;
      girlsOnlyTipCount = 0;
    }
  }

  /**
   * Only the GIRLS_ONLY and MALE_EDIT_PROFILE keys do anything; other keys are ignored.
   */
  public void onTipActionClicked(View v) {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (listener != null) {
      if ("GIRLS_ONLY".equals(currentTipKey)) {
        listener.onGirlsOnlyTipAction();
      } else if ("MALE_EDIT_PROFILE".equals(currentTipKey)) {
        listener.onEditProfileAction();
      }
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Stops the rotation, shows the success card and restarts rotation 3 s later. It returns early
   * once clearTipRotator has set the rotator to null.
   */
  public void showGirlsOnlySuccess2() {
    LOG.debug("showGirlsOnlySuccess()");

    if (tipRotator == null || handler == null || isRemoving()) {
      return;
    }

    handler.removeCallbacks(tipRotator);
    showTip(ResourceUtil.getString(R.string.discover_tips_pay_success), "GIRLS_SUCCESS", null);
    handler.postDelayed(tipRotator, 3 * 1000);
  }

  /**
   * Queues girls-only tips for the next two view creations. It does so only while the state is
   * inactive, so repeat calls, or a pay match from initialize, arm nothing.
   */
  public void showGirlsOnlyTip2() {
    LOG.debug("showGirlsOnlyTip()");

    if (!girlsOnlyActive) {
      girlsOnlyActive = true;
      girlsOnlyTipCount = 2;
    }
  }

  /**
   * Stops rotation for good: showGirlsOnlySuccess2 can no longer restart it.
   */
  public void clearTipRotator() {
    if (handler != null) {
      handler.removeCallbacks(tipRotator);
    }
    tipRotator = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.frag_discover_match_loading, container, false);

    binding = FragDiscoverMatchLoadingBinding.bind(v);
    // The Handler is tied to the looper of the thread that creates the view, so tips run on that
    // thread.
    handler = new Handler();
    random = new Random();

    // Holders from an earlier view belong to a layout that has been destroyed, so they are dropped
    // before new ones are inflated.
    spareTipHolder = null;
    currentTipHolder = null;
    currentTipKey = null;
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Removed before the binding is set to null so that the rotator stops posting for this view.
    handler.removeCallbacks(tipRotator);
    if (tipAnimator != null && tipAnimator.isStarted()) {
      tipAnimator.cancel();
    }

    spareTipHolder = null;
    currentTipHolder = null;
    currentTipKey = null;
    binding = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The fetch is asynchronous, so the result may come after the view is destroyed.
    AccountInfoHelper.getInstance().getSpecialEvent(new BaseGetObjectCallback.SimpleCallback<SpecialEvent>() {
      @Override
      public void onFetched(SpecialEvent event) {
        // If the user jumped off from the fragment, the view might be null even before
        // the client attempted to check if we're in a special event
        if (binding == null) {
          return;
        }

        binding.lottieView.setVisibility(View.GONE);

        // Banned users only get a banned animation
        if (user != null && user.isBanStatus()) {
          binding.lottieView.setAnimation(R.raw.banned);
          binding.lottieView.setVisibility(View.VISIBLE);
          return;
        }

        // Check for special events
        boolean inSpecialEvent = (event != null && event.enableSpecialEvent() && !TextUtils.isEmpty(event.getStageTwoAsset()));
        // Clears any earlier drawable before the new animation is set.
        binding.lottieView.setImageResource(0);

        // Set the animation
        if (inSpecialEvent) {
          LottieUtil.loadAnimation(binding.lottieView, event.getStageTwoAsset());
        } else {
          binding.lottieView.setAnimation(R.raw.discover_loading_lottie);
        }

        binding.lottieView.setVisibility(View.VISIBLE);
      }
    });

    // Allow one lottery tip again and refill the prime tips
    lotteryPending = true;
    // Has to run before the first post so that a queued girls-only tip can take priority on the
    // first turn.
    resetPrimeTips();

    // Start the tip rotator
    handler.post(tipRotator);
  }

  public interface Listener {
    void onMatchTipOptionClick(String tipKey, String actionKey);

    void onEditProfileAction();

    void onGirlsOnlyTipAction();
  }

  /**
   * Holds the views of one inflated tip card; two instances take turns as the current and spare
   * card.
   */
  static class TipViewHolder {
    View root;
    TextView messageText;
    TextView actionButton;
    View optionsContainer;
    TextView firstOptionButton, secondOptionButton;

    TipViewHolder(View v) {
      root = v;
      messageText = v.findViewById(R.id.message_text);
      actionButton = v.findViewById(R.id.action_button);
      optionsContainer = v.findViewById(R.id.linear_layout_options);
      firstOptionButton = v.findViewById(R.id.text_view_option_1);
      secondOptionButton = v.findViewById(R.id.text_view_option_2);
    }
  }
}
