/*
 * Binds a dialog layout with a LinearLayout root to fields for a nested LinearLayout, a
 * StoryLikeSlideGroup, a Material TabLayout, a plain View and a CustomViewPager. A further field
 * refers to the root itself. bind looks up five children by resource ID and throws a
 * NullPointerException naming the first missing one; otherwise it builds the binding, and getRoot
 * returns the root.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.widget.CustomViewPager;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;

public final class DialogTextFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  /**
   * This is the same object as rootView; bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomViewPager viewPager;

  private DialogTextFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull StoryLikeSlideGroup slideGroup, @NonNull TabLayout tabLayout, @NonNull View divider,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.slideGroup = slideGroup;
    this.tabLayout = tabLayout;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = 2131362600;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      // There is no lookup or null check here because findChildViewById searches only below the
      // root. If the root is not a LinearLayout, this cast throws ClassCastException, and it does
      // so after the first lookup.
      LinearLayout secondLinearLayout = (LinearLayout) rootView;

      id = 2131363246;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideGroup == null) {
        break missingId;
      }

      id = 2131363385;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363391;
      // Typed as a plain View, so any view with this ID passes the type check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364128;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogTextFilterBinding((LinearLayout) rootView, firstLinearLayout,
          secondLinearLayout, slideGroup, tabLayout, divider, viewPager);
    }
    // If the tab layout is missing, id holds its ID here, and the divider and view pager are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
