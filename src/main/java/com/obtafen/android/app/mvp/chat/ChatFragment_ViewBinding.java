/*
 * Binds ChatFragment's tab layout, HorizontalViewPager, search view and recommend-filter view from
 * the source view. The last two get debounced click listeners whose b override calls onSearchClick
 * and onRecommendFilterClick with no arguments. Each clickable view is stored both in the fragment
 * and in a private field here, so unbind can clear the fragment's four fields and still reach the
 * views to detach their listeners.
 */
package com.obtafen.android.app.mvp.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.R;
import com.obtafen.android.app.view.HorizontalViewPager;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View viewChatSearch;

  private View viewRecommendFilter;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", HorizontalViewPager.class);
    view = Utils.findRequiredView(source, R.id.chat_search, "field 'mChatSearch' and method 'onSearchClick'");
    // Stored as a plain View without a cast, so the layout may use any view type for chat_search.
    target.mChatSearch = view;
    viewChatSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_filter, "field 'mRecommendFilter' and method 'onRecommendFilterClick'");
    target.mRecommendFilter = view;
    viewRecommendFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onRecommendFilterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mChatSearch = null;
    target.mRecommendFilter = null;

    // This works after the field clearing above because it goes through viewChatSearch rather than
    // target.mChatSearch.
    viewChatSearch.setOnClickListener(null);
    viewChatSearch = null;
    viewRecommendFilter.setOnClickListener(null);
    viewRecommendFilter = null;
  }
}
