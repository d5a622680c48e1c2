/*
 * Binds the copy and report user dialog layout by looking up nine required children of an inflated
 * RelativeLayout root. bind works in a fixed order and stops at the first id with no matching
 * view. It then throws NullPointerException with that view's resource name. Otherwise it hands all
 * nine to the private constructor, which stores them in final fields. Callers inflate the layout
 * themselves and pass its root in.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.obtafen.android.R;

public final class DialogCopyReportUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final StoryLikeSlideGroup likeSlideGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Each argument has already passed a null check in bind, so the fields stay non-null.
   */
  private DialogCopyReportUserBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout overlayFrame, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull StoryLikeSlideGroup likeSlideGroup, @NonNull View divider,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.overlayFrame = overlayFrame;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.likeSlideGroup = likeSlideGroup;
    this.divider = divider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyReportUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break from any check jumps straight to the error path below with id still set to the
    // failing view. For example, a missing divider leaves id at its value, and the text views and
    // root layout are never searched.
    missingId: {
      id = 2131362695;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = 2131363171;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131363172;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131363290;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131363790;
      StoryLikeSlideGroup likeSlideGroup = ViewBindings.findChildViewById(rootView, id);
      if (likeSlideGroup == null) {
        break missingId;
      }

      id = 2131363961;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364095;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364099;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }
      // rootLayout is a LinearLayout found by id among the root's children, separate from the
      // RelativeLayout getRoot() returns. Its id comes from the R class, and it is the last
      // required view.
      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }


      // Reached only when all nine lookups succeeded; the root must be a RelativeLayout for the
      // cast.
      return new DialogCopyReportUserBinding((RelativeLayout) rootView, overlayFrame, firstLayout,
          secondLayout, thirdLayout, likeSlideGroup, divider, firstText, secondText, rootLayout);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry, and that
    // exception would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
