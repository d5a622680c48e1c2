/*
 * Binds an existing root FrameLayout to four required children, info_layout, avatar, name and
 * reason_layout, which bind checks in that order. Each field is final and non-null once built; any
 * missing child makes bind throw instead of returning a partial holder.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obtafen.android.R;

public final class StubDiscoverLastMatchInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be a LinearLayout in the layout, as must reason_layout; a view of another type there
   * fails the typed assignment in bind.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout reasonLayout;

  private StubDiscoverLastMatchInfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout infoLayout, @NonNull ImageView avatar, @NonNull TextView name, @NonNull LinearLayout reasonLayout) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.avatar = avatar;
    this.name = name;
    this.reasonLayout = reasonLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubDiscoverLastMatchInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.reason_layout;
      LinearLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      return new StubDiscoverLastMatchInfoBinding((FrameLayout) rootView, infoLayout, avatar, name, reasonLayout);
    }
    // id still holds the last lookup tried, so a layout lacking only name reports name's resource
    // name. getResourceName itself throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
