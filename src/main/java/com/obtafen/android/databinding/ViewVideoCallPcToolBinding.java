/*
 * Binds an already inflated LinearLayout toolbar to typed fields for its icon, Lottie animation,
 * text and button children. bind(View) finds each required child in a fixed order, the first five
 * by numeric ID and the buttons by R.id constants, and throws as soon as one is missing, naming
 * the ID it was looking for. Once all are found the private constructor stores them, and getRoot
 * returns the view given to bind.
 */
package com.obtafen.android.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

public final class ViewVideoCallPcToolBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView iconImage;
    public final LottieAnimationView animationView;
    public final TextView titleText;
    public final ImageView closeIcon;
    public final TextView subtitleText;
    public final ImageView btnGift;
    public final ImageView btnEffect;
    public final ImageView btnBeauty;
    public final ImageView btnCamera;
    public final TextView btnHangUp;
    /**
     * Only reached from bind after every lookup succeeded, so all fields are non-null; the first
     * six parameters are matched by position to the fields in declaration order.
     */
    private ViewVideoCallPcToolBinding(LinearLayout linearLayout, ImageView imageView, LottieAnimationView lottieAnimationView, TextView textView, ImageView imageView2, TextView textView2,
            ImageView btnGift, ImageView btnEffect, ImageView btnBeauty, ImageView btnCamera, TextView btnHangUp) {
        this.rootView = linearLayout;
        this.iconImage = imageView;
        this.animationView = lottieAnimationView;
        this.titleText = textView;
        this.closeIcon = imageView2;
        this.subtitleText = textView2;
        this.btnGift = btnGift;
        this.btnEffect = btnEffect;
        this.btnBeauty = btnBeauty;
        this.btnCamera = btnCamera;
        this.btnHangUp = btnHangUp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup runs only if the previous one found its view, so the first missing child stops
     * the search; view must be non-null since it is used for lookups and for the error.
     */
    public static ViewVideoCallPcToolBinding bind(View view) {
        // id is set before each lookup so the exception at the end reports exactly the one that
        // failed.
        int id = 2131362494;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362494);
        if (imageView != null) {
            id = 2131362516;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, 2131362516);
            if (lottieAnimationView != null) {
                id = 2131362517;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362517);
                if (textView != null) {
                    id = 2131362519;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362519);
                    if (imageView2 != null) {
                        id = 2131363771;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363771);
                        if (textView2 != null) {
                            // From here the ID comes from R.id constants and is read back from id
                            // for the lookup, which keeps the recorded ID and the searched ID
                            // identical.
                            id = R.id.btn_gift;
                            ImageView btnGift = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (btnGift != null) {
                                id = R.id.btn_effect;
                                ImageView btnEffect = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (btnEffect != null) {
                                    id = R.id.btn_beauty;
                                    ImageView btnBeauty = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (btnBeauty != null) {
                                        id = R.id.btn_camera;
                                        ImageView btnCamera = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (btnCamera != null) {
                                            id = R.id.btn_hang_up;
                                            TextView btnHangUp = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (btnHangUp != null) {
                                                // The root is cast only now; a view that is not a
                                                // LinearLayout throws ClassCastException rather than
                                                // the missing-view error.
                                                return new ViewVideoCallPcToolBinding((LinearLayout) view, imageView, lottieAnimationView, textView, imageView2, textView2,
                                                        btnGift, btnEffect, btnBeauty, btnCamera, btnHangUp);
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
        // Only reached when a lookup returned null; getResourceName turns the last recorded id
        // into its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
