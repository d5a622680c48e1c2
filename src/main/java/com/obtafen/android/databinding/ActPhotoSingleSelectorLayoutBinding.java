/*
 * Wraps the layout act_photo_single_selector_layout: a LinearLayout root with a bottom bar, a
 * CustomTitleView, a ViewPager and two required children held only as plain View. inflate passes
 * the root to bind. bind finds each child under the root in the listed order and either returns a
 * binding with every field set or throws a NullPointerException naming the first id that has no
 * view.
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
 * Holds typed references to the views of R.layout.act_photo_single_selector_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActPhotoSingleSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View confirmButton;

  @NonNull
  public final View previewButton;

  private ActPhotoSingleSelectorLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar, @NonNull CustomTitleView titleView, @NonNull ViewPager viewPager, @NonNull View confirmButton, @NonNull View previewButton) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.titleView = titleView;
    this.viewPager = viewPager;
    this.confirmButton = confirmButton;
    this.previewButton = previewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPhotoSingleSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPhotoSingleSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attaching is done below so that the value handed to bind is the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.act_photo_single_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPhotoSingleSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each null lookup jump straight to the error path, leaving id set to
    // the lookup that failed.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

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

      id = R.id.previewButton;
      View previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActPhotoSingleSelectorLayoutBinding((LinearLayout) rootView, bottomBar, titleView, viewPager, confirmButton, previewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
