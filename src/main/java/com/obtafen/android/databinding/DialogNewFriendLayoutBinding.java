/*
 * Binds a dialog layout with a FrameLayout root to typed fields for its six required children:
 * three text views, two CircleImageView images and a Lottie animation view. bind finds each child
 * below the root by resource ID and constructs the binding only once all six are present.
 * Otherwise it throws a NullPointerException naming the first missing resource. getRoot returns
 * the root given to bind.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogNewFriendLayoutBinding implements ViewBinding {
  /**
   * Kept as a FrameLayout because bind casts the incoming root to that type before constructing.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final CircleImageView firstCircleImageView;

  @NonNull
  public final CircleImageView secondCircleImageView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView thirdTextView;

  private DialogNewFriendLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull CircleImageView firstCircleImageView,
      @NonNull CircleImageView secondCircleImageView,
      @NonNull LottieAnimationView animationView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstCircleImageView = firstCircleImageView;
    this.secondCircleImageView = secondCircleImageView;
    this.animationView = animationView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout; it is cast only after every child is found, so a wrong root
   * type surfaces as ClassCastException, not as the missing-view error.
   */
  @NonNull
  public static DialogNewFriendLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = 2131361957;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131361963;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131362413;
      CircleImageView firstCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstCircleImageView == null) {
        break missingId;
      }

      id = 2131362472;
      CircleImageView secondCircleImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondCircleImageView == null) {
        break missingId;
      }

      id = 2131362820;
      // The type check happens on assignment, so a view with this ID that is not a
      // LottieAnimationView throws ClassCastException here instead of breaking out.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363507;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new DialogNewFriendLayoutBinding((FrameLayout) rootView, firstTextView,
          secondTextView, firstCircleImageView, secondCircleImageView, animationView,
          thirdTextView);
    }
    // This is reached only by a break, with id naming the failed lookup; if the animation view is
    // absent, the four earlier lookups succeeded and the final text view is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
