/*
 * Lazily creates one filter dialog per helper and returns that same instance on every later call.
 * On creation the dialog is wired to a listener built around the presenter given at construction.
 */
package com.obtafen.android.app.modules.carddiscover.helper;

import com.obtafen.android.app.modules.carddiscover.dialog.SwipeFilterDialog;
import com.obtafen.android.app.modules.carddiscover.fragment.DiscoverSwipFragment;
import com.obtafen.android.app.modules.carddiscover.listener.SwipeFilterDialogListener;
import com.obtafen.android.app.modules.carddiscover.present.DiscoverSwipeConstract;

/**
 * Builds the dialogs of the swipe screen once and hands them out again; submitting the filter
 * dialog reloads the cards.
 */
public class SwipeDialogHelper {
    private final DiscoverSwipeConstract.Present presenter;
    private final DiscoverSwipFragment fragment;
    private SwipeFilterDialog filterDialog;

    public SwipeDialogHelper(DiscoverSwipeConstract.Present presenter, DiscoverSwipFragment fragment) {
        this.presenter = presenter;
        this.fragment = fragment;
    }

    /**
     * The listener is attached only when the dialog is created, so every caller shares the one
     * dialog and its one listener.
     */
    public SwipeFilterDialog getFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new SwipeFilterDialog();
            filterDialog.setListener(new SwipeFilterDialogListener(presenter));
        }
        return filterDialog;
    }
}
