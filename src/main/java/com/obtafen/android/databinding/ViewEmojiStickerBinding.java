/*
 * Binds a RelativeLayout-rooted panel holding a header, two RecyclerViews and a divider. bind
 * looks up four children by fixed ids and takes the root itself as contentLayout between the third
 * and fourth lookups. It throws naming the first missing id.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewEmojiStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final RecyclerView emojiList;

  @NonNull
  public final RecyclerView stickerList;

  /**
   * The same object as rootView, because bind assigns the cast root here, not a looked-up child.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Typed as plain View, so any widget with that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private ViewEmojiStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerPanel, @NonNull RecyclerView emojiList,
      @NonNull RecyclerView stickerList, @NonNull RelativeLayout contentLayout,
      @NonNull View divider) {
    this.rootView = rootView;
    this.headerPanel = headerPanel;
    this.emojiList = emojiList;
    this.stickerList = stickerList;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout. Its cast runs after the header and both list lookups, so a
   * missing one of those is reported before any ClassCastException.
   */
  @NonNull
  public static ViewEmojiStickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = 2131363191;
      LinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = 2131363568;
      RecyclerView emojiList = ViewBindings.findChildViewById(rootView, id);
      if (emojiList == null) {
        break missingId;
      }

      id = 2131363569;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      // The cast sits between lookups, so with a wrong root type the divider is never checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131364599;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ViewEmojiStickerBinding((RelativeLayout) rootView, headerPanel, emojiList,
          stickerList, contentLayout, divider);
    }
    // If only the divider is missing, id holds the divider's id when this runs, since the earlier
    // lookups all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
