package com.obtafen.android.app.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

/**
 * The language the user picked for the app: kept in the preferences and applied to the
 * application's resources.
 */
public class MultiLanguageUtil {

    private static final Logger logger = LoggerFactory.getLogger(MultiLanguageUtil.class);

    private static final String KEY_APP_LANGUAGE = "APP_LANGUAGE";

    private MultiLanguageUtil() {
    }

    /** The language tag picked before, or "" when none was. */
    public static String getSavedLanguage() {
        String language = SharedPrefUtils.getInstance().getString(KEY_APP_LANGUAGE, "");
        return language == null ? "" : language;
    }

    /**
     * Keeps language (a tag such as "en" or "zh-TW") and applies it to the application's
     * resources. Returns false when there is no language to apply.
     */
    public static boolean updateLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return false;
        }
        SharedPrefUtils.getInstance().putString(KEY_APP_LANGUAGE, language);
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        CCApplication application = CCApplication.getInstance();
        if (application != null) {
            Resources resources = application.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        logger.info("app language set to {}", language);
        return true;
    }
}
