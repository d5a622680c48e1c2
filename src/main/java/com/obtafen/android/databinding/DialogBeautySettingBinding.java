/*
 * Binds the beauty settings dialog layout, whose root is a RelativeLayout, to typed references for
 * its header, slider, tabs, seek bar and pager. There is no inflate method, so callers pass an
 * already inflated view to bind. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first id it did not find.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;

public final class DialogBeautySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView actionButton;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * This is the root view itself, so contentRoot and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  @NonNull
  public final RelativeLayout sliderLayout;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow the lookup order in bind rather than the field order. They are positional,
   * so same-typed neighbours such as textView2 and textView3, or divider1 and divider2, must stay
   * in step with the call in bind.
   */
  private DialogBeautySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout sliderLayout,
      @NonNull RelativeLayout contentRoot, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout seekBarLayout,
      @NonNull SeekBar seekBar, @NonNull StoryLikeSlideGroup slideGroup,
      @NonNull TabLayout tabLayout, @NonNull View divider1, @NonNull TextView textView1,
      @NonNull DefaultBtnTextView actionButton, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull View divider2, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.contentRoot = contentRoot;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.headerLayout = headerLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tabLayout = tabLayout;
    this.leftLayout = leftLayout;
    this.recyclerView = recyclerView;
    this.rightLayout = rightLayout;
    this.slideGroup = slideGroup;
    this.sliderLayout = sliderLayout;
    this.seekBarLayout = seekBarLayout;
    this.seekBar = seekBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a view already inflated from the matching layout; nothing here inflates it.
   */
  @NonNull
  public static DialogBeautySettingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it holding the id of the missing view.
    int id;
    // A break here jumps past the return to the error below; the return runs only when every
    // lookup has found its view.
    missingId: {
      id = 2131362056;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362057;
      RelativeLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so this step cannot break. A root that is not a
      // RelativeLayout throws a ClassCastException here, after the first two lookups have passed.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = 2131362574;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131362575;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131363035;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363059;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131363223;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = 2131363224;
      // Found by id like the other views; its range and listener are not set here.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131363246;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
      if (slideGroup == null) {
        break missingId;
      }

      id = 2131363318;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363391;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131363420;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363421;
      // The result is assigned to the custom button type, so a view of another class under this id
      // fails with a ClassCastException instead of the missing-view error.
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363423;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363901;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131364094;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = 2131364123;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentRoot.
      return new DialogBeautySettingBinding((RelativeLayout) rootView, headerLayout, sliderLayout,
          contentRoot, leftLayout, rightLayout, recyclerView, bottomLayout, seekBarLayout, seekBar,
          slideGroup, tabLayout, divider1, textView1, actionButton, textView2, textView3, divider2,
          viewPager);
    }
    // Example: if seekBar is absent, id is 2131363224 at the break, and getResourceName turns it
    // into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
