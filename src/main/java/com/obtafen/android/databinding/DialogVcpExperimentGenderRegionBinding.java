/*
 * Binds a large dialog layout rooted in a FrameLayout to typed fields for its buttons, images,
 * panels, list, texts and several plain View containers. The static bind method is the only
 * producer of instances. It looks up every child in a fixed order and jumps to a
 * NullPointerException that names the first ID it could not find; otherwise it passes all the
 * views to the private constructor in one call. The first 37 lookups use numeric ID literals in
 * ascending order, and the last 14 read constants from the generated R class. getRoot hands back
 * the FrameLayout that bind was given.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.view.DefaultCommonButton;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.obtafen.android.R;

/**
 * Every public field is final and set once by the constructor, so a binding points at the same
 * views for its whole life; binding a new tree means calling bind again.
 */
public final class DialogVcpExperimentGenderRegionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * firstButton, secondButton and thirdButton are all DefaultCommonButton; thirdButton sits
   * further down because the fields follow the order of their lookups in bind.
   */
  @NonNull
  public final DefaultCommonButton firstButton;

  @NonNull
  public final DefaultCommonButton secondButton;

  /**
   * Declared as plain View, like lineView1, lineView2 and several fields near the end, so its
   * lookup accepts any view class and callers must cast for anything beyond View methods.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  /**
   * The panel, container and footer fields are RelativeLayout. If a view of another class sits
   * under one of these IDs, the assignment in bind throws ClassCastException instead of returning
   * null.
   */
  @NonNull
  public final RelativeLayout panelLayout1;

  @NonNull
  public final RelativeLayout panelLayout2;

  @NonNull
  public final RelativeLayout panelLayout3;

  /**
   * Seven LinearLayout fields, numbered in the order they are looked up in bind.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * Only the reference is stored. Nothing in this class sets an adapter or layout manager, so the
   * list shows no items until the caller sets them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StoryLikeSlideGroup storyLikeSlideGroup;

  /**
   * textView1 is looked up before thirdButton, and textView2 to textView9 after it, which matches
   * the ascending numeric IDs in bind.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final DefaultCommonButton thirdButton;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Both action buttons are DefaultBtnTextView, the same class used for actionButton in the other
   * dialog bindings.
   */
  @NonNull
  public final DefaultBtnTextView actionButton1;

  @NonNull
  public final DefaultBtnTextView actionButton2;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final View lineView1;

  @NonNull
  public final View lineView2;

  /**
   * From here on the fields match the lookups that use R.id constants. Most are typed View; the tv
   * fields are TextView and the last three are LinearLayout.
   */
  @NonNull
  public final View btnChangeFilterGender;

  @NonNull
  public final View btnChangeFilterPreference;

  @NonNull
  public final View llGenderAll;

  @NonNull
  public final View llPreferAll;

  @NonNull
  public final View llVcpGuide;

  @NonNull
  public final View llVcpGuidePrefer;

  @NonNull
  public final TextView tvGoMatch;

  @NonNull
  public final TextView tvVcpGuide;

  @NonNull
  public final TextView tvVcpGuidePrefer;

  @NonNull
  public final View viewPlaceholderTop;

  @NonNull
  public final View viewPlaceholderTopPrefer;

  @NonNull
  public final LinearLayout linearlayoutGenderBoy;

  @NonNull
  public final LinearLayout linearlayoutGenderGirl;

  @NonNull
  public final LinearLayout linearlayoutGenderBoygirl;

  /**
   * Private, so only bind can construct an instance. It assigns each argument to the field of the
   * same name without checks, relying on bind to have rejected nulls; its 52 parameters include
   * the root.
   */
  private DialogVcpExperimentGenderRegionBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultCommonButton firstButton, @NonNull DefaultCommonButton secondButton,
      @NonNull View dividerView, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull RelativeLayout panelLayout1,
      @NonNull RelativeLayout panelLayout2, @NonNull RelativeLayout panelLayout3,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull RelativeLayout containerLayout,
      @NonNull RecyclerView recyclerView, @NonNull StoryLikeSlideGroup storyLikeSlideGroup,
      @NonNull TextView textView1, @NonNull DefaultCommonButton thirdButton,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull DefaultBtnTextView actionButton1, @NonNull DefaultBtnTextView actionButton2,
      @NonNull RelativeLayout footerLayout, @NonNull View lineView1, @NonNull View lineView2, @NonNull View btnChangeFilterGender, @NonNull View btnChangeFilterPreference, @NonNull View llGenderAll, @NonNull View llPreferAll, @NonNull View llVcpGuide, @NonNull View llVcpGuidePrefer, @NonNull TextView tvGoMatch, @NonNull TextView tvVcpGuide, @NonNull TextView tvVcpGuidePrefer, @NonNull View viewPlaceholderTop, @NonNull View viewPlaceholderTopPrefer, @NonNull LinearLayout linearlayoutGenderBoy, @NonNull LinearLayout linearlayoutGenderGirl, @NonNull LinearLayout linearlayoutGenderBoygirl) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.dividerView = dividerView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.panelLayout1 = panelLayout1;
    this.panelLayout2 = panelLayout2;
    this.panelLayout3 = panelLayout3;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
    this.storyLikeSlideGroup = storyLikeSlideGroup;
    this.textView1 = textView1;
    this.thirdButton = thirdButton;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.footerLayout = footerLayout;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.btnChangeFilterGender = btnChangeFilterGender;
    this.btnChangeFilterPreference = btnChangeFilterPreference;
    this.llGenderAll = llGenderAll;
    this.llPreferAll = llPreferAll;
    this.llVcpGuide = llVcpGuide;
    this.llVcpGuidePrefer = llVcpGuidePrefer;
    this.tvGoMatch = tvGoMatch;
    this.tvVcpGuide = tvVcpGuide;
    this.tvVcpGuidePrefer = tvVcpGuidePrefer;
    this.viewPlaceholderTop = viewPlaceholderTop;
    this.viewPlaceholderTopPrefer = viewPlaceholderTopPrefer;
    this.linearlayoutGenderBoy = linearlayoutGenderBoy;
    this.linearlayoutGenderGirl = linearlayoutGenderGirl;
    this.linearlayoutGenderBoygirl = linearlayoutGenderBoygirl;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, so callers can use
   * FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a FrameLayout. The cast is reached only after all lookups
   * succeed, so a missing child is reported before a wrong root type. Each call searches afresh,
   * so binding the same tree twice yields two separate objects over the same views.
   */
  @NonNull
  public static DialogVcpExperimentGenderRegionBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The block is left only by a break on a missing view or by the return at its end, so the
    // lines after it run only for a failed lookup.
    missingId: {
      // findChildViewById is generic, so the declared type of each local picks the cast. If the
      // view under this ID is not a DefaultCommonButton, the assignment throws ClassCastException
      // before the null check is reached.
      id = 2131362376;
      DefaultCommonButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362377;
      DefaultCommonButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362727;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Example: if firstButton, secondButton and dividerView are found but nothing below the root
      // has this ID, id still equals this value at the break, the message names this ImageView,
      // and none of the remaining 47 lookups run.
      id = 2131362873;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362877;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362878;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131362953;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131362954;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131363057;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // The three panel lookups use consecutive IDs and all cast to RelativeLayout. Their position
      // in the layout file does not matter because the search is by ID, but changing their class
      // there breaks the cast.
      id = 2131363107;
      RelativeLayout panelLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout1 == null) {
        break missingId;
      }

      id = 2131363108;
      RelativeLayout panelLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout2 == null) {
        break missingId;
      }

      id = 2131363109;
      RelativeLayout panelLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout3 == null) {
        break missingId;
      }

      id = 2131363136;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131363197;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131363198;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131363243;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131363323;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131363324;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = 2131363333;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = 2131363642;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Typed RecyclerView, so the layout must hold a RecyclerView or a subclass under this ID.
      id = 2131363723;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast to the imported StoryLikeSlideGroup type; a view of any other class under this ID
      // throws ClassCastException.
      id = 2131363790;
      StoryLikeSlideGroup storyLikeSlideGroup = ViewBindings.findChildViewById(rootView, id);
      if (storyLikeSlideGroup == null) {
        break missingId;
      }

      id = 2131364169;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // thirdButton's ID falls between textView1's and textView2's, which is why its lookup and
      // field sit among the text views.
      id = 2131364183;
      DefaultCommonButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131364253;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364254;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131364255;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131364257;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131364264;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131364445;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131364446;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131364516;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The two action buttons use consecutive IDs, and both must be DefaultBtnTextView or a
      // subclass.
      id = 2131364527;
      DefaultBtnTextView actionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton1 == null) {
        break missingId;
      }

      id = 2131364528;
      DefaultBtnTextView actionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = 2131364608;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // This is the last numeric literal. The two line views are typed View, so any view class is
      // accepted under these IDs.
      id = 2131364654;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = 2131364655;
      View lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      // From here on the IDs come from the generated R class. They feed the same id variable, so
      // the error message names a missing view the same way for both kinds of lookup.
      id = R.id.btn_change_filter_gender;
      View btnChangeFilterGender = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFilterGender == null) {
        break missingId;
      }

      id = R.id.btn_change_filter_preference;
      View btnChangeFilterPreference = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeFilterPreference == null) {
        break missingId;
      }

      id = R.id.ll_gender_all;
      View llGenderAll = ViewBindings.findChildViewById(rootView, id);
      if (llGenderAll == null) {
        break missingId;
      }

      id = R.id.ll_prefer_all;
      View llPreferAll = ViewBindings.findChildViewById(rootView, id);
      if (llPreferAll == null) {
        break missingId;
      }

      id = R.id.ll_vcp_guide;
      View llVcpGuide = ViewBindings.findChildViewById(rootView, id);
      if (llVcpGuide == null) {
        break missingId;
      }

      id = R.id.ll_vcp_guide_prefer;
      View llVcpGuidePrefer = ViewBindings.findChildViewById(rootView, id);
      if (llVcpGuidePrefer == null) {
        break missingId;
      }

      // tvGoMatch and the two guide texts are the only lookups in this R.id group that cast to
      // TextView.
      id = R.id.tv_go_match;
      TextView tvGoMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoMatch == null) {
        break missingId;
      }

      id = R.id.tv_vcp_guide;
      TextView tvVcpGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvVcpGuide == null) {
        break missingId;
      }

      id = R.id.tv_vcp_guide_prefer;
      TextView tvVcpGuidePrefer = ViewBindings.findChildViewById(rootView, id);
      if (tvVcpGuidePrefer == null) {
        break missingId;
      }

      id = R.id.view_placeholder_top;
      View viewPlaceholderTop = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderTop == null) {
        break missingId;
      }

      id = R.id.view_placeholder_top_prefer;
      View viewPlaceholderTopPrefer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderTopPrefer == null) {
        break missingId;
      }

      // The three gender layouts are the last lookups. If only linearlayoutGenderBoygirl is
      // missing, all 50 earlier views are found first and the message names that ID's resource.
      id = R.id.linearlayout_gender_boy;
      LinearLayout linearlayoutGenderBoy = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutGenderBoy == null) {
        break missingId;
      }

      id = R.id.linearlayout_gender_girl;
      LinearLayout linearlayoutGenderGirl = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutGenderGirl == null) {
        break missingId;
      }

      id = R.id.linearlayout_gender_boygirl;
      LinearLayout linearlayoutGenderBoygirl = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutGenderBoygirl == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as textView2 to textView9, so a swap still compiles and binds a view to the
      // wrong field.
      return new DialogVcpExperimentGenderRegionBinding((FrameLayout) rootView, firstButton,
          secondButton, dividerView, imageView1, imageView2, imageView3, imageView4, imageView5,
          imageView6, panelLayout1, panelLayout2, panelLayout3, linearLayout1, linearLayout2,
          linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, containerLayout,
          recyclerView, storyLikeSlideGroup, textView1, thirdButton, textView2, textView3, textView4,
          textView5, textView6, textView7, textView8, textView9, actionButton1, actionButton2,
          footerLayout, lineView1, lineView2, btnChangeFilterGender, btnChangeFilterPreference, llGenderAll, llPreferAll, llVcpGuide, llVcpGuidePrefer, tvGoMatch, tvVcpGuide, tvVcpGuidePrefer, viewPlaceholderTop, viewPlaceholderTopPrefer, linearlayoutGenderBoy, linearlayoutGenderGirl, linearlayoutGenderBoygirl);
    }
    // Reached only by a break; getResourceName turns the stored int into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to tolerate an incomplete layout has
    // to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
