/*
 * Gives typed, non-null access to the children of one layout whose root is a FrameLayout. Both
 * inflate overloads inflate that layout and end in bind, and bind also accepts a root inflated
 * elsewhere. bind looks each required child up by id and stops at the first one that is absent,
 * throwing with that id's resource name. Only when every child is found does it build the
 * immutable binding that getRoot and the public fields expose.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.MarqueeTextView;
import com.ironsource.sdk.mediation.R;

public final class ActDialogStoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final MarqueeTextView titleText;

  private ActDialogStoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull RelativeLayout containerLayout, @NonNull View lineView,
      @NonNull RecyclerView recyclerView, @NonNull CustomTitleView titleView,
      @NonNull MarqueeTextView titleText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.containerLayout = containerLayout;
    this.lineView = lineView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDialogStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the inflater can build matching layout params for the
   * root, and attachToRoot stays false. Attaching is left to addView, which needs a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static ActDialogStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558436, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDialogStoreBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it names the view that was missing. If
    // titleView and recyclerView are both absent, the first check already breaks and only
    // titleView's id is reported.
    missingId: {
      id = 2131362548;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // contentFrame is the root itself, cast rather than looked up, so it and getRoot return the
      // same view. A root that is not a FrameLayout throws ClassCastException here, before the
      // remaining lookups run.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = 2131363300;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131363585;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364157;
      MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActDialogStoreBinding((FrameLayout) rootView, contentFrame, containerLayout,
          lineView, recyclerView, titleView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
