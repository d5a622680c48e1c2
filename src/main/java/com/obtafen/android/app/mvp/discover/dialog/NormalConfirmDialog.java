/*
 * Adds presenter pause and resume to the base confirm dialog: the presenter is paused when the
 * view is created and resumed before the view is destroyed. setPresenter must be called first,
 * because the presenter is used without a null check.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class NormalConfirmDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        presenter.resume();
        super.onDestroyView();
    }

    private DiscoverContract.Presenter presenter;

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
