package com.obtafen.android.app.mvp.editprofile.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

/**
 * Asked when the user leaves the profile editor with the profile still incomplete: leave (the
 * confirm button) or stay (cancel). The caller's listener decides what leaving does.
 */
public class EditIncompleteDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setVisibility(View.GONE);
        contentText.setText(R.string.are_you_sure_you_want_to_leave);
        contentText.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.leave);
        confirmButton.setVisibility(View.VISIBLE);
    }
}
