/*
 * Wraps the layout act_photo_selector_layout: a LinearLayout root with five required children,
 * namely a RecyclerView, a TextView, a LinearLayout, a ViewPager and a CustomTitleView. The
 * inflate overloads inflate without attaching, add the root to the parent only when asked, and
 * pass it to bind. bind fetches the children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a constructed binding never holds a null view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_photo_selector_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActPhotoSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectedPicsList;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final LinearLayout selectedContainer;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private ActPhotoSelectorLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView selectedPicsList, @NonNull TextView doneButton, @NonNull LinearLayout selectedContainer, @NonNull ViewPager viewPager, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.selectedPicsList = selectedPicsList;
    this.doneButton = doneButton;
    this.selectedContainer = selectedContainer;
    this.viewPager = viewPager;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPhotoSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPhotoSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_photo_selector_layout, parent, false);
    if (attachToParent) {
      // The root is added here because inflating with attachToRoot true would return the parent
      // instead of the inflated root, and bind needs the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPhotoSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. On the first null result, id still holds that view's id when
      // control leaves the block.
      id = R.id.selectedPicsList;
      RecyclerView selectedPicsList = ViewBindings.findChildViewById(rootView, id);
      if (selectedPicsList == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.selectedContainer;
      LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedContainer == null) {
        break missingId;
      }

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

      return new ActPhotoSelectorLayoutBinding((LinearLayout) rootView, selectedPicsList, doneButton, selectedContainer, viewPager, titleView);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
