/*
 * Gives typed access to a user-info block rooted in a RelativeLayout: a round avatar in a frame, a
 * mirrored gender icon, level, identity and vip icons, age, country, name and sign texts, two rows
 * and two plain Views. bind() checks 15 child ids in a fixed order and reuses the root itself as
 * rlName. It throws a NullPointerException naming the first absent id. ViewStageSixPgcUserBinding
 * calls bind() on one of its children, so a gap here also makes that outer bind() fail.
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

import common.widget.AutoMirrorImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewStageSixPgcUserInfoBinding implements ViewBinding {
  /**
   * Same object as rlName; the constructor receives the root twice.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final AutoMirrorImageView aivGender;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivRoomIdentity;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llAgeCountry;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Never looked up by id. bind() sets it to the root view itself, so it spans the whole block,
   * not a child.
   */
  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final FrameLayout fmAvatar;

  /**
   * Plain View type, so any view with this id passes the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final View viewLine2;

  /**
   * Private and positional, so only bind() creates instances. There are three ImageViews, four
   * TextViews and two plain Views in the list, and swapping two of the same type compiles but
   * misassigns them.
   */
  private ViewStageSixPgcUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull AutoMirrorImageView aivGender,
      @NonNull ImageView ivLevel, @NonNull ImageView ivRoomIdentity, @NonNull ImageView ivVip,
      @NonNull LinearLayout llAgeCountry, @NonNull LinearLayout llTags,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlName,
      @NonNull FrameLayout fmAvatar, @NonNull View viewLine, @NonNull TextView tvAge,
      @NonNull TextView tvCountry, @NonNull TextView tvName, @NonNull TextView tvSign,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.aivGender = aivGender;
    this.ivLevel = ivLevel;
    this.ivRoomIdentity = ivRoomIdentity;
    this.ivVip = ivVip;
    this.llAgeCountry = llAgeCountry;
    this.llTags = llTags;
    this.rlContent = rlContent;
    this.rlName = rlName;
    this.fmAvatar = fmAvatar;
    this.viewLine = viewLine;
    this.tvAge = tvAge;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.tvSign = tvSign;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the matching layout. A root that is not a RelativeLayout fails at the cast
   * once the first eight lookups succeed.
   */
  @NonNull
  public static ViewStageSixPgcUserInfoBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The first gap wins: with ivVip and tvName both absent, the break after ivVip leaves id at
    // 2131363041, so only ivVip appears in the message.
    missingId: {
      id = 2131362479;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = 2131362860;
      AutoMirrorImageView aivGender = ViewBindings.findChildViewById(rootView, id);
      if (aivGender == null) {
        break missingId;
      }

      id = 2131363039;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = 2131363040;
      ImageView ivRoomIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomIdentity == null) {
        break missingId;
      }

      id = 2131363041;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = 2131363213;
      LinearLayout llAgeCountry = ViewBindings.findChildViewById(rootView, id);
      if (llAgeCountry == null) {
        break missingId;
      }

      id = 2131363231;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = 2131363646;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The cast precedes the later lookups. A wrong root type throws ClassCastException here,
      // even when fmAvatar or the text views are also missing.
      RelativeLayout rlName = (RelativeLayout) rootView;

      id = 2131363688;
      FrameLayout fmAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fmAvatar == null) {
        break missingId;
      }

      // The lookup is scoped to the view passed to bind(), so this id resolves within this block's
      // subtree only.
      id = 2131363834;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = 2131364229;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = 2131364478;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = 2131364479;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = 2131364480;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = 2131364561;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // rlName fills both the root slot and the rlName field, which is why getRoot() and rlName
      // return the same view.
      return new ViewStageSixPgcUserInfoBinding(rlName, civAvatar, aivGender, ivLevel,
          ivRoomIdentity, ivVip, llAgeCountry, llTags, rlContent, rlName, fmAvatar, viewLine, tvAge,
          tvCountry, tvName, tvSign, viewLine2);
    }
    // The remembered id is turned into its resource name so the error shows the layout id, not the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
