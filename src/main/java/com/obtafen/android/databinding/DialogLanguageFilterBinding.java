/*
 * Binds six required views of an inflated dialog layout whose root is a LinearLayout: two
 * RecyclerViews, a LinearLayout, a DefaultBtnTextView and two views typed as plain View. bind
 * checks them in declaration order and either returns the full binding or throws with the name of
 * the first id it could not find. It does not inflate, so the caller passes the root of a layout
 * inflated elsewhere.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogLanguageFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final RecyclerView rvLanguages;

    @NonNull
    public final DefaultBtnTextView tvDone;

    /**
     * contentLayout and tvSave are plain View, so any view type carrying these ids passes bind;
     * callers cast before using subtype methods.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final View tvSave;

    @NonNull
    public final RecyclerView recyclerView;

    private DialogLanguageFilterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContent,
            @NonNull RecyclerView rvLanguages,
            @NonNull DefaultBtnTextView tvDone, @NonNull View contentLayout, @NonNull View tvSave, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.rvLanguages = rvLanguages;
        this.tvDone = tvDone;
        this.contentLayout = contentLayout;
        this.tvSave = tvSave;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout containing all six ids below it; no lookup ever matches the
     * root itself.
     */
    @NonNull
    public static DialogLanguageFilterBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.rv_languages;
            // rv_languages and recycler_view must both exist; each is cast to RecyclerView from
            // the generic lookup at its assignment.
            RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
            if (rvLanguages == null) {
                break missingId;
            }

            id = R.id.tv_done;
            DefaultBtnTextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.content_layout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Example: if tv_save is missing, the four earlier lookups pass, id stays R.id.tv_save
            // at the break, and recycler_view is never looked up.
            id = R.id.tv_save;
            View tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new DialogLanguageFilterBinding((LinearLayout) rootView, llContent, rvLanguages,
                    tvDone, contentLayout, tvSave, recyclerView);
        }
        // getResourceName turns the int id into a readable name like "com.obtafen.android:id/tv_done".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
