/*
 * Wraps an inflated dialog layout whose root is a LinearLayout and exposes its children as typed
 * final fields. The static bind method looks up each required child by id in a fixed order and
 * passes the results to the private constructor. It builds the binding only when every lookup
 * succeeds. Otherwise the first missing id is turned into a resource name and thrown in a
 * NullPointerException. The fourthLayout field is filled with the root view itself, not a
 * looked-up child, so it and getRoot return the same object.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogTextRegionNoSlideBinding implements ViewBinding {
  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Exposed only through getRoot; set from the same cast root that bind also passes in as
   * fourthLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView titleText;

  private DialogTextRegionNoSlideBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull DefaultBtnTextView actionButton) {
    // The parameter order differs from the field order, and several parameters share the
    // LinearLayout type, so a swapped pair in bind's call would still compile and bind the wrong
    // views.
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.firstLayout = firstLayout;
    this.frameLayout = frameLayout;
    this.fourthLayout = fourthLayout;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.secondLayout = secondLayout;
    this.subtitleText = subtitleText;
    this.thirdLayout = thirdLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTextRegionNoSlideBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the id it was searching
    // for. For example, if the check box is found but firstLayout is not, the message names
    // firstLayout's resource and no later view is searched.
    missingId: {
      id = 2131361988;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362406;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362600;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362659;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362663;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a LinearLayout raises
      // ClassCastException rather than the missing-view error once the first five children are
      // found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = 2131363119;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131363170;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363612;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363902;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363958;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast root and rootLayout are the same view; rootLayout lands in the fourthLayout
      // parameter slot.
      return new DialogTextRegionNoSlideBinding((LinearLayout) rootView, checkBox, firstLayout,
          secondLayout, frameLayout, thirdLayout, rootLayout, relativeLayout, recyclerView,
          titleText, subtitleText, actionButton);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
