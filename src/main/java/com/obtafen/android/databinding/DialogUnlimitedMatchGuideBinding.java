/*
 * Binds nine views of R.layout.dialog_unlimited_match_guide under a LinearLayout root, using
 * LinearLayout, TextView, ImageView, RecyclerView and plain View fields. The inflate overloads
 * build the tree and call bind. bind checks the ids in declaration order and throws on the first
 * one absent, so every field of a returned object is non-null. Nothing here sets text, images or
 * list contents.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.dialog_unlimited_match_guide. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class DialogUnlimitedMatchGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, as is subscribeInfoLayout, so bind throws ClassCastException if either
   * id sits on another view class.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView ivBanner;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; the caller must supply both
   * before the cards show.
   */
  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final TextView tvSubPrice;

  @NonNull
  public final TextView tvTerms;

  /**
   * The only plain View field here, so it is the only lookup that passes regardless of the view's
   * class.
   */
  @NonNull
  public final View btnSubscribe;

  @NonNull
  public final LinearLayout subscribeInfoLayout;

  @NonNull
  public final ImageView ivClose;

  /**
   * Takes ten arguments in the order bind looks them up; change the two together when the layout
   * changes.
   */
  private DialogUnlimitedMatchGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout statusLayout, @NonNull TextView tvStatus, @NonNull ImageView ivBanner, @NonNull RecyclerView rvCards, @NonNull TextView tvSubPrice, @NonNull TextView tvTerms, @NonNull View btnSubscribe, @NonNull LinearLayout subscribeInfoLayout, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.tvStatus = tvStatus;
    this.ivBanner = ivBanner;
    this.rvCards = rvCards;
    this.tvSubPrice = tvSubPrice;
    this.tvTerms = tvTerms;
    this.btnSubscribe = btnSubscribe;
    this.subscribeInfoLayout = subscribeInfoLayout;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlimitedMatchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes have no parent LayoutParams to go
    // into.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlimitedMatchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams and attaches separately. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_unlimited_match_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlimitedMatchGuideBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id holding the id that failed, which skips the
    // constructor.
    missingId: {
      id = R.id.statusLayout;
      // findChildViewById returns null when the id is not found, and the cast to the variable's
      // type throws ClassCastException when it is found on another class.
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.tvSubPrice;
      TextView tvSubPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPrice == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      View btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.subscribeInfoLayout;
      LinearLayout subscribeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeInfoLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast needs a LinearLayout
      // root.
      return new DialogUnlimitedMatchGuideBinding((LinearLayout) rootView, statusLayout, tvStatus, ivBanner, rvCards, tvSubPrice, tvTerms, btnSubscribe, subscribeInfoLayout, ivClose);
    }
    // Example: if subscribeInfoLayout is absent, the first seven lookups succeed and the eighth
    // breaks with id set to R.id.subscribeInfoLayout. ivClose is skipped, and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
