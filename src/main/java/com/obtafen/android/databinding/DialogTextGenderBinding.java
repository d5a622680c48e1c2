/*
 * Binds a dialog layout whose root is a LinearLayout to twenty typed fields. They are an image
 * view, eight LinearLayouts, a RangeSeekBar, a SwitchButton, a StoryLikeSlideGroup, two plain
 * Views, five text views and a DefaultBtnTextView. bind finds nineteen of them below the root by
 * resource ID; the eighth LinearLayout field is the root itself. The binding is constructed only
 * when every lookup returns a view; otherwise bind throws a NullPointerException naming the
 * resource of the first missing ID. getRoot returns the root view given to bind.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.obtafen.android.app.widget.seekbar.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

public final class DialogTextGenderBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot or through eighthLinearLayout, which refers to the
   * same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @NonNull
  public final LinearLayout sixthLinearLayout;

  @NonNull
  public final LinearLayout seventhLinearLayout;

  /**
   * This is not a child: it holds the same object as rootView, so changes made through it affect
   * the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout eighthLinearLayout;

  @NonNull
  public final RangeSeekBar seekBar;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  /**
   * Typed only as View, so any view class carrying its ID is accepted; the same holds for
   * secondView.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final View secondView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final DefaultBtnTextView btnTextView;

  /**
   * Receives nineteen looked-up views plus the root twice, once as rootView and once as
   * eighthLinearLayout. The argument order must match the call in bind, because many parameters
   * share a type and a swap would still compile.
   */
  private DialogTextGenderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull LinearLayout thirdLinearLayout, @NonNull LinearLayout fourthLinearLayout,
      @NonNull LinearLayout fifthLinearLayout, @NonNull LinearLayout sixthLinearLayout,
      @NonNull LinearLayout seventhLinearLayout, @NonNull LinearLayout eighthLinearLayout,
      @NonNull RangeSeekBar seekBar, @NonNull SwitchButton switchButton,
      @NonNull StoryLikeSlideGroup slideGroup, @NonNull View firstView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull View secondView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull DefaultBtnTextView btnTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.fifthLinearLayout = fifthLinearLayout;
    this.sixthLinearLayout = sixthLinearLayout;
    this.seventhLinearLayout = seventhLinearLayout;
    this.eighthLinearLayout = eighthLinearLayout;
    this.seekBar = seekBar;
    this.switchButton = switchButton;
    this.slideGroup = slideGroup;
    this.firstView = firstView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.secondView = secondView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.btnTextView = btnTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a LinearLayout root that holds all nineteen IDs below it with matching view types;
   * the root's own ID is not searched, because only descendants are.
   */
  @NonNull
  public static DialogTextGenderBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = 2131362400;
      // Each lookup's result is cast to the declared type on assignment, so a view with the right
      // ID but the wrong class throws ClassCastException before the null check.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362406;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = 2131362549;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131362550;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = 2131362551;
      LinearLayout fourthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = 2131362567;
      LinearLayout fifthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLinearLayout == null) {
        break missingId;
      }

      id = 2131362600;
      LinearLayout sixthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLinearLayout == null) {
        break missingId;
      }

      id = 2131362663;
      LinearLayout seventhLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLinearLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup, after seven lookups, so a root that is not a
      // LinearLayout throws ClassCastException here only once those seven children exist.
      LinearLayout eighthLinearLayout = (LinearLayout) rootView;

      id = 2131363162;
      RangeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131363177;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = 2131363246;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideGroup == null) {
        break missingId;
      }

      id = 2131363391;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131363406;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131363407;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131363408;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131363410;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = 2131363411;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = 2131363612;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = 2131363953;
      DefaultBtnTextView btnTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnTextView == null) {
        break missingId;
      }

      // The root is cast again and passed first; by now the earlier cast has succeeded, so this
      // cast cannot fail.
      return new DialogTextGenderBinding((LinearLayout) rootView, imageView, firstLinearLayout,
          secondLinearLayout, thirdLinearLayout, fourthLinearLayout, fifthLinearLayout,
          sixthLinearLayout, seventhLinearLayout, eighthLinearLayout, seekBar, switchButton,
          slideGroup, firstView, firstTextView, secondTextView, thirdTextView, secondView,
          fourthTextView, fifthTextView, btnTextView);
    }
    // If the SwitchButton is absent, the image view, seven LinearLayouts and RangeSeekBar were
    // found, id holds the switch's ID, and the remaining nine lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
