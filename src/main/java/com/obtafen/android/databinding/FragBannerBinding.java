/*
 * Binds the banner fragment layout, whose root is a RoundConerFrameLayout holding a LinearLayout
 * and a ViewPager2. inflate builds the tree from R.layout.frag_banner and then delegates to bind.
 * bind can also be called directly on a tree inflated elsewhere. Either way, both children are
 * resolved by id, or the call throws naming the first one that is absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obtafen.android.R;
import com.obtafen.android.app.view.RoundConerFrameLayout;

public final class FragBannerBinding implements ViewBinding {
  @NonNull
  private final RoundConerFrameLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragBannerBinding(@NonNull RoundConerFrameLayout rootView,
      @NonNull LinearLayout listLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RoundConerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params.
    // Because the parent is added to by hand below, the returned root is the layout's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.frag_banner, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled-block pattern means list_layout is checked first. If both children are missing,
    // the message names list_layout.
    missingId: {
      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root of any type other than RoundConerFrameLayout fails on this cast with
      // ClassCastException after both lookups have succeeded.
      return new FragBannerBinding((RoundConerFrameLayout) rootView, listLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
