/*
 * Countdown timer that passes ticks and completion to subclass hooks only while its presenter can
 * still be reached and is not destroyed. The presenter is held through a weak reference, so a
 * pending timer does not keep it reachable.
 */
package com.obtafen.android.app.mvp.videocall;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public abstract class CountDownTimerBase extends CountDownTimer {

    private WeakReference<VideoCallPresenter> presenterRef;
    private boolean finished;

    public CountDownTimerBase(VideoCallPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onFinish() {
        if (presenterRef == null) {
            return;
        }
        VideoCallPresenter presenter = presenterRef.get();
        // If the presenter was collected or destroyed, the subclass hook is skipped and finished
        // stays false.
        if (presenter == null || presenter.isDestroyed()) {
            return;
        }

        onTimerFinished(presenter);
        finished = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (presenterRef == null) {
            return;
        }
        VideoCallPresenter presenter = presenterRef.get();
        if (presenter == null || presenter.isDestroyed()) {
            return;
        }

        // Whole seconds are truncated, not rounded: 5999 ms left gives 5.
        int seconds = Math.max(0, Long.valueOf(millisUntilFinished / 1000).intValue());
        onTimerTick(presenter, seconds);
    }

    protected abstract void onTimerFinished(VideoCallPresenter presenter);

    protected abstract void onTimerTick(VideoCallPresenter presenter, long seconds);
}
