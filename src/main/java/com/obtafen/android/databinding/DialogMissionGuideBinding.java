/*
 * Binds a RelativeLayout root to its one required ImageView child: bind finds the child, casts the
 * root and returns the pair, or it throws when the child is absent.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMissionGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  private DialogMissionGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMissionGuideBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = 2131362989;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      return new DialogMissionGuideBinding((RelativeLayout) view, image);
    }
    // Reached only through the break. getResourceName turns the id held in id into its resource
    // name for the message, and it throws Resources.NotFoundException instead if the id is not a
    // known resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
