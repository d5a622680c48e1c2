/*
 * Wraps the layout act_real_name_verify: a LinearLayout root with a CustomTitleView, a next button
 * held as plain View, two TextViews and a CompoundButton. The inflate overloads end in bind, which
 * looks the five children up in a fixed order under the given root. It throws a
 * NullPointerException naming the first missing id, so callers get either a complete binding or an
 * exception, never a partly filled one.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_real_name_verify. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActRealNameVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final View btnNext;

  /**
   * Both text fields are typed as TextView, so only TextView methods are reachable on them without
   * a cast.
   */
  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView editText1;

  /**
   * Held as CompoundButton, which gives direct access to checked state, for example isChecked and
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final CompoundButton checkBox;

  private ActRealNameVerifyBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView titleView, @NonNull View btnNext, @NonNull TextView editText, @NonNull TextView editText1, @NonNull CompoundButton checkBox) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.btnNext = btnNext;
    this.editText = editText;
    this.editText1 = editText1;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRealNameVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRealNameVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_real_name_verify, parent, false);
    // Attached after inflating, so the view passed to bind is the inflated root and not the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRealNameVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that was
      // missing.
      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.btnNext;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.editText;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editText1;
      TextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CompoundButton checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new ActRealNameVerifyBinding((LinearLayout) rootView, titleView, btnNext, editText, editText1, checkBox);
    }
    // Reached only through a break, when some required child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
