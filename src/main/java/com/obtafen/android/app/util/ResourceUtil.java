/*
 * Wraps the application's Resources so callers can fetch strings, colours, drawables and raw URIs
 * without a context of their own, and resolves resources by name at run time. The many aliases
 * each reach one of a few base methods: the string ones call getString, and the flag ones call
 * getFlagRes, which asks CountryFlagUtil for the id. Results that depend on language follow the
 * resources' current configuration and Locale.getDefault, and MultiLanguageUtil.updateLanguage
 * changes both.
 */
package com.obtafen.android.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

/**
 * Reads strings, colours and drawables of the app's resources through the application context.
 */
public class ResourceUtil {

    private static final Logger logger = LoggerFactory.getLogger(ResourceUtil.class);

    private static Context context() {
        return CCApplication.getInstance();
    }

    private static Resources resources() {
        return context().getResources();
    }

    public static String getString(@StringRes int resId) {
        return resources().getString(resId);
    }

    /**
     * Formats the resource's text with formatArgs in the manner of String.format; an id that is
     * not a string resource throws Resources.NotFoundException.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return resources().getString(resId, formatArgs);
    }

    public static String loadString(@StringRes int resId) {
        return getString(resId);
    }

    public static String getFormatString(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public static String formatString(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /**
     * The text shown when a match ends: the user's own leave, or the partner's leave, named when
     * the partner's name is known.
     */
    public static String getMatchLeaveText(boolean isSelfLeave, String partnerName) {
        // Worked cases: the user's own leave gives match_leave_self whatever the name. A partner
        // leave with null or an empty name gives match_leave_other. A partner leave with a name
        // fills that name into match_leave_other_named as its format argument.
        if (isSelfLeave) {
            return getString(R.string.match_leave_self);
        }
        if (TextUtils.isEmpty(partnerName)) {
            return getString(R.string.match_leave_other);
        }
        return getString(R.string.match_leave_other_named, partnerName);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A string resource looked up by its name; the name itself when there is no such string.
     */
    public static String getStringByName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // getIdentifier looks the name up at run time and answers 0 when the package has no string
        // of that name; it is slower than a compiled R id.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            logger.warn("getStringByName: no string {}", name);
            // Returning the name itself keeps some text on screen: asking for "greeting" when no
            // such string exists yields "greeting".
            return name;
        }
        return context.getString(id);
    }

    /**
     * A drawable resource looked up by its name; null when there is no such drawable.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            logger.warn("getDrawableByName: no drawable {}", name);
            return null;
        }
        return ContextCompat.getDrawable(context, id);
    }

    public static Uri getRawUri(@RawRes int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context().getPackageName() + "/" + resId);
    }

    public static boolean isRtl() {
        // Direction follows the default locale, not the resources' configuration, so it changes
        // only when Locale.setDefault has been called, as MultiLanguageUtil.updateLanguage does.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getFlagRes(String country) {
        return CountryFlagUtil.getInstance().getFlagResId(country);
    }

    public static int getFlagResId(String country) {
        return getFlagRes(country);
    }

    public static int getNationFlag(String nation) {
        return getFlagRes(nation);
    }

    public static int getNationFlagRes(String nation) {
        return getFlagRes(nation);
    }

    public static int getNationFlagResId(String nation) {
        return getFlagRes(nation);
    }

    /**
     * The small gender mark: "F" for female, anything else for male.
     */
    public static int getGenderIcon(String gender) {
        // Compared without regard to case, so "f" also counts as female; null, an empty string or
        // any other value gives the male icon.
        return "F".equalsIgnoreCase(gender) ? R.drawable.dock_female_24 : R.drawable.dock_male_24;
    }

    public static int getGenderIconRes(String gender) {
        return getGenderIcon(gender);
    }
}
