/*
 * Shows a sheet of actions for a chat conversation and passes the chosen one to a Listener.
 * setConversation must be called before the view is created, because onViewCreated reads its
 * values only once. Those values pick the pin and mute labels and decide whether the mute, delete
 * and pin buttons appear; without a conversation only the block button remains. Each action method
 * ignores double clicks. Mute and pin close the dialog themselves, while block and delete leave it
 * open for the listener to handle.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogChatMessageMoreOptionBinding;

public class MoreOptionDialog extends BaseDialog {
    private CombinedConversationWrapper conversation;

    private boolean showTopOption;

    private boolean topped;

    private Listener listener;

    private DialogChatMessageMoreOptionBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_chat_message_more_option;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDayNightTheme();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogChatMessageMoreOptionBinding.bind(view);
        binding.likeSlideGroup.setPadding(0, 0, 0, getBackGestureInset());
        if (conversation != null) {
            // Labels offer the opposite of the current state, so a muted conversation shows
            // unmute.
            binding.btnFourth.setText(conversation.isNotificationMuted() ? R.string.title_chat_conv_item_unmute : R.string.title_chat_conv_item_mute);
            binding.btnFourth.setVisibility(View.VISIBLE);

            binding.btnThird.setVisibility(View.VISIBLE);

            binding.btnSecond.setText(topped ? R.string.title_chat_conv_item_unpin : R.string.title_chat_conv_item_pin);
            // The pin button needs both a conversation and showTopOption; its label follows
            // topped.
            binding.btnSecond.setVisibility(showTopOption ? View.VISIBLE : View.GONE);
        } else {
            binding.btnFourth.setVisibility(View.GONE);
            binding.btnThird.setVisibility(View.GONE);
            binding.btnSecond.setVisibility(View.GONE);
        }

        binding.likeSlideGroup.setTargetView(binding.contentLayout);
        binding.likeSlideGroup.setmListener(this::dismissDialog);

        binding.divider.setOnClickListener(this::onCancelClick);
        binding.titleText.setOnClickListener(this::onDismissClick);

        binding.btnFirst.setOnClickListener(this::onBlockOptionClick);

        binding.btnThird.setOnClickListener(this::onDeleteOptionClick);
        binding.btnFourth.setOnClickListener(this::onMuteOptionClick);
        binding.btnSecond.setOnClickListener(this::onTopOptionClick);
    }

    private void onMuteOptionClick(View v) {
        onMuteClick();
    }

    private void onTopOptionClick(View v) {
        onTopClick();
    }

    private void onCancelClick(View v) {
        dismissDialog();
    }

    private void onDismissClick(View v) {
        dismissDialog();
    }

    private void onBlockOptionClick(View v) {
        onBlockClick();
    }

    private void onDeleteOptionClick(View v) {
        onDeleteClick();
    }

    /**
     * The listener receives no mute state here; the label the user saw was chosen from
     * conversation.isNotificationMuted().
     */
    public void onMuteClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        if (listener != null) {
            listener.onMute();
        }
        dismissDialog();
    }

    /**
     * Does not close the dialog, so the listener decides whether to dismiss it.
     */
    public void onBlockClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        if (listener != null) {
            listener.onBlock();
        }
    }

    public void onTopClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        if (listener != null) {
            // Asks for the opposite of the state shown: with topped true, the listener receives
            // false.
            listener.onTopChanged(!topped);
        }
        dismiss();
    }

    public void onDeleteClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        if (listener != null) {
            listener.onDelete();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values; it does not update a view that already exists.
     */
    public void setConversation(CombinedConversationWrapper conversation, boolean showTopOption, boolean topped) {
        this.conversation = conversation;
        this.showTopOption = showTopOption;
        this.topped = topped;
    }

    public interface Listener {
        void onBlock();

        void onTopChanged(boolean topped);

        void onMute();

        void onDelete();
    }
}
