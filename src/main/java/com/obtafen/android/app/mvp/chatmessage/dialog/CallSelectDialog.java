/*
 * Bottom-style dialog offering a choice between a voice call and a video call, plus a close
 * action. The host supplies a Listener. Each choice notifies the listener, if one is set, and then
 * dismisses, while cancel only dismisses. onCreateDialog puts window animation 2132017422 on the
 * dialog's window, and onCreateView turns on the bottom style after the base class has built the
 * view.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class CallSelectDialog extends BaseDialog {

    public interface Listener {
        public void onVoiceSelected();
        public void onVideoSelected();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private ChatMessageContract.View chatView;

    @Override
    protected boolean isChatAvailable() {
        // A null chat view counts as unavailable rather than being dereferenced.
        return chatView != null && chatView.isViewAvailable();
    }

    @Override
    protected int getLayoutResId() {
        return 2131558539;
    }

    @OnClick
    public void onCancelClick() {
        dismiss();
    }

    @OnClick
    public void onVideoClick() {
        // The listener runs before dismiss is called, and a missing listener still leaves the
        // dialog dismissed.
        if (listener != null) {
            listener.onVideoSelected();
        }

        dismiss();
    }

    @OnClick
    public void onVoiceClick() {
        if (listener != null) {
            listener.onVoiceSelected();
        }

        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The animation is set on the dialog's own window attributes, so it affects only this
        // dialog.
        dialog.getWindow().getAttributes().windowAnimations = 2132017422;

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after the base class has produced the view; the returned view is the base one,
        // unchanged.
        setBottomStyle(true);

        return view;
    }
    
}
