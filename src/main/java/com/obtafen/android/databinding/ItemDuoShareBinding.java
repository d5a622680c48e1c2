/*
 * Binds the item_duo_share layout, a LinearLayout root holding a media image and a media name
 * text. inflate creates the tree from the resource and passes the root to bind. bind finds both
 * views by ID and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding always holds both views.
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
 * Holds typed references to the views of R.layout.item_duo_share. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ItemDuoShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final TextView mediaNameText;

  private ItemDuoShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView mediaImage, @NonNull TextView mediaNameText) {
    this.rootView = rootView;
    this.mediaImage = mediaImage;
    this.mediaNameText = mediaNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duo_share, parent, false);
    // Inflation is done detached. The view joins the parent only here, and a null parent with
    // attachToParent true would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuoShareBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id set to that view's ID, skipping construction
    // and falling through to the error.
    missingId: {
      id = R.id.mediaImage;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.mediaNameText;
      TextView mediaNameText = ViewBindings.findChildViewById(rootView, id);
      if (mediaNameText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException here.
      return new ItemDuoShareBinding((LinearLayout) rootView, mediaImage, mediaNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
