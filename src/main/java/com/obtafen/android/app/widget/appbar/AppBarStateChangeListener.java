package com.obtafen.android.app.widget.appbar;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State state = State.IDLE;

    /**
     * Every offset change is reported as EXPANDED, whatever the offset, and the raw offset is
     * passed through.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        onStateChanged(appBarLayout, State.EXPANDED, i);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int i);

    public enum State {EXPANDED, COLLAPSED, IDLE}
}
