/*
 * Binds a dialog layout whose ConstraintLayout root holds a single RecyclerView, share_list.
 * Callers inflate the layout and pass its root to bind, which throws a NullPointerException naming
 * share_list if that child is absent.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class DialogDuoShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView shareList;

  private DialogDuoShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView shareList) {
    this.rootView = rootView;
    this.shareList = shareList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuoShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the only id this block can break out with is R.id.share_list.
    missingId: {
      id = R.id.share_list;
      RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogDuoShareBinding((ConstraintLayout) rootView, shareList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
