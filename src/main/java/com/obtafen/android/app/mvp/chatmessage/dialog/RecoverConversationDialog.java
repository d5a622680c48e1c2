package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class RecoverConversationDialog extends NewStyleBaseConfirmDialog {
    private OldMatchUser matchUser;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleText.setText(ResourceUtil.getString(2131952900));
        // matchUser must be non-null by the time the view is created, or this line throws.
        contentText.setText(ResourceUtil.getFormatString(2131952557, matchUser.getAvailableName()));
        cancelButton.setText(2131952772);
        // The confirm button reuses the title string.
        confirmButton.setText(2131952900);
    }
}
