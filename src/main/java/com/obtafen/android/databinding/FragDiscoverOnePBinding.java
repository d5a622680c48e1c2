/*
 * Binds a RelativeLayout root, also exposed as the public layout field, together with three
 * ViewStubs and a VerticalViewPager. bind casts the root first, then looks up stub_one, stub_two,
 * stub_one_2 and viewpager in that order. It throws with the name of the first ID that returns
 * null.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.VerticalViewPager;

public final class FragDiscoverOnePBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  /**
   * Holds the stub object. After inflate() the platform removes it from its parent, so this field
   * and the other two stub fields keep the detached stub, not the inflated views.
   */
  @NonNull
  public final ViewStub stubOne;

  @NonNull
  public final ViewStub stubTwo;

  @NonNull
  public final ViewStub stubOne2;

  @NonNull
  public final VerticalViewPager viewpager;

  private FragDiscoverOnePBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ViewStub stubOne, @NonNull ViewStub stubTwo,
      @NonNull ViewStub stubOne2, @NonNull VerticalViewPager viewpager) {
    this.rootView = rootView;
    this.layout = layout;
    this.stubOne = stubOne;
    this.stubTwo = stubTwo;
    this.stubOne2 = stubOne2;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverOnePBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes all lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException before any ID is checked.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.stub_one;
      ViewStub stubOne = ViewBindings.findChildViewById(rootView, id);
      if (stubOne == null) {
        break missingId;
      }

      id = R.id.stub_two;
      ViewStub stubTwo = ViewBindings.findChildViewById(rootView, id);
      if (stubTwo == null) {
        break missingId;
      }

      id = R.id.stub_one_2;
      ViewStub stubOne2 = ViewBindings.findChildViewById(rootView, id);
      if (stubOne2 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      VerticalViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // layout and rootView are the same view.
      return new FragDiscoverOnePBinding((RelativeLayout) rootView, layout, stubOne, stubTwo,
          stubOne2, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
