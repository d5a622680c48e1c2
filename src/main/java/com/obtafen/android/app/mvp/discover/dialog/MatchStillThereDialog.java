/*
 * Asks whether the user is still there, with one OK button. The Discover presenter is paused while
 * the view exists and resumed when the view is destroyed. setPresenter and setMainView must both
 * be called before the dialog is shown, because neither is null-checked.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class MatchStillThereDialog extends NewStyleBaseConfirmDialog {

    @Override
    protected boolean isStateSavedSafe() {
        // The main view's isActive result decides this.
        return mainView.isActive();
    }

    private DiscoverContract.Presenter presenter;
    @Override
    public void onDestroyView() {
        // Resumes the presenter before the base teardown, pairing with the pause in onViewCreated.
        presenter.resume();
        super.onDestroyView();
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private DiscoverContract.MainView mainView;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(R.string.match_still_there_title);
        contentText.setText(R.string.match_still_there_msg);
        confirmButton.setText(R.string.ok);
        cancelButton.setVisibility(View.GONE);
        presenter.pause();
        setCancelableOnTouchOutside(true);
    }

    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }
}
