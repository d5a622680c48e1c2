/*
 * Wraps the layout act_register_groupa: a LinearLayout root with fourteen required children,
 * namely six TextViews, six plain Views, a LottieAnimationView and a CustomTitleView. The inflate
 * overloads inflate without attaching, add the root to the parent only on request and pass it to
 * bind. bind resolves the fourteen ids in order and throws a NullPointerException naming the first
 * one missing, so any binding that exists has every field set.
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

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

/**
 * Holds typed references to the views of R.layout.act_register_groupa. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class ActRegisterGroupaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAge;

  /**
   * etName is typed as TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView etName;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final TextView tvAgeTip;

  @NonNull
  public final View ageLine;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView tvNameError;

  /**
   * maleView and femaleView are plain View references, and this class holds no selection state for
   * them.
   */
  @NonNull
  public final View maleView;

  @NonNull
  public final View femaleView;

  @NonNull
  public final View nameLine;

  /**
   * llName is bound as a TextView while llBirthday below is a plain View, so the two support
   * different calls without a cast.
   */
  @NonNull
  public final TextView llName;

  @NonNull
  public final View llBirthday;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Takes all fourteen views in lookup order. Only bind calls it, after every lookup has
   * succeeded.
   */
  private ActRegisterGroupaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAge, @NonNull TextView etName, @NonNull View btnConfirm, @NonNull TextView tvAgeTip, @NonNull View ageLine, @NonNull TextView tvMessage, @NonNull LottieAnimationView animationView, @NonNull TextView tvNameError, @NonNull View maleView, @NonNull View femaleView, @NonNull View nameLine, @NonNull TextView llName, @NonNull View llBirthday, @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.tvAge = tvAge;
    this.etName = etName;
    this.btnConfirm = btnConfirm;
    this.tvAgeTip = tvAgeTip;
    this.ageLine = ageLine;
    this.tvMessage = tvMessage;
    this.animationView = animationView;
    this.tvNameError = tvNameError;
    this.maleView = maleView;
    this.femaleView = femaleView;
    this.nameLine = nameLine;
    this.llName = llName;
    this.llBirthday = llBirthday;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRegisterGroupaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegisterGroupaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. With attachToRoot true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.act_register_groupa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRegisterGroupaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On each null result control breaks out of the block with id still set to that lookup, so
      // an absent tvAge is reported before any later view is checked.
      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.etName;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvAgeTip;
      TextView tvAgeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTip == null) {
        break missingId;
      }

      id = R.id.ageLine;
      View ageLine = ViewBindings.findChildViewById(rootView, id);
      if (ageLine == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.maleView;
      View maleView = ViewBindings.findChildViewById(rootView, id);
      if (maleView == null) {
        break missingId;
      }

      id = R.id.femaleView;
      View femaleView = ViewBindings.findChildViewById(rootView, id);
      if (femaleView == null) {
        break missingId;
      }

      id = R.id.nameLine;
      View nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
        break missingId;
      }

      id = R.id.llName;
      TextView llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llBirthday;
      View llBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root has another type throws
      // ClassCastException here rather than the NullPointerException below.
      return new ActRegisterGroupaBinding((LinearLayout) rootView, tvAge, etName, btnConfirm, tvAgeTip, ageLine, tvMessage, animationView, tvNameError, maleView, femaleView, nameLine, llName, llBirthday, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break, with the name of the first id that had no view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
