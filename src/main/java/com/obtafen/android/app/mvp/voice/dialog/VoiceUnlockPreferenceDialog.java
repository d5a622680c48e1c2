/*
 * Shows the unlock prompt: onViewCreated fills the title, a description built from the unlock
 * text, the stored duration and the connect text, and the confirm label with its icon. Confirm
 * calls the listener and then dismisses; cancel only dismisses. isStateSavedSafe reads mainView.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

/**
 * Confirm dialog that hands the unlock decision to Listener. Call setTempBanDuration, setConfirmText
 * and setMainView before it is shown.
 */
public class VoiceUnlockPreferenceDialog extends BaseDialog {
    private VoiceContract.MainView mainView;
    /**
     * Inserted as-is into the description; a null value appears as the text "null" through string
     * concatenation.
     */
    private String tempBanDuration;
    private String confirmText;

    @BindView(R.id.title)
    TextView mTitleTextView;

    @BindView(R.id.description)
    TextView mDescriptionTextView;

    @BindView(R.id.confirm)
    TextView mConfirmTextView;
    private Listener listener;

    public void setTempBanDuration(String duration) {
        tempBanDuration = duration;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMainView(VoiceContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return mainView.isVisibleToUser();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.voice_unlock_preference_dialog;
    }

    @OnClick
    public void onCancelClick() {
        dismissDialog();
    }

    /**
     * With no listener set, confirm just closes the dialog.
     */
    @OnClick
    public void onConfirmClick() {
        if (listener != null) listener.onConfirmed();
        dismissDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before the setText calls below use them.
        ButterKnife.bind(this, view);

        mTitleTextView.setText(R.string.block_avatars_title);
        // The duration follows unlock_voice_desc with no space, so that string needs its own
        // separator. For example, a duration of 3 gives "<desc>3 <connect>".
        String description = ResourceUtil.getString(R.string.unlock_voice_desc) + tempBanDuration + " " + ResourceUtil.getString(R.string.voice_connect);
        mDescriptionTextView.setText(description);

        // A confirmText left unset gives an empty label.
        mConfirmTextView.setText(confirmText);
        // Puts the icon to the left of the label; the zeros leave the other sides empty.
        mConfirmTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_btn_reports_icon_normal, 0, 0, 0);
    }

    public interface Listener {
        void onConfirmed();
    }
}
