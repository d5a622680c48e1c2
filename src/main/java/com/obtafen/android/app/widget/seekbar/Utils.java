package com.obtafen.android.app.widget.seekbar;

import android.content.Context;

/**
 * Size conversion of the seek bar widgets.
 */
public class Utils {

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
