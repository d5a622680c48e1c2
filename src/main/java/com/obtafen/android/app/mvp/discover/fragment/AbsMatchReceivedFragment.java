/*
 * Base for discover fragments that present a received match. Subclasses display the match or its
 * detail, react when it is accepted, toggle loading and hide their content. The host registers a
 * Listener through setListener to hear of accepts, dismissals and loading changes.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;

public abstract class AbsMatchReceivedFragment extends AbstractDiscoverSubFragment {

    public abstract void showMatchReceived(OldMatch match, OldUser user, boolean needFilter, VCPStatusInfo vcpStatusInfo, AppConfigInformation configInformation);

    public abstract void showMatchDetail(OldMatch selectedMatch);

    public abstract void onMatchAccepted(OldMatch selected);

    /**
     * Null until setListener is called.
     */
    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void setLoading(boolean loading);

    public abstract void hideContent();

    public interface Listener {
        /**
         * The match is accepted; autoAccept is true when the card accepted it on its own (its
         * actions hidden).
         */
        void onMatchAction(OldMatch match, boolean autoAccept);

        void onMatchDismissed(OldMatch match);

        void onLoadingChanged(boolean loading);
    }
}
