package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

/**
 * Reuses the confirm dialog with its title hidden. setPresenter must be called before the view is
 * created, because onViewCreated calls presenter.pause().
 */
public class TalentMatchExperimentDialog extends NewStyleBaseConfirmDialog {
    private DiscoverContract.Presenter presenter;
    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Paired with presenter.pause() in onViewCreated, and runs before super.onDestroyView.
        presenter.l();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.pause();

        mTittleTextView.setVisibility(View.GONE);

        mCancelTextView.setText(2131952802);

        mConfirmTextView.setText(2131952628);

        mDescriptionTextView.setText(2131952154);

        I8(true);
    }
}
