/*
 * Wraps a LinearLayout root with the RecyclerView, CustomTextView and TextView found under it, and
 * exposes them as final fields. bind searches for each child by id in a fixed order and stops at
 * the first one that is absent, throwing an exception that names it. Otherwise it passes all three
 * to the private constructor, which only stores them.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTextView;

public final class ViewInviteFriendTestDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView customTextView;

  @NonNull
  public final TextView textView;

  private ViewInviteFriendTestDesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CustomTextView customTextView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.customTextView = customTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInviteFriendTestDesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = 2131363575;
      // Lookups stop at the first miss: if the RecyclerView is absent, the later two ids are never
      // searched and the message names the RecyclerView's id.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364207;
      CustomTextView customTextView = ViewBindings.findChildViewById(rootView, id);
      if (customTextView == null) {
        break missingId;
      }

      id = 2131364208;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only here, after all three children were found, so a root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view message.
      return new ViewInviteFriendTestDesBinding((LinearLayout) rootView, recyclerView,
          customTextView, textView);
    }
    // Reached only by a break; turning the numeric id into its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
