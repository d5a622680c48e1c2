/*
 * A confirm dialog for a redeem that hides the title and shows a price message built from the gem
 * count and score cost. setPriceMessage must be called before the dialog's view is created.
 */
package com.obtafen.android.app.mvp.redeem;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

/**
 * 兑换二次确认弹窗
 */
public class RedeemConfirmDialog extends NewStyleBaseConfirmDialog {
    private String message;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setVisibility(View.GONE);
        cancelButton.setText(R.string.cancel);
        confirmButton.setText(R.string.confirm);
        contentText.setText(message);
    }

    /**
     * Formats the string resource with the gem number first and the score second. If it is never
     * called, message stays null and the content text gets null.
     */
    public void setPriceMessage(int gemNumber, int score) {
        message = String.format(ResourceUtil.getString(R.string.redeem_confirm_message), gemNumber, score);
    }
}
