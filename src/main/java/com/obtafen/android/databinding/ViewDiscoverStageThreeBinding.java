/*
 * Binds a RelativeLayout-rooted view to its thirteen required children as typed final fields;
 * among them are a custom button, a custom loading view and a DonutProgress ring. bind looks the
 * children up by fixed ids in the order the fields are declared and quits at the first one
 * missing, throwing with that id's resource name. Otherwise it builds the binding through the
 * private constructor, and no field changes afterwards.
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

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obtafen.android.app.mvp.discover.view.DiscoverPointLoadingView;
import com.obtafen.android.app.view.DefaultBtnTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewDiscoverStageThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final DiscoverPointLoadingView loadingView;

  @NonNull
  public final DonutProgress progressRing;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final LinearLayout contentList;

  /**
   * Only bind calls this, after every child has passed its null check.
   */
  private ViewDiscoverStageThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultBtnTextView actionButton, @NonNull TextView titleText,
      @NonNull CircleImageView avatar, @NonNull DiscoverPointLoadingView loadingView,
      @NonNull DonutProgress progressRing, @NonNull ImageView iconImage,
      @NonNull FrameLayout frameContainer, @NonNull TextView descriptionText,
      @NonNull ImageView arrowImage, @NonNull TextView timeText, @NonNull TextView statusText,
      @NonNull RelativeLayout bottomBar, @NonNull LinearLayout contentList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.avatar = avatar;
    this.loadingView = loadingView;
    this.progressRing = progressRing;
    this.iconImage = iconImage;
    this.frameContainer = frameContainer;
    this.descriptionText = descriptionText;
    this.arrowImage = arrowImage;
    this.timeText = timeText;
    this.statusText = statusText;
    this.bottomBar = bottomBar;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The cast of rootView to RelativeLayout happens only in the return statement. A root of another
   * type therefore passes all thirteen lookups first and then throws ClassCastException, and a
   * missing child is reported before that.
   */
  @NonNull
  public static ViewDiscoverStageThreeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = 2131362370;
      // The view found under this id must be a DefaultBtnTextView or a subclass, and any other
      // class throws ClassCastException here rather than taking the break.
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362421;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362475;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362510;
      // The same rule holds for DiscoverPointLoadingView: presence is checked by the null test and
      // type by the implicit cast on assignment.
      DiscoverPointLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362626;
      // Only the presence and class of the DonutProgress are checked here, not any of its progress
      // values.
      DonutProgress progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = 2131362911;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363636;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131364046;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131364168;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131364263;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364282;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364607;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131364686;
      LinearLayout contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views, so every field of the new
      // object is non-null.
      return new ViewDiscoverStageThreeBinding((RelativeLayout) rootView, actionButton, titleText,
          avatar, loadingView, progressRing, iconImage, frameContainer, descriptionText, arrowImage,
          timeText, statusText, bottomBar, contentList);
    }
    // id still holds the id that failed. If actionButton through loadingView are found but
    // progressRing is not, the message names the progressRing id, and the eight lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
