/*
 * Confirmation dialog about the chosen gender group. It hides the title, labels the confirm button
 * to check the profile, and picks the female or male group text from a flag set beforehand.
 */
package com.obtafen.android.app.mvp.register;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class RegisterGenderDialog extends NewStyleBaseConfirmDialog {

    private boolean isFemale;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        confirmButton.setText(R.string.LANG_ACCOUNT_CHECK_PROFILE_TEXT);
        cancelButton.setText(R.string.button_popup_cancel);
        // The flag defaults to false, so the male group text shows unless setFemale(true) was
        // called first.
        contentText.setText(isFemale ? R.string.alert_female_group_text : R.string.alert_male_group_text);
    }

    /**
     * Call before the dialog's view is created; onViewCreated reads it once.
     */
    public void setFemale(boolean isFemale) {
        this.isFemale = isFemale;
    }
}
