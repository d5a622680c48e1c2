/*
 * Binds the activity_profile_introduce layout: a LinearLayout root with two text views, a title
 * view and an EditText for input. inflate creates the tree and hands it to bind. bind looks up the
 * four IDs in field order and builds the binding only when all are found, otherwise throwing with
 * the first missing ID's name.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.activity_profile_introduce. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActivityProfileIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * primaryText and secondaryText are TextViews; the binding sets no text on them.
   */
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Typed EditText rather than TextView, so getText returns an Editable and input listeners attach
   * without a cast.
   */
  @NonNull
  public final EditText introductionInput;

  /**
   * Private; bind passes in only non-null views.
   */
  private ActivityProfileIntroduceBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull CustomTitleView titleView, @NonNull EditText introductionInput) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.titleView = titleView;
    this.introductionInput = introductionInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root for bind, with the parent used only for
    // layout params.
    View root = inflater.inflate(R.layout.activity_profile_introduce, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is primaryText, secondaryText, titleView, introductionInput; for example, with
    // titleView missing, introductionInput is never searched and the error names titleView.
    missingId: {
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.introductionInput;
      EditText introductionInput = ViewBindings.findChildViewById(rootView, id);
      if (introductionInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups have passed; another root
      // type throws ClassCastException.
      return new ActivityProfileIntroduceBinding((LinearLayout) rootView, primaryText, secondaryText, titleView, introductionInput);
    }
    // For example, if the input is absent, the message is "Missing required view with ID: "
    // followed by a name ending in id/introductionInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
