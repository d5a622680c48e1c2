/*
 * Shows a report confirmation that closes itself after 3000 ms, or sooner when the user taps
 * outside it.
 */
package com.obtafen.android.app.modules.report;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.widget.dialog.BaseDialog;

@Deprecated
public class ReportSuccessDialog extends BaseDialog {
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_report_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCancelableOnTouchOutside(true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 3000);
    }
}
