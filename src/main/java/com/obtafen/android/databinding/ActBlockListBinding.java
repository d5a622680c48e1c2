/*
 * Binds the act_block_list layout's views to typed fields, including a nested binding for an
 * included block. inflate builds the tree and passes its root to bind, which checks six required
 * ids in order and throws at the first one absent. The returned binding's root is a
 * RelativeLayout.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActBlockListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final View separatorView;

  /**
   * Holds a binding for the included noNet view rather than the view itself, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final ItemNoNetBinding noNetBinding;

  private ActBlockListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CustomTitleView titleView,
      @NonNull LinearLayout contentLayout, @NonNull TwinklingRefreshLayout refreshLayout,
      @NonNull View separatorView, @NonNull ItemNoNetBinding noNetBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.separatorView = separatorView;
    this.noNetBinding = noNetBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the new root itself; the addView below does any
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBlockListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names do not match the ids: recyclerView comes from blockRecyclerView, titleView
      // from blockListTitleView and contentLayout from blockContentLayout, so search by id when
      // editing the layout.
      id = R.id.blockRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.blockListTitleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.blockContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // A miss here reports the noNet id; only after the view is found is it passed to
      // ItemNoNetBinding.bind to build the nested binding.
      id = R.id.noNet;
      View noNet = ViewBindings.findChildViewById(rootView, id);
      if (noNet == null) {
        break missingId;
      }
      ItemNoNetBinding noNetBinding = ItemNoNetBinding.bind(noNet);

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActBlockListBinding((RelativeLayout) rootView, recyclerView, titleView,
          contentLayout, refreshLayout, separatorView, noNetBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
