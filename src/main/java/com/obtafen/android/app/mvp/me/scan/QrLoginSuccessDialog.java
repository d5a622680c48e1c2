package com.obtafen.android.app.mvp.me.scan;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleSingleConfirmDialog;

/**
 * Told after a scanned QR code has signed the account in elsewhere. It can only be confirmed:
 * neither an outside tap nor back closes it, so the confirm (whose listener logs this device out)
 * always runs.
 */
public class QrLoginSuccessDialog extends NewStyleSingleConfirmDialog {

    public QrLoginSuccessDialog() {
        setTexts(null, ResourceUtil.getString(R.string.login_history_login_success), ResourceUtil.getString(R.string.ok));
        setBackBlocked(true);
        setCancelableOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
    }
}
