/*
 * Wraps a view supplied by the caller: show makes it visible and schedules its own hide on a
 * main-thread handler. Hide cancels that schedule and hides the view, and a tap hides it and then
 * calls onReport.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A tip shown after the user muted the partner: tapping it reports the partner. It hides itself
 * after a few seconds, or when tapped.
 */
public class DiscoverMuteReportView implements BaseDiscoverView {

    /**
     * Time in milliseconds the tip stays up, five seconds, counted from the latest show.
     */
    private static final long SHOW_DURATION = 5000L;

    private View view;
    private Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public DiscoverMuteReportView(View view, Listener listener) {
        this.view = view;
        this.listener = listener;
        view.setOnClickListener(this::onReportClick);
        view.setVisibility(View.GONE);
    }

    public void show() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Removing first makes a repeated show restart the five seconds instead of keeping the
        // earlier deadline.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHOW_DURATION);
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        hide();
        view = null;
        listener = null;
    }

    private void onReportClick(View v) {
        // Hiding first also cancels the pending auto-hide before the listener runs.
        hide();
        if (listener != null) {
            listener.onReport();
        }
    }

    public interface Listener {
        void onReport();
    }
}
