/*
 * Binds a RelativeLayout root to eight required children: a LinearLayout, a nested RelativeLayout
 * and six TextViews. bind resolves each id beneath the root in ascending order and leaves its
 * labeled block at the first miss, throwing NullPointerException with that id's resource name.
 * Once all resolve, it casts the root and passes the views to the private constructor, whose final
 * fields are exposed publicly and through getRoot.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDiscoverMatchScoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares its name with the RelativeLayout field in StubPcCallStoreBinding, but here it is typed
   * LinearLayout and bound to a different id.
   */
  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final RelativeLayout layoutCenter5;

  @NonNull
  public final TextView tvPointOne;

  @NonNull
  public final TextView tvPointThree;

  @NonNull
  public final TextView tvPointTwo;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleOne5;

  @NonNull
  public final TextView tvTitleOne6;

  /**
   * Six TextView parameters share a type. bind passes tvPointThree before tvPointTwo to match this
   * order, and swapping them would still compile.
   */
  private ViewDiscoverMatchScoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutCenter, @NonNull RelativeLayout layoutCenter5,
      @NonNull TextView tvPointOne, @NonNull TextView tvPointThree, @NonNull TextView tvPointTwo,
      @NonNull TextView tvTitleOne, @NonNull TextView tvTitleOne5, @NonNull TextView tvTitleOne6) {
    this.rootView = rootView;
    this.layoutCenter = layoutCenter;
    this.layoutCenter5 = layoutCenter5;
    this.tvPointOne = tvPointOne;
    this.tvPointThree = tvPointThree;
    this.tvPointTwo = tvPointTwo;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleOne5 = tvTitleOne5;
    this.tvTitleOne6 = tvTitleOne6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverMatchScoreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = 2131363180;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = 2131363637;
      RelativeLayout layoutCenter5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter5 == null) {
        break missingId;
      }

      // Example: if tvPointOne is absent, id is 2131364112 when the block breaks, so the message
      // names that resource.
      id = 2131364112;
      TextView tvPointOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPointOne == null) {
        break missingId;
      }

      id = 2131364258;
      TextView tvPointThree = ViewBindings.findChildViewById(rootView, id);
      if (tvPointThree == null) {
        break missingId;
      }

      id = 2131364259;
      TextView tvPointTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTwo == null) {
        break missingId;
      }

      id = 2131364260;
      TextView tvTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne == null) {
        break missingId;
      }

      id = 2131364261;
      TextView tvTitleOne5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne5 == null) {
        break missingId;
      }

      id = 2131364262;
      TextView tvTitleOne6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOne6 == null) {
        break missingId;
      }

      // The root is narrowed to RelativeLayout only after all eight children are found; a root of
      // another class throws ClassCastException here.
      return new ViewDiscoverMatchScoreBinding((RelativeLayout) rootView, layoutCenter,
          layoutCenter5, tvPointOne, tvPointThree, tvPointTwo, tvTitleOne, tvTitleOne5,
          tvTitleOne6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
