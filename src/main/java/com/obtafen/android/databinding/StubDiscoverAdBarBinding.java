/*
 * Binds a LinearLayout root and one ImageView below it, found by the id ad_bar_image. The
 * linearLayout field is the root itself, so linearLayout and getRoot() are the same view. bind
 * either builds the holder or throws a NullPointerException naming the missing id.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class StubDiscoverAdBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  private StubDiscoverAdBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubDiscoverAdBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ad_bar_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Cast, not looked up, since the search covers only descendants of rootView. This runs only
      // after the image is found.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new StubDiscoverAdBarBinding((LinearLayout) rootView, imageView, linearLayout);
    }
    // With a single lookup, reaching this line always means ad_bar_image is missing. The message
    // then ends in a name of the form package:id/ad_bar_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
