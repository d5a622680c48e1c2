/*
 * Binds pop_unlock_like_feature_layout. inflate creates the LinearLayout root, optionally adds it
 * to a parent, and hands it to bind. bind looks up four children by id: two TextViews, a plain
 * View and a LinearLayout. The private constructor stores them, with the root, in final fields. If
 * any child is missing, bind throws NullPointerException naming its id, so callers get either a
 * complete binding or none.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.pop_unlock_like_feature_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class PopUnlockLikeFeatureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUnlock;

  /**
   * Typed as plain View, so bind accepts any view class with this id, and callers get only View
   * methods on it.
   */
  @NonNull
  public final View btnLater;

  @NonNull
  public final TextView tvUnlockDesc;

  @NonNull
  public final LinearLayout llPopContent;

  /**
   * Does no checking itself; the non-null fields depend on bind's lookups.
   */
  private PopUnlockLikeFeatureLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUnlock, @NonNull View btnLater, @NonNull TextView tvUnlockDesc, @NonNull LinearLayout llPopContent) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.btnLater = btnLater;
    this.tvUnlockDesc = tvUnlockDesc;
    this.llPopContent = llPopContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUnlockLikeFeatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUnlockLikeFeatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. The inflater then returns the layout's own root, not the
    // parent, and bind can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.pop_unlock_like_feature_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUnlockLikeFeatureLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the child that was missing.
    int id;
    // Leaving this block by break skips the return and falls through to the exception. For
    // example, if tvUnlockDesc and llPopContent are both absent, only tvUnlockDesc is reported,
    // because it is looked up first.
    missingId: {
      id = R.id.btnUnlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btnLater;
      View btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.tvUnlockDesc;
      TextView tvUnlockDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockDesc == null) {
        break missingId;
      }

      id = R.id.llPopContent;
      LinearLayout llPopContent = ViewBindings.findChildViewById(rootView, id);
      if (llPopContent == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. Throws ClassCastException if the root is not
      // a LinearLayout.
      return new PopUnlockLikeFeatureLayoutBinding((LinearLayout) rootView, btnUnlock, btnLater, tvUnlockDesc, llPopContent);
    }
    // Resolves the failed id to its full resource name for the message. It throws
    // NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout without a required view fail at bind time rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
