/*
 * Binds a LinearLayout root to three DefaultCommonButtons, a nested LinearLayout, a RecyclerView
 * and two TextViews, and also exposes the root a second time as firstLayout. bind searches the
 * children in a fixed order and throws on the first missing one, naming it. After all are found,
 * the private constructor stores them in final fields.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;
import com.ironsource.sdk.mediation.R;

public final class ViewLoginButtonWrapperLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultCommonButton firstButton;

  @NonNull
  public final DefaultCommonButton secondButton;

  @NonNull
  public final DefaultCommonButton thirdButton;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private ViewLoginButtonWrapperLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultCommonButton firstButton, @NonNull DefaultCommonButton secondButton,
      @NonNull DefaultCommonButton thirdButton, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginButtonWrapperLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = 2131363110;
      DefaultCommonButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131363112;
      DefaultCommonButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131363113;
      DefaultCommonButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes firstLayout. A root that is not a LinearLayout
      // therefore throws ClassCastException at this point, after the three buttons were already
      // found and before the remaining lookups.
      LinearLayout firstLayout = (LinearLayout) rootView;

      id = 2131363220;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is taken from the imported R class rather than written
      // as a number, so the view searched for depends on that class's value.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364191;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131364250;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // firstLayout is passed twice, once as the root and once as the public field, matching the
      // constructor's parameter order.
      return new ViewLoginButtonWrapperLayoutBinding(firstLayout, firstButton,
          secondButton, thirdButton, firstLayout, secondLayout, recyclerView, firstTextView,
          secondTextView);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
