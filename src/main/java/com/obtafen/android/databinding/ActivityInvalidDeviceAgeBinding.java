/*
 * Gives typed access to the activity_invalid_device_age layout: a LinearLayout root with an inner
 * LinearLayout and a message TextView. inflate creates the tree unattached, adds it to a parent if
 * asked, and passes the root to bind. bind finds both children in order or throws naming the first
 * one missing.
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

public final class ActivityInvalidDeviceAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled in bind from the invalid_age_layout ID.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  private ActivityInvalidDeviceAgeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvalidDeviceAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvalidDeviceAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root that bind needs. attachToParent true requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_invalid_device_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvalidDeviceAgeBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // A failed lookup records its ID and breaks to the throw, so the constructor runs only when
    // both views exist.
    missingId: {
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.invalid_age_layout);
      if (contentLayout == null) {
        id = R.id.invalid_age_layout;
        break missingId;
      }

      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
      if (messageText == null) {
        id = R.id.message_text;
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityInvalidDeviceAgeBinding((LinearLayout) rootView, contentLayout,
          messageText);
    }
    // Example: if invalid_age_layout is found but message_text is not, id is R.id.message_text,
    // and the exception text is the prefix plus that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
