/*
 * Binds a RelativeLayout root to three required LinearLayout children. bind looks them up in
 * order, stops at the first null and throws with that child's resource name. Otherwise it casts
 * the root and builds the binding, so all three fields are set.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPictureSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout firstOption;

  @NonNull
  public final LinearLayout secondOption;

  @NonNull
  public final LinearLayout thirdOption;

  private DialogPictureSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout firstOption, @NonNull LinearLayout secondOption,
      @NonNull LinearLayout thirdOption) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureSelectBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The three ids are searched in order. If the second and third are both absent, only the
      // second is reported, because the block is left at the first failed check.
      id = 2131364320;
      LinearLayout firstOption = ViewBindings.findChildViewById(view, id);
      if (firstOption == null) {
        break missingId;
      }

      id = 2131364321;
      LinearLayout secondOption = ViewBindings.findChildViewById(view, id);
      if (secondOption == null) {
        break missingId;
      }

      id = 2131364322;
      LinearLayout thirdOption = ViewBindings.findChildViewById(view, id);
      if (thirdOption == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other type fails
      // with ClassCastException even after all three children were found.
      return new DialogPictureSelectBinding((RelativeLayout) view, firstOption, secondOption, thirdOption);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
