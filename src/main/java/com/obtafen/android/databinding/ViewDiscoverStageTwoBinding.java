/*
 * Binds a RelativeLayout-rooted view to eighteen required children: three icons with three panels,
 * a Lottie animation, six text views, a ConstraintLayout, a ViewStub and three more layouts. bind
 * runs one lookup per child in a fixed order, each following the same steps: set id, find the
 * view, break out on null. It either returns a full binding or throws naming the first missing id.
 * The fields are final and public, so callers read and update the views directly rather than
 * through this class.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class ViewDiscoverStageTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Holds the ViewStub object itself. A ViewStub removes itself from its parent when inflated, so
   * the inflated layout has to be taken from what inflate returns, not from this field.
   */
  @NonNull
  public final ViewStub stub;

  @NonNull
  public final LinearLayout listPanel;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Private, and the nineteen arguments arrive already non-null because bind checks each one
   * before calling.
   */
  private ViewDiscoverStageTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
      @NonNull LinearLayout thirdPanel, @NonNull LottieAnimationView animationView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView hintText, @NonNull TextView footerText,
      @NonNull ConstraintLayout constraintContainer, @NonNull ViewStub stub,
      @NonNull LinearLayout listPanel, @NonNull LinearLayout footerPanel,
      @NonNull RelativeLayout bottomLayout) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.constraintContainer = constraintContainer;
    this.stub = stub;
    this.listPanel = listPanel;
    this.footerPanel = footerPanel;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Every child must exist under rootView with its declared class, and rootView must be a
   * RelativeLayout. The cast for the root runs last, in the return statement.
   */
  @NonNull
  public static ViewDiscoverStageTwoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      // The lookups run in the same order as the fields. Only the first null matters, since each
      // break skips every later check.
      id = 2131362940;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362993;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131363004;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131363244;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = 2131363317;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = 2131363333;
      LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, id);
      if (thirdPanel == null) {
        break missingId;
      }

      id = 2131363353;
      // The LottieAnimationView is only found and typed here; no animation is loaded or started.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131364290;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364326;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364503;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364517;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364542;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364543;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131364608;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = 2131364614;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = 2131364651;
      LinearLayout listPanel = ViewBindings.findChildViewById(rootView, id);
      if (listPanel == null) {
        break missingId;
      }

      id = 2131364678;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = 2131364679;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // All eighteen children were found, so the binding is complete, but a root of the wrong type
      // still fails here with ClassCastException.
      return new ViewDiscoverStageTwoBinding((RelativeLayout) rootView, firstIcon, secondIcon,
          thirdIcon, firstPanel, secondPanel, thirdPanel, animationView, titleText, subtitleText,
          labelText, valueText, hintText, footerText, constraintContainer, stub, listPanel,
          footerPanel, bottomLayout);
    }
    // id names the failed lookup. With the three icons present but firstPanel missing, the
    // exception carries firstPanel's resource name, and the fourteen lookups after it are never
    // made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
