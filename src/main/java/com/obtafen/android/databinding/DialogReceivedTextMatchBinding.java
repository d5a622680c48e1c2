/*
 * Exposes fourteen typed child views of a dialog layout whose root is a RelativeLayout. Among them
 * are image views, a circular image, nested layouts, a Lottie animation view, a
 * NoScrollRecycleView, text views and a DefaultBtnTextView. The static bind method is the only way
 * to get an instance: it resolves each child below the root by resource ID in a fixed order and
 * stops at the first one that is absent. Otherwise it passes all of them and the cast root to the
 * private constructor, and getRoot returns that root. A missing child ends in a
 * NullPointerException whose message carries the resource name of the failed ID.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.recycleview.NoScrollRecycleView;

import common.widget.AutoMirrorImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogReceivedTextMatchBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind fills it by casting the passed view to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoMirrorImageView autoMirrorImageView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A nested RelativeLayout found by ID below the root; findChildViewById searches only
   * descendants, so this is never the same object as rootView.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final NoScrollRecycleView recycleView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final DefaultBtnTextView btnTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Takes views that bind has already checked for null and stores them in final fields, so a
   * binding never changes which views it points to.
   */
  private DialogReceivedTextMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoMirrorImageView autoMirrorImageView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
      @NonNull ImageView fourthImageView, @NonNull CircleImageView circleImageView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull LottieAnimationView animationView, @NonNull NoScrollRecycleView recycleView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull DefaultBtnTextView btnTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.autoMirrorImageView = autoMirrorImageView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.circleImageView = circleImageView;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.animationView = animationView;
    this.recycleView = recycleView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.btnTextView = btnTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a RelativeLayout with all fourteen IDs somewhere below it, each on a
   * view of the declared type.
   */
  @NonNull
  public static DialogReceivedTextMatchBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = 2131362297;
      // A view with this ID but of a class other than AutoMirrorImageView fails with
      // ClassCastException on this assignment, before the null check runs.
      AutoMirrorImageView autoMirrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (autoMirrorImageView == null) {
        break missingId;
      }

      id = 2131362344;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131362351;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131362388;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131362399;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = 2131362497;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = 2131362654;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362718;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131362823;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363008;
      NoScrollRecycleView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = 2131363406;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131363478;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131363513;
      DefaultBtnTextView btnTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnTextView == null) {
        break missingId;
      }

      id = 2131363747;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The root cast is deferred to this point, so a root that is not a RelativeLayout passes all
      // fourteen lookups and then throws ClassCastException.
      return new DialogReceivedTextMatchBinding((RelativeLayout) rootView, autoMirrorImageView,
          firstImageView, secondImageView, thirdImageView, fourthImageView, circleImageView,
          linearLayout, relativeLayout, animationView, recycleView, firstTextView, secondTextView,
          btnTextView, thirdTextView);
    }
    // id still names the lookup that returned null; if the circular image is absent, the five
    // image views before it were found, id is its ID, and the eight lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to the
    // resources, and then this line is not reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
