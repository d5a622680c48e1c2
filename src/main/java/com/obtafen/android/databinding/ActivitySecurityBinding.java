package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;
import com.ironsource.sdk.mediation.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the security screen views. There is no inflate here, so callers inflate the layout
 * themselves and pass its root to bind.
 */
public final class ActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * divider is a plain View, so a view of any type under its id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final SwitchButton switchOne;

  @NonNull
  public final SwitchButton switchTwo;

  @NonNull
  public final SwitchButton switchThree;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  private ActivitySecurityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull View divider,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout itemLayout,
      @NonNull SwitchButton switchOne, @NonNull SwitchButton switchTwo,
      @NonNull SwitchButton switchThree, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.itemLayout = itemLayout;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The first missing view stops the search and is named in the exception.
   */
  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = 2131362549;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363100;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This id comes from com.ironsource.sdk.mediation.R, not the app's own R. The lookup
      // succeeds only if the layout's view carries that same id value.
      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // itemLayout is the root itself, not a child, so it needs no lookup or null check. It and
      // rootView are the same object.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = 2131363735;
      SwitchButton switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = 2131363738;
      SwitchButton switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = 2131363740;
      SwitchButton switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = 2131364611;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131364633;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131364666;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySecurityBinding((RelativeLayout) rootView, titleView, divider,
          contentLayout, itemLayout, switchOne, switchTwo, switchThree, rowOne, rowTwo, rowThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
