/*
 * Binds R.layout.frag_pcg_wall_layout to typed fields. Either inflate overload builds the tree and
 * passes it to bind, which finds six children by id and hands them, with the LinearLayout root, to
 * the private constructor. A binding exists only after every child was found, so callers can read
 * each public field without a null check. Each call to bind builds a new object.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.AutoScrollTextView;

/**
 * Holds typed references to the views of R.layout.frag_pcg_wall_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragPcgWallLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoScrollTextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the ViewStub itself. Inflating a stub removes it from its parent, so after that this
   * field points at a detached view, and the inflated content has to be reached in another way.
   */
  @NonNull
  public final ViewStub behalfAnchorStub;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View retryButton;

  private FragPcgWallLayoutBinding(@NonNull LinearLayout rootView, @NonNull AutoScrollTextView emptyView, @NonNull RecyclerView recyclerView, @NonNull ViewStub behalfAnchorStub, @NonNull LinearLayout refreshLayout, @NonNull View contentLayout, @NonNull View retryButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.behalfAnchorStub = behalfAnchorStub;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPcgWallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPcgWallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params for the root. Attaching by hand below
    // keeps the returned view as the inflated root; with true, inflate would return parent
    // instead.
    View root = inflater.inflate(R.layout.frag_pcg_wall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPcgWallLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before searching, so a break leaves id naming the first child that
    // was not found. The order of the lookups decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.emptyView;
      AutoScrollTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.behalfAnchorStub;
      ViewStub behalfAnchorStub = ViewBindings.findChildViewById(rootView, id);
      if (behalfAnchorStub == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      View retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new FragPcgWallLayoutBinding((LinearLayout) rootView, emptyView, recyclerView, behalfAnchorStub, refreshLayout, contentLayout, retryButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
