/*
 * Confirms unblocking one blocked user. The screen builds a new dialog for each tap and sets the
 * presenter and row before showing it. onViewCreated sets the texts and the button handlers. When
 * the row is set, cancel logs an UNBLOCK_CLICK event with its action and then closes the dialog.
 * Confirm logs the event and starts the unblock request only when both presenter and row are set.
 */
package com.obtafen.android.app.mvp.blocklist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.response.BlockListResponse;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class UnBlockDialog extends NewStyleBaseConfirmDialog {
    private BlockListContract.Presenter presenter;
    private BlockListResponse.BlockResponse blockResponse;

    /**
     * The action is always recorded. uid and country are added only when the user is non-null, so
     * the event can be sent with the action alone.
     */
    private void reportUnblockClick(String action, GetOldOtherUserV3Response user) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        if (user != null) {
            params.put("uid", String.valueOf(user.getUid()));
            params.put("country", user.getCountry());
        }
        StatisticUtils.createEvent("UNBLOCK_CLICK").putParams(params).send();
    }

    public void setBlockResponse(BlockListResponse.BlockResponse blockResponse) {
        this.blockResponse = blockResponse;
    }

    public void setPresenter(BlockListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText.setText(R.string.alert_unblock);
        contentText.setText(R.string.alert_unblock_description);
        cancelButton.setText(R.string.btn_cancel);
        confirmButton.setText(R.string.block_unblock);
        setCancelableOnTouchOutside(true);

        confirmButton.setOnClickListener(this::onConfirmClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    public void onCancelClicked(View view) {
        // Without a row, cancel logs nothing and only closes the dialog.
        if (blockResponse != null) {
            reportUnblockClick("cancel", blockResponse.getUser());
        }
        dismissDialog();
    }

    public void onConfirmClicked(View view) {
        // Without a presenter or a row, confirm logs nothing and only closes the dialog. With
        // both, the request is sent before the dialog closes, and its result reaches the screen
        // through the presenter, not through this dialog.
        if (presenter != null && blockResponse != null) {
            reportUnblockClick("confirm", blockResponse.getUser());
            presenter.unBlock2(blockResponse);
        }
        dismissDialog();
    }
}
