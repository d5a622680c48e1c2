/*
 * Gives typed access to a title view, a list and a nested binding inside one layout rooted at a
 * LinearLayout. The inflate overloads end in bind. bind requires all three children, throws with
 * the first missing id's resource name, and otherwise builds an immutable binding.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;

public final class ActGetFreeGemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: bind hands the child found under its id to ItemNoNetBinding.bind
   * and keeps the result here.
   */
  @NonNull
  public final ItemNoNetBinding itemNoNetBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTitleView titleView;

  private ActGetFreeGemBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNoNetBinding itemNoNetBinding, @NonNull RecyclerView recyclerView,
      @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.itemNoNetBinding = itemNoNetBinding;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGetFreeGemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGetFreeGemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558439, parent, false);
    // The view is added before bind, so it stays attached if bind fails. attachToParent true with
    // a null parent throws at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGetFreeGemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362536;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363570;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364646;
      // Despite its name, this local is the raw View found under the id; the binding built from it
      // is binding_itemNoNetBinding.
      View itemNoNetBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemNoNetBinding == null) {
        break missingId;
      }
      ItemNoNetBinding binding_itemNoNetBinding = ItemNoNetBinding.bind(itemNoNetBinding);

      // The cast to LinearLayout happens only after every lookup passes. A root of another type
      // throws ClassCastException here rather than the missing-view exception.
      return new ActGetFreeGemBinding((LinearLayout) rootView, binding_itemNoNetBinding,
          recyclerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
