/*
 * Holds typed, final references to twelve required views of an inflated dialog rooted in a
 * RelativeLayout: a female and a male button, an image and a text for each, and a further set of
 * texts, an icon and two views typed only as View. bind is the sole way to build it; it runs the
 * twelve lookups in declaration order and either returns a binding with every field set or throws
 * naming the first id that was absent. Nothing here sets listeners or content, so callers fill and
 * wire the views after binding.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

public final class DialogGenderLimitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DefaultCommonButton btnFemale;

    @NonNull
    public final DefaultCommonButton btnMale;

    @NonNull
    public final ImageView ivFemale;

    @NonNull
    public final ImageView ivMale;

    @NonNull
    public final TextView tvFemale;

    @NonNull
    public final TextView tvMale;

    @NonNull
    public final TextView clearText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView descriptionText;

    /**
     * upgradeButton and okButton are plain View, so any view type with these ids satisfies bind,
     * and callers must cast to use a subtype's methods.
     */
    @NonNull
    public final View upgradeButton;

    @NonNull
    public final View okButton;

    @NonNull
    public final TextView upgradeTipText;

    private DialogGenderLimitBinding(@NonNull RelativeLayout rootView,
            @NonNull DefaultCommonButton btnFemale,
            @NonNull DefaultCommonButton btnMale,
            @NonNull ImageView ivFemale,
            @NonNull ImageView ivMale,
            @NonNull TextView tvFemale,
            @NonNull TextView tvMale, @NonNull TextView clearText, @NonNull ImageView iconImage, @NonNull TextView descriptionText, @NonNull View upgradeButton, @NonNull View okButton, @NonNull TextView upgradeTipText) {
        this.rootView = rootView;
        this.btnFemale = btnFemale;
        this.btnMale = btnMale;
        this.ivFemale = ivFemale;
        this.ivMale = ivMale;
        this.tvFemale = tvFemale;
        this.tvMale = tvMale;
        this.clearText = clearText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.upgradeButton = upgradeButton;
        this.okButton = okButton;
        this.upgradeTipText = upgradeTipText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a RelativeLayout holding all twelve ids among its descendants.
     */
    @NonNull
    public static DialogGenderLimitBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.btn_female;
            // DefaultCommonButton is cast implicitly here from the generic lookup, so a different
            // view type under this id throws ClassCastException.
            DefaultCommonButton btnFemale = ViewBindings.findChildViewById(rootView, id);
            if (btnFemale == null) {
                break missingId;
            }

            id = R.id.btn_male;
            DefaultCommonButton btnMale = ViewBindings.findChildViewById(rootView, id);
            if (btnMale == null) {
                break missingId;
            }

            id = R.id.iv_female;
            ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
            if (ivFemale == null) {
                break missingId;
            }

            id = R.id.iv_male;
            ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
            if (ivMale == null) {
                break missingId;
            }

            id = R.id.tv_female;
            TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
            if (tvFemale == null) {
                break missingId;
            }

            id = R.id.tv_male;
            TextView tvMale = ViewBindings.findChildViewById(rootView, id);
            if (tvMale == null) {
                break missingId;
            }

            id = R.id.clear_text;
            TextView clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.upgrade_button;
            View upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            id = R.id.ok_button;
            // Example: if ok_button is the only id missing, the ten earlier lookups pass, id is
            // left at R.id.ok_button, and upgrade_tip_text is never looked up, so the message
            // names ok_button alone.
            View okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.upgrade_tip_text;
            TextView upgradeTipText = ViewBindings.findChildViewById(rootView, id);
            if (upgradeTipText == null) {
                break missingId;
            }

            // Arguments are matched by position only; with five TextViews, three ImageViews and
            // two Views among them, a swap between two of the same type still compiles, so this
            // order must follow the constructor's.
            return new DialogGenderLimitBinding((RelativeLayout) rootView, btnFemale, btnMale,
                    ivFemale, ivMale, tvFemale, tvMale, clearText, iconImage, descriptionText, upgradeButton, okButton, upgradeTipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception reports one id only; any other missing views surface only after this one
        // is present.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
