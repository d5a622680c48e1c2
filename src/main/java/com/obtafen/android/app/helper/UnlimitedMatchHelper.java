/*
 * Holds one unlimited-match state for the whole process: end time in seconds, matches left, and a
 * subscription flag. It drives a one-second CountDownTimer that sends the formatted time left and
 * an active flag to registered listeners. State comes in through setUnlimitedMatch, either called
 * directly or from fetchUnlimitedMatch, which reads it from account info. Each set reports to the
 * callback first and then restarts or stops the countdown. When the countdown finishes, it stops
 * and fetches again with no callback, which starts a new timer only if the new end time is still
 * ahead.
 */
package com.obtafen.android.app.helper;

import android.os.CountDownTimer;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.UnlimitedMatchResp;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class UnlimitedMatchHelper {

    /**
     * At most one timer runs; refreshCountdown cancels the old one before it makes a new one, and
     * stopTimer drops it.
     */
    private CountDownTimer countDownTimer;
    private UnlimitedMatchResp unlimitedMatchResp;
    /**
     * Created on the first addListener; a listener added twice is called twice.
     */
    private List<Listener> listeners;

    private static class LazyHolder {
        private static final UnlimitedMatchHelper instance = new UnlimitedMatchHelper();
    }

    /**
     * Initialization-on-demand holder: the single instance is built when getInstance is first
     * called, and class loading makes that happen once.
     */
    public static UnlimitedMatchHelper getInstance() {
        return UnlimitedMatchHelper.LazyHolder.instance;
    }

    private void notifyActiveChanged(boolean active) {
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onActiveChanged(active);
            }
        }
    }

    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Seconds left, negative once the end has passed, and -1 when nothing is held; for example,
     * endAt 1000 at time 940 gives 60.
     */
    public long getRemainingTime() {
        if (unlimitedMatchResp == null) {
            return -1;
        }
        return unlimitedMatchResp.getEndAt() - TimeUtil.getCurrentTimeSeconds();
    }

    /**
     * Matches left in the held period; 0 when no state is held.
     */
    public int getSessionTimes() {
        return unlimitedMatchResp == null ? 0 : unlimitedMatchResp.getSessionTimes();
    }

    /**
     * End of the held period in seconds; 0 when no state is held.
     */
    public long getEndAt() {
        return unlimitedMatchResp == null ? 0 : unlimitedMatchResp.getEndAt();
    }

    public boolean isActive() {
        // Uses a strict comparison, so the period is already inactive in the second that equals
        // endAt.
        return unlimitedMatchResp != null && unlimitedMatchResp.getEndAt() > TimeUtil.getCurrentTimeSeconds();
    }

    /**
     * True when an unlimited match period is held and its end has passed.
     */
    public boolean isUnlimitedMatchEnded() {
        return unlimitedMatchResp != null && !isActive();
    }

    public boolean isSubscribed() {
        return unlimitedMatchResp != null && unlimitedMatchResp.isSubscription();
    }

    /**
     * stopTimer tells listeners the period is inactive, and the stored end-dialog flag is reset to
     * false.
     */
    public void clearUnlimitedMatch() {
        unlimitedMatchResp = null;
        stopTimer();
        SharedPrefUtils.getInstance().putBoolean("NEED_SHOW_UNLIMITED_MATCH_END_DIALOG", false);
    }

    /**
     * A null response and an error both end in setUnlimitedMatch(null), which clears the state and
     * stops the timer; the caller's callback still gets onFetched(null), never onError.
     */
    public void fetchUnlimitedMatch(BaseGetObjectCallback<UnlimitedMatchResp> callback) {
        AccountInfoHelper.getInstance().getAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse object) {
                if (object != null) {
                    setUnlimitedMatch(object.getUnlimitedMatchResp(), callback);
                } else {
                    setUnlimitedMatch(null, callback);
                }
            }

            @Override
            public void onError(String message) {
                setUnlimitedMatch(null, callback);
            }
        }, "unlimited_match");
    }

    public void removeListener(Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void refreshCountdown() {
        // Example: endAt 1090 at time 1000 gives a 90-second timer, so 90000 ms ticking every 1000
        // ms.
        if (isActive() && getRemainingTime() > 0) {
            final long remainingTimeSeconds = Math.max(getRemainingTime(), 1);
            // Cancels the running timer so that two countdowns never notify listeners at the same
            // time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(remainingTimeSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick announces active=true again, so a listener added during the
                    // countdown catches up within a second.
                    notifyActiveChanged(true);
                    // Whole seconds left; the integer division drops the part-second.
                    final String text = TimeUtil.formatDuration(millisUntilFinished / 1000, 4, true);
                    notifyCountdownText(text);
                }

                @Override
                public void onFinish() {
                    // Listeners hear active=false before the refetch, which can turn the state
                    // back on.
                    stopTimer();
                    fetchUnlimitedMatch(null);
                }
            }.start();
        } else {
            stopTimer();
        }
    }

    public void setUnlimitedMatch(UnlimitedMatchResp unlimitedMatchResp, BaseGetObjectCallback<UnlimitedMatchResp> callback) {
        // Stores the given object itself; setSessionTimes later changes this same object.
        this.unlimitedMatchResp = unlimitedMatchResp;
        if (callback != null) {
            callback.onFetched(unlimitedMatchResp);
        }
        // Runs after the callback, so the callback sees the new state before listeners get the
        // active or countdown updates.
        refreshCountdown();
    }

    /**
     * Does nothing when no state is held; there is nothing to update.
     */
    public void setSessionTimes(int sessionTimes) {
        if (unlimitedMatchResp == null) {
            return;
        }
        unlimitedMatchResp.setSessionTimes(sessionTimes);
    }

    private void stopTimer() {
        // Notifies listeners that the period is inactive even when no timer was running.
        notifyActiveChanged(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void notifyCountdownText(String text) {
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onTextUpdate(text);
            }
        }
    }

    /**
     * Callbacks run on the thread the CountDownTimer was created on, which is the thread that
     * called refreshCountdown.
     */
    public interface Listener {
        void onTextUpdate(String text);

        void onActiveChanged(boolean active);
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public boolean isUnlimited() {
        return isActive();
    }

    public boolean isUnlimitedMatch() {
        return isActive();
    }
}
