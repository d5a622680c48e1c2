package com.obtafen.android.app.mvp.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A screen's view as its presenter sees it: above all, the activity that hosts it.
 */
public interface ViewBase<T> {

    /** The activity itself, or the activity a fragment is attached to; null otherwise. */
    default Activity getHostActivity() {
        if (this instanceof Activity) {
            return (Activity) this;
        }
        if (this instanceof Fragment) {
            return ((Fragment) this).getActivity();
        }
        return null;
    }

    default Activity getActivity() {
        return getHostActivity();
    }

    default Activity getActivityContext() {
        return getHostActivity();
    }
}
