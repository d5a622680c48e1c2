/*
 * Binds the four child views of a dialog layout with a RelativeLayout root: an icon, an action
 * button and two texts. Only bind is offered, so callers inflate the layout themselves and pass in
 * its root view. bind resolves the ids in a fixed order and throws a NullPointerException carrying
 * the resource name of the first id that is absent.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogBaseDuoTeamDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final DefaultBtnTextView actionButton;

  /**
   * Bound from R.id.duo_team_title_text, so the field name does not match the id.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Keeps the name of its id, textview_common_confirm_dialog_confirm, unlike the other fields
   * here.
   */
  @NonNull
  public final TextView textviewCommonConfirmDialogConfirm;

  private DialogBaseDuoTeamDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconImage, @NonNull DefaultBtnTextView actionButton,
      @NonNull TextView titleText, @NonNull TextView textviewCommonConfirmDialogConfirm) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.textviewCommonConfirmDialogConfirm = textviewCommonConfirmDialogConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseDuoTeamDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if iconImage and action_button are found but duo_team_title_text is absent, id
    // holds that id when the block exits and the last lookup is skipped.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.action_button;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.duo_team_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textview_common_confirm_dialog_confirm;
      TextView textviewCommonConfirmDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textviewCommonConfirmDialogConfirm == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogBaseDuoTeamDialogBinding((RelativeLayout) rootView, iconImage, actionButton,
          titleText, textviewCommonConfirmDialogConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
