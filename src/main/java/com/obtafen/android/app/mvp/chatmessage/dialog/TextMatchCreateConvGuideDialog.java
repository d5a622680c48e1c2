/*
 * Sets up a confirm dialog with the title hidden and fixed button and body text, then stores the
 * current time in shared preferences.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class TextMatchCreateConvGuideDialog extends NewStyleBaseConfirmDialog {
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        cancelButton.setText(2131952845);
        confirmButton.setText(2131952930);
        contentText.setText(2131953072);

        // This runs on every view creation, so recreating the view also overwrites the stored
        // time, not only the first display.
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_TEXT_MATCH_CREATE_DIALOG_TIME", TimeUtil.getCurrentTimeMillis());
    }
}
