/*
 * Binds the profile tag layout, whose LinearLayout root holds a title view and a RecyclerView.
 * inflate creates the views and calls bind, which finds both children by id and throws a
 * NullPointerException naming the first one missing.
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

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

public final class ActivityProfileTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTitleView titleView;

  private ActivityProfileTagBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileTagBinding bind(@NonNull View rootView) {
    int id;
    // titleView is checked before recyclerView, so if both are absent the error names the title
    // view's id. Each lookup sets id first, so the id that is still set at a break is the missing
    // view's.
    missingId: {
      id = 2131362084;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363023;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the given root is not a LinearLayout.
      return new ActivityProfileTagBinding((LinearLayout) rootView, titleView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
