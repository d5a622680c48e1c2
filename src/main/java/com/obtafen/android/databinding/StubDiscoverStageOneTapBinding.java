/*
 * Gives typed access to one LinearLayout-rooted view tree and its twenty-six required children.
 * The constructor is private, so the static bind method is the only way to build an instance. bind
 * resolves each child by resource id beneath the given root, stops at the first one not found, and
 * throws with that id's resource name. Only when every lookup succeeds does it cast the root to
 * LinearLayout and pass all the views to the constructor, which stores them in final fields;
 * getRoot then returns that root.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;

/**
 * Every field is final and set once in the constructor, so a binding to a different view tree
 * needs a new bind call.
 */
public final class StubDiscoverStageOneTapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, narrowed by a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * button1 to button8 are filled from eight distinct ids. No field is null once bind returns,
   * because any missing child aborts the bind before construction.
   */
  @NonNull
  public final DefaultCommonButton button1;

  @NonNull
  public final DefaultCommonButton button2;

  @NonNull
  public final DefaultCommonButton button3;

  @NonNull
  public final DefaultCommonButton button4;

  @NonNull
  public final DefaultCommonButton button5;

  @NonNull
  public final DefaultCommonButton button6;

  @NonNull
  public final DefaultCommonButton button7;

  @NonNull
  public final DefaultCommonButton button8;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageView vDiscover2;

  @NonNull
  public final ImageView vDiscover3;

  @NonNull
  public final ImageView vDiscover4;

  @NonNull
  public final ImageView vDiscover5;

  @NonNull
  public final ImageView vDiscoverStageOne2;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView tvDiscoverTitle10;

  @NonNull
  public final TextView tvDiscoverTitle101;

  @NonNull
  public final TextView tvDiscoverTitle7;

  @NonNull
  public final TextView tvDiscoverTitle71;

  @NonNull
  public final TextView tvDiscoverTitle8;

  @NonNull
  public final TextView tvDiscoverTitle9;

  /**
   * Arguments are positional and many share a type, so swapping two DefaultCommonButton or
   * TextView arguments compiles but silently misassigns fields. Keep this parameter order matched
   * to the call in bind.
   */
  private StubDiscoverStageOneTapBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultCommonButton button1, @NonNull DefaultCommonButton button2,
      @NonNull DefaultCommonButton button3, @NonNull DefaultCommonButton button4,
      @NonNull DefaultCommonButton button5, @NonNull DefaultCommonButton button6,
      @NonNull DefaultCommonButton button7, @NonNull DefaultCommonButton button8,
      @NonNull LinearLayout linearLayout1, @NonNull ImageView vDiscover2,
      @NonNull ImageView vDiscover3, @NonNull ImageView vDiscover4, @NonNull ImageView vDiscover5,
      @NonNull ImageView vDiscoverStageOne2, @NonNull RelativeLayout relativeLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull RelativeLayout relativeLayout2,
      @NonNull LinearLayout linearLayout5, @NonNull TextView tvDiscoverTitle10,
      @NonNull TextView tvDiscoverTitle101, @NonNull TextView tvDiscoverTitle7,
      @NonNull TextView tvDiscoverTitle71, @NonNull TextView tvDiscoverTitle8,
      @NonNull TextView tvDiscoverTitle9) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.linearLayout1 = linearLayout1;
    this.vDiscover2 = vDiscover2;
    this.vDiscover3 = vDiscover3;
    this.vDiscover4 = vDiscover4;
    this.vDiscover5 = vDiscover5;
    this.vDiscoverStageOne2 = vDiscoverStageOne2;
    this.relativeLayout1 = relativeLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.relativeLayout2 = relativeLayout2;
    this.linearLayout5 = linearLayout5;
    this.tvDiscoverTitle10 = tvDiscoverTitle10;
    this.tvDiscoverTitle101 = tvDiscoverTitle101;
    this.tvDiscoverTitle7 = tvDiscoverTitle7;
    this.tvDiscoverTitle71 = tvDiscoverTitle71;
    this.tvDiscoverTitle8 = tvDiscoverTitle8;
    this.tvDiscoverTitle9 = tvDiscoverTitle9;
  }

  /**
   * Returns the stored root as a LinearLayout, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout whose descendants include every required id.
   * Otherwise bind throws NullPointerException for a missing child, or ClassCastException from the
   * root cast.
   */
  @NonNull
  public static StubDiscoverStageOneTapBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below while id
    // still holds the id that failed. For example, if button1 to button3 resolve but the view for
    // 2131362413 does not, the block exits with id equal to 2131362413.
    missingId: {
      id = 2131362384;
      // findChildViewById is generic, so this assignment casts the found view. A child of the
      // wrong class throws ClassCastException here rather than producing null.
      DefaultCommonButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131362385;
      DefaultCommonButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131362386;
      DefaultCommonButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = 2131362413;
      DefaultCommonButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = 2131362414;
      DefaultCommonButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = 2131362415;
      DefaultCommonButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = 2131362416;
      DefaultCommonButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = 2131362417;
      DefaultCommonButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      // Lookups run in ascending id order, which decides which id is reported when several
      // children are absent; only the first missing one is named.
      id = 2131362678;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131362942;
      ImageView vDiscover2 = ViewBindings.findChildViewById(rootView, id);
      if (vDiscover2 == null) {
        break missingId;
      }

      id = 2131362943;
      ImageView vDiscover3 = ViewBindings.findChildViewById(rootView, id);
      if (vDiscover3 == null) {
        break missingId;
      }

      id = 2131363029;
      ImageView vDiscover4 = ViewBindings.findChildViewById(rootView, id);
      if (vDiscover4 == null) {
        break missingId;
      }

      id = 2131363030;
      ImageView vDiscover5 = ViewBindings.findChildViewById(rootView, id);
      if (vDiscover5 == null) {
        break missingId;
      }

      id = 2131363051;
      ImageView vDiscoverStageOne2 = ViewBindings.findChildViewById(rootView, id);
      if (vDiscoverStageOne2 == null) {
        break missingId;
      }

      id = 2131363087;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131363088;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131363314;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131363317;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = 2131363318;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131363333;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = 2131364453;
      TextView tvDiscoverTitle10 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle10 == null) {
        break missingId;
      }

      id = 2131364454;
      TextView tvDiscoverTitle101 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle101 == null) {
        break missingId;
      }

      id = 2131364517;
      TextView tvDiscoverTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle7 == null) {
        break missingId;
      }

      id = 2131364518;
      TextView tvDiscoverTitle71 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle71 == null) {
        break missingId;
      }

      id = 2131364542;
      TextView tvDiscoverTitle8 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle8 == null) {
        break missingId;
      }

      id = 2131364543;
      TextView tvDiscoverTitle9 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverTitle9 == null) {
        break missingId;
      }

      // The root cast comes last, after every child resolves, so a missing child is reported
      // before a wrong root type.
      return new StubDiscoverStageOneTapBinding((LinearLayout) rootView, button1, button2,
          button3, button4, button5, button6, button7, button8, linearLayout1, vDiscover2,
          vDiscover3, vDiscover4, vDiscover5, vDiscoverStageOne2, relativeLayout1, linearLayout2,
          linearLayout3, linearLayout4, relativeLayout2, linearLayout5, tvDiscoverTitle10,
          tvDiscoverTitle101, tvDiscoverTitle7, tvDiscoverTitle71, tvDiscoverTitle8,
          tvDiscoverTitle9);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // unknown to the root's resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a required child absent from the tree; the caller never receives a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
