/*
 * Binds frag_backpage_validate_layout under a ConstraintLayout root: twelve radio buttons and a
 * RadioGroup, a HorizontalScrollView, two CustomTitleView titles, two Lottie animations, two
 * RecyclerViews, an empty_layout frame, texts and plain separator views. bind resolves twenty-nine
 * children in one fixed order and throws a NullPointerException naming the first id absent. Only
 * after every lookup succeeds does the private constructor store them.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;

public final class FragBackpageValidateLayoutBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, so getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Twelve RadioButton fields are bound, each under its own id; the binding does not check which
   * of them sit inside radioGroup.
   */
  @NonNull
  public final RadioButton bankCard;

  @NonNull
  public final RadioButton bankTransfer;

  @NonNull
  public final RadioButton cash;

  @NonNull
  public final RadioButton cryptoCurrency;

  @NonNull
  public final CustomTitleView customTitleView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final RadioButton ewallet;

  /**
   * lav and animationView are both LottieAnimationView instances, found under separate ids.
   */
  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final RelativeLayout paymentTypeRelativeLayout;

  @NonNull
  public final RadioButton prepaid;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * rv and recyclerView are two RecyclerViews under separate ids, and the binding gives neither an
   * adapter nor a layout manager.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView selectPaymentMethodTextView;

  @NonNull
  public final TextView tvBackpackValidateText;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView firstTextView;

  /**
   * radioButton1 to radioButton6 are declared out of numeric order, matching the order in which
   * they are looked up.
   */
  @NonNull
  public final RadioButton radioButton6;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioButton radioButton1;

  /**
   * customTitleView and titleView are separate CustomTitleView instances found under distinct ids.
   */
  @NonNull
  public final CustomTitleView titleView;

  /**
   * relativeLayout, divider, frameLayout and lineView are kept as plain View, so their concrete
   * classes are not checked.
   */
  @NonNull
  public final View relativeLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View frameLayout;

  /**
   * Only bind calls this, after every lookup succeeded; the parameter order follows bind's lookup
   * order.
   */
  private FragBackpageValidateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton bankCard, @NonNull RadioButton bankTransfer, @NonNull RadioButton cash,
      @NonNull RadioButton cryptoCurrency, @NonNull CustomTitleView customTitleView,
      @NonNull FrameLayout emptyLayout, @NonNull RadioButton ewallet,
      @NonNull LottieAnimationView lav, @NonNull RelativeLayout paymentTypeRelativeLayout,
      @NonNull RadioButton prepaid, @NonNull RadioGroup radioGroup, @NonNull RecyclerView rv,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView selectPaymentMethodTextView,
      @NonNull TextView tvBackpackValidateText, @NonNull View lineView, @NonNull TextView firstTextView, @NonNull RadioButton radioButton6, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5, @NonNull RadioButton radioButton1, @NonNull CustomTitleView titleView, @NonNull View relativeLayout, @NonNull LottieAnimationView animationView, @NonNull View divider, @NonNull RecyclerView recyclerView, @NonNull View frameLayout) {
    // Assignments run in a different order from the parameters; because each final field is set
    // exactly once before the constructor returns, the order has no effect.
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.animationView = animationView;
    this.relativeLayout = relativeLayout;
    this.titleView = titleView;
    this.radioButton1 = radioButton1;
    this.radioButton5 = radioButton5;
    this.radioButton4 = radioButton4;
    this.radioButton3 = radioButton3;
    this.radioButton2 = radioButton2;
    this.radioButton6 = radioButton6;
    this.firstTextView = firstTextView;
    this.rootView = rootView;
    this.bankCard = bankCard;
    this.bankTransfer = bankTransfer;
    this.cash = cash;
    this.cryptoCurrency = cryptoCurrency;
    this.customTitleView = customTitleView;
    this.emptyLayout = emptyLayout;
    this.ewallet = ewallet;
    this.lav = lav;
    this.paymentTypeRelativeLayout = paymentTypeRelativeLayout;
    this.prepaid = prepaid;
    this.radioGroup = radioGroup;
    this.rv = rv;
    this.scrollView = scrollView;
    this.selectPaymentMethodTextView = selectPaymentMethodTextView;
    this.tvBackpackValidateText = tvBackpackValidateText;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Pass null and false to get a detached root with no parent-derived layout params.
   */
  @NonNull
  public static FragBackpageValidateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the returned view is the layout root and parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.frag_backpage_validate_layout, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBackpageValidateLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so after a break it names the view not found.
    int id;
    // Each lookup breaks out on null, and the block's last statement returns, so the code after it
    // runs only after a break.
    missingId: {
      id = R.id.bank_card;
      // The search covers the views below the root, not the root; a view of another class under
      // bank_card throws ClassCastException here rather than counting as missing.
      RadioButton bankCard = ViewBindings.findChildViewById(rootView, id);
      if (bankCard == null) {
        break missingId;
      }

      id = R.id.bank_transfer;
      RadioButton bankTransfer = ViewBindings.findChildViewById(rootView, id);
      if (bankTransfer == null) {
        break missingId;
      }

      id = R.id.cash;
      RadioButton cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.crypto_currency;
      RadioButton cryptoCurrency = ViewBindings.findChildViewById(rootView, id);
      if (cryptoCurrency == null) {
        break missingId;
      }

      id = R.id.custom_title_view;
      CustomTitleView customTitleView = ViewBindings.findChildViewById(rootView, id);
      if (customTitleView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ewallet;
      RadioButton ewallet = ViewBindings.findChildViewById(rootView, id);
      if (ewallet == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.payment_type_relative_layout;
      RelativeLayout paymentTypeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.prepaid;
      RadioButton prepaid = ViewBindings.findChildViewById(rootView, id);
      if (prepaid == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_payment_method_text_view;
      TextView selectPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.tv_backpack_validate_text;
      TextView tvBackpackValidateText = ViewBindings.findChildViewById(rootView, id);
      if (tvBackpackValidateText == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // The radio buttons are looked up in the order 6, 2, 3, 4, 5, 1, so if several are absent
      // the error names the first in this order; for example radio_button6 is reported before
      // radio_button1.
      id = R.id.radio_button6;
      RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = R.id.radio_button2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radio_button3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radio_button4;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.radio_button5;
      RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.radio_button1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      View relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // divider is also an id in the region select binding, and each binding searches only its own
      // root.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      View frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // All twenty-nine lookups have succeeded; the root is cast to ConstraintLayout, which throws
      // if the layout root is of another class.
      return new FragBackpageValidateLayoutBinding((ConstraintLayout) rootView, bankCard,
          bankTransfer, cash, cryptoCurrency, customTitleView, emptyLayout, ewallet, lav,
          paymentTypeRelativeLayout, prepaid, radioGroup, rv, scrollView, selectPaymentMethodTextView,
          tvBackpackValidateText, lineView, firstTextView, radioButton6, radioButton2, radioButton3, radioButton4, radioButton5, radioButton1, titleView, relativeLayout, animationView, divider, recyclerView, frameLayout);
    }
    // For example, a layout missing only lav yields a message ending in :id/lav, after seven
    // earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
