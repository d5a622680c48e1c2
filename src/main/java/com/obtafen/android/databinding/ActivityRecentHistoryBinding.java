/*
 * Binds a RelativeLayout-rooted layout that combines plain views with two nested bindings for
 * included layouts. inflate builds the tree and passes the root to bind, which finds each required
 * child below the root in a fixed order. For the placeholder and the no-network view, bind finds
 * the child as a plain View and hands it to that layout's own bind. The nested binding objects are
 * stored as fields beside the views. Any missing child ends the search with an exception naming
 * its id.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActivityRecentHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Holds a nested binding object, not a view; its root is the child found under the placeholder's
   * id.
   */
  @NonNull
  public final LayoutMatchedPlacehoderBinding placeholder;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final DefaultBtnTextView defaultButton;

  /**
   * Also a nested binding, made from the child with the no-network view's id.
   */
  @NonNull
  public final ItemNoNetBinding noNetView;

  private ActivityRecentHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull FrameLayout frameLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull LayoutMatchedPlacehoderBinding placeholder,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull TwinklingRefreshLayout refreshLayout, @NonNull TextView emptyText,
      @NonNull DefaultBtnTextView defaultButton, @NonNull ItemNoNetBinding noNetView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.frameLayout = frameLayout;
    this.relativeLayout = relativeLayout;
    this.placeholder = placeholder;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.defaultButton = defaultButton;
    this.noNetView = noNetView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root without a parent; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout root itself. Attaching is left to
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558482, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentHistoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // All ten lookups break to the same error path. The id that fails first decides the message.
    missingId: {
      id = 2131362549;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362697;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131363140;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131363206;
      // The placeholder is fetched as a plain View because its typed fields come from
      // LayoutMatchedPlacehoderBinding, not from this class.
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // The nested bind runs as soon as the view is found, before the lookups that follow. If a
      // later lookup fails, this nested binding is built and then dropped when the exception is
      // thrown.
      LayoutMatchedPlacehoderBinding placeholderBinding = LayoutMatchedPlacehoderBinding.bind(placeholder);

      id = 2131363263;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363582;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363597;
      // TwinklingRefreshLayout comes from an external library; the lookup treats it like any other
      // typed view, and a view of another type with this id throws ClassCastException.
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131364362;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131364363;
      DefaultBtnTextView defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      id = 2131364646;
      // Like the placeholder, this is looked up as a plain View and then wrapped by its own
      // binding.
      View noNetView = ViewBindings.findChildViewById(rootView, id);
      if (noNetView == null) {
        break missingId;
      }
      ItemNoNetBinding noNetViewBinding = ItemNoNetBinding.bind(noNetView);

      // Receives the two nested binding objects in place of the raw views found for them.
      return new ActivityRecentHistoryBinding((RelativeLayout) rootView, titleView, frameLayout,
          relativeLayout, placeholderBinding, contentLayout, recyclerView, refreshLayout, emptyText,
          defaultButton, noNetViewBinding);
    }
    // Only reached through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
