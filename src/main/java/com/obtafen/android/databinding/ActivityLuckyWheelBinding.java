/*
 * Gives typed, non-null access to the views of activity_lucky_wheel: the LotteryView wheel, score
 * and gem image and TextSwitcher pairs, the result and off layouts with their texts, and a close
 * view, all under a FrameLayout root. inflate builds the tree, then bind looks up each required
 * child in a fixed order and fails on the first one absent. All fields are final and set once in
 * the private constructor, so a holder either has every view or is never created.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.lottery.LotteryView;

public final class ActivityLuckyWheelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the lucky_wheel id and assigned as the custom LotteryView, so the layout must hold
   * that class under this id.
   */
  @NonNull
  public final LotteryView luckyWheel;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView offCountdownTv;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final ImageView scoreIv;

  @NonNull
  public final TextSwitcher scoreTs;

  @NonNull
  public final ImageView gemIv;

  @NonNull
  public final TextSwitcher gemTs;

  @NonNull
  public final LinearLayout offLayout;

  @NonNull
  public final TextView offTv;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final TextView resultTv;

  /**
   * resultSpaceView, contentLayout and closeBtn are typed as plain View, so callers get no
   * subclass methods without a cast.
   */
  @NonNull
  public final View resultSpaceView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View closeBtn;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument is null.
   */
  private ActivityLuckyWheelBinding(@NonNull FrameLayout rootView, @NonNull LotteryView luckyWheel, @NonNull TextView contentTv, @NonNull TextView offCountdownTv, @NonNull FrameLayout errorLayout, @NonNull ImageView scoreIv, @NonNull TextSwitcher scoreTs, @NonNull ImageView gemIv, @NonNull TextSwitcher gemTs, @NonNull LinearLayout offLayout, @NonNull TextView offTv, @NonNull LinearLayout resultLayout, @NonNull ImageView resultIv, @NonNull TextView resultTv, @NonNull View resultSpaceView, @NonNull View contentLayout, @NonNull View closeBtn) {
    this.rootView = rootView;
    this.luckyWheel = luckyWheel;
    this.contentTv = contentTv;
    this.offCountdownTv = offCountdownTv;
    this.errorLayout = errorLayout;
    this.scoreIv = scoreIv;
    this.scoreTs = scoreTs;
    this.gemIv = gemIv;
    this.gemTs = gemTs;
    this.offLayout = offLayout;
    this.offTv = offTv;
    this.resultLayout = resultLayout;
    this.resultIv = resultIv;
    this.resultTv = resultTv;
    this.resultSpaceView = resultSpaceView;
    this.contentLayout = contentLayout;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root gets no parent-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and false keeps the inflater from attaching so
    // that this method controls that step.
    View root = inflater.inflate(R.layout.activity_lucky_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyWheelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on null, and the block ends by returning, so
    // the code after it runs only after such a break.
    missingId: {
      id = R.id.lucky_wheel;
      // findChildViewById searches below the root for the id and returns null when nothing
      // matches; a view of another class under this id throws ClassCastException at the assignment
      // instead of counting as missing.
      LotteryView luckyWheel = ViewBindings.findChildViewById(rootView, id);
      if (luckyWheel == null) {
        break missingId;
      }

      id = R.id.content_tv;
      // The content_tv id also appears in the lucky result dialog binding; each binding searches
      // only under its own root, so the two do not clash.
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.off_countdown_tv;
      TextView offCountdownTv = ViewBindings.findChildViewById(rootView, id);
      if (offCountdownTv == null) {
        break missingId;
      }

      id = R.id.error_layout;
      FrameLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.score_iv;
      ImageView scoreIv = ViewBindings.findChildViewById(rootView, id);
      if (scoreIv == null) {
        break missingId;
      }

      id = R.id.score_ts;
      TextSwitcher scoreTs = ViewBindings.findChildViewById(rootView, id);
      if (scoreTs == null) {
        break missingId;
      }

      id = R.id.gem_iv;
      ImageView gemIv = ViewBindings.findChildViewById(rootView, id);
      if (gemIv == null) {
        break missingId;
      }

      id = R.id.gem_ts;
      TextSwitcher gemTs = ViewBindings.findChildViewById(rootView, id);
      if (gemTs == null) {
        break missingId;
      }

      id = R.id.off_layout;
      LinearLayout offLayout = ViewBindings.findChildViewById(rootView, id);
      if (offLayout == null) {
        break missingId;
      }

      id = R.id.off_tv;
      TextView offTv = ViewBindings.findChildViewById(rootView, id);
      if (offTv == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_iv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.result_space_view;
      View resultSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (resultSpaceView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      View closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen children were found; the root itself is cast to FrameLayout
      // here.
      return new ActivityLuckyWheelBinding((FrameLayout) rootView, luckyWheel, contentTv, offCountdownTv, errorLayout, scoreIv, scoreTs, gemIv, gemTs, offLayout, offTv, resultLayout, resultIv, resultTv, resultSpaceView, contentLayout, closeBtn);
    }
    // Turns the numeric id into its full resource name; for example, if gem_ts is absent, the
    // message ends in :id/gem_ts after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because lookups stop at that point and later views
    // are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
