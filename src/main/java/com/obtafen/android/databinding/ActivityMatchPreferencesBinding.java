/*
 * Binds the activity_match_preferences layout, a LinearLayout root with a title view and two rows
 * that each pair a container with a switch. One switch is the imported SwitchButton type and the
 * other a platform CompoundButton, so they are typed differently. inflate creates the tree and
 * forwards it to bind, which requires all five child IDs and throws naming the first one missing.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.activity_match_preferences. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityMatchPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Typed as the imported SwitchButton, so its own API is available directly.
   */
  @NonNull
  public final SwitchButton screenRecordingSwitch;

  /**
   * Held alongside its switch, but this class does not link the two: tapping the layout changes
   * the switch only if the caller wires that up.
   */
  @NonNull
  public final LinearLayout screenRecordingLayout;

  /**
   * A CompoundButton, so its checked state is read with isChecked and observed with
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final CompoundButton autoAcceptSwitch;

  @NonNull
  public final LinearLayout autoAcceptLayout;

  /**
   * Private; reached only through bind, after each of the five lookups has succeeded.
   */
  private ActivityMatchPreferencesBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView titleView, @NonNull SwitchButton screenRecordingSwitch, @NonNull LinearLayout screenRecordingLayout, @NonNull CompoundButton autoAcceptSwitch, @NonNull LinearLayout autoAcceptLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.screenRecordingSwitch = screenRecordingSwitch;
    this.screenRecordingLayout = screenRecordingLayout;
    this.autoAcceptSwitch = autoAcceptSwitch;
    this.autoAcceptLayout = autoAcceptLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; add getRoot() to a container afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root for bind; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.activity_match_preferences, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, switch, layout, switch, layout; the first null one decides the reported
    // ID.
    missingId: {
      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.screenRecordingSwitch;
      SwitchButton screenRecordingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenRecordingSwitch == null) {
        break missingId;
      }

      id = R.id.screenRecordingLayout;
      LinearLayout screenRecordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenRecordingLayout == null) {
        break missingId;
      }

      id = R.id.autoAcceptSwitch;
      CompoundButton autoAcceptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptSwitch == null) {
        break missingId;
      }

      id = R.id.autoAcceptLayout;
      LinearLayout autoAcceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptLayout == null) {
        break missingId;
      }

      // Cast to LinearLayout only after all children are found; any other root type throws
      // ClassCastException here.
      return new ActivityMatchPreferencesBinding((LinearLayout) rootView, titleView, screenRecordingSwitch, screenRecordingLayout, autoAcceptSwitch, autoAcceptLayout);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
