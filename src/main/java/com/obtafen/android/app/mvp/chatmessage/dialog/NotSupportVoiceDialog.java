/*
 * Single-button notice built on NewStyleBaseConfirmDialog. It hides the title and cancel button,
 * sets the confirm label, and shows resource 2131952877 formatted with the relation user's
 * available name.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class NotSupportVoiceDialog extends NewStyleBaseConfirmDialog {

    private CombinedConversationWrapper conversation;

    public void setConversation(CombinedConversationWrapper conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText(2131952586);

        // setConversation must be called before the view is created, because the relation user is
        // read here directly.
        contentText.setText(ResourceUtil.getFormatString(2131952877, conversation.getRelationUser().getAvailableName()));
    }

}
