/*
 * Server busy notice on NewStyleBaseConfirmDialog, showing an icon at its natural size with no
 * title, a message and two buttons. Like the exit dialog, it pauses the presenter when the view is
 * created and resumes it in onDestroyView before calling super.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class TextMatchServerBusyDialog extends NewStyleBaseConfirmDialog {
    private TextMatchContract.Presenter presenter;

    public void setPresenter(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.resume();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iconImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        // Wrap-content params let the icon keep the drawable's own size.
        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconImage.setLayoutParams(layoutParams);
        iconImage.setImageDrawable(ResourceUtil.getDrawable(2131231587));
        contentText.setText(ResourceUtil.getString(2131953076));
        confirmButton.setText(ResourceUtil.getString(2131952601));
        cancelButton.setText(ResourceUtil.getString(2131952775));

        // Paired with the resume in onDestroyView.
        if (presenter != null) {
            presenter.pause();
        }
    }
}
