/*
 * Binds a ConstraintLayout root to its one required ProgressBar child; bind either returns a
 * binding with both set or throws, naming the missing child.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogProgressIosLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private DialogProgressIosLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressIosLikeBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = 2131363516;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root; a root of another type throws
      // ClassCastException even though the progress bar was found.
      return new DialogProgressIosLikeBinding((ConstraintLayout) view, progressBar);
    }
    // id still holds the progress bar's id, the only lookup, so this message always names that
    // view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
