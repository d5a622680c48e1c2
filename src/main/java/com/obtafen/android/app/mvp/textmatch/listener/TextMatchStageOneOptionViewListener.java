/*
 * Routes the two click callbacks of the stage-one option view to the presenter. The gender
 * callback opens the option detail and the region callback opens the private call prompt. Each
 * call is skipped when the presenter is null.
 */
package com.obtafen.android.app.mvp.textmatch.listener;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.view.TextMatchStageOneOptionView;

public class TextMatchStageOneOptionViewListener implements TextMatchStageOneOptionView.Listener {

    private TextMatchContract.Presenter presenter;

    public TextMatchStageOneOptionViewListener(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGenderClick2() {
        if (presenter != null) {
            presenter.showOptionDetail();
        }
    }

    @Override
    public void onRegionClick2() {
        if (presenter != null) {
            presenter.showPrivateCallPrompt();
        }
    }
}
