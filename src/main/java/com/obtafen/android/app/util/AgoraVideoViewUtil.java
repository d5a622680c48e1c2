package com.obtafen.android.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AgoraVideoViewUtil {

    /**
     * Detaches a video view from its current parent, if any, so it can be added to another one.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
