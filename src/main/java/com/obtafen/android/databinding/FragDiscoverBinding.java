/*
 * Binds the frag_discover layout, whose LinearLayout root holds a single required switchBar
 * LinearLayout. inflate creates the tree and passes it to bind, which resolves the one child and
 * either builds the binding or throws naming switchBar.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_discover. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout switchBar;

  private FragDiscoverBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout switchBar) {
    this.rootView = rootView;
    this.switchBar = switchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters during inflation and, only when attachToParent is true,
   * as the target of addView.
   */
  @NonNull
  public static FragDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only ever report R.id.switchBar.
    missingId: {
      id = R.id.switchBar;
      LinearLayout switchBar = ViewBindings.findChildViewById(rootView, id);
      if (switchBar == null) {
        break missingId;
      }

      // rootView and switchBar are both LinearLayouts, but the root is the passed-in view itself
      // while switchBar is found beneath it.
      return new FragDiscoverBinding((LinearLayout) rootView, switchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
