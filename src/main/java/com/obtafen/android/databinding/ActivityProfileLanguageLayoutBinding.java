/*
 * Binds one inflated layout to typed fields. Both inflate overloads build the view tree from a
 * fixed layout resource and pass its root to bind, so bind's checks run on every path. bind looks
 * up a title view, a RecyclerView and a button below the root, then wraps them with the root in a
 * holder whose fields never change. If any child is absent, bind throws an exception that names
 * the missing id rather than returning a partial binding.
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
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ActivityProfileLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultBtnTextView defaultButton;

  private ActivityProfileLanguageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull RecyclerView recyclerView,
      @NonNull DefaultBtnTextView defaultButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.defaultButton = defaultButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container and is not attached
    // anywhere; the caller adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent;
    // attaching is done by addView below. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(2131558478, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileLanguageLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to one shared error path. The checks run
    // in field order, so if several views are absent, only the first one checked is reported.
    missingId: {
      id = 2131362545;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363081;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364675;
      DefaultBtnTextView defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityProfileLanguageLayoutBinding((LinearLayout) rootView, titleView,
          recyclerView, defaultButton);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
