/*
 * Binds the permission selection dialog, a LinearLayout with nine required children: title,
 * subtitle, note and hint texts, positive and negative texts, icon and arrow images, and a
 * divider. The inflate overloads create the tree and hand it to bind, which fetches all nine in a
 * fixed order and throws with the first missing view's resource name. Callers then reach each
 * child through the public final fields instead of searching the tree.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_base_permission_select. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogBasePermissionSelectBinding implements ViewBinding {
  /**
   * The dialog's root as cast in bind; getRoot returns this object, which is what a dialog host
   * would use as its content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView positiveText;

  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View divider;

  /**
   * Assigns each looked-up view unchanged; because only bind calls this, no argument is ever null.
   */
  private DialogBasePermissionSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView positiveText, @NonNull TextView negativeText, @NonNull TextView subtitleText, @NonNull TextView noteText, @NonNull ImageView iconImage, @NonNull ImageView arrowImage, @NonNull TextView hintText, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.positiveText = positiveText;
    this.negativeText = negativeText;
    this.subtitleText = subtitleText;
    this.noteText = noteText;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.hintText = hintText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasePermissionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasePermissionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then attaching by hand makes sure bind receives the dialog's own root
    // even when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_base_permission_select, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; otherwise addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasePermissionSelectBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a failed lookup it still holds that lookup's id for
    // the error message.
    int id;
    // The nine lookups share this block and its single exit. Order decides the report: with both
    // negativeText and divider absent, the break happens at negativeText, so the message names it.
    missingId: {
      id = R.id.titleText;
      // The value is cast to the field type on assignment, so a match of the wrong class throws
      // ClassCastException instead of null.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.positiveText;
      TextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.id.negativeText;
      TextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Runs only after all nine lookups return non-null; the root must itself be a LinearLayout
      // for the cast to pass.
      return new DialogBasePermissionSelectBinding((LinearLayout) rootView, titleText, positiveText, negativeText, subtitleText, noteText, iconImage, arrowImage, hintText, divider);
    }
    // Converts the numeric id into its "package:type/entry" resource name so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
