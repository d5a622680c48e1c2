/*
 * Binds a RelativeLayout root to one required RecyclerView child and exposes the root a second
 * time as the layout field. bind throws, naming the RecyclerView, if it is absent.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogProfileSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout layout;

  private DialogProfileSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileSwitchBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = 2131363565;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This field needs no lookup: layout is the very view passed in, so layout and getRoot()
      // return the same object, and the cast to RelativeLayout must hold for both.
      RelativeLayout layout = (RelativeLayout) view;

      return new DialogProfileSwitchBinding((RelativeLayout) view, recyclerView, layout);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
