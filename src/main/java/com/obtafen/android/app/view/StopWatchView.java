/*
 * Runs a one-second loop on the view's message queue while running is set: each tick writes the
 * elapsed time since start and posts itself again. stop and detaching from the window remove the
 * pending tick. Elapsed time comes from the boot clock, so changes to the wall clock do not affect
 * it.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

/**
 * A text view that shows the time since start() as mm:ss (h:mm:ss past an hour), once a second,
 * until stop().
 */
public class StopWatchView extends AppCompatTextView {

    private static final Logger logger = LoggerFactory.getLogger(StopWatchView.class);

    private long startTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick already dequeued when stop ran sees running false and ends the loop.
            if (!running) {
                return;
            }
            updateText();
            // The delay starts after the text is set, so ticks land a little over one second
            // apart.
            postDelayed(this, 1000);
        }
    };

    public StopWatchView(Context context) {
        super(context);
    }

    public StopWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        logger.debug("start()");
        startTime = SystemClock.elapsedRealtime();
        running = true;
        // Removing first keeps a second start from running two loops at once.
        removeCallbacks(tick);
        // Posting at once shows 00:00 without waiting a second.
        post(tick);
    }

    public void stop() {
        logger.debug("stop()");
        running = false;
        removeCallbacks(tick);
    }

    private void updateText() {
        // Example: 3725 s gives 1:02:05 and 125 s gives 02:05.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            setText(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", minutes, secs));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending tick is removed but running stays true, and nothing posts a tick again when
        // the view is attached anew.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * Told the name of the user being timed and the time the match started.
     */
    public interface UpdateListener {
        void setDisplayName(String name, long matchTime);
    }
}
