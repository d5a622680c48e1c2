/*
 * Holds an optional root view and, on destroy, fades out its visible views before dropping the
 * root.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;

public class StageOneTapView implements BaseDiscoverView {

    public interface Listener {
    }

    private View rootView;

    public void stopAnimation() {
        if (rootView == null) {
            return;
        }

        DiscoverAnimationHelper.getInstance().fadeOutVisibleViews(0L, 0, rootView);
    }

    @Override
    public void destroy() {
        // Fading must come first, since stopAnimation returns early once rootView is null.
        stopAnimation();
        rootView = null;
    }
}
