/*
 * Binds thirteen views of R.layout.dialog_reward_ad_main under a LinearLayout root, as a mix of
 * View, ImageView and TextView fields. The inflate overloads create the tree and call bind, which
 * tries the ids one by one in declaration order. The first lookup that returns null ends the
 * attempt, and its id is the one named in the thrown exception. Every field of a returned object
 * is final and non-null, and nothing here reads or changes any view's state.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_reward_ad_main. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogRewardAdMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is cast from the View handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View fields accept any view class in the layout; only the ImageView and TextView fields
   * add a class check.
   */
  @NonNull
  public final View viewDismiss;

  /**
   * Typed fields are checked at their assignment in bind, so a view with this id that is not an
   * ImageView raises ClassCastException there.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvRedeem;

  @NonNull
  public final View llClaim;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProgressCount;

  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final View viewProgress;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final View llClaimBg;

  /**
   * The three avatar views are looked up last, so a missing one is reported only after all ten
   * earlier ids were found.
   */
  @NonNull
  public final ImageView ivAvatarFirst;

  @NonNull
  public final ImageView ivAvatarSecond;

  @NonNull
  public final ImageView ivAvatarThird;

  /**
   * Takes fourteen arguments in the same order bind looks them up; keep the two in step when the
   * layout gains or loses views.
   */
  private DialogRewardAdMainBinding(@NonNull LinearLayout rootView, @NonNull View viewDismiss, @NonNull ImageView ivClose, @NonNull TextView tvRedeem, @NonNull View llClaim, @NonNull TextView tvDescription, @NonNull TextView tvProgressCount, @NonNull ImageView ivProgressBar, @NonNull View viewProgress, @NonNull TextView tvClaim, @NonNull View llClaimBg, @NonNull ImageView ivAvatarFirst, @NonNull ImageView ivAvatarSecond, @NonNull ImageView ivAvatarThird) {
    this.rootView = rootView;
    this.viewDismiss = viewDismiss;
    this.ivClose = ivClose;
    this.tvRedeem = tvRedeem;
    this.llClaim = llClaim;
    this.tvDescription = tvDescription;
    this.tvProgressCount = tvProgressCount;
    this.ivProgressBar = ivProgressBar;
    this.viewProgress = viewProgress;
    this.tvClaim = tvClaim;
    this.llClaimBg = llClaimBg;
    this.ivAvatarFirst = ivAvatarFirst;
    this.ivAvatarSecond = ivAvatarSecond;
    this.ivAvatarThird = ivAvatarThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardAdMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardAdMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for LayoutParams and attaches separately. When attachToParent
    // is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_reward_ad_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardAdMainBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id holding the id just tried; the throw below
    // reports it.
    missingId: {
      id = R.id.viewDismiss;
      // findChildViewById returns null when no view with this id is found, and that null is the
      // only failure this block catches; a class mismatch throws instead.
      View viewDismiss = ViewBindings.findChildViewById(rootView, id);
      if (viewDismiss == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvRedeem;
      TextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeem == null) {
        break missingId;
      }

      id = R.id.llClaim;
      View llClaim = ViewBindings.findChildViewById(rootView, id);
      if (llClaim == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvProgressCount;
      TextView tvProgressCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressCount == null) {
        break missingId;
      }

      id = R.id.ivProgressBar;
      ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      View viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.tvClaim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.llClaimBg;
      View llClaimBg = ViewBindings.findChildViewById(rootView, id);
      if (llClaimBg == null) {
        break missingId;
      }

      id = R.id.ivAvatarFirst;
      ImageView ivAvatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFirst == null) {
        break missingId;
      }

      id = R.id.ivAvatarSecond;
      ImageView ivAvatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSecond == null) {
        break missingId;
      }

      id = R.id.ivAvatarThird;
      ImageView ivAvatarThird = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarThird == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast needs the layout's root to
      // be a LinearLayout.
      return new DialogRewardAdMainBinding((LinearLayout) rootView, viewDismiss, ivClose, tvRedeem, llClaim, tvDescription, tvProgressCount, ivProgressBar, viewProgress, tvClaim, llClaimBg, ivAvatarFirst, ivAvatarSecond, ivAvatarThird);
    }
    // Example: if ivAvatarSecond is absent, eleven lookups succeed and the twelfth breaks with id
    // set to R.id.ivAvatarSecond. ivAvatarThird is skipped, and getResourceName supplies the
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
