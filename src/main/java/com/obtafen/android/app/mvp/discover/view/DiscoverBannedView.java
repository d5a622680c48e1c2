/*
 * Builds its controls in code: a status line and appeal, retry and cancel buttons in a centred
 * column added to the given view. Show reports the state to the listener, stores the interval and
 * arms one timeout on a main-thread handler. Hide, cancelCountdown and destroy all disarm the
 * timeout, but only hide and destroy take the view off screen. Taps go straight to the listener;
 * only cancel hides the view first.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtafen.android.app.R;

/**
 * Shown over the video match page while matching is banned. It reports the ban state it shows,
 * counts the ban down and reports when it is over, and offers close, appeal and retry.
 */
public class DiscoverBannedView implements BaseDiscoverView {

    private View view;
    private Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView statusText;
    /**
     * Interval of the latest show, handed back in onTimeout; each show overwrites it.
     */
    private long banInterval;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeout(banInterval);
            }
        }
    };

    public DiscoverBannedView(View view) {
        this.view = view;
        LinearLayout column = new LinearLayout(view.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // Children stack top to bottom in the order added: status, appeal, retry, cancel.
        statusText = addText(column);
        statusText.setText(R.string.chat_message_show_ban_status);
        TextView actionButton = addText(column);
        actionButton.setText(R.string.appeal_btn);
        TextView retryButton = addText(column);
        retryButton.setText(R.string.host_text_match_retry_search_desc);
        TextView closeButton = addText(column);
        closeButton.setText(R.string.cancel);
        // When the view is not a ViewGroup, the column is built and wired but never displayed.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(column);
        }
        // Appeal and retry leave the view showing; the listener decides what follows.
        actionButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction();
            }
        });
        retryButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
        closeButton.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.onClose();
            }
        });
        view.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ban of the given state; interval is how long it lasts in ms (0 or less: no end).
     */
    public void show(int state, long interval) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The state is reported on every show, including bans with no end.
        if (listener != null) {
            listener.onBannedStateChanged(state);
        }
        banInterval = interval;
        // Removing before posting keeps at most one countdown pending: show(s, 30000) followed by
        // show(s, 10000) gives a single onTimeout(10000), ten seconds after the second call.
        handler.removeCallbacks(timeoutRunnable);
        if (interval > 0) {
            handler.postDelayed(timeoutRunnable, interval);
        }
    }

    public void hide() {
        handler.removeCallbacks(timeoutRunnable);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancelCountdown() {
        // Stops only the timer: the view stays visible and no onTimeout comes until the next show.
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void destroy() {
        hide();
        view = null;
        listener = null;
    }

    /**
     * Each text is centred and sized to its content.
     */
    private TextView addText(LinearLayout parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public interface Listener {
        void onBannedStateChanged(int state);

        void onClose();

        void onTimeout(long interval);

        void onAction();

        void onRetry();
    }
}
