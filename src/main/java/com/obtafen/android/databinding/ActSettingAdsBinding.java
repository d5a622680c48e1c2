/*
 * Wraps R.layout.act_setting_ads in a binding that exposes its title bar and a SwitchButton toggle
 * as fields. Instances come from inflate or bind, and bind rejects a tree missing either view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_setting_ads. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActSettingAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Typed as the SwitchButton library widget, so bind fails with ClassCastException if the view at
   * this id is of another class.
   */
  @NonNull
  public final SwitchButton switchButton;

  private ActSettingAdsBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView titleView, @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_setting_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingAdsBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups: a null title stops before the switch is searched, leaving id at
    // R.id.titleView for the message.
    missingId: {
      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      return new ActSettingAdsBinding((LinearLayout) rootView, titleView, switchButton);
    }
    // Builds the message from the id left by the failed lookup and throws NullPointerException,
    // the same exception type the other bindings use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
