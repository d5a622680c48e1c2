package com.obtafen.android.app.mvp.limittimestore;

/**
 * A time-limited product offer whose state and countdown listeners follow.
 */
public interface IDiscoverLimitProduct {

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {
        /**
         * Whether the offer is to be shown now.
         */
        void onShowChanged(boolean show);

        /**
         * The remaining time as text; empty when there is no countdown to show.
         */
        void onCountdownUpdate(String countdown);

        /**
         * The offers were loaded again.
         */
        void onRefreshed();
    }
}
