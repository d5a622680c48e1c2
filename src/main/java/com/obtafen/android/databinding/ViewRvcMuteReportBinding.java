/*
 * Gives typed access to the two required children of an inflated LinearLayout: a mute icon and a
 * report button. bind() looks each one up by id in a fixed order and stops at the first that is
 * absent. It builds the holder only after both are found, and getRoot() returns the same root it
 * was given.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ViewRvcMuteReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final DefaultBtnTextView reportBtn;

  private ViewRvcMuteReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView muteIcon,
      @NonNull DefaultBtnTextView reportBtn) {
    this.rootView = rootView;
    this.muteIcon = muteIcon;
    this.reportBtn = reportBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRvcMuteReportBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return while id still holds the failing value. If both
    // children are absent, id stays at 2131362375 and only the mute icon is named.
    missingId: {
      id = 2131362375;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = 2131362399;
      DefaultBtnTextView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      return new ViewRvcMuteReportBinding((LinearLayout) rootView, muteIcon, reportBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
