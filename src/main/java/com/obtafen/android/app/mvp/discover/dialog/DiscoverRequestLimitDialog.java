/*
 * Adapts RequestLimitDialog to the discover page and links it to the discover presenter.
 * setListener wraps the page's own Listener in the base dialog's listener. The presenter is paused
 * in onViewCreated and resumed in onDestroyView, so it stays paused exactly while the dialog's
 * view exists. setPresenter has to be called before the view is created; otherwise no pause
 * happens and no resume follows.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.widget.dialog.RequestLimitDialog;

/**
 * The video match request limit. Matching pauses while it shows; closing it confirms the limit,
 * the VCP button opens the VCP store. Back is swallowed while the limit is in force.
 */
public class DiscoverRequestLimitDialog extends RequestLimitDialog {

    private DiscoverContract.Presenter presenter;

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(final Listener listener) {
        // Each call replaces the base listener with a new adapter that captures the given
        // listener. With a null listener, close confirms nothing here and back is not intercepted.
        super.setListener(new RequestLimitDialog.Listener() {
            @Override
            public void onVcpClick() {
                ActivityUtil.openVcpStoreSimple(getContext(), "request_limit", true, 0);
            }

            @Override
            public void onCloseClick() {
                if (listener != null) {
                    listener.onRequestLimitConfirm();
                }
            }

            @Override
            public boolean shouldInterceptBack() {
                // Back is consumed only while the page reports the limit as in force; once
                // isRequestLimited turns false, back reaches the base dialog again.
                return listener != null && listener.isRequestLimited();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pause happens only when a presenter was set, and onDestroyView resumes that same
        // field, so each pause has a matching resume.
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter resumes before super.onDestroyView tears the view down.
        if (presenter != null) {
            presenter.resume();
        }
        super.onDestroyView();
    }

    public interface Listener {
        void onRequestLimitConfirm();

        boolean isRequestLimited();
    }
}
