/*
 * Builds and binds a team info row. inflate creates the tree from item_team_info, optionally adds
 * it to a parent, and passes its top view to bind. bind looks up ten required children, builds the
 * holder only when all exist, and otherwise throws a NullPointerException naming the first missing
 * id. Callers then use the public final fields for the button, two avatars, icon, four texts and
 * two dividers.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemTeamInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.team_action_button. iconView, titleText and statusText likewise use
   * team-prefixed ids that differ from their field names, so search by the id, not the field.
   */
  @NonNull
  public final DefaultCommonButton actionButton;

  @NonNull
  public final CircleImageView leftAvatar;

  @NonNull
  public final CircleImageView rightAvatar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView statusText;

  /**
   * Both dividers are typed as plain View, so bind accepts any view class under top_divider_view
   * and bottom_divider_view.
   */
  @NonNull
  public final View topDividerView;

  @NonNull
  public final View bottomDividerView;

  /**
   * Private; bind calls it only after all ten lookups returned non-null, so each field is set once
   * and never null.
   */
  private ItemTeamInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultCommonButton actionButton, @NonNull CircleImageView leftAvatar,
      @NonNull CircleImageView rightAvatar, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView infoText,
      @NonNull TextView statusText, @NonNull View topDividerView,
      @NonNull View bottomDividerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.leftAvatar = leftAvatar;
    this.rightAvatar = rightAvatar;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.statusText = statusText;
    this.topDividerView = topDividerView;
    this.bottomDividerView = bottomDividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row's own top view, which bind must cast, not
    // the parent. Passing the parent still lets it supply LayoutParams for the root.
    View root = inflater.inflate(R.layout.item_team_info, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing child throws only after the row has already joined the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemTeamInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves it at the failing one. Example:
    // team_action_button, left_avatar and right_avatar are found but team_icon_view is not, so the
    // message names team_icon_view and the six later lookups are skipped.
    missingId: {
      id = R.id.team_action_button;
      DefaultCommonButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.left_avatar;
      CircleImageView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.right_avatar;
      CircleImageView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.team_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.team_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.team_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.top_divider_view;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      id = R.id.bottom_divider_view;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other type throws ClassCastException even when
      // all ten children are present.
      return new ItemTeamInfoBinding((ConstraintLayout) rootView, actionButton, leftAvatar,
          rightAvatar, iconView, titleText, subtitleText, infoText, statusText, topDividerView,
          bottomDividerView);
    }
    // Only a break reaches here; the numeric id is turned into its resource name so the error says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
