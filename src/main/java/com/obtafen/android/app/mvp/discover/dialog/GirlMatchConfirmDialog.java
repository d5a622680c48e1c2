/*
 * Sets up the shared confirm dialog for the girl-match prompt: tapping outside may cancel it, and
 * its button texts come from five string slots handed to the base class.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class GirlMatchConfirmDialog extends NewStyleBaseConfirmDialog {

    public GirlMatchConfirmDialog() {
        setCancelableOnTouchOutside(true);
        setButtonTexts(R.string.girl_match_confirm_set, R.string.girl_match_confirm_set_2,
                0, R.string.sup_msg_confirm_cancel, R.string.girl_match_confirm_set_5);
    }
}
