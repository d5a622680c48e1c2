/*
 * Inflates or wraps the R.layout.act_scanner_result view tree and resolves its seven child views
 * by id, failing at once if any is absent. Both inflate overloads end in bind, which walks the ids
 * in a fixed order and passes the found views to the private constructor, so an instance exists
 * only when every reference is non-null.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import android.widget.ImageView;

/**
 * Holds typed references to the views of R.layout.act_scanner_result. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActScannerResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View loginButton;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView agentText;

  @NonNull
  public final TextView nationText;

  @NonNull
  public final ImageView avatarImage;

  private ActScannerResultBinding(@NonNull LinearLayout rootView, @NonNull View closeButton, @NonNull View loginButton, @NonNull View cancelButton, @NonNull TextView policyText, @NonNull TextView agentText, @NonNull TextView nationText, @NonNull ImageView avatarImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loginButton = loginButton;
    this.cancelButton = cancelButton;
    this.policyText = policyText;
    this.agentText = agentText;
    this.nationText = nationText;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActScannerResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActScannerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the inflated root itself comes back for bind;
    // attaching happens just after, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.act_scanner_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActScannerResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      View loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.policyText;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.agentText;
      TextView agentText = ViewBindings.findChildViewById(rootView, id);
      if (agentText == null) {
        break missingId;
      }

      id = R.id.nationText;
      TextView nationText = ViewBindings.findChildViewById(rootView, id);
      if (nationText == null) {
        break missingId;
      }
      id = R.id.avatar_image;
      // The generic lookup casts to the declared type, so a view with this id that is not an
      // ImageView raises ClassCastException here rather than a missing-view error.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }


      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ActScannerResultBinding((LinearLayout) rootView, closeButton, loginButton, cancelButton, policyText, agentText, nationText, avatarImage);
    }
    // Reached only after a break; lookups stop at the first miss, so if closeButton and
    // avatarImage are both absent only closeButton is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
