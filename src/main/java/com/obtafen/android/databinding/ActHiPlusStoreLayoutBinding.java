/*
 * Holds typed references to every view of the store layout, whose root is a FrameLayout. inflate
 * turns the layout into views and hands the root to bind. bind looks up each required child by id
 * in a fixed order and either builds the binding or throws a NullPointerException naming the first
 * id it did not find. Every field is final and set once in the private constructor, so a binding
 * can only be obtained from bind or inflate.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultCommonButton;
import com.jude.rollviewpager.RollPagerView;

public final class ActHiPlusStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared first, but looked up after all the other numeric ids in bind; field order has no
   * effect on lookups.
   */
  @NonNull
  public final RollPagerView bannerPager;

  @NonNull
  public final DefaultCommonButton button;

  /**
   * This is the root view itself, not a child: bind casts rootView into this field, so container
   * and getRoot() return the same object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Typed as plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View subscribeButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View dialogBackground;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView periodUnitText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final View discountTag;

  @NonNull
  public final TextView statusTitleText;

  @NonNull
  public final TextView expiryDateText;

  @NonNull
  public final View contentContainer;

  @NonNull
  public final View productContainer;

  @NonNull
  public final View statusContainer;

  @NonNull
  public final View unavailableView;

  @NonNull
  public final TextView extraInfoText;

  @NonNull
  public final RollPagerView descriptionBanner;

  /**
   * Arguments are positional and follow neither the field order nor the lookup order in bind.
   * Adding a view means updating the field, this parameter list and the call in bind at matching
   * positions. Swapping two arguments of the same type, such as textView2 and textView3, would
   * compile but wire the wrong views.
   */
  private ActHiPlusStoreLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultCommonButton button,
      @NonNull FrameLayout container, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout fourthLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull CustomTitleView titleView,
      @NonNull TextView textView1, @NonNull TextView textView10, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull RollPagerView bannerPager, @NonNull View subscribeButton, @NonNull View closeButton, @NonNull View dialogBackground, @NonNull TextView periodText, @NonNull TextView periodUnitText, @NonNull TextView priceText, @NonNull TextView originalPriceText, @NonNull View discountTag, @NonNull TextView statusTitleText, @NonNull TextView expiryDateText, @NonNull View contentContainer, @NonNull View productContainer, @NonNull View statusContainer, @NonNull View unavailableView, @NonNull TextView extraInfoText, @NonNull RollPagerView descriptionBanner) {
    // Assignment order has no effect; each final field is assigned exactly once here.
    this.descriptionBanner = descriptionBanner;
    this.extraInfoText = extraInfoText;
    this.unavailableView = unavailableView;
    this.statusContainer = statusContainer;
    this.productContainer = productContainer;
    this.contentContainer = contentContainer;
    this.expiryDateText = expiryDateText;
    this.statusTitleText = statusTitleText;
    this.discountTag = discountTag;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.periodUnitText = periodUnitText;
    this.periodText = periodText;
    this.dialogBackground = dialogBackground;
    this.closeButton = closeButton;
    this.subscribeButton = subscribeButton;
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.button = button;
    this.container = container;
    this.firstLayout = firstLayout;
    this.fourthLayout = fourthLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.titleView = titleView;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind captured.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActHiPlusStoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActHiPlusStoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent is used only to build layout params and the
    // view is added by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.act_hi_plus_store_layout, parent, false);
    if (attachToParent) {
      // addView keeps the layout params that the inflate call above generated from this parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActHiPlusStoreLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so when a
    // step breaks out it still names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw
    // below; reaching the return means every lookup succeeded.
    missingId: {
      id = 2131361947;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view has the id.
      DefaultCommonButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Needs no lookup because the root is the container. A root of another type fails here with
      // a ClassCastException instead of the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = 2131362600;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362622;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131362664;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362667;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131362983;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363542;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363543;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131363602;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363610;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131363658;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131363659;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363661;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131363936;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131363937;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131363989;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131364120;
      RollPagerView bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      // From here on, lookups use named R.id constants instead of numeric ids, with the same
      // behaviour.
      id = R.id.subscribe_button;
      View subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_background;
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.period_unit_text;
      TextView periodUnitText = ViewBindings.findChildViewById(rootView, id);
      if (periodUnitText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.discount_tag;
      View discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      id = R.id.status_title_text;
      TextView statusTitleText = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleText == null) {
        break missingId;
      }

      id = R.id.expiry_date_text;
      TextView expiryDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateText == null) {
        break missingId;
      }

      id = R.id.content_container;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.product_container;
      View productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.status_container;
      View statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.unavailable_view;
      View unavailableView = ViewBindings.findChildViewById(rootView, id);
      if (unavailableView == null) {
        break missingId;
      }

      id = R.id.extra_info_text;
      TextView extraInfoText = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoText == null) {
        break missingId;
      }

      id = R.id.description_banner;
      RollPagerView descriptionBanner = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBanner == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded, so no argument here is null, as the @NonNull
      // annotations require.
      return new ActHiPlusStoreLayoutBinding((FrameLayout) rootView, button, container,
          firstLayout, fourthLayout, secondLayout, thirdLayout, titleView, textView1, textView10,
          textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9,
          bannerPager, subscribeButton, closeButton, dialogBackground, periodText, periodUnitText, priceText, originalPriceText, discountTag, statusTitleText, expiryDateText, contentContainer, productContainer, statusContainer, unavailableView, extraInfoText, descriptionBanner);
    }
    // Example: if titleView is absent, id still holds 2131362983 when the block breaks, and
    // getResourceName turns it into the resource's full name for the message. Only the first
    // missing view is reported, since the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
