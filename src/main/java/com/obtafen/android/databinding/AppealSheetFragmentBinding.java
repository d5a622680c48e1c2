/*
 * Binds the appeal sheet layout, a LinearLayout holding a DragAblePhotoLayout grid and a submit
 * view, to typed fields. Inflation and binding are split as in the app's other bindings: the
 * inflate overloads build the tree and then call bind, which resolves both children or throws.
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
import com.obtafen.android.app.mvp.editprofile.PhotoGrids.DragAblePhotoLayout;

/**
 * Holds typed references to the views of R.layout.appeal_sheet_fragment. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class AppealSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragAblePhotoLayout photoGrid;

  @NonNull
  public final View submitButton;

  private AppealSheetFragmentBinding(@NonNull LinearLayout rootView, @NonNull DragAblePhotoLayout photoGrid, @NonNull View submitButton) {
    this.rootView = rootView;
    this.photoGrid = photoGrid;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppealSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppealSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the returned root is the sheet's LinearLayout and
    // not parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.appeal_sheet_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppealSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // photoGrid is looked up before submitButton, so when both are missing the error names
    // photoGrid.
    missingId: {
      id = R.id.photoGrid;
      DragAblePhotoLayout photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = R.id.submitButton;
      View submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new AppealSheetFragmentBinding((LinearLayout) rootView, photoGrid, submitButton);
    }
    // Only reached through a break, when id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
