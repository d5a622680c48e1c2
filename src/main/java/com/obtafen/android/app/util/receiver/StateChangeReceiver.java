/*
 * Only logs the broadcast. A locale change is logged with the locale of the context's current
 * configuration; every other action is logged by name.
 */
package com.obtafen.android.app.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hears the device configuration or locale changing (CONFIGURATION_CHANGED, LOCALE_CHANGED) while
 * the app runs.
 */
public class StateChangeReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger(StateChangeReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which falls to the plain log below.
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            logger.info("system locale changed: {}", context.getResources().getConfiguration().locale);
        } else {
            logger.info("device state changed: {}", action);
        }
    }
}
