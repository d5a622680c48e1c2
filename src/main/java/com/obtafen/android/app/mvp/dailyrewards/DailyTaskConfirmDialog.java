/*
 * Confirmation dialog that reuses the base dialog's layout, hides its title and sets its own
 * content and button texts.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class DailyTaskConfirmDialog extends NewStyleBaseConfirmDialog {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The texts are set after super, once the base dialog's views exist.
        super.onViewCreated(view, savedInstanceState);
        titleText.setVisibility(View.GONE);
        cancelButton.setText(2131952584);
        confirmButton.setText(2131952660);
        contentText.setText(2131951865);
    }
}
