/*
 * Posts the app's single local notification and opens the system notification settings.
 * showNotification first checks the system switch, and records in the preferences when it is off.
 * Otherwise it calls init so the channel exists before a notification names CHANNEL_ID, then posts
 * a notification that reopens the calling activity.
 */
package com.obtafen.android.app.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app's notification channel and local notifications, and the system switch for them.
 */
public class NotificationUtil {
    private static final Logger logger = LoggerFactory.getLogger(NotificationUtil.class);

    public static final String CHANNEL_ID = "default";
    /**
     * One fixed id, so each new notification replaces the one still shown instead of stacking.
     */
    private static final int MATCH_NOTIFICATION_ID = 1001;
    private static final String KEY_DISABLED_AT = "NOTIFICATIONS_DISABLED_AT";

    /** Makes the default channel (Android 8 and later); more calls change nothing. */
    public static void init() {
        Context context = CCApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The system keeps an existing channel's settings, including an importance the user
            // changed, so only a missing channel is created.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Remembers when a notification could not be posted because the user turned them off. */
    public static void onNotificationsDisabled(Context context) {
        logger.info("notifications are disabled");
        // Milliseconds since the epoch, written with apply, so the write happens in the
        // background.
        SharedPrefUtils.getInstance().putLong(KEY_DISABLED_AT, System.currentTimeMillis());
    }

    public static void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent;
        // Android 8 and later open the app's own notification page; older versions only offer the
        // app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // When no settings screen can be started, the failure is only logged.
            logger.warn("cannot open notification settings", e);
        }
    }

    /** Posts content under the app's name; tapping it brings activity back. */
    public static void showNotification(Activity activity, String content) {
        // A null activity returns without recording anything; an app whose notifications are
        // switched off records the refusal and posts nothing.
        if (activity == null || !isNotificationEnabled(activity)) {
            if (activity != null) {
                onNotificationsDisabled(activity);
            }
            return;
        }
        init();
        // Targets the calling activity's own class; SINGLE_TOP with CLEAR_TOP brings an existing
        // instance forward and removes screens above it, instead of starting a new copy.
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and refreshes it on each
        // call; FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        try {
            // A SecurityException while posting is logged and the notification is dropped.
            NotificationManagerCompat.from(activity).notify(MATCH_NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            logger.warn("cannot post notification", e);
        }
    }
}
