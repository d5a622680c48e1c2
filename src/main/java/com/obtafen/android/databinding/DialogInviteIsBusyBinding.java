/*
 * Binds a RelativeLayout-rooted dialog with an invite button, a gifts text and icon, a tip text, a
 * horn image and a circular avatar from the CircleImageView library. Callers inflate the layout
 * and pass its root to bind, which resolves six ids in order and throws on the first that is
 * absent. The ids invite_button and avatar_image also appear in DialogInviteJoinTeamBinding, and
 * tip_text in DialogFirstWarmTipBinding.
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
import com.obtafen.android.app.view.DefaultCommonButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogInviteIsBusyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultCommonButton inviteButton;

  @NonNull
  public final TextView giftsText;

  @NonNull
  public final ImageView giftsIcon;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageView hornImage;

  /**
   * Typed as CircleImageView, so the view at avatar_image must be that class. The generic lookup's
   * result is cast on assignment and would otherwise throw ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarImage;

  private DialogInviteIsBusyBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultCommonButton inviteButton, @NonNull TextView giftsText,
      @NonNull ImageView giftsIcon, @NonNull TextView tipText, @NonNull ImageView hornImage,
      @NonNull CircleImageView avatarImage) {
    this.rootView = rootView;
    this.inviteButton = inviteButton;
    this.giftsText = giftsText;
    this.giftsIcon = giftsIcon;
    this.tipText = tipText;
    this.hornImage = hornImage;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteIsBusyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if invite_button, gifts_text and gifts_icon are found but tip_text is not, the
    // block exits with R.id.tip_text and horn_image is never searched.
    missingId: {
      id = R.id.invite_button;
      DefaultCommonButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.gifts_text;
      TextView giftsText = ViewBindings.findChildViewById(rootView, id);
      if (giftsText == null) {
        break missingId;
      }

      id = R.id.gifts_icon;
      ImageView giftsIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftsIcon == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.horn_image;
      ImageView hornImage = ViewBindings.findChildViewById(rootView, id);
      if (hornImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogInviteIsBusyBinding((RelativeLayout) rootView, inviteButton, giftsText,
          giftsIcon, tipText, hornImage, avatarImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
