package com.obtafen.android.app.modules.carddiscover.helper;

import android.os.Handler;
import android.os.Looper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts the dialogs open over the swipe cards. While one is open, card playback is parked here as
 * the pending action and runs once the last dialog closes.
 */
public class CardDialogHelper {
    private static final Logger LOG = LoggerFactory.getLogger(CardDialogHelper.class);
    private static volatile CardDialogHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int showingCount;
    private Runnable pendingAction;

    public static CardDialogHelper getInstance() {
        if (instance == null) {
            synchronized (CardDialogHelper.class) {
                if (instance == null) {
                    instance = new CardDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True when no card dialog is open any more, so playback need not wait.
     */
    public synchronized boolean hasShown() {
        return showingCount == 0;
    }

    public synchronized void onDialogShow() {
        showingCount++;
        LOG.debug("card dialog shown, open: {}", showingCount);
    }

    public void onDialogDismiss() {
        Runnable action = null;
        synchronized (this) {
            if (showingCount > 0) {
                showingCount--;
            }
            LOG.debug("card dialog dismissed, open: {}", showingCount);
            if (showingCount == 0 && pendingAction != null) {
                action = pendingAction;
                pendingAction = null;
            }
        }
        if (action != null) {
            handler.post(action);
        }
    }

    /**
     * The action runs once no dialog is open; a later call replaces an earlier action. With no
     * dialog open it runs at once.
     */
    public void setPendingAction(Runnable action) {
        boolean runNow;
        synchronized (this) {
            runNow = showingCount == 0;
            pendingAction = runNow ? null : action;
        }
        if (runNow && action != null) {
            handler.post(action);
        }
    }

    public synchronized void clearPendingAction() {
        pendingAction = null;
    }
}
