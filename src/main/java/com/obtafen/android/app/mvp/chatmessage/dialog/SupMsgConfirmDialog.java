/*
 * Sets up an inherited confirm dialog to confirm sending a super message, hiding the title and
 * naming the matched user in the body.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class SupMsgConfirmDialog extends NewStyleBaseConfirmDialog {

    OldMatchUser matchUser;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        cancelButton.setText(R.string.sup_msg_confirm_cancel);
        confirmButton.setText(R.string.okay);
        // If matchUser was never set, an empty string takes the place of the first name.
        contentText.setText(ResourceUtil.getString(R.string.send_supermesage_userticket_namehaveread, matchUser!= null ? matchUser.getFirstName() : ""));
    }
}
