/*
 * Binds the act_debug_test layout, a title view plus option rows, two switches and a spinner, to
 * typed fields. inflate builds the view tree, and bind resolves nine required ids one after
 * another. If any id is absent, bind throws a NullPointerException naming it, so a binding exists
 * only when every field is set. getRoot returns the LinearLayout at the top.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActDebugTestBinding implements ViewBinding {
  /**
   * The tree's top view; private, so callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final LinearLayout firstOptionLayout;

  @NonNull
  public final LinearLayout secondOptionLayout;

  @NonNull
  public final LinearLayout thirdOptionLayout;

  @NonNull
  public final RelativeLayout firstRowLayout;

  @NonNull
  public final RelativeLayout secondRowLayout;

  /**
   * Typed as the imported SwitchButton class, so the layout must declare that class for these ids;
   * another view type there would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SwitchButton firstSwitch;

  @NonNull
  public final SwitchButton secondSwitch;

  @NonNull
  public final Spinner spinner;

  private ActDebugTestBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView titleView,
      @NonNull LinearLayout firstOptionLayout, @NonNull LinearLayout secondOptionLayout,
      @NonNull LinearLayout thirdOptionLayout, @NonNull RelativeLayout firstRowLayout,
      @NonNull RelativeLayout secondRowLayout, @NonNull SwitchButton firstSwitch,
      @NonNull SwitchButton secondSwitch, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstOptionLayout = firstOptionLayout;
    this.secondOptionLayout = secondOptionLayout;
    this.thirdOptionLayout = thirdOptionLayout;
    this.firstRowLayout = firstRowLayout;
    this.secondRowLayout = secondRowLayout;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDebugTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the view gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDebugTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate hands back the layout root rather than parent; parent must be
    // non-null if attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.act_debug_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDebugTestBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so the id read after the block is the one whose view was
    // missing; lookups stop at the first miss.
    missingId: {
      // The titleView field is filled from the debugTitleView id.
      id = R.id.debugTitleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.firstOptionLayout;
      LinearLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }

      id = R.id.secondOptionLayout;
      LinearLayout secondOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLayout == null) {
        break missingId;
      }

      id = R.id.thirdOptionLayout;
      LinearLayout thirdOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionLayout == null) {
        break missingId;
      }

      id = R.id.firstRowLayout;
      RelativeLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = R.id.secondRowLayout;
      RelativeLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      SwitchButton firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      SwitchButton secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root type throws ClassCastException
      // here.
      return new ActDebugTestBinding((LinearLayout) rootView, titleView, firstOptionLayout,
          secondOptionLayout, thirdOptionLayout, firstRowLayout, secondRowLayout, firstSwitch,
          secondSwitch, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
