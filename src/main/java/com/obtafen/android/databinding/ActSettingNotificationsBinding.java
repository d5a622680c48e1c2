/*
 * Binds R.layout.act_setting_notifications: a RecyclerView list, a title bar, and two plain views,
 * permissionTipView and goSettingView. Callers reach them through inflate, which delegates to
 * bind, and bind stops with an exception at the first of the four ids it cannot find.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_setting_notifications. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActSettingNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView is only located here; no adapter or layout manager is set on it by this
   * binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * permissionTipView and goSettingView are typed as View, so their lookups accept any widget
   * class; presence is all bind checks.
   */
  @NonNull
  public final View permissionTipView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final View goSettingView;

  private ActSettingNotificationsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View permissionTipView, @NonNull CustomTitleView titleView, @NonNull View goSettingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.permissionTipView = permissionTipView;
    this.titleView = titleView;
    this.goSettingView = goSettingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive the root's layout params from it,
    // while bind still gets the inflated root back.
    View root = inflater.inflate(R.layout.act_setting_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: recyclerView is checked first, so a layout missing both it
    // and titleView reports recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.permissionTipView;
      View permissionTipView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTipView == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.goSettingView;
      View goSettingView = ViewBindings.findChildViewById(rootView, id);
      if (goSettingView == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the layout root is not a
      // LinearLayout.
      return new ActSettingNotificationsBinding((LinearLayout) rootView, recyclerView, permissionTipView, titleView, goSettingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
