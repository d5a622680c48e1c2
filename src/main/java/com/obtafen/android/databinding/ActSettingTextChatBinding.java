/*
 * Gives typed access to the two views of R.layout.act_setting_text_chat, a SwitchButton named
 * translateSwitch and the custom title bar. bind finds both or throws, and inflate builds the tree
 * before calling it.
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
 * Holds typed references to the views of R.layout.act_setting_text_chat. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActSettingTextChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the library SwitchButton, so the layout must use that class at
   * R.id.translateSwitch or bind fails on the cast.
   */
  @NonNull
  public final SwitchButton translateSwitch;

  @NonNull
  public final CustomTitleView titleView;

  private ActSettingTextChatBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton translateSwitch, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.translateSwitch = translateSwitch;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingTextChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingTextChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false; when attachToParent is true the root is
    // added by addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_setting_text_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingTextChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // translateSwitch is looked up before titleView, so if both are missing the error names
      // translateSwitch.
      id = R.id.translateSwitch;
      SwitchButton translateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (translateSwitch == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActSettingTextChatBinding((LinearLayout) rootView, translateSwitch, titleView);
    }
    // id still holds whichever of the two ids failed, because each is assigned just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
