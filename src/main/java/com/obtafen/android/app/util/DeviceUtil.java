/*
 * Static helpers that read from the application object rather than a passed context. The device id
 * and the advertising id are kept in the shared preferences; the advertising id is only there
 * after getGoogleAdvertisingId has succeeded once. Lookups that can throw are caught and give an
 * empty string or false, usually with a logged warning.
 */
package com.obtafen.android.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Facts about the device: ids, language and country, model and capability, and a few system
 * services (clipboard, installed apps).
 */
public class DeviceUtil {
    private static final Logger logger = LoggerFactory.getLogger(DeviceUtil.class);

    private static final String KEY_DEVICE_ID = "DEVICE_UUID";
    private static final String KEY_GAID = "DEVICE_GAID";

    /**
     * Every lookup goes through the application object, so no helper needs a context argument.
     */
    private static Context context() {
        return CCApplication.getInstance();
    }

    // ---- ids ----

    /** A random id made on first use and kept in the preferences. */
    public static synchronized String getDeviceId() {
        // Synchronized so that two first calls at once don't each make and store a different id;
        // the id lasts as long as the preferences keep it.
        String id = SharedPrefUtils.getInstance().getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPrefUtils.getInstance().putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * Returns the same value as getDeviceId, as getDeviceInfo does.
     */
    public static String getShumeiDeviceId() {
        return getDeviceId();
    }

    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Settings can answer null, so callers always get a string.
            return id == null ? "" : id;
        } catch (Exception e) {
            logger.warn("getAndroidId failed", e);
            return "";
        }
    }

    /** The advertising id fetched before, or "". */
    public static String getGaid() {
        String gaid = SharedPrefUtils.getInstance().getString(KEY_GAID);
        // Empty until a run of getGoogleAdvertisingId has stored an id; never null.
        return gaid == null ? "" : gaid;
    }

    /** Reads the advertising id off the main thread, keeps it, and answers on the callback. */
    public static void getGoogleAdvertisingId(final BaseGetObjectCallback<String> callback) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lookup runs on the executor, not on the caller's thread. Throwable is
                    // caught, so any error from the Play services client goes to onError too.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context());
                    String id = info == null ? null : info.getId();
                    // A null info or an empty id goes to onError and leaves any stored id as it
                    // was.
                    if (TextUtils.isEmpty(id)) {
                        callback.onError("no advertising id");
                        return;
                    }
                    // Stored before onFetched, so getGaid already returns the new id inside the
                    // callback.
                    SharedPrefUtils.getInstance().putString(KEY_GAID, id);
                    callback.onFetched(id);
                } catch (Throwable e) {
                    logger.warn("getGoogleAdvertisingId failed", e);
                    // valueOf turns a null message into the text "null", so onError is never
                    // handed null.
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    public static String getDeviceInfo() {
        return getDeviceId();
    }

    public static String formatUid(long uid) {
        return "ID: " + uid;
    }

    // ---- language and country ----

    /** The language the app shows, e.g. "en", "zh-TW". */
    public static String getLanguage() {
        // Reads the app's configuration locale, not Locale.getDefault, so it follows the language
        // the app shows.
        Locale locale = context().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Chinese is split in two: country CN or no country gives "zh", any other country (e.g. TW
        // or HK) gives "zh-TW". Every other language returns its bare code, e.g. "en".
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return "CN".equalsIgnoreCase(country) || TextUtils.isEmpty(country) ? "zh" : "zh-TW";
        }
        return language;
    }

    public static String getAppLanguage() {
        return getLanguage();
    }

    /**
     * Reads the default locale, not the app's configuration, and gives the bare code, so Chinese
     * is always "zh" here.
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** e.g. "en_US". */
    public static String getLocaleCode() {
        return Locale.getDefault().toString();
    }

    public static String getDeviceCountry() {
        return Locale.getDefault().getCountry();
    }

    /** The SIM's country, else the locale's, upper case. */
    public static String getCountryCode() {
        // e.g. SIM "gb" gives "GB". Without a SIM country the locale's country is used, which may
        // itself be empty.
        String sim = getSimCountryCode();
        if (!TextUtils.isEmpty(sim)) {
            return sim.toUpperCase(Locale.US);
        }
        return getDeviceCountry().toUpperCase(Locale.US);
    }

    public static String getSimCountryCode() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSimCountryIso();
        } catch (Exception e) {
            logger.warn("getSimCountryCode failed", e);
            return "";
        }
    }

    /** The SIM operator's MCC+MNC, or "". */
    public static String getSimCode() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Usually five or six digits: three for the country code and two or three for the
            // network.
            String code = tm == null ? null : tm.getSimOperator();
            return code == null ? "" : code;
        } catch (Exception e) {
            logger.warn("getSimCode failed", e);
            return "";
        }
    }

    /** The country's name in the app's language, from its ISO code; the code itself if unknown. */
    public static String getCountryName(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        // A Locale with only a country lets getDisplayCountry name it in the app's language; e.g.
        // "de" becomes "DE" and, with English shown, "Germany".
        Locale locale = new Locale("", countryCode.toUpperCase(Locale.US));
        String name = locale.getDisplayCountry(context().getResources().getConfiguration().locale);
        return TextUtils.isEmpty(name) ? countryCode : name;
    }

    public static String getCountryNameByCode(String countryCode) {
        return getCountryName(countryCode);
    }

    public static boolean isChinese(String language) {
        // A prefix test, so "zh", "zh-TW" and "ZH_cn" all count; null gives false.
        return language != null && language.toLowerCase(Locale.US).startsWith("zh");
    }

    public static boolean isChineseLanguage(String language) {
        return isChinese(language);
    }

    public static boolean isChinaDevice() {
        // Goes by the SIM country first, then the locale's, through getCountryCode.
        return "CN".equalsIgnoreCase(getCountryCode());
    }

    /** Same base language, e.g. "en" and "en-US". */
    public static boolean isSameLanguage(String a, String b) {
        // A null or empty side is never the same language.
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        return baseLanguage(a).equals(baseLanguage(b));
    }

    /** A translation is needed when both languages are known and differ. */
    public static boolean needTranslate(String mine, String theirs) {
        // e.g. "en-US" and "en_GB" need no translation, "en" and "fr" do.
        return !TextUtils.isEmpty(mine) && !TextUtils.isEmpty(theirs) && !isSameLanguage(mine, theirs);
    }

    private static String baseLanguage(String language) {
        // Lower case, with '_' turned into '-', so "pt_BR" and "PT-br" both reduce to "pt".
        String lower = language.toLowerCase(Locale.US).replace('_', '-');
        int dash = lower.indexOf('-');
        // dash > 0, not >= 0: a string that starts with '-' is kept whole.
        return dash > 0 ? lower.substring(0, dash) : lower;
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getTimeZone() {
        // Whole hours of the raw offset, so daylight saving is not added. Integer division
        // truncates: +5:30 (19800000 ms) gives 5, and -3:30 gives -3.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    // ---- model and capability ----

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getPhoneModelName() {
        return Build.MANUFACTURER + " " + getModel();
    }

    /** Android 8 or later with six or more cores. */
    public static boolean isHighPerformanceDevice() {
        // Both must hold: e.g. eight cores on Android 7 is not high performance.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Runtime.getRuntime().availableProcessors() >= 6;
    }

    public static boolean isAnimationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isPanelAnimationSupported() {
        // The high performance test already requires Android 8, so the Android 7 floor of
        // isAnimationSupported never decides the result here.
        return isAnimationSupported() && isHighPerformanceDevice();
    }

    /** A screen of at least 1080 pixels wide. */
    public static boolean isHighDefinition() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        // The shorter side is compared, so portrait and landscape give the same answer; e.g. 1080
        // x 2400 passes, 720 x 1600 does not.
        return Math.min(metrics.widthPixels, metrics.heightPixels) >= 1080;
    }

    public static boolean isRooted() {
        // Only these four fixed paths are checked; the loop returns true as soon as one of them
        // exists.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasGms() {
        try {
            // Any error from the availability check counts as no Play services.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context()) == ConnectionResult.SUCCESS;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't found, which is
            // the false answer; flags 0 asks for no extra details.
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipboard(String text) {
        // Nothing happens when the service is missing; the clip's label is "text".
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
