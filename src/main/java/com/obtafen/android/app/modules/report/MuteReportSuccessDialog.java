/*
 * Shows a short confirmation after a mute-report and closes itself 1.5 seconds after its view is
 * created. It pauses the Discover presenter while shown and resumes it when the view is destroyed,
 * so setPresenter must be called before showing, since both lifecycle methods use the presenter.
 */
package com.obtafen.android.app.modules.report;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class MuteReportSuccessDialog extends BaseDialog {
    private DiscoverContract.Presenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_first_mute_report_success;
    }

    @Override
    public void onDestroyView() {
        // Resumes the presenter before the base teardown runs.
        presenter.resume();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dismisses 1500 ms after the view is created, on the looper of the thread that created
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 1500);

        presenter.pause();
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
