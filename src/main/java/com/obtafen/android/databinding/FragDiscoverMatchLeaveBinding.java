/*
 * Holds typed references to a RelativeLayout root and two of its descendants, a LinearLayout and a
 * TextView, found by id. bind checks the required ids in order, then either builds the holder or
 * throws a NullPointerException naming the first id it could not find. The container field and the
 * root are the same view, reached by a cast rather than a lookup. There is no inflate method, so
 * callers pass a view tree that already exists.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class FragDiscoverMatchLeaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView textView;

  private FragDiscoverMatchLeaveBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout container,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.container = container;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverMatchLeaveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below rootView.
      // The cast runs only after linearLayout is found, so a root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragDiscoverMatchLeaveBinding((RelativeLayout) rootView, linearLayout, container,
          textView);
    }
    // Reached only through a break, with id naming the failed lookup. For example, if text_view is
    // absent, the message ends in a name of the form package:id/text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
