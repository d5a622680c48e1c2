/*
 * Builds a holder for the frag_recommand_wall layout: a RelativeLayout root with an action button,
 * an image, header and footer rows, a RecyclerView, a nested placeholder binding and three views
 * kept as plain View. inflate creates the tree under an optional parent and hands it straight to
 * bind. bind looks up nine ids in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. A holder that is returned has every field
 * non-null, and the fields are final, so they never change afterwards.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class FragRecommandWallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Not a raw view but the placeholder subtree wrapped by LayoutFindPlacehoderBinding.bind, so its
   * children are reached through that holder.
   */
  @NonNull
  public final LayoutFindPlacehoderBinding placeholder;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * This field and the next two are typed only as View, so a caller must cast them to use anything
   * beyond the View API.
   */
  @NonNull
  public final View btnNoDataChangeFilter;

  @NonNull
  public final View llNoData;

  @NonNull
  public final View refreshLayout;

  private FragRecommandWallBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultBtnTextView actionButton, @NonNull ImageView imageView,
      @NonNull LayoutFindPlacehoderBinding placeholder, @NonNull LinearLayout headerLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout footerLayout, @NonNull View btnNoDataChangeFilter, @NonNull View llNoData, @NonNull View refreshLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.placeholder = placeholder;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
    this.btnNoDataChangeFilter = btnNoDataChangeFilter;
    this.llNoData = llNoData;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragRecommandWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragRecommandWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build LayoutParams suited to
    // parent; the attach itself is done by hand below.
    View root = inflater.inflate(R.layout.frag_recommand_wall, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The root is added before bind runs, so if
      // bind then throws, the view is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragRecommandWallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_button;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws propagates
      // before header, list, footer and the last three ids are checked.
      LayoutFindPlacehoderBinding binding_placeholder = LayoutFindPlacehoderBinding.bind(placeholder);

      id = R.id.recommand_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recommand_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.btn_no_data_change_filter;
      View btnNoDataChangeFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDataChangeFilter == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      View llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      View refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all nine lookups succeed. A root of
      // another type therefore still reports missing ids first, and otherwise throws
      // ClassCastException.
      return new FragRecommandWallBinding((RelativeLayout) rootView, actionButton, imageView,
          binding_placeholder, headerLayout, recyclerView, footerLayout, btnNoDataChangeFilter, llNoData, refreshLayout);
    }
    // Example: if the first four lookups succeed but recyclerView is absent, id holds
    // R.id.recyclerView. The message ends in a name of the form package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
