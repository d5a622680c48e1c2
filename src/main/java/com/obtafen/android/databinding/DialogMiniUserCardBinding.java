/*
 * Binds a ConstraintLayout-rooted user card. It holds a follow button, a circular avatar, gender,
 * level, VIP and status icons, nickname, signature and info texts, a report icon, a like button
 * and a like status icon. Callers inflate the layout and pass its root to bind. bind performs
 * twelve lookups in field order and throws a NullPointerException naming the first id absent, so
 * every field is non-null in a returned instance.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogMiniUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultCommonButton followButton;

  /**
   * Bound from R.id.user_card_avatar_image, not the R.id.avatar_image used by the invite dialogs.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView ivReport;

  /**
   * Typed DefaultBtnTextView while followButton is a DefaultCommonButton. Each lookup's generic
   * result is cast on assignment, so a view of another class at btn_like throws
   * ClassCastException.
   */
  @NonNull
  public final DefaultBtnTextView btnLike;

  @NonNull
  public final ImageView ivLikeStatusIcon;

  /**
   * Six parameters share the ImageView type, so the compiler cannot catch them being passed in the
   * wrong order; the argument list in bind must match this one.
   */
  private DialogMiniUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultCommonButton followButton, @NonNull CircleImageView avatarImage,
      @NonNull ImageView genderIcon, @NonNull ImageView levelIcon, @NonNull ImageView vipIcon,
      @NonNull TextView nicknameText, @NonNull ImageView statusIcon,
      @NonNull TextView signatureText, @NonNull TextView infoText, @NonNull ImageView ivReport, @NonNull DefaultBtnTextView btnLike, @NonNull ImageView ivLikeStatusIcon) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.avatarImage = avatarImage;
    this.genderIcon = genderIcon;
    this.levelIcon = levelIcon;
    this.vipIcon = vipIcon;
    this.nicknameText = nicknameText;
    this.statusIcon = statusIcon;
    this.signatureText = signatureText;
    this.infoText = infoText;
    this.ivReport = ivReport;
    this.btnLike = btnLike;
    this.ivLikeStatusIcon = ivLikeStatusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniUserCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if the first five views are found but nickname_text is missing, id holds
    // R.id.nickname_text and the six later lookups are skipped.
    missingId: {
      id = R.id.follow_button;
      DefaultCommonButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.user_card_avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.gender_icon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.signature_text;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The three lookups from here run after the nine above, so a miss in them reports only after
      // those nine were found.
      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.btn_like;
      DefaultBtnTextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.iv_like_status_icon;
      ImageView ivLikeStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeStatusIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogMiniUserCardBinding((ConstraintLayout) rootView, followButton, avatarImage,
          genderIcon, levelIcon, vipIcon, nicknameText, statusIcon, signatureText, infoText, ivReport, btnLike, ivLikeStatusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
