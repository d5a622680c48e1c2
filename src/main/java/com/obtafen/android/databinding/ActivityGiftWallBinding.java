/*
 * Gives typed access to the activity_gift_wall layout: a LinearLayout root holding a title view, a
 * TabLayout and a ViewPager. inflate creates the tree unattached, adds it to the parent if asked,
 * and hands the root to bind. bind looks the three children up in order. It returns a binding only
 * when all of them are found; otherwise it throws naming the first missing ID.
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

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

public final class ActivityGiftWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityGiftWallBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so inflate returns the layout root itself. The manual addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gift_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftWallBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return and leads straight to the throw, with id
    // already set to the missing view's ID.
    missingId: {
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, R.id.gift_wall_title_view);
      if (titleView == null) {
        id = R.id.gift_wall_title_view;
        break missingId;
      }

      // The tab strip is found under tab_layout, which is looked up only after the title view has
      // been found.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        id = R.id.tab_layout;
        break missingId;
      }

      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityGiftWallBinding((LinearLayout) rootView, titleView, tabLayout, viewPager);
    }
    // Example: with the title and tabs present but no view_pager, the message ends with
    // view_pager's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
