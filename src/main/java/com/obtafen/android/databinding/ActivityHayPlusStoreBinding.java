/*
 * Gives typed access to every required view of the activity_hay_plus_store layout, whose root must
 * be a FrameLayout. inflate builds the tree without attaching it, adds it to a given parent if
 * asked, and passes the root to bind. bind looks up each child in one fixed order and wraps the
 * no_net_item view in its own ItemNoNetBinding. It calls the private constructor only when every
 * lookup succeeded. The first missing view ends the sequence and is reported by resource name in a
 * NullPointerException.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultCommonButton;

public final class ActivityHayPlusStoreBinding implements ViewBinding {
  /**
   * The inflated layout root. getRoot returns it typed as FrameLayout, the type bind casts the
   * root to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom DefaultCommonButton. The generic lookup result is assigned to this type in
   * bind, so a view of another class under buy_button fails there with ClassCastException rather
   * than reaching this field.
   */
  @NonNull
  public final DefaultCommonButton buyButton;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView carouselList;

  /**
   * The eight LinearLayout containers layout_one to layout_eight are each required. A missing one
   * stops bind just like any other view.
   */
  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  /**
   * A nested binding built from the view found under no_net_item. It gives access to that included
   * layout's own fields instead of the bare view.
   */
  @NonNull
  public final ItemNoNetBinding noNetItem;

  /**
   * The two spacers are typed as plain View, so any view class under spacer_top or spacer_bottom
   * is accepted without a narrower cast.
   */
  @NonNull
  public final View spacerTop;

  @NonNull
  public final View spacerBottom;

  /**
   * The fields from here on follow bind's later lookups. btnPay and the ll-prefixed containers are
   * typed as plain View, so their exact classes are not constrained by this binding.
   */
  @NonNull
  public final TextView tvExpirationTime;

  @NonNull
  public final RecyclerView listVipProduct;

  @NonNull
  public final TextView tvVipTab;

  @NonNull
  public final TextView tvSvipTab;

  @NonNull
  public final View btnPay;

  @NonNull
  public final View llTabVip;

  @NonNull
  public final View llTabSvip;

  @NonNull
  public final View llExpirationTime;

  @NonNull
  public final View llExpirationData;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final View llVipCloseMsk;

  @NonNull
  public final View llVipOpenContent;

  /**
   * Private; only bind calls it, after every lookup has passed. The parameters come in bind's
   * lookup order, with the root first.
   */
  private ActivityHayPlusStoreBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultCommonButton buyButton, @NonNull CustomTitleView titleView,
      @NonNull ImageView bannerImage, @NonNull ImageView coinImage, @NonNull ImageView giftImage,
      @NonNull RecyclerView productList, @NonNull RecyclerView categoryList,
      @NonNull RecyclerView carouselList, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
      @NonNull LinearLayout layoutFour, @NonNull LinearLayout layoutFive,
      @NonNull LinearLayout layoutSix, @NonNull LinearLayout layoutSeven,
      @NonNull LinearLayout layoutEight, @NonNull TabLayout tabLayout, @NonNull TextView priceText,
      @NonNull TextView pointsText, @NonNull TextView daysText, @NonNull TextView nameText,
      @NonNull TextView descriptionText, @NonNull TextView totalText, @NonNull TextView timeText,
      @NonNull TextView tagText, @NonNull TextView statusText, @NonNull TextView hintText,
      @NonNull TextView noteText, @NonNull ItemNoNetBinding noNetItem, @NonNull View spacerTop,
      @NonNull View spacerBottom, @NonNull TextView tvExpirationTime, @NonNull RecyclerView listVipProduct, @NonNull TextView tvVipTab, @NonNull TextView tvSvipTab, @NonNull View btnPay, @NonNull View llTabVip, @NonNull View llTabSvip, @NonNull View llExpirationTime, @NonNull View llExpirationData, @NonNull TextView tvExpiration, @NonNull View llVipCloseMsk, @NonNull View llVipOpenContent) {
    // The assignment order differs from the parameter order. Each final field is set exactly once
    // before the constructor returns, so the order has no effect on the result.
    this.llVipOpenContent = llVipOpenContent;
    this.llVipCloseMsk = llVipCloseMsk;
    this.tvExpiration = tvExpiration;
    this.llExpirationData = llExpirationData;
    this.llExpirationTime = llExpirationTime;
    this.llTabSvip = llTabSvip;
    this.llTabVip = llTabVip;
    this.btnPay = btnPay;
    this.tvSvipTab = tvSvipTab;
    this.tvVipTab = tvVipTab;
    this.listVipProduct = listVipProduct;
    this.tvExpirationTime = tvExpirationTime;
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.titleView = titleView;
    this.bannerImage = bannerImage;
    this.coinImage = coinImage;
    this.giftImage = giftImage;
    this.productList = productList;
    this.categoryList = categoryList;
    this.carouselList = carouselList;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.layoutEight = layoutEight;
    this.tabLayout = tabLayout;
    this.priceText = priceText;
    this.pointsText = pointsText;
    this.daysText = daysText;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.totalText = totalText;
    this.timeText = timeText;
    this.tagText = tagText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.noNetItem = noNetItem;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHayPlusStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHayPlusStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the returned View is the layout root and not the
    // parent. Attaching is done by hand afterwards, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hay_plus_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root whether or not it was added to the parent, so the same lookups
    // run in both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityHayPlusStoreBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Every branch that breaks out of this labeled block skips the constructor call. Control then
    // reaches the throw below with id holding the ID of the view that was not found.
    missingId: {
      // Lookups run strictly top to bottom. When several views are missing, the one checked
      // earliest is the only one reported, so later absences appear one at a time as earlier ones
      // are added.
      DefaultCommonButton buyButton = ViewBindings.findChildViewById(rootView, R.id.buy_button);
      if (buyButton == null) {
        id = R.id.buy_button;
        break missingId;
      }

      // The title view comes from store_title_view, and the TabLayout further down from
      // store_tab_layout. These IDs are specific to this layout.
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, R.id.store_title_view);
      if (titleView == null) {
        id = R.id.store_title_view;
        break missingId;
      }

      ImageView bannerImage = ViewBindings.findChildViewById(rootView, R.id.banner_image);
      if (bannerImage == null) {
        id = R.id.banner_image;
        break missingId;
      }

      ImageView coinImage = ViewBindings.findChildViewById(rootView, R.id.coin_image);
      if (coinImage == null) {
        id = R.id.coin_image;
        break missingId;
      }

      ImageView giftImage = ViewBindings.findChildViewById(rootView, R.id.gift_image);
      if (giftImage == null) {
        id = R.id.gift_image;
        break missingId;
      }

      // The three RecyclerViews are looked up in the order product, category, carousel, each under
      // its own ID.
      RecyclerView productList = ViewBindings.findChildViewById(rootView, R.id.product_list);
      if (productList == null) {
        id = R.id.product_list;
        break missingId;
      }

      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, R.id.category_list);
      if (categoryList == null) {
        id = R.id.category_list;
        break missingId;
      }

      RecyclerView carouselList = ViewBindings.findChildViewById(rootView, R.id.carousel_list);
      if (carouselList == null) {
        id = R.id.carousel_list;
        break missingId;
      }

      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, R.id.layout_one);
      if (layoutOne == null) {
        id = R.id.layout_one;
        break missingId;
      }

      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, R.id.layout_two);
      if (layoutTwo == null) {
        id = R.id.layout_two;
        break missingId;
      }

      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, R.id.layout_three);
      if (layoutThree == null) {
        id = R.id.layout_three;
        break missingId;
      }

      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, R.id.layout_four);
      if (layoutFour == null) {
        id = R.id.layout_four;
        break missingId;
      }

      LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, R.id.layout_five);
      if (layoutFive == null) {
        id = R.id.layout_five;
        break missingId;
      }

      LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, R.id.layout_six);
      if (layoutSix == null) {
        id = R.id.layout_six;
        break missingId;
      }

      LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, R.id.layout_seven);
      if (layoutSeven == null) {
        id = R.id.layout_seven;
        break missingId;
      }

      LinearLayout layoutEight = ViewBindings.findChildViewById(rootView, R.id.layout_eight);
      if (layoutEight == null) {
        id = R.id.layout_eight;
        break missingId;
      }

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.store_tab_layout);
      if (tabLayout == null) {
        id = R.id.store_tab_layout;
        break missingId;
      }

      TextView priceText = ViewBindings.findChildViewById(rootView, R.id.price_text);
      if (priceText == null) {
        id = R.id.price_text;
        break missingId;
      }

      TextView pointsText = ViewBindings.findChildViewById(rootView, R.id.points_text);
      if (pointsText == null) {
        id = R.id.points_text;
        break missingId;
      }

      TextView daysText = ViewBindings.findChildViewById(rootView, R.id.days_text);
      if (daysText == null) {
        id = R.id.days_text;
        break missingId;
      }

      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text);
      if (nameText == null) {
        id = R.id.name_text;
        break missingId;
      }

      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        id = R.id.description_text;
        break missingId;
      }

      TextView totalText = ViewBindings.findChildViewById(rootView, R.id.total_text);
      if (totalText == null) {
        id = R.id.total_text;
        break missingId;
      }

      TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_text);
      if (timeText == null) {
        id = R.id.time_text;
        break missingId;
      }

      TextView tagText = ViewBindings.findChildViewById(rootView, R.id.tag_text);
      if (tagText == null) {
        id = R.id.tag_text;
        break missingId;
      }

      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        id = R.id.status_text;
        break missingId;
      }

      TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
      if (hintText == null) {
        id = R.id.hint_text;
        break missingId;
      }

      TextView noteText = ViewBindings.findChildViewById(rootView, R.id.note_text);
      if (noteText == null) {
        id = R.id.note_text;
        break missingId;
      }

      // The include is first found as a plain View. A missing no_net_item is therefore reported
      // under its own ID before ItemNoNetBinding.bind is ever called.
      View noNetItem = ViewBindings.findChildViewById(rootView, R.id.no_net_item);
      if (noNetItem == null) {
        id = R.id.no_net_item;
        break missingId;
      }
      // The nested bind runs in the middle of the sequence. Anything it does happens before
      // spacer_top and all later views are searched for.
      ItemNoNetBinding binding_noNetItem = ItemNoNetBinding.bind(noNetItem);

      View spacerTop = ViewBindings.findChildViewById(rootView, R.id.spacer_top);
      if (spacerTop == null) {
        id = R.id.spacer_top;
        break missingId;
      }

      View spacerBottom = ViewBindings.findChildViewById(rootView, R.id.spacer_bottom);
      if (spacerBottom == null) {
        id = R.id.spacer_bottom;
        break missingId;
      }

      // From this lookup on, id is assigned before the search instead of inside the if. On a miss
      // the break leaves id holding the ID just searched, so the thrown message matches what the
      // earlier style produces.
      id = R.id.tv_expiration_time;
      TextView tvExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      id = R.id.list_vip_product;
      RecyclerView listVipProduct = ViewBindings.findChildViewById(rootView, id);
      if (listVipProduct == null) {
        break missingId;
      }

      id = R.id.tv_vip_tab;
      TextView tvVipTab = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTab == null) {
        break missingId;
      }

      id = R.id.tv_svip_tab;
      TextView tvSvipTab = ViewBindings.findChildViewById(rootView, id);
      if (tvSvipTab == null) {
        break missingId;
      }

      // btn_pay is bound as a plain View, unlike buy_button, which must be a DefaultCommonButton.
      id = R.id.btn_pay;
      View btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ll_tab_vip;
      View llTabVip = ViewBindings.findChildViewById(rootView, id);
      if (llTabVip == null) {
        break missingId;
      }

      id = R.id.ll_tab_svip;
      View llTabSvip = ViewBindings.findChildViewById(rootView, id);
      if (llTabSvip == null) {
        break missingId;
      }

      id = R.id.ll_expiration_time;
      View llExpirationTime = ViewBindings.findChildViewById(rootView, id);
      if (llExpirationTime == null) {
        break missingId;
      }

      id = R.id.ll_expiration_data;
      View llExpirationData = ViewBindings.findChildViewById(rootView, id);
      if (llExpirationData == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.ll_vip_close_msk;
      View llVipCloseMsk = ViewBindings.findChildViewById(rootView, id);
      if (llVipCloseMsk == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every field the constructor needs is non-null.
      id = R.id.ll_vip_open_content;
      View llVipOpenContent = ViewBindings.findChildViewById(rootView, id);
      if (llVipOpenContent == null) {
        break missingId;
      }

      // The cast to FrameLayout is not checked beforehand. A layout whose root is another class
      // throws ClassCastException here, after all its children were found.
      return new ActivityHayPlusStoreBinding((FrameLayout) rootView, buyButton, titleView,
          bannerImage, coinImage, giftImage, productList, categoryList, carouselList, layoutOne,
          layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven, layoutEight,
          tabLayout, priceText, pointsText, daysText, nameText, descriptionText, totalText,
          timeText, tagText, statusText, hintText, noteText, binding_noNetItem, spacerTop,
          spacerBottom, tvExpirationTime, listVipProduct, tvVipTab, tvSvipTab, btnPay, llTabVip, llTabSvip, llExpirationTime, llExpirationData, tvExpiration, llVipCloseMsk, llVipOpenContent);
    }
    // Example: if every view through spacer_bottom is found but tv_expiration_time is not, id
    // still holds R.id.tv_expiration_time from the assignment before its lookup. The message is
    // the fixed prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
