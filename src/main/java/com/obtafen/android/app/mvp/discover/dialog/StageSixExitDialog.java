/*
 * Exit dialog for a match stage that swaps in its own title and button texts and pauses the
 * Discover presenter while its view exists.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class StageSixExitDialog extends ExitMatchDialog {
    private DiscoverContract.Presenter presenter;
    /**
     * Must be called before the view is created, since onViewCreated and onDestroyView both
     * dereference presenter without a null check.
     */
    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * presenter.resume() runs before the parent tears down the view and balances the presenter.pause()
     * in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        presenter.resume();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The inherited views are used only after super.onViewCreated returns, and the text calls
        // below replace any text they already had.
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(2131952451);

        confirmButton.setText(2131952450);

        cancelButton.setText(2131952449);

        // Paired with presenter.resume() in onDestroyView, so the presenter stays paused exactly
        // while this view exists.
        presenter.pause();
    }
}
