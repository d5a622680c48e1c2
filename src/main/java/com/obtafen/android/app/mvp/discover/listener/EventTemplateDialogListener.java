/*
 * Event template dialog callbacks: a confirmed event's parameters go straight to the presenter's
 * trackEvent, and a clicked link's URL string is passed to setTitle.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.EventTemplateDialog;

public class EventTemplateDialogListener implements EventTemplateDialog.Listener {

    private DiscoverContract.Presenter presenter;

    public EventTemplateDialogListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEventConfirmed(EventTemplateParameter params) {
        presenter.trackEvent(params);
    }

    @Override
    public void onLinkClicked(String url) {
        presenter.setTitle(url);
    }
}
