/*
 * Binds the store layout R.layout.act_store: a product RecyclerView, a title bar, a loading view,
 * a MarqueeTextView, an invite control and an included error section. The included section gets
 * its own ActStoreNetworkErrorLayoutBinding, built inside bind from the view found at
 * R.id.networkErrorLayout, so this binding holds a nested binding rather than a raw view for it.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtafen.android.app.view.MarqueeTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_store. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView productRecycler;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final MarqueeTextView extraGemsText;

  /**
   * A nested binding, not a View; its getRoot() is the view found at R.id.networkErrorLayout, and
   * its retryButton is reached through it.
   */
  @NonNull
  public final ActStoreNetworkErrorLayoutBinding networkErrorLayout;

  @NonNull
  public final View inviteButton;

  private ActStoreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView productRecycler, @NonNull CustomTitleView titleView, @NonNull View loadingView, @NonNull MarqueeTextView extraGemsText, @NonNull ActStoreNetworkErrorLayoutBinding networkErrorLayout, @NonNull View inviteButton) {
    this.rootView = rootView;
    this.productRecycler = productRecycler;
    this.titleView = titleView;
    this.loadingView = loadingView;
    this.extraGemsText = extraGemsText;
    this.networkErrorLayout = networkErrorLayout;
    this.inviteButton = inviteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent adds the root afterwards and needs
    // parent non-null.
    View root = inflater.inflate(R.layout.act_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.productRecycler;
      RecyclerView productRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productRecycler == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.extraGemsText;
      MarqueeTextView extraGemsText = ViewBindings.findChildViewById(rootView, id);
      if (extraGemsText == null) {
        break missingId;
      }

      id = R.id.networkErrorLayout;
      // Looked up as a plain View first, so this null check reports networkErrorLayout itself when
      // the included section is absent.
      View networkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorLayout == null) {
        break missingId;
      }
      // The nested bind has its own id variable and throws on its own, so a missing retryButton is
      // reported by name without touching this method's id; it also casts the found view to
      // LinearLayout.
      ActStoreNetworkErrorLayoutBinding binding_networkErrorLayout = ActStoreNetworkErrorLayoutBinding.bind(networkErrorLayout);

      // inviteButton is searched only after the nested binding succeeds, so a failure inside the
      // error section hides whether inviteButton exists.
      id = R.id.inviteButton;
      View inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw networkErrorLayout View, matching the
      // constructor's parameter type.
      return new ActStoreBinding((LinearLayout) rootView, productRecycler, titleView, loadingView, extraGemsText, binding_networkErrorLayout, inviteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
