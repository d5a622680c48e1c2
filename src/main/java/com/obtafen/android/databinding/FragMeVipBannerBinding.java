/*
 * Binds the frag_me_vip_banner layout, a LinearLayout holding an icon ImageView and two TextViews
 * for title and hint. Besides inflate, bind is called on the banner view found inside frag_me, so
 * this class also wraps an included copy of the layout. bind resolves the three children in order
 * and throws for the first one missing.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_me_vip_banner. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragMeVipBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final TextView bannerHint;

  private FragMeVipBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerIcon, @NonNull TextView bannerTitle, @NonNull TextView bannerHint) {
    this.rootView = rootView;
    this.bannerIcon = bannerIcon;
    this.bannerTitle = bannerTitle;
    this.bannerHint = bannerHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMeVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMeVipBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The banner is inflated without attaching. The branch below attaches it only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_me_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be a freshly inflated tree or the included banner view inside another layout.
   * Either way it must be a LinearLayout for the cast at the end.
   */
  @NonNull
  public static FragMeVipBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bannerIcon, bannerTitle, bannerHint. A break leaves id at the first one not
    // found, so a missing bannerTitle is reported even when bannerHint is also absent.
    missingId: {
      id = R.id.bannerIcon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bannerHint;
      TextView bannerHint = ViewBindings.findChildViewById(rootView, id);
      if (bannerHint == null) {
        break missingId;
      }

      // All three children are non-null here; their types were fixed by the variable declarations
      // used for each lookup.
      return new FragMeVipBannerBinding((LinearLayout) rootView, bannerIcon, bannerTitle, bannerHint);
    }
    // When reached through FragMeBinding, this exception leaves that bind too, naming a banner
    // child id rather than the include's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
