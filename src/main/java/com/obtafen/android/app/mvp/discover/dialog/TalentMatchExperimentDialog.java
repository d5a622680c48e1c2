/*
 * Confirm dialog that hides its title, sets its own content and button texts, closes on a touch
 * outside, and pauses the Discover presenter for as long as its view exists.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class TalentMatchExperimentDialog extends NewStyleBaseConfirmDialog {
    private DiscoverContract.Presenter presenter;
    /**
     * Must be called before the view is created, since both lifecycle overrides call the presenter
     * without a null check.
     */
    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Resumes the presenter paused in onViewCreated before the parent destroys the view.
        presenter.resume();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.pause();

        titleText.setVisibility(View.GONE);

        cancelButton.setText(2131952802);

        confirmButton.setText(2131952628);

        contentText.setText(2131952154);

        setCancelableOnTouchOutside(true);
    }
}
