/*
 * Turns an inflated match-stage row into a holder of typed child references. inflate builds the
 * tree from item_match_stage_three_duo_user and hands its top view to bind. bind looks up seven
 * required children by id and, only when all are found, wraps them with the LinearLayout root. A
 * missing child stops bind with a NullPointerException, so no holder is built with a field unset.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obtafen.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMatchStageThreeDuoUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Private, so bind is its only caller, and bind passes arguments only after each has passed its
   * null check; the constructor itself just stores them.
   */
  private ItemMatchStageThreeDuoUserBinding(@NonNull LinearLayout rootView,
      @NonNull DonutProgress donutProgress, @NonNull CircleImageView avatarView,
      @NonNull ImageView firstImageView, @NonNull FrameLayout containerLayout,
      @NonNull TextView firstTextView, @NonNull ImageView secondImageView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.donutProgress = donutProgress;
    this.avatarView = avatarView;
    this.firstImageView = firstImageView;
    this.containerLayout = containerLayout;
    this.firstTextView = firstTextView;
    this.secondImageView = secondImageView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchStageThreeDuoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own top view rather than the
    // parent, which bind needs to cast. The parent is still passed so the root gets LayoutParams
    // generated by it.
    View root = inflater.inflate(R.layout.item_match_stage_three_duo_user, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchStageThreeDuoUserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id not found. Example:
    // donutProgress and avatarView are found but firstImageView is absent, so the message names
    // firstImageView and the remaining four lookups never run.
    missingId: {
      id = R.id.donutProgress;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.avatarView;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ItemMatchStageThreeDuoUserBinding((LinearLayout) rootView, donutProgress,
          avatarView, firstImageView, containerLayout, firstTextView, secondImageView,
          secondTextView);
    }
    // Reached only through a break; getResourceName turns the stored int into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
