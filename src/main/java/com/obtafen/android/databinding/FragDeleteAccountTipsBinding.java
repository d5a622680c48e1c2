/*
 * Binds the frag_delete_account_tips layout: a CustomTitleView navigation bar, next and back
 * buttons, and a privacyText TextView inside a LinearLayout root. inflate builds the tree,
 * optionally attaches it by hand, then hands it to bind. bind resolves the four children in order
 * and constructs the binding only when all are found; otherwise it throws for the first missing
 * id.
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
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.frag_delete_account_tips. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragDeleteAccountTipsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and typed to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView navigationBar;

  @NonNull
  public final View nextButton;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView privacyText;

  private FragDeleteAccountTipsBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView navigationBar, @NonNull View nextButton, @NonNull View backButton, @NonNull TextView privacyText) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeleteAccountTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDeleteAccountTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the branch below adds root to parent, so true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.frag_delete_account_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeleteAccountTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id set to that view's id. With only privacyText absent,
    // the first three lookups pass and the message names privacyText.
    missingId: {
      id = R.id.navigationBar;
      CustomTitleView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // The root cast to LinearLayout holds only if the layout's top element is a LinearLayout or
      // subclass.
      return new FragDeleteAccountTipsBinding((LinearLayout) rootView, navigationBar, nextButton, backButton, privacyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
