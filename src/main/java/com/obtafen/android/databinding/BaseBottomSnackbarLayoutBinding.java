/*
 * Binds the layout of a bottom snackbar row, a LinearLayout with an icon image and a message text,
 * to two typed fields. The inflate overloads build the row and pass it to bind, which fetches both
 * views or throws with the missing view's resource name.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.base_bottom_snackbar_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class BaseBottomSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  private BaseBottomSnackbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBottomSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A bare inflate gives a detached row without layout params; whoever shows it must add getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBottomSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the row as the returned view, so bind runs on the
    // row and not on parent.
    View root = inflater.inflate(R.layout.base_bottom_snackbar_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever this branch is taken.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBottomSnackbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block to the shared throw, with id naming the view that
    // failed.
    missingId: {
      id = R.id.ivIcon;
      // A view with this id but a different class throws ClassCastException on assignment rather
      // than breaking out.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a LinearLayout.
      return new BaseBottomSnackbarLayoutBinding((LinearLayout) rootView, ivIcon, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
