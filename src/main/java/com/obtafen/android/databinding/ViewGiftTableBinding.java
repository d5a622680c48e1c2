/*
 * Binds a view holding a GiftLineIndicatorView and a ViewPager2. bind finds both by fixed ids,
 * keeps the root uncast, and throws naming the first one missing.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obtafen.android.app.mvp.sendGift.view.GiftLineIndicatorView;

public final class ViewGiftTableBinding implements ViewBinding {
  /**
   * Plain View type: the root is never cast, so any view class works as long as both children are
   * under it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GiftLineIndicatorView lineIndicator;

  @NonNull
  public final ViewPager2 pager;

  private ViewGiftTableBinding(@NonNull View rootView,
      @NonNull GiftLineIndicatorView lineIndicator, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.lineIndicator = lineIndicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiftTableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = 2131362735;
      // Must be a GiftLineIndicatorView or a subclass, and another class with this id throws
      // ClassCastException here rather than breaking out.
      GiftLineIndicatorView lineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lineIndicator == null) {
        break missingId;
      }

      id = 2131362736;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ViewGiftTableBinding(rootView, lineIndicator, pager);
    }
    // id is the failed lookup, so a missing pager is named only after the indicator was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
