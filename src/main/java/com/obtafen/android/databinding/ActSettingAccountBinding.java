/*
 * Binds the three views of R.layout.act_setting_account, a custom title bar, an info text and a
 * delete control, to final fields. inflate builds the tree and defers to bind, which throws if any
 * of them is missing.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_setting_account. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActSettingAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView accountInfoText;

  @NonNull
  public final View deleteAccountButton;

  /**
   * Private, so instances come only from bind or inflate, which ensure every reference is
   * non-null.
   */
  private ActSettingAccountBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView titleView, @NonNull TextView accountInfoText, @NonNull View deleteAccountButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.accountInfoText = accountInfoText;
    this.deleteAccountButton = deleteAccountButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive the root's layout params; attachment is
    // decided by attachToParent just after.
    View root = inflater.inflate(R.layout.act_setting_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title, info text, delete control; the first null breaks out with id
    // naming that view, and later ones are not tried.
    missingId: {
      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.accountInfoText;
      TextView accountInfoText = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoText == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      View deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout assumes the layout's root element is one; any other root
      // type throws ClassCastException.
      return new ActSettingAccountBinding((LinearLayout) rootView, titleView, accountInfoText, deleteAccountButton);
    }
    // The id is turned into its package:type/name form, so a missing delete control is reported by
    // a name ending in id/deleteAccountButton rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
