/*
 * Binds the user info layout, whose root is a RelativeLayout, collecting its avatar, icons,
 * containers and text views into final fields. ViewStageSixUgcUserBinding calls bind on the view
 * it finds under user_info_layout. bind searches for each required id in turn and throws a
 * NullPointerException naming the first one it cannot find, so instances exist only with every
 * view present. The root RelativeLayout is stored twice: as the private root and as panelRight.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

import common.widget.AutoMirrorImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewStageSixUgcUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AutoMirrorImageView mirroredImage;

  /**
   * iconFirst through iconFifth are bound to ids icon_1 through icon_5, in that order.
   */
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final LinearLayout rowThird;

  @NonNull
  public final RelativeLayout panelLeft;

  /**
   * Not a child lookup: bind passes the root RelativeLayout here. panelRight and getRoot()
   * therefore return the same object, and a change made through one shows on the other.
   */
  @NonNull
  public final RelativeLayout panelRight;

  @NonNull
  public final FrameLayout frameBottom;

  /**
   * Uses the id name v_divider, the same one ViewStageSixUgcUserBinding looks up from a root whose
   * tree contains this layout, so that outer search may meet either view.
   */
  @NonNull
  public final View dividerView;

  /**
   * Bound to id user_name_text.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView regionText;

  /**
   * Private: only bind constructs instances, after checking every view for null.
   */
  private ViewStageSixUgcUserInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CircleImageView avatarImage, @NonNull ImageView badgeImage,
      @NonNull AutoMirrorImageView mirroredImage, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull ImageView iconFourth,
      @NonNull ImageView iconFifth, @NonNull FrameLayout frameTop,
      @NonNull RelativeLayout contentPanel, @NonNull LinearLayout rowFirst,
      @NonNull LinearLayout rowSecond, @NonNull LinearLayout rowThird,
      @NonNull RelativeLayout panelLeft, @NonNull RelativeLayout panelRight,
      @NonNull FrameLayout frameBottom, @NonNull View dividerView, @NonNull TextView nameText,
      @NonNull TextView ageText, @NonNull TextView levelText, @NonNull TextView statusText,
      @NonNull TextView regionText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.mirroredImage = mirroredImage;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.frameTop = frameTop;
    this.contentPanel = contentPanel;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.frameBottom = frameBottom;
    this.dividerView = dividerView;
    this.nameText = nameText;
    this.ageText = ageText;
    this.levelText = levelText;
    this.statusText = statusText;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Unlike the outer binding, the cast of rootView to RelativeLayout happens only after the first
   * fourteen lookups succeed. A root of the wrong type therefore surfaces as a ClassCastException
   * partway through the method.
   */
  @NonNull
  public static ViewStageSixUgcUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id at the failing lookup. For example, if every id up to age_text is
    // present but level_text is absent, id holds R.id.level_text at the break and the exception
    // message names it.
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.mirrored_image;
      AutoMirrorImageView mirroredImage = ViewBindings.findChildViewById(rootView, id);
      if (mirroredImage == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.icon_5;
      ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.content_panel;
      RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.row_first;
      LinearLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.row_second;
      LinearLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.row_third;
      LinearLayout rowThird = ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = R.id.panel_left;
      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelLeft == null) {
        break missingId;
      }

      // Placed between lookups. A missing id earlier in the sequence still wins with a
      // NullPointerException before this cast is tried.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.frame_bottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.region_text;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      // rootLayout appears twice in this call: first as the root, then in the panelRight slot
      // right after panelLeft.
      return new ViewStageSixUgcUserInfoBinding(rootLayout, avatarImage, badgeImage, mirroredImage,
          iconFirst, iconSecond, iconThird, iconFourth, iconFifth, frameTop, contentPanel, rowFirst,
          rowSecond, rowThird, panelLeft, rootLayout, frameBottom, dividerView, nameText, ageText,
          levelText, statusText, regionText);
    }
    // Runs only after a break. It resolves the last assigned id to its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
