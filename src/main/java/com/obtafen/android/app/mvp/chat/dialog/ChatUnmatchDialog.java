/*
 * Shows a confirmation dialog for unmatching a conversation partner, reusing the title, content
 * and two buttons of its base confirm dialog. The owner sets the conversation wrapper and listener
 * before showing it, and either may stay null. Each button logs a BLOCK_BUTTON_CLICK analytics
 * event about the peer, with action cancel or confirm, before the dialog closes. Only confirm
 * notifies the listener.
 */
package com.obtafen.android.app.mvp.chat.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.AbstractUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class ChatUnmatchDialog extends NewStyleBaseConfirmDialog {

    private Listener listener;

    private CombinedConversationWrapper conversationWrapper;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText.setText(R.string.conversation_unmatch_confirmation_title);
        cancelButton.setText(R.string.common_cancel);
        confirmButton.setText(R.string.common_unmatch);
        contentText.setText(R.string.conversation_unmatch_confirmation_content);
        // Outside taps are turned off, so the two buttons are the way this dialog records a
        // choice.
        setCancelableOnTouchOutside(false);

        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    private void onConfirmClicked(View view) {
        confirmDialog();
    }

    /**
     * When a listener is set, its interceptBack answer replaces the base class result entirely.
     * Without a listener, the base behaviour applies.
     */
    @Override
    protected boolean isStateSavedSafe() {
        if (listener != null) {
            return listener.interceptBack();
        }
        return super.isStateSavedSafe();
    }

    /**
     * Logs the cancel event only when a conversation is bound, then dismisses without telling the
     * listener.
     */
    public void cancel() {
        if (conversationWrapper != null){
            trackBlockAction("cancel", conversationWrapper.getRelationUser());
        }
        dismiss();
    }

    /**
     * Logging comes first. The listener then receives the wrapper, which is null if
     * setConversationWrapper was never called, and the dialog is dismissed last.
     */
    @Override
    public void confirmDialog() {
        if (conversationWrapper != null){
            trackBlockAction("confirm", conversationWrapper.getRelationUser());
        }
        if (listener != null) {
            listener.onUnmatchConfirmed(conversationWrapper);
        }
        dismiss();
    }

    public void setConversationWrapper(CombinedConversationWrapper conversationWrapper) {
        this.conversationWrapper = conversationWrapper;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds the event parameters as strings. action and source are always present, while the peer
     * fields are added only for a non-null user, so a null user yields an event with just those
     * two keys. with_blocked_time is the current time at the tap, not a value read from the user.
     */
    private void trackBlockAction(String action, AbstractUser targetUser){
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("source", "im_block");
        if (targetUser != null){
            params.put("with_uid", String.valueOf(targetUser.getUid()));
            params.put("with_country", targetUser.getCountry());
            params.put("with_blocked_time", String.valueOf(TimeUtil.currentTime()));
            params.put("with_age", String.valueOf(targetUser.getAge()));
            params.put("with_gender", targetUser.getGender());
            params.put("with_ban_state", String.valueOf(targetUser.getBanStatus()));
            params.put("with_app_id", String.valueOf(targetUser.getAppId()));
            params.put("with_version", targetUser.getAppVersion());
        }
        StatisticUtils.createEvent("BLOCK_BUTTON_CLICK")
                .addParams(params)
                .send();
    }

    /**
     * Implemented by the owner of the dialog. interceptBack is consulted from isStateSavedSafe,
     * and onUnmatchConfirmed runs before the dialog dismisses itself.
     */
    public interface Listener {
        boolean interceptBack();

        /**
         * Called when the unmatch has been confirmed.
         */
        void onUnmatchConfirmed(CombinedConversationWrapper wrapper);

    }
}
