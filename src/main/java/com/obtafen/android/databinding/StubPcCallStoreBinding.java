/*
 * Binds a RelativeLayout root to seven required children: one ImageView, one nested RelativeLayout
 * and five TextViews. bind looks up each by id below the root and throws NullPointerException
 * naming the first id not found. Only after all seven resolve does it cast the root and call the
 * private constructor, which stores the views in final fields exposed publicly and through
 * getRoot.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StubPcCallStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout layoutCenter;

  @NonNull
  public final TextView tvDiscoverTitle5;

  @NonNull
  public final TextView tvDiscoverTitle7;

  @NonNull
  public final TextView tvDiscoverTitle8;

  @NonNull
  public final TextView tvDiscoverTitle9;

  @NonNull
  public final TextView tvStubCallStoreTitle;

  /**
   * Parameters are positional, and the five TextViews share a type, so their order must match the
   * call in bind or fields get the wrong views without a compile error.
   */
  private StubPcCallStoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull RelativeLayout layoutCenter, @NonNull TextView tvDiscoverTitle5,
      @NonNull TextView tvDiscoverTitle7, @NonNull TextView tvDiscoverTitle8,
      @NonNull TextView tvDiscoverTitle9, @NonNull TextView tvStubCallStoreTitle) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.layoutCenter = layoutCenter;
    this.tvDiscoverTitle5 = tvDiscoverTitle5;
    this.tvDiscoverTitle7 = tvDiscoverTitle7;
    this.tvDiscoverTitle8 = tvDiscoverTitle8;
    this.tvDiscoverTitle9 = tvDiscoverTitle9;
    this.tvStubCallStoreTitle = tvStubCallStoreTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubPcCallStoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // If iconImage resolves but layoutCenter does not, the break leaves id at 2131363653 and the
      // exception message carries that id's resource name.
      id = 2131362996;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363653;
      RelativeLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = 2131364301;
      TextView tvDiscoverTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle5 == null) {
        break missingId;
      }

      id = 2131364302;
      TextView tvDiscoverTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle7 == null) {
        break missingId;
      }

      id = 2131364303;
      TextView tvDiscoverTitle8 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle8 == null) {
        break missingId;
      }

      id = 2131364304;
      TextView tvDiscoverTitle9 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle9 == null) {
        break missingId;
      }

      id = 2131364305;
      TextView tvStubCallStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStubCallStoreTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, so a root of another class fails with
      // ClassCastException after every child has been found.
      return new StubPcCallStoreBinding((RelativeLayout) rootView, iconImage, layoutCenter,
          tvDiscoverTitle5, tvDiscoverTitle7, tvDiscoverTitle8, tvDiscoverTitle9,
          tvStubCallStoreTitle);
    }
    // Resolving the failing id to a name can itself throw if the id is not present in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
