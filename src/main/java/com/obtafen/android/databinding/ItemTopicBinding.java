/*
 * Inflates and binds a topic row. inflate creates the tree from item_topic, optionally attaches
 * it, and passes its top view to bind. bind looks up a card, an image, two linear layouts, a radio
 * button and four texts. Only when all nine are found does it wrap them with the ConstraintLayout
 * root, otherwise it throws a NullPointerException naming the first id absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obtafen.android.R;

public final class ItemTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * The holder stores references only, so the checked state of this button lives on the view
   * itself and is not tracked here.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  /**
   * Private; only bind constructs it, after all nine lookups succeed, so no field is ever null.
   */
  private ItemTopicBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ShapeableImageView imageView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull RadioButton radioButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView countText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.radioButton = radioButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the row's own top view for bind to cast. The parent
    // is still passed so the root's layout parameters are created by it.
    View root = inflater.inflate(R.layout.item_topic, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a bind failure leaves the row already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemTopicBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null, with id left at that child. Example: cardView, imageView
    // and firstLayout are found but secondLayout is not, so id is R.id.secondLayout, the five
    // later lookups are skipped, and the message names secondLayout.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a root of another type fails with
      // ClassCastException only after every child was found.
      return new ItemTopicBinding((ConstraintLayout) rootView, cardView, imageView, firstLayout,
          secondLayout, radioButton, titleText, subtitleText, countText, dateText);
    }
    // Reached only through a break; the resource name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
