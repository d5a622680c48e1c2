/*
 * Gives typed access to the children of one layout rooted at a LinearLayout, including two
 * CardView and two DonutProgress views. Both inflate overloads end in bind, which also takes a
 * root inflated elsewhere. bind checks each required child by id, literal ids first and then the
 * app's R.id constants. On the first absent child it throws with that id's resource name;
 * otherwise it builds an immutable binding that getRoot and the public fields expose.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.R;

public final class ActGenderVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cardView and cameraContainer are both CardView, filled from a literal id and from
   * R.id.camera_container respectively. Only their position in the constructor call keeps them
   * apart.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Likewise, donutProgress comes from a literal id and progressView from R.id.progress_view. Both
   * are typed as the imported DonutProgress, so the cast after each lookup needs that class, or a
   * subclass, in the layout.
   */
  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final CardView cameraContainer;

  @NonNull
  public final LinearLayout completedView;

  @NonNull
  public final TextView finishButton;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final DonutProgress progressView;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView statusText;

  /**
   * Called only from bind with values that passed their null checks; parameters are stored one to
   * one in same-named fields.
   */
  private ActGenderVerifyBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull DonutProgress donutProgress, @NonNull ImageView imageView,
      @NonNull RelativeLayout relativeLayout, @NonNull CustomTitleView titleView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull CardView cameraContainer, @NonNull LinearLayout completedView, @NonNull TextView finishButton, @NonNull TextView progressText, @NonNull DonutProgress progressView, @NonNull TextView startButton, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.donutProgress = donutProgress;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.titleView = titleView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.cameraContainer = cameraContainer;
    this.completedView = completedView;
    this.finishButton = finishButton;
    this.progressText = progressText;
    this.progressView = progressView;
    this.startButton = startButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGenderVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * addView runs before bind, so a bind failure leaves the new view attached. attachToParent true
   * with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActGenderVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGenderVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it holds the view that was missing. If
    // cardView is absent, donutProgress has already passed and the message names cardView's id.
    missingId: {
      id = 2131362535;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362625;
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = 2131362728;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362949;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363643;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131364170;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364171;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364172;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }
      // The R.id lookups run after all the literal ones, so a missing cameraContainer is reported
      // only when every literal-id view was found.
      id = R.id.camera_container;
      CardView cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }
      id = R.id.completed_view;
      LinearLayout completedView = ViewBindings.findChildViewById(rootView, id);
      if (completedView == null) {
        break missingId;
      }
      id = R.id.finish_button;
      TextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }
      id = R.id.progress_view;
      DonutProgress progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }


      // The cast to LinearLayout happens only here, after all lookups pass. A root of another type
      // throws ClassCastException rather than the missing-view exception.
      return new ActGenderVerifyBinding((LinearLayout) rootView, cardView, donutProgress, imageView,
          relativeLayout, titleView, textView1, textView2, textView3, cameraContainer, completedView, finishButton, progressText, progressView, startButton, statusText);
    }
    // An id not present in the root's resources makes getResourceName throw
    // Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
