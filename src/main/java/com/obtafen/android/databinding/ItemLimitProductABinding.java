/*
 * Binds a LinearLayout-rooted item with an action button, a content row and four texts. It also
 * holds a countdown area with hour, minute and second texts, a buy view and a price text. bind
 * looks up twelve children one after another, the first six by numeric resource ID and the last
 * six by R.id constants, and returns a binding only when all are found; otherwise it throws naming
 * the first missing one. There is no inflate method, so a caller inflates the layout itself and
 * passes its root to bind.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.obtafen.android.R;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

/**
 * The root and all twelve child fields are assigned once in the constructor and never change.
 */
public final class ItemLimitProductABinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

  /**
   * Typed as a plain View, so no cast is applied and any view type under this ID is accepted.
   */
  @NonNull
  public final View countdownLayout;

  /**
   * Also a plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View buyButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;
    @NonNull
    public final DefaultBtnTextView actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;

    /**
     * The parameter order is the root, the six numerically identified children, then the six R.id
     * children, matching the call in bind. The assignments below run in a different order, which
     * has no effect because each one targets its own field.
     */
    private ItemLimitProductABinding(@NonNull LinearLayout rootLayout, @NonNull DefaultBtnTextView actionButton, @NonNull LinearLayout contentLayout, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4, @NonNull View countdownLayout, @NonNull View buyButton, @NonNull TextView priceText, @NonNull TextView hourText, @NonNull TextView minuteText, @NonNull TextView secondText) {
    this.secondText = secondText;
    this.minuteText = minuteText;
    this.hourText = hourText;
    this.priceText = priceText;
    this.buyButton = buyButton;
    this.countdownLayout = countdownLayout;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @NonNull
    public static ItemLimitProductABinding bind(@NonNull View rootView) {
        int missingId = 2131362394;
        DefaultBtnTextView actionButton = (DefaultBtnTextView) ViewBindings.findChildViewById(rootView, 2131362394);
        if (actionButton != null) {
            missingId = 2131363161;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363161);
            if (contentLayout != null) {
                missingId = 2131364241;
                TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, 2131364241);
                if (text1 != null) {
                    missingId = 2131364348;
                    TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, 2131364348);
                    if (text2 != null) {
                        missingId = 2131364349;
                        TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, 2131364349);
                        if (text3 != null) {
                            missingId = 2131364350;
                            TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, 2131364350);
                            if (text4 != null) {
                                // From here on the IDs come from R.id constants rather than
                                // literals, and missingId is still set first so the error names
                                // the right view. For example, if all six earlier views exist but
                                // the countdown one does not, the message names the
                                // countdown_layout resource.
                                missingId = R.id.countdown_layout;
                                View countdownLayout = ViewBindings.findChildViewById(rootView, R.id.countdown_layout);
                                if (countdownLayout != null) {
                                    missingId = R.id.buy_button;
                                    View buyButton = ViewBindings.findChildViewById(rootView, R.id.buy_button);
                                    if (buyButton != null) {
                                        missingId = R.id.price_text;
                                        // There is no explicit cast because findChildViewById is
                                        // generic and infers TextView from the assignment. A view
                                        // of another type under this ID therefore fails with
                                        // ClassCastException here.
                                        TextView priceText = ViewBindings.findChildViewById(rootView, R.id.price_text);
                                        if (priceText != null) {
                                            missingId = R.id.hour_text;
                                            TextView hourText = ViewBindings.findChildViewById(rootView, R.id.hour_text);
                                            if (hourText != null) {
                                                missingId = R.id.minute_text;
                                                TextView minuteText = ViewBindings.findChildViewById(rootView, R.id.minute_text);
                                                if (minuteText != null) {
                                                    missingId = R.id.second_text;
                                                    TextView secondText = ViewBindings.findChildViewById(rootView, R.id.second_text);
                                                    if (secondText != null) {
                                                        // The root cast to LinearLayout fails if the root is
                                                        // another type. The arguments follow the
                                                        // constructor's parameter order.
                                                        return new ItemLimitProductABinding((LinearLayout) rootView, actionButton, contentLayout, text1, text2, text3, text4, countdownLayout, buyButton, priceText, hourText, minuteText, secondText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so missingId holds that view's ID.
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
