package com.obtafen.android.app.util;

import android.os.SystemClock;
import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Clock reads, day checks and time formats. Times are epoch milliseconds unless a name says
 * seconds; the date formats also take epoch seconds (values below 10^11 are read as seconds).
 */
public class TimeUtil {

    private static final Logger logger = LoggerFactory.getLogger(TimeUtil.class);

    /** Between two reads of a day-limited guide or event. */
    private static final long SHOW_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);
    /** A cached profile or store state is read again after this long. */
    private static final long OUTDATED_MILLIS = TimeUnit.HOURS.toMillis(1);
    /** Between two automatic screenshots of the verify screen. */
    private static final long SCREENSHOT_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30);
    /** Teenager mode: the app may not be used from 22:00 to 6:00. */
    private static final int RESTRICTED_FROM_HOUR = 22;
    private static final int RESTRICTED_TO_HOUR = 6;

    /** Server clock minus the local clock, in milliseconds. */
    private static volatile long serverTimeOffset;
    private static volatile long lastScreenshotTime;

    // clock reads, milliseconds

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentUtcTime() {
        return System.currentTimeMillis();
    }

    public static long getUtcTime() {
        return System.currentTimeMillis();
    }

    /** The start of today, local time. */
    public static long currentDateMillis() {
        return startOfDay(System.currentTimeMillis());
    }

    // clock reads, seconds

    public static long currentTimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    public static long getCurrentTimeSeconds() {
        return currentTimeSeconds();
    }

    public static long currentSeconds() {
        return currentTimeSeconds();
    }

    /** Seconds, as the daily task's extra reward (start_at, end_at) is compared with it. */
    public static long currentTime() {
        return currentTimeSeconds();
    }

    // monotonic clock

    public static long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static long currentElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    // server clock

    /**
     * Takes the server's clock (epoch milliseconds, or seconds) and keeps its distance from the
     * local clock.
     */
    public static void setServerTime(long serverTime) {
        if (serverTime <= 0) {
            return;
        }
        serverTimeOffset = toMillis(serverTime) - System.currentTimeMillis();
        logger.debug("server time offset {} ms", serverTimeOffset);
    }

    public static long currentServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static long serverTimeMillis() {
        return currentServerTime();
    }

    public static long getServerCurrentTime() {
        return currentServerTime();
    }

    // time zone

    /** The local offset from UTC in whole hours. */
    public static int getTimezone() {
        return (int) TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    public static int getTimeZone() {
        return getTimezone();
    }

    public static int getTimezoneOffset() {
        return getTimezone();
    }

    public static String getTimezoneName() {
        return TimeZone.getDefault().getID();
    }

    // day checks

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long toMillis(long time) {
        return time < 100_000_000_000L ? TimeUnit.SECONDS.toMillis(time) : time;
    }

    public static boolean isToday(long time) {
        return time > 0 && startOfDay(toMillis(time)) == startOfDay(System.currentTimeMillis());
    }

    /**
     * A day written as "yyyy-MM-dd" (anything after the date is ignored) is today.
     */
    public static boolean isToday(String day) {
        if (TextUtils.isEmpty(day) || day.length() < 10) {
            return false;
        }
        return day.substring(0, 10).equals(getCurrentDate());
    }

    public static boolean isSameDay(String day) {
        return isToday(day);
    }

    public static boolean isNotToday(long time) {
        return !isToday(time);
    }

    public static boolean isNewDay(long time) {
        return !isToday(time);
    }

    public static boolean isPastDay(long time) {
        return !isToday(time);
    }

    public static boolean isDayChanged(long time) {
        return !isToday(time);
    }

    public static boolean isBeforeToday(long time) {
        return toMillis(time) < startOfDay(System.currentTimeMillis());
    }

    /** A time ahead of the clock (the clock was set back) or never set. */
    public static boolean isTimeInvalid(long time) {
        return time <= 0 || toMillis(time) > System.currentTimeMillis();
    }

    /** A time that has already passed. */
    public static boolean isExpired(long time) {
        return toMillis(time) < System.currentTimeMillis();
    }

    public static boolean isTimePassed(long time) {
        return toMillis(time) <= System.currentTimeMillis();
    }

    public static boolean isOutdated(long time) {
        return System.currentTimeMillis() - toMillis(time) >= OUTDATED_MILLIS;
    }

    public static boolean isOutOfDate(long time) {
        return !isToday(time);
    }

    public static boolean isIntervalPassed(long time) {
        return System.currentTimeMillis() - toMillis(time) >= SHOW_INTERVAL_MILLIS;
    }

    public static boolean isOverOneDay(long time) {
        return System.currentTimeMillis() - toMillis(time) >= TimeUnit.DAYS.toMillis(1);
    }

    /** True while less than a day has passed since time. */
    public static boolean isWithinOneDay(long time) {
        return System.currentTimeMillis() - toMillis(time) < TimeUnit.DAYS.toMillis(1);
    }

    public static boolean isHoursPassed(long time, int hours) {
        return System.currentTimeMillis() - toMillis(time) >= TimeUnit.HOURS.toMillis(hours);
    }

    /** Whether intervalSeconds have passed since time. */
    public static boolean isOverInterval(long time, long intervalSeconds) {
        return System.currentTimeMillis() - toMillis(time) >= TimeUnit.SECONDS.toMillis(intervalSeconds);
    }

    /** Whether at least days calendar days lie between time's day and today. */
    public static boolean hasPassedDays(long time, int days) {
        return getDaysSince(time) >= days;
    }

    /** Whole calendar days from time's day to today. */
    public static long getDaysSince(long time) {
        return TimeUnit.MILLISECONDS.toDays(startOfDay(System.currentTimeMillis()) - startOfDay(toMillis(time)) + TimeUnit.HOURS.toMillis(1));
    }

    /** Milliseconds from now to the coming midnight. */
    public static long getTimeUntilTomorrow() {
        return startOfDay(System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(1) - System.currentTimeMillis();
    }

    public static boolean isRestrictedTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= RESTRICTED_FROM_HOUR || hour < RESTRICTED_TO_HOUR;
    }

    public static void recordScreenshotTime() {
        lastScreenshotTime = SystemClock.elapsedRealtime();
    }

    public static boolean isScreenshotIntervalPassed() {
        return lastScreenshotTime == 0 || SystemClock.elapsedRealtime() - lastScreenshotTime >= SCREENSHOT_INTERVAL_MILLIS;
    }

    // dates and ages

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The date ("yyyy-MM-dd") of today age years ago. */
    public static String getDateYearsAgo(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public static String getBirthdayByAge(int age) {
        return getDateYearsAgo(age);
    }

    /** Whole years from the birthday (month 1-12) to today. */
    public static int getAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    // formats of a point in time

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** The date, with the time of day too when withTime. */
    public static String formatDate(long time, boolean withTime) {
        return format(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", time);
    }

    public static String formatEndTime(long time) {
        return formatDate(time);
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String formatTimestamp(long time) {
        return formatDateTime(time);
    }

    public static String formatTime(long time) {
        return formatDateTime(time);
    }

    public static String formatMatchDate(long time) {
        return formatDate(time);
    }

    public static String formatMatchTime(long time) {
        return format("HH:mm", time);
    }

    /** UTC date and time of day, "MM/dd HH:mm". */
    public static String formatUtcDateTime(long time) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd HH:mm", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date(toMillis(time)));
    }

    /** The time of day for today's messages, else the date. */
    public static String formatMessageTime(long time) {
        return isToday(time) ? format("HH:mm", time) : format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * A card's time: the time of day for today's cards, else the date; with withYear false the
     * date leaves out the year.
     */
    public static String formatTime(long time, boolean withYear) {
        if (isToday(time)) {
            return format("HH:mm", time);
        }
        return format(withYear ? "yyyy-MM-dd" : "MM-dd", time);
    }

    public static String formatTime(long time, boolean withYear, boolean withTime) {
        if (isToday(time)) {
            return format("HH:mm", time);
        }
        String date = withYear ? "yyyy-MM-dd" : "MM-dd";
        return format(withTime ? date + " HH:mm" : date, time);
    }

    /** How long ago: "just now", minutes, hours or days. */
    public static String formatLastActiveTime(long time) {
        long ago = Math.max(0, System.currentTimeMillis() - toMillis(time));
        if (ago < TimeUnit.MINUTES.toMillis(1)) {
            return "just now";
        }
        if (ago < TimeUnit.HOURS.toMillis(1)) {
            return TimeUnit.MILLISECONDS.toMinutes(ago) + "m ago";
        }
        if (ago < TimeUnit.DAYS.toMillis(1)) {
            return TimeUnit.MILLISECONDS.toHours(ago) + "h ago";
        }
        return TimeUnit.MILLISECONDS.toDays(ago) + "d ago";
    }

    // formats of a length of time

    /**
     * Joins the last count of the fields (days, hours, minutes, seconds, hundredths) with ':',
     * each two digits when pad; the first shown field carries all that is above it.
     */
    private static String joinFields(long[] fields, int count, boolean pad) {
        count = Math.max(1, Math.min(count, fields.length));
        int first = fields.length - count;
        long carried = 0;
        long[] scale = {1, 24, 60, 60, 100};
        for (int i = 0; i < first; i++) {
            carried = (carried + fields[i]) * scale[i + 1];
        }
        StringBuilder sb = new StringBuilder();
        for (int i = first; i < fields.length; i++) {
            long v = i == first ? carried + fields[i] : fields[i];
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(pad || i > first ? String.format(Locale.US, "%02d", v) : String.valueOf(v));
        }
        return sb.toString();
    }

    private static long[] fieldsOfCentis(long centis) {
        centis = Math.max(0, centis);
        long seconds = centis / 100;
        return new long[]{seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60, centis % 100};
    }

    private static long[] fieldsOfSeconds(long seconds) {
        seconds = Math.max(0, seconds);
        return new long[]{seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour up. */
    public static String formatDuration(long seconds) {
        return joinFields(fieldsOfSeconds(seconds), seconds >= 3600 ? 3 : 2, true);
    }

    /** Seconds as the last count of days, hours, minutes and seconds. */
    public static String formatDuration(long seconds, int count, boolean pad) {
        return joinFields(fieldsOfSeconds(seconds), count, pad);
    }

    /** Milliseconds as "HH:mm:ss". */
    public static String formatCountdown(long millis) {
        return joinFields(fieldsOfSeconds(millis / 1000), 3, true);
    }

    /** Hundredths of a second as the last count of hours, minutes, seconds and hundredths. */
    public static String formatCountdown(long centis, int count) {
        return joinFields(fieldsOfCentis(centis), count, true);
    }

    /** Milliseconds as the last count of days, hours, minutes and seconds. */
    public static String formatTime(long millis, int count) {
        return joinFields(fieldsOfSeconds(millis / 1000), count, true);
    }

    public static String formatTime(long millis, int count, boolean pad) {
        return joinFields(fieldsOfSeconds(millis / 1000), count, pad);
    }

    /** Milliseconds as up to count fields of "HH:mm:ss", leading zero fields left out. */
    public static String getFormateMillis(long millis, int count) {
        long[] f = fieldsOfSeconds(millis / 1000);
        long hours = f[0] * 24 + f[1];
        int shown = hours > 0 ? 3 : 2;
        return joinFields(new long[]{0, hours, f[2], f[3]}, Math.min(shown, count), true);
    }

    /** Whole hours in millis. */
    public static int hoursOf(long millis) {
        return (int) TimeUnit.MILLISECONDS.toHours(millis);
    }

    /** Minutes in millis beyond the whole hours. */
    public static int minutesOfHour(long millis) {
        return (int) (TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
    }
}
