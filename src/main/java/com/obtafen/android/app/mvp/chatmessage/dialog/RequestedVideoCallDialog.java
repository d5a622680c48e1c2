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

public class RequestedVideoCallDialog extends NewStyleBaseConfirmDialog {

    private CombinedConversationWrapper conversation;

    public void setConversation(CombinedConversationWrapper conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText(2131952586);

        // A null conversation falls to the else branch, so it shows 2131952843, the same text a
        // user who is not female gets; only a set conversation with a female relation user shows
        // 2131952842.
        if (conversation != null && conversation.getRelationUser().isFemale()) {
            contentText.setText(ResourceUtil.getString(2131952842));
        } else {
            contentText.setText(ResourceUtil.getString(2131952843));
        }
    }

}
