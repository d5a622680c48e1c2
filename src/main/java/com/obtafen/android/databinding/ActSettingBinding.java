/*
 * Maps the settings layout R.layout.act_setting onto sixteen typed fields: a title bar, a version
 * text, twelve LinearLayout rows and two plain View fields, helpCenterRedDot and
 * matchPreferencesDivider. inflate creates the tree and bind checks the sixteen ids one by one,
 * throwing on the first that has no view, so a binding either holds every row or is never created.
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
 * Holds typed references to the views of R.layout.act_setting. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as plain View, so any widget class at this id is accepted; only its presence is checked.
   */
  @NonNull
  public final View helpCenterRedDot;

  /**
   * Twelve of the fields, this one included, are LinearLayout rows; a view with one of their ids
   * that is some other class makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout helpCenterItem;

  @NonNull
  public final LinearLayout matchPreferencesItem;

  @NonNull
  public final View matchPreferencesDivider;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * hiddenItem and debugTestItem are looked up and required like every other row; bind offers no
   * way to leave them out of the layout.
   */
  @NonNull
  public final LinearLayout hiddenItem;

  @NonNull
  public final LinearLayout debugTestItem;

  /**
   * The only TextView among the fields; the generic lookup in bind casts to this type at
   * assignment.
   */
  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout accountItem;

  @NonNull
  public final LinearLayout textMatchItem;

  @NonNull
  public final LinearLayout notificationsItem;

  @NonNull
  public final LinearLayout reviewUsItem;

  @NonNull
  public final LinearLayout logOutItem;

  @NonNull
  public final LinearLayout aboutItem;

  @NonNull
  public final LinearLayout freeGemsItem;

  @NonNull
  public final LinearLayout blockListItem;

  /**
   * Parameters follow the order of bind's constructor call and each is stored in its same-named
   * field; swapping two LinearLayout parameters would still compile but exchange the rows.
   */
  private ActSettingBinding(@NonNull LinearLayout rootView, @NonNull View helpCenterRedDot, @NonNull LinearLayout helpCenterItem, @NonNull LinearLayout matchPreferencesItem, @NonNull View matchPreferencesDivider, @NonNull CustomTitleView titleView, @NonNull LinearLayout hiddenItem, @NonNull LinearLayout debugTestItem, @NonNull TextView versionText, @NonNull LinearLayout accountItem, @NonNull LinearLayout textMatchItem, @NonNull LinearLayout notificationsItem, @NonNull LinearLayout reviewUsItem, @NonNull LinearLayout logOutItem, @NonNull LinearLayout aboutItem, @NonNull LinearLayout freeGemsItem, @NonNull LinearLayout blockListItem) {
    this.rootView = rootView;
    this.helpCenterRedDot = helpCenterRedDot;
    this.helpCenterItem = helpCenterItem;
    this.matchPreferencesItem = matchPreferencesItem;
    this.matchPreferencesDivider = matchPreferencesDivider;
    this.titleView = titleView;
    this.hiddenItem = hiddenItem;
    this.debugTestItem = debugTestItem;
    this.versionText = versionText;
    this.accountItem = accountItem;
    this.textMatchItem = textMatchItem;
    this.notificationsItem = notificationsItem;
    this.reviewUsItem = reviewUsItem;
    this.logOutItem = logOutItem;
    this.aboutItem = aboutItem;
    this.freeGemsItem = freeGemsItem;
    this.blockListItem = blockListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout's own root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.act_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups in fixed order, each assigning id before searching, so after a break id
    // names the exact view that was absent. Example: a layout lacking both versionText and
    // aboutItem reports versionText, the eighth lookup, and aboutItem is never searched.
    missingId: {
      id = R.id.helpCenterRedDot;
      View helpCenterRedDot = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterRedDot == null) {
        break missingId;
      }

      id = R.id.helpCenterItem;
      LinearLayout helpCenterItem = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterItem == null) {
        break missingId;
      }

      id = R.id.matchPreferencesItem;
      LinearLayout matchPreferencesItem = ViewBindings.findChildViewById(rootView, id);
      if (matchPreferencesItem == null) {
        break missingId;
      }

      id = R.id.matchPreferencesDivider;
      View matchPreferencesDivider = ViewBindings.findChildViewById(rootView, id);
      if (matchPreferencesDivider == null) {
        break missingId;
      }

      // Other layouts use the same R.id.titleView; findChildViewById searches only below this
      // rootView, so each binding finds its own title.
      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.hiddenItem;
      LinearLayout hiddenItem = ViewBindings.findChildViewById(rootView, id);
      if (hiddenItem == null) {
        break missingId;
      }

      id = R.id.debugTestItem;
      LinearLayout debugTestItem = ViewBindings.findChildViewById(rootView, id);
      if (debugTestItem == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.accountItem;
      LinearLayout accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }

      id = R.id.textMatchItem;
      LinearLayout textMatchItem = ViewBindings.findChildViewById(rootView, id);
      if (textMatchItem == null) {
        break missingId;
      }

      id = R.id.notificationsItem;
      LinearLayout notificationsItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationsItem == null) {
        break missingId;
      }

      id = R.id.reviewUsItem;
      LinearLayout reviewUsItem = ViewBindings.findChildViewById(rootView, id);
      if (reviewUsItem == null) {
        break missingId;
      }

      id = R.id.logOutItem;
      LinearLayout logOutItem = ViewBindings.findChildViewById(rootView, id);
      if (logOutItem == null) {
        break missingId;
      }

      id = R.id.aboutItem;
      LinearLayout aboutItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }

      id = R.id.freeGemsItem;
      LinearLayout freeGemsItem = ViewBindings.findChildViewById(rootView, id);
      if (freeGemsItem == null) {
        break missingId;
      }

      id = R.id.blockListItem;
      LinearLayout blockListItem = ViewBindings.findChildViewById(rootView, id);
      if (blockListItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and the argument order must match
      // the constructor's, field for field.
      return new ActSettingBinding((LinearLayout) rootView, helpCenterRedDot, helpCenterItem, matchPreferencesItem, matchPreferencesDivider, titleView, hiddenItem, debugTestItem, versionText, accountItem, textMatchItem, notificationsItem, reviewUsItem, logOutItem, aboutItem, freeGemsItem, blockListItem);
    }
    // Runs only when a break left the block; resolves id to its resource name so the
    // NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
