/*
 * Binds the activity_mission_reward layout, a LinearLayout root, to fourteen required fields.
 * These are two RecyclerViews, a title view, three text views, two Lottie animation views, five
 * plain Views, and a nested binding for the no-network sub-layout. bind walks the IDs in field
 * order and stops at the first missing one. For noNetworkLayout it finds the container and passes
 * it straight to ActivityMissionRewardNoNetworkLayoutBinding.bind, which checks the reload view
 * inside it. The private constructor runs only when all lookups succeed, so every field of a built
 * instance is non-null.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.activity_mission_reward. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityMissionRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * levelList and taskList are separate RecyclerViews, and each needs its own adapter from the
   * caller.
   */
  @NonNull
  public final RecyclerView levelList;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * guideButton and dailyTaskButton are plain View, which is enough for click listeners without a
   * cast.
   */
  @NonNull
  public final View guideButton;

  @NonNull
  public final View dailyTaskButton;

  /**
   * Plain View; this class never changes its visibility, so showing or hiding it is left to the
   * caller.
   */
  @NonNull
  public final View popupMask;

  /**
   * A nested binding, not a View: the reload view is reached as noNetworkLayout.reloadButton and
   * the container as noNetworkLayout.getRoot().
   */
  @NonNull
  public final ActivityMissionRewardNoNetworkLayoutBinding noNetworkLayout;

  /**
   * levelAnimation and giftBoxAnimation are LottieAnimationView references; nothing here loads or
   * plays them.
   */
  @NonNull
  public final LottieAnimationView levelAnimation;

  @NonNull
  public final View titleBackground;

  /**
   * activityScoreText, matchScoreText and updateTimeText are TextViews whose content is set
   * elsewhere.
   */
  @NonNull
  public final TextView activityScoreText;

  @NonNull
  public final TextView matchScoreText;

  @NonNull
  public final LottieAnimationView giftBoxAnimation;

  @NonNull
  public final View newUserTag;

  @NonNull
  public final TextView updateTimeText;

  /**
   * Takes fifteen parameters, the root plus the fourteen fields, in field order. When adding a
   * view, keep this order in step with the constructor call at the end of bind.
   */
  private ActivityMissionRewardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView levelList, @NonNull RecyclerView taskList, @NonNull CustomTitleView titleView, @NonNull View guideButton, @NonNull View dailyTaskButton, @NonNull View popupMask, @NonNull ActivityMissionRewardNoNetworkLayoutBinding noNetworkLayout, @NonNull LottieAnimationView levelAnimation, @NonNull View titleBackground, @NonNull TextView activityScoreText, @NonNull TextView matchScoreText, @NonNull LottieAnimationView giftBoxAnimation, @NonNull View newUserTag, @NonNull TextView updateTimeText) {
    this.rootView = rootView;
    this.levelList = levelList;
    this.taskList = taskList;
    this.titleView = titleView;
    this.guideButton = guideButton;
    this.dailyTaskButton = dailyTaskButton;
    this.popupMask = popupMask;
    this.noNetworkLayout = noNetworkLayout;
    this.levelAnimation = levelAnimation;
    this.titleBackground = titleBackground;
    this.activityScoreText = activityScoreText;
    this.matchScoreText = matchScoreText;
    this.giftBoxAnimation = giftBoxAnimation;
    this.newUserTag = newUserTag;
    this.updateTimeText = updateTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the value returned is this layout's root, which bind
    // can cast.
    View root = inflater.inflate(R.layout.activity_mission_reward, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionRewardBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups, each setting id before searching; a null breaks to the throw with that id.
    missingId: {
      id = R.id.levelList;
      RecyclerView levelList = ViewBindings.findChildViewById(rootView, id);
      if (levelList == null) {
        break missingId;
      }

      id = R.id.taskList;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.guideButton;
      View guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.dailyTaskButton;
      View dailyTaskButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskButton == null) {
        break missingId;
      }

      id = R.id.popupMask;
      View popupMask = ViewBindings.findChildViewById(rootView, id);
      if (popupMask == null) {
        break missingId;
      }

      id = R.id.noNetworkLayout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      // The nested bind runs before levelAnimation is searched, so a missing reloadButton is
      // reported even if later outer views are also absent. Its exception names reloadButton, not
      // noNetworkLayout, because it uses its own id.
      ActivityMissionRewardNoNetworkLayoutBinding binding_noNetworkLayout = ActivityMissionRewardNoNetworkLayoutBinding.bind(noNetworkLayout);

      id = R.id.levelAnimation;
      LottieAnimationView levelAnimation = ViewBindings.findChildViewById(rootView, id);
      if (levelAnimation == null) {
        break missingId;
      }

      id = R.id.titleBackground;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.activityScoreText;
      TextView activityScoreText = ViewBindings.findChildViewById(rootView, id);
      if (activityScoreText == null) {
        break missingId;
      }

      id = R.id.matchScoreText;
      TextView matchScoreText = ViewBindings.findChildViewById(rootView, id);
      if (matchScoreText == null) {
        break missingId;
      }

      id = R.id.giftBoxAnimation;
      LottieAnimationView giftBoxAnimation = ViewBindings.findChildViewById(rootView, id);
      if (giftBoxAnimation == null) {
        break missingId;
      }

      id = R.id.newUserTag;
      View newUserTag = ViewBindings.findChildViewById(rootView, id);
      if (newUserTag == null) {
        break missingId;
      }

      id = R.id.updateTimeText;
      TextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
        break missingId;
      }

      // The argument order must match the constructor, and the cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityMissionRewardBinding((LinearLayout) rootView, levelList, taskList, titleView, guideButton, dailyTaskButton, popupMask, binding_noNetworkLayout, levelAnimation, titleBackground, activityScoreText, matchScoreText, giftBoxAnimation, newUserTag, updateTimeText);
    }
    // For example, with updateTimeText missing and all others present, the thirteen earlier
    // lookups pass and the message ends in id/updateTimeText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
