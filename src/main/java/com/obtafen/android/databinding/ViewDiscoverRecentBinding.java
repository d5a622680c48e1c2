/*
 * Binds a RelativeLayout root to a RecyclerView, two LinearLayouts, a DefaultBtnTextView and one
 * included sub-layout wrapped in its own LayoutDiscoverRecentPlacehoderBinding. bind finds the
 * sub-layout's view first and binds it at once, then resolves the rest. Any missing id ends in a
 * NullPointerException naming that id, and the private constructor receives the nested binding
 * rather than the raw view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ViewDiscoverRecentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView btnReselect;

  @NonNull
  public final LinearLayout clEmpty;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Holds the nested binding, so callers reach the sub-layout's views through placeholder rather
   * than through this class.
   */
  @NonNull
  public final LayoutDiscoverRecentPlacehoderBinding placeholder;

  @NonNull
  public final RecyclerView rvRecent;

  private ViewDiscoverRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultBtnTextView btnReselect, @NonNull LinearLayout clEmpty,
      @NonNull LinearLayout layoutEmpty, @NonNull LayoutDiscoverRecentPlacehoderBinding placeholder,
      @NonNull RecyclerView rvRecent) {
    this.rootView = rootView;
    this.btnReselect = btnReselect;
    this.clEmpty = clEmpty;
    this.layoutEmpty = layoutEmpty;
    this.placeholder = placeholder;
    this.rvRecent = rvRecent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverRecentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = 2131363206;
      // Looked up as a plain View, so any class at this id passes; checks on its children are left
      // to the nested bind.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it is invoked even if a later child
      // turns out to be missing. Any exception it throws propagates from here instead of reaching
      // the throw below.
      LayoutDiscoverRecentPlacehoderBinding placeholderBinding = LayoutDiscoverRecentPlacehoderBinding.bind(placeholder);

      id = 2131363263;
      LinearLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = 2131363582;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = 2131363706;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = 2131364363;
      DefaultBtnTextView btnReselect = ViewBindings.findChildViewById(rootView, id);
      if (btnReselect == null) {
        break missingId;
      }

      // The root is cast only after all lookups and the nested bind have succeeded.
      return new ViewDiscoverRecentBinding((RelativeLayout) rootView, btnReselect, clEmpty,
          layoutEmpty, placeholderBinding, rvRecent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
