/*
 * Binds the frag_me layout, a ScrollView root with text, image and layout views plus two included
 * sub-layouts. inflate creates the tree and passes it to bind. bind looks up the nineteen required
 * children in a fixed order; two of them, vipBanner and walletEntry, are wrapped in their own
 * binding classes by calling those classes' bind on the found view. The first missing child stops
 * the method with a NullPointerException naming its id. Every field is final and set once in the
 * private constructor.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_me. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragMeBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a ScrollView, so getRoot and the cast in bind both
   * use that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Holds a nested binding rather than a View; the included banner's own children are reached
   * through this object's fields.
   */
  @NonNull
  public final FragMeVipBannerBinding vipBanner;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView matchScoreText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final LinearLayout matchCounterLayout;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final LinearLayout discoverLayout;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout missionRewardLayout;

  @NonNull
  public final LinearLayout nameEntryLayout;

  /**
   * Nested binding for the included wallet entry; its root view is reachable through getRoot on
   * this object.
   */
  @NonNull
  public final FragMeWalletEntryBinding walletEntry;

  private FragMeBinding(@NonNull ScrollView rootView, @NonNull TextView badgeText, @NonNull ImageView vipIcon, @NonNull FragMeVipBannerBinding vipBanner, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TextView ageText, @NonNull ImageView genderIcon, @NonNull TextView matchScoreText, @NonNull TextView moneyText, @NonNull ImageView avatarFrame, @NonNull TextView uidText, @NonNull LinearLayout matchCounterLayout, @NonNull LinearLayout avatarLayout, @NonNull LinearLayout profileLayout, @NonNull LinearLayout discoverLayout, @NonNull LinearLayout settingsLayout, @NonNull LinearLayout missionRewardLayout, @NonNull LinearLayout nameEntryLayout, @NonNull FragMeWalletEntryBinding walletEntry) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.vipIcon = vipIcon;
    this.vipBanner = vipBanner;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.ageText = ageText;
    this.genderIcon = genderIcon;
    this.matchScoreText = matchScoreText;
    this.moneyText = moneyText;
    this.avatarFrame = avatarFrame;
    this.uidText = uidText;
    this.matchCounterLayout = matchCounterLayout;
    this.avatarLayout = avatarLayout;
    this.profileLayout = profileLayout;
    this.discoverLayout = discoverLayout;
    this.settingsLayout = settingsLayout;
    this.missionRewardLayout = missionRewardLayout;
    this.nameEntryLayout = nameEntryLayout;
    this.walletEntry = walletEntry;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the code adds the root to parent itself,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.frag_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out of this block leaves it naming the
    // first absent view. With all views present up to avatarFrame but avatarFrame missing, id ends
    // as R.id.avatarFrame.
    missingId: {
      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vipBanner;
      // Looked up as a plain View, since its type is only needed to hand it to
      // FragMeVipBannerBinding.bind.
      View vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }
      // The nested bind does its own checks. If a banner child is missing, its exception
      // propagates straight out of this method and skips the error path below, so the message
      // names the banner's child id rather than R.id.vipBanner.
      FragMeVipBannerBinding binding_vipBanner = FragMeVipBannerBinding.bind(vipBanner);

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.genderIcon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.matchScoreText;
      TextView matchScoreText = ViewBindings.findChildViewById(rootView, id);
      if (matchScoreText == null) {
        break missingId;
      }

      id = R.id.moneyText;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.uidText;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.matchCounterLayout;
      LinearLayout matchCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchCounterLayout == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.discoverLayout;
      LinearLayout discoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverLayout == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.missionRewardLayout;
      LinearLayout missionRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (missionRewardLayout == null) {
        break missingId;
      }

      id = R.id.nameEntryLayout;
      LinearLayout nameEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameEntryLayout == null) {
        break missingId;
      }

      id = R.id.walletEntry;
      // Found as a plain View and then cast to LinearLayout inside FragMeWalletEntryBinding.bind;
      // a non-LinearLayout view here throws ClassCastException there.
      View walletEntry = ViewBindings.findChildViewById(rootView, id);
      if (walletEntry == null) {
        break missingId;
      }
      FragMeWalletEntryBinding binding_walletEntry = FragMeWalletEntryBinding.bind(walletEntry);

      // The two nested bindings are passed in place of their raw views, in the constructor's
      // parameter order.
      return new FragMeBinding((ScrollView) rootView, badgeText, vipIcon, binding_vipBanner, avatarImage, nameText, ageText, genderIcon, matchScoreText, moneyText, avatarFrame, uidText, matchCounterLayout, avatarLayout, profileLayout, discoverLayout, settingsLayout, missionRewardLayout, nameEntryLayout, binding_walletEntry);
    }
    // Reached only by a break, so id holds the missing view's id and getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
