/*
 * Binds a layout rooted at a FrameLayout and exposes its required child views as typed final
 * fields. bind looks up each child by resource id in a fixed order; the earlier ids are numeric
 * literals and the later ones are R.id constants. The first child not found stops the search, and
 * its resource name goes into a NullPointerException. The frameContainer field is the root itself,
 * cast once inside bind. When every lookup succeeds, the private constructor receives the views
 * positionally, and getRoot returns the root.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obtafen.android.R;

public final class ViewMatchReceiveCommonLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind; frameContainer refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not a child lookup: bind stores the root here, so this field and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView statusText;

  /**
   * Held as plain View, like declineButton, vcpIcon, excludedLayout and scaleContainer, so
   * type-specific calls on any of them need a cast.
   */
  @NonNull
  public final View loadingLayout;

  @NonNull
  public final View declineButton;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final View vcpIcon;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final View excludedLayout;

  @NonNull
  public final View scaleContainer;

  /**
   * Private, so only bind builds instances. The parameter order follows bind's lookup order, not
   * the field order. Many parameters share a type (nine TextViews, five ImageViews), so a
   * positional mix-up compiles but binds the wrong views.
   */
  private ViewMatchReceiveCommonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull LinearLayout topLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull LinearLayout middleLayout, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout firstContainer,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout secondContainer,
      @NonNull DefaultBtnTextView actionButton, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ImageView thirdIcon, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView statusText, @NonNull View loadingLayout, @NonNull View declineButton, @NonNull TextView ageText, @NonNull View vcpIcon, @NonNull ImageView countryFlag, @NonNull TextView countryText, @NonNull LinearLayout contentLayout, @NonNull TextView nameText, @NonNull ImageView genderIcon, @NonNull View excludedLayout, @NonNull View scaleContainer) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.topLayout = topLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.middleLayout = middleLayout;
    this.frameContainer = frameContainer;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.progressBar = progressBar;
    this.firstContainer = firstContainer;
    this.bottomLayout = bottomLayout;
    this.secondContainer = secondContainer;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdIcon = thirdIcon;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.statusText = statusText;
    this.loadingLayout = loadingLayout;
    this.declineButton = declineButton;
    this.ageText = ageText;
    this.vcpIcon = vcpIcon;
    this.countryFlag = countryFlag;
    this.countryText = countryText;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.genderIcon = genderIcon;
    this.excludedLayout = excludedLayout;
    this.scaleContainer = scaleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchReceiveCommonLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Every break leaves with id holding the view just looked up. Only the first absent view in
    // this order is reported: a layout lacking both status_text and name_text reports only the
    // status_text id.
    missingId: {
      id = 2131362019;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362172;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362370;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362371;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362632;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      // Unlike the other fields, frameContainer is the root cast to FrameLayout. This cast runs
      // after five successful lookups, so a root of another type throws ClassCastException here
      // before any later child is checked.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = 2131362634;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131362681;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131362956;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363080;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131363081;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131363187;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131363549;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363552;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363553;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363554;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131363555;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363557;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131363731;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // From here on the ids come from R.id constants; the lookup-then-break pattern is the same.
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.decline_button;
      View declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.age_text;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.vcp_icon;
      View vcpIcon = ViewBindings.findChildViewById(rootView, id);
      if (vcpIcon == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_text;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.gender_icon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.excluded_layout;
      View excludedLayout = ViewBindings.findChildViewById(rootView, id);
      if (excludedLayout == null) {
        break missingId;
      }

      id = R.id.scale_container;
      View scaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scaleContainer == null) {
        break missingId;
      }

      // This cast repeats the earlier one for frameContainer, so it cannot fail at this point.
      return new ViewMatchReceiveCommonLayoutBinding((FrameLayout) rootView, avatarImage, topLayout,
          firstIcon, secondIcon, middleLayout, frameContainer, leftLayout, rightLayout,
          progressBar, firstContainer, bottomLayout, secondContainer, actionButton, firstText,
          secondText, thirdIcon, thirdText, fourthText, fifthText, statusText, loadingLayout, declineButton, ageText, vcpIcon, countryFlag, countryText, contentLayout, nameText, genderIcon, excludedLayout, scaleContainer);
    }
    // Reached only via break; the id that failed is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
