/*
 * Configures the shared confirm dialog as a leave prompt: icon shown, title hidden, a leave
 * question as content, with the cancel button labelled leave and the confirm button labelled stay.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class LogOutDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(R.drawable.profile_help_png);

        titleText.setVisibility(View.GONE);

        contentText.setText(R.string.are_you_sure_you_want_to_leave);

        cancelButton.setText(R.string.leave);
        confirmButton.setText(R.string.stay);
    }

}
