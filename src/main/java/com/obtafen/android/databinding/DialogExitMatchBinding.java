/*
 * Binds six required children of an inflated dialog layout rooted in a RelativeLayout, one
 * DefaultBtnTextView and five TextViews, and keeps them as final fields. bind searches for them in
 * declaration order and throws on the first id that is absent, so a returned binding never holds a
 * null view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogExitMatchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DefaultBtnTextView btnOk;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView secondText;

    /**
     * Typed as TextView while btnOk is a DefaultBtnTextView; bind requires both ids to be present.
     */
    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView firstText;

    private DialogExitMatchBinding(@NonNull RelativeLayout rootView,
            @NonNull DefaultBtnTextView btnOk,
            @NonNull TextView tvContent,
            @NonNull TextView tvTitle, @NonNull TextView secondText, @NonNull TextView confirmButton, @NonNull TextView firstText) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.secondText = secondText;
        this.confirmButton = confirmButton;
        this.firstText = firstText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a RelativeLayout; the cast happens only after all six lookups succeed, so a
     * missing id is reported before a wrong root type.
     */
    @NonNull
    public static DialogExitMatchBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.btn_ok;
            DefaultBtnTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // Example: if only confirm_button is absent, the first four lookups pass, id becomes
            // R.id.confirm_button, and the break skips the first_text lookup, so the message names
            // confirm_button.
            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // Five arguments are TextViews, so their order is checked only by position against the
            // constructor's parameters.
            return new DialogExitMatchBinding((RelativeLayout) rootView, btnOk, tvContent, tvTitle, secondText, confirmButton, firstText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
