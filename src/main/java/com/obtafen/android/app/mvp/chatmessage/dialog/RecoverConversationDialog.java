/*
 * Sets up a confirm dialog whose title and confirm button use the same string resource, and whose
 * body is a format string filled with the stored match user's available name.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class RecoverConversationDialog extends NewStyleBaseConfirmDialog {
    /**
     * Only onViewCreated reads this, and nothing here clears it, so the last user set is the one
     * shown.
     */
    private OldMatchUser matchUser;

    public void setMatchUser(OldMatchUser matchUser) {
        this.matchUser = matchUser;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleText.setText(ResourceUtil.getString(2131952900));
        // setMatchUser has to be given a user before the view is created, or this line throws.
        contentText.setText(ResourceUtil.getFormatString(2131952557, matchUser.getAvailableName()));
        cancelButton.setText(2131952772);
        confirmButton.setText(2131952900);
    }
}
