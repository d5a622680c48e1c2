/*
 * Binds R.layout.frag_selected_single_photo_gallery. Bind looks up a ViewPager, a CustomTitleView
 * and a close button under a LinearLayout root and stores them in final fields. Both inflate
 * overloads end in bind, so a returned binding always has all three views, and any missing one
 * makes bind throw.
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
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.frag_selected_single_photo_gallery. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragSelectedSinglePhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final View closeButton;

  private FragSelectedSinglePhotoGalleryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager, @NonNull CustomTitleView titleView, @NonNull View closeButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.titleView = titleView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSelectedSinglePhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSelectedSinglePhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand below keeps the inflated root as the value handed to
    // bind, whether or not it is attached.
    View root = inflater.inflate(R.layout.frag_selected_single_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSelectedSinglePhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order viewPager, titleView, closeButton, and the first null stops the
    // search. id then holds that view's id for the error message.
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root type throws ClassCastException rather
      // than the missing-view NullPointerException.
      return new FragSelectedSinglePhotoGalleryBinding((LinearLayout) rootView, viewPager, titleView, closeButton);
    }
    // getResourceName gives the readable name of the failing id, so the exception points at the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
