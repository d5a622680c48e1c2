/*
 * Binds a LinearLayout-rooted layout with two required TextViews, tvContent and message_text. bind
 * checks them in that order and throws an exception naming the first ID not found.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class FragDiscoverMatchEnterBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView messageText;

  private FragDiscoverMatchEnterBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is not exposed as a public field. It is cast to LinearLayout only in the return
   * statement, after both lookups succeed.
   */
  @NonNull
  public static FragDiscoverMatchEnterBackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new FragDiscoverMatchEnterBackgroundBinding((LinearLayout) rootView, tvContent, messageText);
    }
    // Reached only by break; id still holds whichever of the two IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
