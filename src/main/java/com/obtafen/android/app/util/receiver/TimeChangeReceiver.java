package com.obtafen.android.app.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hears the system clock or time zone being changed (TIME_SET, TIMEZONE_CHANGED). The app's server
 * time runs on the elapsed-time clock, so a change only needs to be noted.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger(TimeChangeReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        logger.info("system time changed: {}", action);
    }
}
