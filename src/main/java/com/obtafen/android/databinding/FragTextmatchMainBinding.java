/*
 * Binds a ConstraintLayout root and five descendants: a content FrameLayout, an image, a content
 * LinearLayout, a ViewStub and a title TextView. bind looks them up by id in that order and throws
 * a NullPointerException naming the first id that is absent. Only when all five are found is the
 * root cast and the holder built. There is no inflate method here, so callers pass the root of an
 * already inflated tree.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class FragTextmatchMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the stub itself. A ViewStub replaces itself in its parent once inflated, so this
   * reference then no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final TextView textView;

  private FragTextmatchMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull ViewStub viewStub, @NonNull TextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.viewStub = viewStub;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextmatchMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The field linearLayout is filled from the id main_content_layout. Field names and ids
      // differ throughout, and only the ids must match the layout.
      id = R.id.main_content_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.stub_loading;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragTextmatchMainBinding((ConstraintLayout) rootView, frameLayout, imageView,
          linearLayout, viewStub, textView);
    }
    // Example: if content_frame, main_image and main_content_layout exist but stub_loading does
    // not, id holds R.id.stub_loading. The message ends in a name of the form
    // package:id/stub_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
