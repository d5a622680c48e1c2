/*
 * Gives typed access to the views of a recommendation screen whose root is a DraggableDrawer. bind
 * takes an inflated tree. It finds one container by id, takes the drawer from the root itself,
 * then finds seventeen more children in a fixed order. It passes all of them to the private
 * constructor. Any missing child ends the lookups with an exception naming its id. Callers read
 * the public final fields directly after bind returns.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;
import com.obtafen.android.app.view.DraggableDrawer;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDuoStageOneRecommendBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot with its concrete DraggableDrawer type.
   */
  @NonNull
  private final DraggableDrawer rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the same object as rootView, because bind fills both from one cast of the root. Changes
   * through either reference affect the same drawer.
   */
  @NonNull
  public final DraggableDrawer drawer;

  @NonNull
  public final CircleImageView avatarOne;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircleImageView avatarTwo;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final DefaultCommonButton actionButton;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Twenty positional arguments, several of the same type: three TextView labels plus two more
   * TextViews, three LinearLayout sections, two RecyclerView lists, two CircleImageView avatars
   * and two plain Views. An argument swap between two of the same type compiles but crosses the
   * references. rootView and drawer are expected to be the same object.
   */
  private FragmentDuoStageOneRecommendBinding(@NonNull DraggableDrawer rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull DraggableDrawer drawer,
      @NonNull CircleImageView avatarOne, @NonNull ImageView imageView,
      @NonNull CircleImageView avatarTwo, @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView listOne,
      @NonNull RecyclerView listTwo, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull DefaultCommonButton actionButton, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull View dividerOne,
      @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.drawer = drawer;
    this.avatarOne = avatarOne;
    this.imageView = imageView;
    this.avatarTwo = avatarTwo;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.relativeLayout = relativeLayout;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  @Override
  @NonNull
  public DraggableDrawer getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the inflated recommendation layout with a DraggableDrawer root.
   * The drawer is taken by cast, not by id, because ViewBindings.findChildViewById searches only
   * below the root.
   */
  @NonNull
  public static FragmentDuoStageOneRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing child.
    // For example, if recommend_content_layout and avatar_one resolve but image_view does not, the
    // message names image_view.
    missingId: {
      id = R.id.recommend_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root view itself is the drawer
      DraggableDrawer drawer = (DraggableDrawer) rootView;

      // The drawer cast has already run by this point. A root that is not a DraggableDrawer
      // therefore fails with ClassCastException once recommend_content_layout is found, before any
      // of the remaining seventeen ids are checked.
      id = R.id.avatar_one;
      CircleImageView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.avatar_two;
      CircleImageView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      // The three section lookups run in order one, two, three. If more than one section is
      // missing, the first absent one in that order is the one reported.
      id = R.id.recommend_section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.recommend_section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.recommend_section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The two lists are resolved separately by their own ids.
      id = R.id.list_one;
      RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      id = R.id.list_two;
      RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      id = R.id.recommend_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      DefaultCommonButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The three label lookups run in order one, two, three, so a missing label_one is reported
      // before a missing label_three.
      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. This cast repeats the drawer cast on the same
      // object, so it cannot fail once the earlier one has passed.
      return new FragmentDuoStageOneRecommendBinding((DraggableDrawer) rootView, contentLayout,
          drawer, avatarOne, imageView, avatarTwo, sectionOne, sectionTwo, sectionThree,
          relativeLayout, listOne, listTwo, titleText, subtitleText, actionButton, labelOne,
          labelTwo, labelThree, dividerOne, dividerTwo);
    }
    // getResourceName converts the stored id into a resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
