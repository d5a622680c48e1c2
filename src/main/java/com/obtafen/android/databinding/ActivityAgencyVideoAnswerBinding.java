/*
 * Wraps the root FrameLayout of activity_agency_video_answer. A new tree comes from inflate and an
 * existing one goes straight to bind; either way only the root is held.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class ActivityAgencyVideoAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityAgencyVideoAnswerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgencyVideoAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgencyVideoAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the new root even when a parent is
    // passed.
    View root = inflater.inflate(R.layout.activity_agency_video_answer, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here and needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgencyVideoAnswerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityAgencyVideoAnswerBinding((FrameLayout) rootView);
  }
}
