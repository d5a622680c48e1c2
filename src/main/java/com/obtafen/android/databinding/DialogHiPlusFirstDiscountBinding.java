/*
 * Holds typed references to the views of a dialog layout whose root is a LinearLayout. The static
 * bind method looks up eleven child views by resource ID below the given root. Only when every
 * lookup succeeds does bind pass the views and the root to the private constructor, so every child
 * field of a returned instance is non-null. getRoot hands back that same root. If any child is
 * absent, no instance is made and a NullPointerException names the resource of the first ID that
 * failed.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;

public final class DialogHiPlusFirstDiscountBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a LinearLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final DefaultCommonButton commonButton;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  /**
   * Private, so instances come only from bind, which has already checked each child for null; the
   * fields are final and are set once here.
   */
  private DialogHiPlusFirstDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ScrollView scrollView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull DefaultCommonButton commonButton,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.scrollView = scrollView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.commonButton = commonButton;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass a LinearLayout root that holds all eleven IDs below it, each on a view of
   * the expected type.
   */
  @NonNull
  public static DialogHiPlusFirstDiscountBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block to report its ID.
    int id;
    // A failed lookup jumps past this block to the error path, while a full run returns from
    // inside it and never reaches that path.
    missingId: {
      id = 2131362344;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this ID but of another type throws ClassCastException before the null check
      // runs.
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131362384;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131363313;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363508;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131363509;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131363634;
      DefaultCommonButton commonButton = ViewBindings.findChildViewById(rootView, id);
      if (commonButton == null) {
        break missingId;
      }

      id = 2131363656;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131363657;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131363759;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = 2131363797;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = 2131363963;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view message.
      return new DialogHiPlusFirstDiscountBinding((LinearLayout) rootView, firstImageView,
          secondImageView, scrollView, firstTextView, secondTextView, commonButton, thirdTextView,
          fourthTextView, fifthTextView, sixthTextView, seventhTextView);
    }
    // id still holds the value set before the failed lookup; if the ScrollView lookup returns
    // null, the two image views were found, the message names the ScrollView's resource, and the
    // later eight lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
