/*
 * Binds a ConstraintLayout-rooted view with a Banner, a top icon, three side icons and three
 * panels. bind finds eight children by fixed ids in order and stops at the first one missing,
 * which it reports by resource name through a NullPointerException. Otherwise it takes the root
 * itself as containerLayout and builds the binding.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.modules.banner2.Banner;

public final class ViewDiscoverTopIconsTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final LinearLayout centerPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  /**
   * Not looked up by id: it is the root view, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  private ViewDiscoverTopIconsTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView topIcon, @NonNull Banner banner, @NonNull ImageView leftIcon,
      @NonNull ImageView centerIcon, @NonNull ImageView rightIcon,
      @NonNull RelativeLayout leftPanel, @NonNull LinearLayout centerPanel,
      @NonNull RelativeLayout rightPanel, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.topIcon = topIcon;
    this.banner = banner;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, but that is checked only by the cast after all eight
   * lookups succeed, so a missing child is reported before any cast error.
   */
  @NonNull
  public static ViewDiscoverTopIconsTableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = 2131361873;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = 2131362334;
      // The view with this id must be a Banner, or the assignment throws ClassCastException
      // instead of breaking out.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131362865;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131362923;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = 2131362928;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131363178;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131363322;
      LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = 2131363635;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // Reached only when all eight children exist, so this cast is the first point where the
      // root's type is checked.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new ViewDiscoverTopIconsTableBinding((ConstraintLayout) rootView, topIcon, banner,
          leftIcon, centerIcon, rightIcon, leftPanel, centerPanel, rightPanel, containerLayout);
    }
    // id is the last one tried. If topIcon and banner are found but leftIcon is not, the message
    // names leftIcon's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
