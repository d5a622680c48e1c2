package com.obtafen.android.app.mvp.discover.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MatchReceivedFragment$5 extends AnimatorListenerAdapter {
    boolean shouldRemove;
    MatchReceivedFragment fragment;

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the animation ends, the fragment is removed first. Without a listener, only the
        // shouldRemove notification is skipped.
        fragment.removeImmediately();
        AbsMatchReceivedFragment.Listener listener = fragment.listener;
        if (listener != null) {
            listener.onLoadingChanged(shouldRemove);
        }
    }
}
