/*
 * Two-button confirm dialog for asking the partner for a video call. It hides the title, gives
 * both buttons their own labels, and fills the content with resource 2131952840 formatted with the
 * relation user's available name.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class RequestVideoCallDialog extends NewStyleBaseConfirmDialog {

    private CombinedConversationWrapper conversation;

    public void setConversation(CombinedConversationWrapper conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        confirmButton.setText(2131952839);
        cancelButton.setText(2131952494);

        // With no conversation set, the content text is left as the base dialog provides it.
        if (conversation != null) {
            contentText.setText(ResourceUtil.getFormatString(2131952840, conversation.getRelationUser().getAvailableName()));
        }
    }

}
