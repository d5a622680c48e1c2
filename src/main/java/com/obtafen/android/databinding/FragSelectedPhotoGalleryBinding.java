/*
 * Binds R.layout.frag_selected_photo_gallery, whose LinearLayout root holds a ViewPager and a
 * confirm button. Inflate builds the tree and bind checks both children, throwing if either is
 * absent, so the fields are never null.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_selected_photo_gallery. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragSelectedPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View confirmButton;

  private FragSelectedPhotoGalleryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager, @NonNull View confirmButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSelectedPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSelectedPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. parent only supplies layout params unless
    // attachToParent adds the root below.
    View root = inflater.inflate(R.layout.frag_selected_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSelectedPhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // viewPager is searched before confirmButton, so if both are missing, the error names
    // viewPager.
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragSelectedPhotoGalleryBinding((LinearLayout) rootView, viewPager, confirmButton);
    }
    // Names the missing id in the exception instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
