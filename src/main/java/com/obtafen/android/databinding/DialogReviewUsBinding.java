/*
 * Binds the nine views of R.layout.dialog_review_us under a LinearLayout root: four typed as View,
 * three as TextView and two as LinearLayout. Each inflate overload builds the tree and calls bind.
 * bind checks the ids in the order the fields are declared and throws on the first one that is
 * absent, so every field of a returned object is set.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_review_us. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogReviewUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four button fields are plain View, so the layout may use any view class for them and bind
   * still passes.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View goodButton;

  @NonNull
  public final View badButton;

  @NonNull
  public final View submitButton;

  /**
   * If the view carrying this id is not a TextView, bind fails with ClassCastException at the
   * assignment rather than with the missing-id exception, because findChildViewById's result is
   * cast to the variable's type.
   */
  @NonNull
  public final TextView feedbackInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Holding these as LinearLayout gives callers the LinearLayout API on both containers, and bind
   * throws ClassCastException if either id sits on another class.
   */
  @NonNull
  public final LinearLayout rateContainer;

  @NonNull
  public final LinearLayout feedbackContainer;

  /**
   * bind passes the arguments in its lookup order, so this parameter list and bind's call must
   * change together.
   */
  private DialogReviewUsBinding(@NonNull LinearLayout rootView, @NonNull View closeButton, @NonNull View goodButton, @NonNull View badButton, @NonNull View submitButton, @NonNull TextView feedbackInput, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull LinearLayout rateContainer, @NonNull LinearLayout feedbackContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.goodButton = goodButton;
    this.badButton = badButton;
    this.submitButton = submitButton;
    this.feedbackInput = feedbackInput;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.rateContainer = rateContainer;
    this.feedbackContainer = feedbackContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get LayoutParams and attaches afterwards. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_review_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewUsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the id just tried, and the
    // code below uses it for the error.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.goodButton;
      View goodButton = ViewBindings.findChildViewById(rootView, id);
      if (goodButton == null) {
        break missingId;
      }

      id = R.id.badButton;
      View badButton = ViewBindings.findChildViewById(rootView, id);
      if (badButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.feedbackInput;
      TextView feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.rateContainer;
      LinearLayout rateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateContainer == null) {
        break missingId;
      }

      id = R.id.feedbackContainer;
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogReviewUsBinding((LinearLayout) rootView, closeButton, goodButton, badButton, submitButton, feedbackInput, titleText, descriptionText, rateContainer, feedbackContainer);
    }
    // Example: if titleText is absent, the first five lookups succeed and the sixth breaks with id
    // set to R.id.titleText. The last three are skipped, and the message carries titleText's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
