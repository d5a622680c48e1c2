/*
 * Binds a LinearLayout-rooted row of three action views, kept as plain View fields. bind looks up
 * cancel, clear and exit in that order and throws naming the first one absent.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewExitClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so the widget behind each of the three ids can be of any class without a cast
   * failure.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final View clearButton;

  @NonNull
  public final View exitButton;

  private ViewExitClearBinding(@NonNull LinearLayout rootView, @NonNull View cancelButton,
      @NonNull View clearButton, @NonNull View exitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, and that cast is made only after all three children are
   * found.
   */
  @NonNull
  public static ViewExitClearBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = 2131364622;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131364623;
      View clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131364624;
      View exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      return new ViewExitClearBinding((LinearLayout) rootView, cancelButton, clearButton,
          exitButton);
    }
    // If cancelButton is found but clearButton is not, id still holds clearButton's id, and
    // exitButton is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
