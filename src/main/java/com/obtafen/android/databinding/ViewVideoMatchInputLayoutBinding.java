/*
 * Binds a LinearLayout-rooted input row to its EditText, send ImageButton and divider, using the
 * same lookup-or-throw pattern as the other bindings. The root is also exposed as actionRow.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ViewVideoMatchInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageButton sendButton;

  /**
   * Not looked up: bind passes the root LinearLayout here, so actionRow and getRoot() are the same
   * object.
   */
  @NonNull
  public final LinearLayout actionRow;

  /**
   * Bound to id input_divider.
   */
  @NonNull
  public final View dividerView;

  private ViewVideoMatchInputLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText inputText, @NonNull ImageButton sendButton, @NonNull LinearLayout actionRow,
      @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.inputText = inputText;
    this.sendButton = sendButton;
    this.actionRow = actionRow;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewVideoMatchInputLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id at the failing lookup. For example, if input_text is found but
    // send_button is not, the message names send_button.
    missingId: {
      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.send_button;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after input_text and send_button were found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.input_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // rootLayout is passed twice: as the root and in the actionRow slot.
      return new ViewVideoMatchInputLayoutBinding(rootLayout, inputText, sendButton, rootLayout,
          dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
