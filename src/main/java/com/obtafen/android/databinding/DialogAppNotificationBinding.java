/*
 * Gives typed access to a LinearLayout-rooted dialog that holds two TabLayouts, two ViewPagers and
 * a close button. bind fetches the five children in order and aborts at the first null with an
 * exception naming its id. Otherwise it casts the root and builds the instance.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.R;

public final class DialogAppNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DefaultBtnTextView closeButton;

  /**
   * The two ViewPager fields and the two TabLayout fields are bound independently. Nothing in this
   * class links a TabLayout to a pager, so any pairing, adapter or page listener has to be set up
   * outside it.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewPager noticePager;

  @NonNull
  public final TabLayout pageIndicator;

  private DialogAppNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull DefaultBtnTextView closeButton,
      @NonNull ViewPager viewPager, @NonNull ViewPager noticePager, @NonNull TabLayout pageIndicator) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.closeButton = closeButton;
    this.viewPager = viewPager;
    this.noticePager = noticePager;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each view found is implicitly cast to its declared type, so a view with a matching id but
   * another class throws ClassCastException instead of reaching the error path below.
   */
  @NonNull
  public static DialogAppNotificationBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = 2131363868;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131364039;
      DefaultBtnTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131364700;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.notice_pager;
      ViewPager noticePager = ViewBindings.findChildViewById(rootView, id);
      if (noticePager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all five lookups pass, so a
      // mismatched root type surfaces here as ClassCastException.
      return new DialogAppNotificationBinding((LinearLayout) rootView, tabLayout, closeButton,
          viewPager, noticePager, pageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
