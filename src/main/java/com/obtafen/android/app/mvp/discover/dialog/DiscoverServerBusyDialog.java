/*
 * Adds refresh control and a choice about the primary button to the shared server-busy dialog. The
 * primary button shows unless an option is set that neither prefers spending nor spends gems on
 * gender. The presenter is paused when the view is created, and it is resumed at teardown only if
 * the inherited dismissedByUser flag is false. Resetting the flag lets a reused instance start
 * clean.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class DiscoverServerBusyDialog extends ServerBusyDialog {

    private DiscoverContract.Presenter presenter;
    private OnlineOption option;

    @Override
    public void onDestroyView() {
        if (!dismissedByUser) {
            presenter.resume();
        }
        // Cleared on every teardown, so a user dismissal affects only this showing.
        dismissedByUser = false;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null option keeps the button. An option that is neither spend-prefer nor gems-gender
        // hides it.
        if (option == null || option.isSpendPreferOption() || option.isSpendGemsGender()) {
            primaryButton.setVisibility(View.VISIBLE);
        } else {
            primaryButton.setVisibility(View.GONE);
        }

        presenter.pause();
    }

    public void setOption(OnlineOption option) {
        this.option = option;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
