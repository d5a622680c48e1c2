/*
 * Binds R.layout.act_teenager_desc: the custom title bar plus btn_ok and tv_ok, exposed as btnOk
 * and tvOk. inflate produces the tree and bind resolves the three ids in order, throwing if one is
 * missing.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import android.widget.TextView;

/**
 * Holds typed references to the views of R.layout.act_teenager_desc. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActTeenagerDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Plain View, so only presence is checked; tvOk is looked up separately under its own id, not
   * read from this view.
   */
  @NonNull
  public final View btnOk;

  @NonNull
  public final TextView tvOk;

  private ActTeenagerDescBinding(@NonNull LinearLayout rootView, @NonNull CustomTitleView titleView, @NonNull View btnOk, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.btnOk = btnOk;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTeenagerDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTeenagerDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets it back; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_teenager_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTeenagerDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // Snake-case resource ids map to camel-case fields: R.id.btn_ok becomes btnOk, and
      // R.id.tv_ok becomes tvOk.
      id = R.id.btn_ok;
      View btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }
      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }


      // All three were checked non-null; the LinearLayout cast throws ClassCastException for any
      // other root type.
      return new ActTeenagerDescBinding((LinearLayout) rootView, titleView, btnOk, tvOk);
    }
    // Lookup order decides the message: with both btn_ok and tv_ok absent, btn_ok is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
