/*
 * Binds a dialog layout whose root is a LinearLayout to thirteen fields. They are a CheckBox,
 * nested LinearLayout, FrameLayout and RelativeLayout containers, an androidx RecyclerView, a
 * StoryLikeSlideGroup, a plain View, two text views and a DefaultBtnTextView. In bind, twelve of
 * them come from lookups by resource ID below the root; fourthLinearLayout is the root itself. An
 * instance is built only when all twelve lookups succeed, and a failed lookup ends in a
 * NullPointerException naming that resource. getRoot returns the root.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;

public final class DialogTextRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  /**
   * Refers to rootView, not to a child; it is the only field that bind fills without a lookup.
   */
  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  @NonNull
  public final View view;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final DefaultBtnTextView btnTextView;

  /**
   * The argument order must match bind's call exactly; several parameters share the LinearLayout
   * or TextView type, so a swap compiles but points fields at the wrong views.
   */
  private DialogTextRegionBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout thirdLinearLayout,
      @NonNull LinearLayout fourthLinearLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull RecyclerView recyclerView, @NonNull StoryLikeSlideGroup slideGroup,
      @NonNull View view, @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull DefaultBtnTextView btnTextView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.frameLayout = frameLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.relativeLayout = relativeLayout;
    this.recyclerView = recyclerView;
    this.slideGroup = slideGroup;
    this.view = view;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.btnTextView = btnTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a LinearLayout root with all twelve IDs present below it, on views of the declared
   * types.
   */
  @NonNull
  public static DialogTextRegionBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = 2131361988;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362406;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = 2131362600;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131362659;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362663;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      // Cast without a null check, after five lookups; a root of another type throws
      // ClassCastException here, so the lookups after it do not run.
      LinearLayout fourthLinearLayout = (LinearLayout) rootView;

      id = 2131363119;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131363170;
      // Declared as the androidx RecyclerView, so a view with this ID must be that class or a
      // subclass, or the assignment throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363246;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideGroup == null) {
        break missingId;
      }

      id = 2131363391;
      // Plain View type, so any kind of view with this ID satisfies the lookup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131363612;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131363902;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131363958;
      DefaultBtnTextView btnTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnTextView == null) {
        break missingId;
      }

      return new DialogTextRegionBinding((LinearLayout) rootView, checkBox, firstLinearLayout,
          secondLinearLayout, frameLayout, thirdLinearLayout, fourthLinearLayout, relativeLayout,
          recyclerView, slideGroup, view, firstTextView, secondTextView, btnTextView);
    }
    // If the check box is the missing view, id still holds its ID from the first lookup, the
    // message names it, and none of the other eleven lookups ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
