package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchCommandHelper;

/**
 * Lets the presenter decide whether text match commands are intercepted.
 */
public class TextMatchChannelListener implements TextMatchCommandHelper.TextMatchCommandDispatchCallback {

    private DiscoverContract.Presenter presenter;

    public TextMatchChannelListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean dispatch(OldMatch match) {
        // The match is not inspected: a text match is held back while a video match is on.
        return presenter.isInMatch();
    }
}
