/*
 * Binds a LinearLayout root to two required DefaultBtnTextView children. bind checks btnEnableFace
 * and then btnReselect2, and throws NullPointerException naming the first id absent from the tree.
 * Otherwise it casts the root and stores both buttons in final fields.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ViewDiscoverPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultBtnTextView btnEnableFace;

  @NonNull
  public final DefaultBtnTextView btnReselect2;

  private ViewDiscoverPermissionGuideBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultBtnTextView btnEnableFace, @NonNull DefaultBtnTextView btnReselect2) {
    this.rootView = rootView;
    this.btnEnableFace = btnEnableFace;
    this.btnReselect2 = btnReselect2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverPermissionGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = 2131363987;
      DefaultBtnTextView btnEnableFace = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableFace == null) {
        break missingId;
      }

      // Reached only if btnEnableFace was found, so when both are missing only 2131363987 is
      // reported.
      id = 2131364458;
      DefaultBtnTextView btnReselect2 = ViewBindings.findChildViewById(rootView, id);
      if (btnReselect2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both buttons have
      // resolved.
      return new ViewDiscoverPermissionGuideBinding((LinearLayout) rootView, btnEnableFace,
          btnReselect2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
