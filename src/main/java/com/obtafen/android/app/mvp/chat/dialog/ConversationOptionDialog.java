/*
 * Shows a long-press options sheet for one conversation, with a label naming the peer for
 * unmatching and an action button. The action button's text switches between muting and cancelling
 * the mute, based on the wrapper's current mute state. setConversationWrapper must be called
 * before the view is created for these texts to be filled. Only the action button reports back,
 * handing the bound wrapper to the listener and closing the sheet. Taps on the container or the
 * first text just close it.
 */
package com.obtafen.android.app.mvp.chat.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogConversationLongClickOptionBinding;

public class ConversationOptionDialog extends BaseDialog {
    
    private DialogConversationLongClickOptionBinding binding;

    private CombinedConversationWrapper conversationWrapper;

    private Listener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_conversation_long_click_option;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogConversationLongClickOptionBinding.bind(view);

        // Without a bound wrapper, the second text and the action button keep whatever text the
        // layout defines.
        if (conversationWrapper != null) {
            binding.secondText.setText(ResourceUtil.getFormattedString(R.string.common_unmatch_user, conversationWrapper.getConversation().getUser().getAvailableName()));
            binding.actionButton.setText(conversationWrapper.isNotificationMuted() ? R.string.conversation_mute_cancel : R.string.conversation_mute_hint);
        }

        binding.containerLayout.setOnClickListener(this::onFirstOptionClicked);
        binding.firstText.setOnClickListener(this::onSecondOptionClicked);
        binding.actionButton.setOnClickListener(this::onThirdOptionClicked);
    }

    private void onFirstOptionClicked(View view) {
        dismissDialog();
    }

    private void onSecondOptionClicked(View view) {
        dismissDialog();
    }

    private void onThirdOptionClicked(View view) {
        onItemSelected();
    }

    public void setConversationWrapper(CombinedConversationWrapper wrapper) {
        conversationWrapper = wrapper;
    }

    /**
     * Returns early on a fast repeat tap as judged by DoubleClickUtil, so one tap delivers the
     * wrapper at most once. Otherwise the listener, if any, is told before the sheet is dismissed,
     * and it may receive null when no wrapper was set.
     */
    public void onItemSelected() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        if (listener != null) {
            listener.onOptionSelected(conversationWrapper);
        }
        dismissDialog();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onOptionSelected(CombinedConversationWrapper conversationWrapper);
    }
}
