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

/**
 * Typed handles to the views of the payment-method screen, whose root is a ConstraintLayout. Every
 * field is non-null once bind returns.
 */
public final class FragBackpageValidateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final RelativeLayout paymentTypeRelativeLayout;

  @NonNull
  public final RadioButton prepaid;

  @NonNull
  public final RadioGroup radioGroup;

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

  /**
   * Private so that instances come only from bind or inflate, after every view lookup has
   * succeeded.
   */
  private FragBackpageValidateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton bankCard, @NonNull RadioButton bankTransfer, @NonNull RadioButton cash,
      @NonNull RadioButton cryptoCurrency, @NonNull CustomTitleView customTitleView,
      @NonNull FrameLayout emptyLayout, @NonNull RadioButton ewallet,
      @NonNull LottieAnimationView lav, @NonNull RelativeLayout paymentTypeRelativeLayout,
      @NonNull RadioButton prepaid, @NonNull RadioGroup radioGroup, @NonNull RecyclerView rv,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView selectPaymentMethodTextView,
      @NonNull TextView tvBackpackValidateText, @NonNull View lineView) {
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

  /**
   * Returns the same ConstraintLayout that bind received and cast once, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must not be
   * null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragBackpageValidateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred here. With attach set to true, inflate would return the parent
    // rather than the layout root, and bind would then search the wrong view. Passing the parent
    // still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.frag_backpage_validate_layout, parent, false);
    // The view is attached only after inflation, so bind below always receives the inflated layout
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBackpageValidateLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the exception after the block names the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this block and skips the constructor. Lookups run in field
    // order, so with several views missing only the first one is named.
    missingId: {
      id = R.id.bank_card;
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragBackpageValidateLayoutBinding((ConstraintLayout) rootView, bankCard,
          bankTransfer, cash, cryptoCurrency, customTitleView, emptyLayout, ewallet, lav,
          paymentTypeRelativeLayout, prepaid, radioGroup, rv, scrollView, selectPaymentMethodTextView,
          tvBackpackValidateText, lineView);
    }
    // Reached only through a break. The resource name in "package:type/name" form is used because
    // a raw integer ID is unreadable in a crash report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
