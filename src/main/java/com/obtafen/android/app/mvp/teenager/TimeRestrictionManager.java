/*
 * Keeps two daily exact alarms in the Asia/Shanghai time zone: 21:59 triggers
 * EarlyRestrictionReceiver and 22:00 triggers RestrictionReceiver. schedule computes the next
 * occurrence of each and registers it. cancelAll rebuilds matching PendingIntents and cancels
 * both. The static fields only cache the AlarmManager and intents between those calls, and
 * cancelAll clears them so the next schedule fetches the service again.
 */
package com.obtafen.android.app.mvp.teenager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.TimeUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeRestrictionManager {
    private static AlarmManager alarmManager;
    private static PendingIntent restrictionIntent;
    private static PendingIntent earlyRestrictionIntent;

    public static void cancelAll() {
        // After the process restarts the fields are empty; the alarms are found again by the
        // same intents that schedule set them with.
        Context context = CCApplication.getInstance();
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        // Request code 0 is shared, but the two intents name different receivers, so Android
        // treats them as distinct PendingIntents and each cancel hits only its own alarm.
        restrictionIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, RestrictionReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        earlyRestrictionIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, EarlyRestrictionReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            if (restrictionIntent != null) {
                alarmManager.cancel(restrictionIntent);
            }
            if (earlyRestrictionIntent != null) {
                alarmManager.cancel(earlyRestrictionIntent);
            }
        }
        alarmManager = null;
        restrictionIntent = null;
        earlyRestrictionIntent = null;
    }

    // 在 Android中，时间设置都会用到Calendar类
    public static void schedule(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        restrictionIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, RestrictionReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // earlyTime is today's 22:00 in Shanghai time, based on TimeUtil's clock, and it is later
        // paired with restrictionIntent.
        Calendar earlyTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        earlyTime.setTimeInMillis(TimeUtil.getCurrentTimeMillis());
        earlyTime.set(Calendar.HOUR_OF_DAY, 22);
        earlyTime.set(Calendar.MINUTE, 0);
        earlyTime.set(Calendar.SECOND, 0);
        // At 22:30 Shanghai time, today's 22:00 has already passed, so the alarm moves to 22:00
        // tomorrow; at 21:30 it stays today.
        if (earlyTime.before(Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")))) {
            // 如果已经过了22点，设置为下一天的22点
            earlyTime.add(Calendar.DATE, 1);
        }
        earlyRestrictionIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, EarlyRestrictionReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        time.setTimeInMillis(TimeUtil.getCurrentTimeMillis());
        time.set(Calendar.HOUR_OF_DAY, 21);
        time.set(Calendar.MINUTE, 59);
        time.set(Calendar.SECOND, 0);
        // At 21:59:30 this target has passed and moves to tomorrow, while the 22:00 target above
        // still fires today.
        if (time.before(Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")))) {
            // 如果已经过了21:59设置为下一天的21:59
            time.add(Calendar.DATE, 1);
        }

        // API 23 and later use setExactAndAllowWhileIdle so the alarms still fire in Doze. RTC
        // does not wake a sleeping device, so delivery waits until it wakes.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, time.getTimeInMillis(), earlyRestrictionIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, earlyTime.getTimeInMillis(), restrictionIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC, time.getTimeInMillis(), earlyRestrictionIntent);
            alarmManager.setExact(AlarmManager.RTC, earlyTime.getTimeInMillis(), restrictionIntent);
        }
    }
}
