/*
 * Confirmation dialog that asks whether to request a video call with the conversation's partner.
 * The host sets the conversation, listener and chat view before showing it. onViewCreated binds
 * the views through ButterKnife and, if a conversation is set, fills the description with resource
 * 2131952840 formatted with the relation user's available name. Confirm hands the stored
 * conversation to the listener and then calls dismissDialog; cancel only calls dismissDialog.
 */
package com.obtafen.android.app.mvp.chat.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class RequestVideoCallDialog extends BaseDialog {

    public interface Listener {
        void onRequest(CombinedConversationWrapper conversation);
    }

    private CombinedConversationWrapper conversation;
    private Listener listener;
    private ChatContract.View chatView;

    public void setConversation(CombinedConversationWrapper conversation) {
        this.conversation = conversation;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setChatView(ChatContract.View chatView) {
        this.chatView = chatView;
    }

    @BindView(R.id.request_des)
    TextView mDes;

    /**
     * Reads availability straight from chatView, so setChatView must have been called before this
     * runs.
     */
    protected boolean isChatAvailable() {
        return chatView.isViewAvailable();
    }

    @OnClick
    public void onCancelClick() {
        dismissDialog();
    }

    @OnClick
    public void onConfirmClick() {
        // A missing listener is skipped, but dismissDialog still runs, so confirming always ends
        // with the dismiss call.
        if (listener != null) {
            listener.onRequest(conversation);
        }

        dismissDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the description is set, because mDes stays unassigned until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);

        if (conversation != null) {
            mDes.setText(ResourceUtil.getFormatString(2131952840, conversation.getRelationUser().getAvailableName()));
        }
    }

    @Override
    protected int getLayoutResId() {
        return 2131558583;
    }

}
