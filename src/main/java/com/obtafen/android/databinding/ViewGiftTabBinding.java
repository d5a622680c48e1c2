/*
 * Binds a view holding a FrameLayout container and a TabLayout. bind finds both by fixed ids and
 * throws naming the first one missing.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class ViewGiftTabBinding implements ViewBinding {
  /**
   * Kept as plain View, so bind accepts a root of any class and never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  private ViewGiftTabBinding(@NonNull View rootView, @NonNull FrameLayout tabContainer,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftTabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = 2131362731;
      // Checked first, so if it is missing the TabLayout is never looked up.
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = 2131362732;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ViewGiftTabBinding(rootView, tabContainer, tabLayout);
    }
    // With the container found but the TabLayout absent, id still holds the TabLayout's id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
