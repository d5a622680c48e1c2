/*
 * Binds the renew-guide dialog layout, rooted in a FrameLayout, to three images, two texts, a
 * DefaultCommonButton and two plain View fields. bind mixes IDs from the R class with numeric
 * literals and checks each lookup in order. It stops at the first absent view by throwing
 * NullPointerException with that view's resource name; otherwise it passes all eight views to the
 * private constructor.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.obtafen.android.R;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;

public final class DialogVcpRenewGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final DefaultCommonButton commonButton;

  @NonNull
  public final TextView textView2;

  /**
   * ivClose and tvRenew are typed as plain View, so their lookups accept any view class and
   * callers need a cast for subclass methods.
   */
  @NonNull
  public final View ivClose;

  @NonNull
  public final View tvRenew;

  /**
   * ivClose and tvRenew are assigned first; the order of these final-field assignments has no
   * effect because nothing reads the fields before the constructor returns.
   */
  private DialogVcpRenewGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView1,
      @NonNull DefaultCommonButton commonButton, @NonNull TextView textView2, @NonNull View ivClose, @NonNull View tvRenew) {
    this.tvRenew = tvRenew;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView1 = textView1;
    this.commonButton = commonButton;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVcpRenewGuideBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The first lookup reads its ID from the R class, while the next five use numeric literals;
      // both kinds set the same id variable that the error path reports.
      id = R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362976;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // This is the same ID value as imageView6 in DialogVcpExperimentGenderRegionBinding; the
      // search is scoped to this root's subtree, so the two layouts do not interfere.
      id = 2131363057;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131364040;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364436;
      DefaultCommonButton commonButton = ViewBindings.findChildViewById(rootView, id);
      if (commonButton == null) {
        break missingId;
      }

      id = 2131364504;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared type of the local picks the cast; with View
      // here, any view under this ID passes.
      id = R.id.iv_close;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      View tvRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      // Arguments must match the constructor order. imageView1 to imageView3 share a type, so
      // swapping them compiles and binds the wrong images.
      return new DialogVcpRenewGuideBinding((FrameLayout) rootView, imageView1, imageView2,
          imageView3, textView1, commonButton, textView2, ivClose, tvRenew);
    }
    // Example: if everything up to textView2 is found but R.id.iv_close is not, id holds that
    // constant at the break and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
