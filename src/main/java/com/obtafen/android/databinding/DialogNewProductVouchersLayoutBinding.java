/*
 * Gives typed access to a ConstraintLayout root and six required children: a nested
 * ConstraintLayout, two images, a RecyclerView and two text views. bind looks them up one after
 * another in a fixed order inside a labeled block. The first null breaks out of the block, and the
 * id then held names the missing child in the NullPointerException. The views reach the private
 * constructor only when every lookup succeeds, so a finished binding has no null field.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.obtafen.android.R;
import androidx.viewbinding.ViewBindings;

public final class DialogNewProductVouchersLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView ivCloseBtn;

  private DialogNewProductVouchersLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ImageView ivCloseBtn) {
    // Assignment order here does not matter, because every argument is already non-null when bind
    // calls the constructor. The fields are final, so they cannot change after this.
    this.ivCloseBtn = ivCloseBtn;
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewProductVouchersLayoutBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several children are absent.
      // If both the image and the RecyclerView are missing, the message names the image, since its
      // check runs first.
      id = 2131362348;
      ConstraintLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362905;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363718;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364075;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364507;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }

      // Unlike the earlier lookups, this id comes from the app's R class. id is still set before
      // the search, so a miss here is reported under this view's name.
      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(view, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null. The root cast fails if the view is not a
      // ConstraintLayout.
      return new DialogNewProductVouchersLayoutBinding((ConstraintLayout) view, container, image,
          recyclerView, firstText, secondText, ivCloseBtn);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
