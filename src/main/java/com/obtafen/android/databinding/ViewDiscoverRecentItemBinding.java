/*
 * Wraps an item view whose root is a FrameLayout and exposes its nine child widgets as typed final
 * fields. bind is the only way to get an instance. It looks each child up by a fixed id in a set
 * order, stops at the first one that is absent and reports it by resource name. Otherwise it hands
 * the root and every child to the private constructor, and the object then only hands out the
 * views it was given.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import eightbitlab.com.blurview.BlurView;

public final class ViewDiscoverRecentItemBinding implements ViewBinding {
  /**
   * Holds the same object as container, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so instances come only from bind, which has already rejected any null child.
   */
  private ViewDiscoverRecentItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull BlurView blurView,
      @NonNull ImageView backgroundImage, @NonNull CircleImageView avatar,
      @NonNull ImageView badgeImage, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.container = container;
    this.blurView = blurView;
    this.backgroundImage = backgroundImage;
    this.avatar = avatar;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, because the cast on the first line throws ClassCastException
   * before any child is looked up.
   */
  @NonNull
  public static ViewDiscoverRecentItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      // The root doubles as container, so no lookup is needed for it and both fields point at one
      // view.
      FrameLayout container = ((FrameLayout) rootView);

      id = 2131362354;
      // findChildViewById searches the views under rootView, and a match of another class throws
      // ClassCastException at this assignment instead of taking the break.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = 2131362410;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131363005;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363007;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363008;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364360;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364361;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364364;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364365;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ViewDiscoverRecentItemBinding((FrameLayout) rootView, container, blurView,
          backgroundImage, avatar, badgeImage, iconImage, titleText, subtitleText, countText,
          timeText);
    }
    // Reached only through a break, with id still set to the last id tried. If blurView and
    // backgroundImage are found but avatar is not, the message names the avatar's id, and the
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
