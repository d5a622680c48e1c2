/*
 * Binds a RelativeLayout-rooted dialog holding an invite button, a circular avatar and name, time
 * and message texts. Callers inflate the layout and pass its root to bind. bind looks the five
 * children up by id in field order and throws a NullPointerException naming the first one missing,
 * so a returned instance never holds a null field.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogInviteJoinTeamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultCommonButton inviteButton;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView messageText;

  private DialogInviteJoinTeamBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultCommonButton inviteButton, @NonNull CircleImageView avatarImage,
      @NonNull TextView nameText, @NonNull TextView timeText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.inviteButton = inviteButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.timeText = timeText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteJoinTeamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Starts with invite_button, so a layout lacking both it and avatar_image reports only
    // invite_button.
    missingId: {
      id = R.id.invite_button;
      DefaultCommonButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor means all five ids were found.
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DialogInviteJoinTeamBinding((RelativeLayout) rootView, inviteButton, avatarImage,
          nameText, timeText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
