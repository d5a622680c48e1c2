/*
 * 60-second countdown that reports every tick to a Listener as a seconds string, then reports the
 * finish. startTimer cancels any running countdown before starting a new one, so at most one runs
 * at a time. cancelTimer stops the current countdown and drops it.
 */
package com.obtafen.android.app.mvp.videocall;

import android.os.CountDownTimer;

public class PcNoMoneyCountTimer {

    public interface Listener {
        void onFinished();

        void onTick3(String timeTextFormated);
    }

    private Listener listener;
    private NoMoneyTimer timer;

    public PcNoMoneyCountTimer(Listener listener) {
        this.listener = listener;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimer() {
        cancelTimer();
        timer = new NoMoneyTimer(60000, 1000, listener);
        timer.start();
    }

    private static class NoMoneyTimer extends CountDownTimer {

        private Listener listener;

        private boolean finished;

        public NoMoneyTimer(long millisInFuture, long countDownInterval, Listener listener) {
            super(millisInFuture, countDownInterval);
            this.listener = listener;
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinished();
            }
            finished = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up, so 59400 ms gives 60 ("60s") and 8200 ms gives 9.
            long seconds = (long) Math.ceil((double) millisUntilFinished / 1000);
            String timeTextFormated;
            // Single digits get a leading zero: 9 becomes "09s".
            if (seconds < 10) {
                timeTextFormated = "0" + seconds + "s";
            } else {
                timeTextFormated = seconds + "s";
            }
            if (listener != null) {
                listener.onTick3(timeTextFormated);
            }
        }
    }
}
