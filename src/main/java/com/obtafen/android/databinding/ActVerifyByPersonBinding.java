/*
 * Turns the act_verify_by_person layout into one object whose final fields point at its seven
 * required child views under a LinearLayout root. Either inflate overload creates the tree and
 * hands it to bind. bind resolves each ID in turn and calls the private constructor only when
 * every view is present; otherwise it throws, naming the first ID it could not find. Callers then
 * read the fields or getRoot instead of searching the tree.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_verify_by_person. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActVerifyByPersonBinding implements ViewBinding {
  /**
   * The inflated or supplied root, cast to LinearLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCardWithUser;

  @NonNull
  public final ImageView ivOnlyCard;

  /**
   * Typed as plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View btnNext;

  /**
   * etName and etIdCard are typed as TextView, so reading or setting their text needs no cast, but
   * EditText-only methods would need one.
   */
  @NonNull
  public final TextView etName;

  @NonNull
  public final TextView etIdCard;

  /**
   * A CompoundButton, so its checked state is read with isChecked and observed through
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final CompoundButton cbAgreement;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActVerifyByPersonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCardWithUser, @NonNull ImageView ivOnlyCard, @NonNull View btnNext, @NonNull TextView etName, @NonNull TextView etIdCard, @NonNull CompoundButton cbAgreement, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.ivCardWithUser = ivCardWithUser;
    this.ivOnlyCard = ivOnlyCard;
    this.btnNext = btnNext;
    this.etName = etName;
    this.etIdCard = etIdCard;
    this.cbAgreement = cbAgreement;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the returned root starts detached.
   */
  @NonNull
  public static ActVerifyByPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyByPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than the parent, which is what bind expects. The parent still supplies layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.act_verify_by_person, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyByPersonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each lookup sets id first and breaks on null. Because the success path returns inside the
    // block, the code after it runs only when a view is missing. Lookups run in field order, so if
    // both etName and etIdCard are absent, the error names etName.
    missingId: {
      id = R.id.ivCardWithUser;
      ImageView ivCardWithUser = ViewBindings.findChildViewById(rootView, id);
      if (ivCardWithUser == null) {
        break missingId;
      }

      id = R.id.ivOnlyCard;
      ImageView ivOnlyCard = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyCard == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etName;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etIdCard;
      TextView etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      CompoundButton cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast happens only after all seven views are found; a root that is not a LinearLayout
      // passes every lookup and then fails here with ClassCastException.
      return new ActVerifyByPersonBinding((LinearLayout) rootView, ivCardWithUser, ivOnlyCard, btnNext, etName, etIdCard, cbAgreement, titleView);
    }
    // getResourceName gives the package:type/entry form, so a missing etName yields a message
    // ending in id/etName.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time instead of leaving a null field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
