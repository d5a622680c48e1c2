/*
 * Single-button notice with the title and cancel button hidden, whose content text is chosen by
 * whether the relation user is female.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class RequestedVoiceCallDialog extends NewStyleBaseConfirmDialog {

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
        // read here directly; female users get 2131952875 and all others get 2131952876.
        if (conversation.getRelationUser().isFemale()) {
            contentText.setText(ResourceUtil.getString(2131952875));
        } else {
            contentText.setText(ResourceUtil.getString(2131952876));
        }
    }

}
