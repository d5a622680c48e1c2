/*
 * Binds a MeButtonLayout row to its icon and label children. bind looks up both by id and stops
 * with a NullPointerException naming the first one absent; otherwise it wraps them, with the cast
 * root, in a holder read through public final fields.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.me.MeButtonLayout;

public final class ItemMeCommunityManagementBinding implements ViewBinding {
  @NonNull
  private final MeButtonLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  private ItemMeCommunityManagementBinding(@NonNull MeButtonLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public MeButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeCommunityManagementBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if icon_view is found but label_text is not, the break
    // leaves id at label_text and the message names it.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast needs the root to be a MeButtonLayout; another type throws ClassCastException
      // even with both children present.
      return new ItemMeCommunityManagementBinding((MeButtonLayout) rootView, iconView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
