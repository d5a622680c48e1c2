/*
 * Binds a MeButtonLayout root and one ImageView found beneath it by the id hi_plus_icon. bind
 * either returns the holder or throws a NullPointerException naming that id. With no inflate
 * method, callers hand in an existing root.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.me.MeButtonLayout;

public final class ItemMeEntranceHiPlusBinding implements ViewBinding {
  @NonNull
  private final MeButtonLayout rootView;

  @NonNull
  public final ImageView imageView;

  private ItemMeEntranceHiPlusBinding(@NonNull MeButtonLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MeButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeEntranceHiPlusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Only one lookup, so any break from this block means hi_plus_icon was not found below
    // rootView.
    missingId: {
      id = R.id.hi_plus_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to MeButtonLayout only after the icon is found. A root of another type
      // throws ClassCastException here.
      return new ItemMeEntranceHiPlusBinding((MeButtonLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
