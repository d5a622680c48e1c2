/*
 * Checks the set-up that the app's start runs under Robolectric: no native library is reported
 * missing, Mp4Cache gets a cache directory, and exactly one StateChangeReceiver is registered for
 * ACTION_LOCALE_CHANGED. Calling init() again must leave that count at one.
 */
package com.obtafen.android.app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.mvp.sendGift.view.Mp4Cache;
import com.obtafen.android.app.util.receiver.StateChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (CCApplication.onCreate) runs its set-up: the native libraries load, the media
 * caches and the language receiver are set up; a second init() returns early.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitHelperTest {

    @Test
    public void theStartRunsTheSetUpOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(MissingLibraryHelper.INSTANCE.isMissing());
        // getCacheDir throws IllegalStateException until the cache is set up. Here that counts as
        // "not yet", and waitFor keeps running the looper until a directory is set.
        TestSession.waitFor(() -> {
            try {
                return Mp4Cache.INSTANCE.getCacheDir() != null;
            } catch (IllegalStateException notYet) {
                return false;
            }
        });
        assertEquals(1, languageReceivers(app));

        // A second init() must not register another locale receiver, so the count stays at 1.
        SdkInitHelper.INSTANCE.init();
        assertEquals(1, languageReceivers(app));
    }

    /**
     * Counts the application's registered receivers that are StateChangeReceivers and whose filter
     * has the locale-changed action.
     */
    private static long languageReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof StateChangeReceiver
                        && w.intentFilter.hasAction(Intent.ACTION_LOCALE_CHANGED)).count();
    }
}
