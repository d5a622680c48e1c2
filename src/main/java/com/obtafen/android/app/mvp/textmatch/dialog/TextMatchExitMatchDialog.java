/*
 * A confirmation dialog built on NewStyleBaseConfirmDialog that hides the title and shows an icon
 * at its natural size with fixed texts. It pauses the presenter when its view is created and
 * resumes it when the view is destroyed, and logs each show at debug level.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextMatchExitMatchDialog extends NewStyleBaseConfirmDialog {
    Logger log = LoggerFactory.getLogger(TextMatchExitMatchDialog.class);

    private TextMatchContract.Presenter presenter;

    public void setPresenter(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Resuming before super pairs with the pause in onViewCreated.
        if (presenter != null) {
            presenter.resume();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);
        // The icon's layout params are set to wrap content, so it is drawn at the drawable's own
        // size.
        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconImage.setLayoutParams(layoutParams);
        iconImage.setImageResource(2131231587);
        cancelButton.setText(2131951793);
        confirmButton.setText(2131951795);
        contentText.setText(2131952484);

        if (presenter != null) {
            presenter.pause();
        }

        log.debug("show TextMatchExitMatchDialog");
    }
}
