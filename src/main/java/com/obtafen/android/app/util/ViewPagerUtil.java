/*
 * Offers a Scroller that uses one fixed duration for every scroll.
 */
package com.obtafen.android.app.util;

import android.content.Context;
import android.widget.Scroller;

public class ViewPagerUtil {
    // Set the duration of the slide manually
    public static class FixedSpeedScroller extends Scroller {
        private int scrollDuration;

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored; scrollDuration from the constructor applies
            // instead.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Without this override, the four-argument form would use Scroller's default duration.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        /**
         * Protected, so only subclasses and code in this package can create one.
         */
        protected FixedSpeedScroller(Context context, int scrollDuration) {
            super(context);
            this.scrollDuration = scrollDuration;
        }
    }

}
