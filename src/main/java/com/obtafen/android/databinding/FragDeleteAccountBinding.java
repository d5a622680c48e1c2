/*
 * Binds the frag_delete_account layout: a CustomTitleView title, delete and cancel buttons, and
 * two TextViews for tips and input under a LinearLayout root. The inflate overloads produce the
 * tree and delegate to bind. bind checks the five children one after another and either constructs
 * the binding or throws for the first one missing. Fields are final, so one binding stays tied to
 * the tree it was built from.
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
 * Holds typed references to the views of R.layout.frag_delete_account. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final View deleteButton;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final TextView tipsText;

  /**
   * Declared as TextView, so any TextView subclass in the layout, such as an EditText, satisfies
   * the lookup.
   */
  @NonNull
  public final TextView inputEdit;

  private FragDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView titleView, @NonNull View deleteButton, @NonNull View cancelButton, @NonNull TextView tipsText, @NonNull TextView inputEdit) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.deleteButton = deleteButton;
    this.cancelButton = cancelButton;
    this.tipsText = tipsText;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. The attachToParent branch below performs the
    // attach through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run titleView, deleteButton, cancelButton, tipsText, inputEdit. If cancelButton and
    // tipsText are both absent, the break happens at cancelButton and only that id is reported.
    missingId: {
      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      View deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tipsText;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      TextView inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      // All five references are non-null here. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FragDeleteAccountBinding((LinearLayout) rootView, titleView, deleteButton, cancelButton, tipsText, inputEdit);
    }
    // id still holds the last searched id, which is the one that failed, because each check breaks
    // immediately after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
