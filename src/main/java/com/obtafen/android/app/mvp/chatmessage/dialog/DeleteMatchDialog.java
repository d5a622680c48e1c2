package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class DeleteMatchDialog extends NewStyleBaseConfirmDialog {
    private OldMatchUser matchUser;

    public void setMatchUser(OldMatchUser matchUser) {
        this.matchUser = matchUser;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        cancelButton.setText(R.string.title_cancel);
        confirmButton.setText(R.string.title_unmatch);
        // matchUser is used without a null check, so setMatchUser has to be given a user before
        // the view is created.
        contentText.setText(ResourceUtil.getString(R.string.title_delete_match_hint, matchUser.getFirstName()));
    }
}
