/*
 * Binds the frag_delete_account_reason layout: an other-reason TextView, next and back buttons, a
 * CustomTitleView navigation bar and a RadioGroup of reasons, under a LinearLayout root. Callers
 * get an instance from inflate, which creates the tree, or from bind on an existing tree. bind
 * looks up the five children in a fixed order. A missing one ends the method with a
 * NullPointerException naming it. The private constructor only ever receives non-null views from
 * bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.frag_delete_account_reason. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragDeleteAccountReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView otherReasonInput;

  @NonNull
  public final View nextButton;

  @NonNull
  public final CustomTitleView navigationBar;

  @NonNull
  public final View backButton;

  /**
   * Typed as RadioGroup, so the view with this id must be a RadioGroup or subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final RadioGroup reasonGroup;

  private FragDeleteAccountReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView otherReasonInput, @NonNull View nextButton, @NonNull CustomTitleView navigationBar, @NonNull View backButton, @NonNull RadioGroup reasonGroup) {
    this.rootView = rootView;
    this.otherReasonInput = otherReasonInput;
    this.nextButton = nextButton;
    this.navigationBar = navigationBar;
    this.backButton = backButton;
    this.reasonGroup = reasonGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeleteAccountReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the returned root has no container layout parameters
    // until added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDeleteAccountReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater size the root for that container
    // without adding it.
    View root = inflater.inflate(R.layout.frag_delete_account_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeleteAccountReasonBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each search so the error path after the block knows which view
    // was missing. The first missing view wins; for example a missing navigationBar is reported
    // even if reasonGroup is also absent.
    missingId: {
      id = R.id.otherReasonInput;
      TextView otherReasonInput = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonInput == null) {
        break missingId;
      }

      id = R.id.nextButton;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      CustomTitleView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.reasonGroup;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order. Swapping two same-typed
      // views, such as nextButton and backButton, would compile yet bind the wrong fields.
      return new FragDeleteAccountReasonBinding((LinearLayout) rootView, otherReasonInput, nextButton, navigationBar, backButton, reasonGroup);
    }
    // The resource name comes from the root's Resources, so the message uses the entry name
    // defined for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
