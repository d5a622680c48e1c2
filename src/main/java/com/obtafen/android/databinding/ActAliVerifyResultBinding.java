/*
 * Typed view binding for the act_ali_verify_result layout. It holds the root ConstraintLayout and
 * one final reference to each required child view. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up each child by ID in a fixed order and builds the binding
 * only if every child is found. The first missing child stops the lookups and raises a
 * NullPointerException naming that ID, so callers get either a fully populated binding or an
 * exception.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultCommonButton;

public final class ActAliVerifyResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field refers to a view found under this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultCommonButton buttonSubmit;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ImageView resultImageView;

  @NonNull
  public final TextView textViewAliasName;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewCertifyBeginTime;

  @NonNull
  public final TextView textViewCertifyEndTime;

  @NonNull
  public final TextView textViewCertidyId;

  @NonNull
  public final TextView textViewVerifyResultDesc;

  @NonNull
  public final TextView textViewVerifyResultTitle;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Typed as a plain View, so callers must cast it to use any subclass methods.
   */
  @NonNull
  public final View btnOk;

  @NonNull
  public final ConstraintLayout constraintIdCard;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstTextView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActAliVerifyResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultCommonButton buttonSubmit, @NonNull ConstraintLayout layoutContent,
      @NonNull ImageView resultImageView, @NonNull TextView textViewAliasName,
      @NonNull TextView textViewName, @NonNull TextView textViewCertifyBeginTime,
      @NonNull TextView textViewCertifyEndTime, @NonNull TextView textViewCertidyId,
      @NonNull TextView textViewVerifyResultDesc, @NonNull TextView textViewVerifyResultTitle,
      @NonNull CustomTitleView titleView, @NonNull View btnOk, @NonNull ConstraintLayout constraintIdCard, @NonNull TextView thirdTextView, @NonNull TextView fifthTextView, @NonNull TextView sixthTextView, @NonNull TextView seventhTextView, @NonNull ImageView imageView, @NonNull TextView firstTextView) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.layoutContent = layoutContent;
    this.resultImageView = resultImageView;
    this.textViewAliasName = textViewAliasName;
    this.textViewName = textViewName;
    this.textViewCertifyBeginTime = textViewCertifyBeginTime;
    this.textViewCertifyEndTime = textViewCertifyEndTime;
    this.textViewCertidyId = textViewCertidyId;
    this.textViewVerifyResultDesc = textViewVerifyResultDesc;
    this.textViewVerifyResultTitle = textViewVerifyResultTitle;
    this.titleView = titleView;
    this.btnOk = btnOk;
    this.constraintIdCard = constraintIdCard;
    this.thirdTextView = thirdTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
  }

  /**
   * The narrowed return type lets callers use the root as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAliVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout params are applied to the root here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAliVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the root by hand; the parent is still
    // passed so the root's layout params are created for it.
    View root = inflater.inflate(R.layout.act_ali_verify_result, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAliVerifyResultBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so when a lookup fails and breaks out, the code
    // after the block reports exactly that view.
    int id;
    // Labeled block: each break missingId skips the constructor call and falls through to the
    // exception.
    missingId: {
      id = R.id.button_submit;
      // A null result means no view with this ID was found, and the remaining lookups are skipped.
      DefaultCommonButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.result_image_view;
      ImageView resultImageView = ViewBindings.findChildViewById(rootView, id);
      if (resultImageView == null) {
        break missingId;
      }

      id = R.id.text_view_alias_name;
      TextView textViewAliasName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAliasName == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_certify_begin_time;
      TextView textViewCertifyBeginTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewCertifyBeginTime == null) {
        break missingId;
      }

      id = R.id.text_view_certify_end_time;
      TextView textViewCertifyEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewCertifyEndTime == null) {
        break missingId;
      }

      id = R.id.text_view_certidy_id;
      TextView textViewCertidyId = ViewBindings.findChildViewById(rootView, id);
      if (textViewCertidyId == null) {
        break missingId;
      }

      id = R.id.text_view_verify_result_desc;
      TextView textViewVerifyResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewVerifyResultDesc == null) {
        break missingId;
      }

      id = R.id.text_view_verify_result_title;
      TextView textViewVerifyResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewVerifyResultTitle == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // btn_ok is requested as a plain View, so a view of any type with that ID satisfies the
      // check.
      id = R.id.btn_ok;
      View btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }
      // The lookups continue in this fixed order, so when several views are missing, only the
      // first one in this order is reported.
      id = R.id.constraint_id_card;
      ConstraintLayout constraintIdCard = ViewBindings.findChildViewById(rootView, id);
      if (constraintIdCard == null) {
        break missingId;
      }
      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }
      id = R.id.fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }
      id = R.id.sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }
      id = R.id.seventh_text_view;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }



      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new ActAliVerifyResultBinding((ConstraintLayout) rootView, buttonSubmit,
          layoutContent, resultImageView, textViewAliasName, textViewName,
          textViewCertifyBeginTime, textViewCertifyEndTime, textViewCertidyId,
          textViewVerifyResultDesc, textViewVerifyResultTitle, titleView, btnOk, constraintIdCard, thirdTextView, fifthTextView, sixthTextView, seventhTextView, imageView, firstTextView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
