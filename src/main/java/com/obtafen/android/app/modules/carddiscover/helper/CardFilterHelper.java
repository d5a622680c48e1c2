/*
 * Holds one lazily created filter state, which the private constructor fills from the shared
 * preferences under four keys. Languages are stored as a JSON list of strings, gender as a string
 * with "" for unset, and each age as an int with -1 for unset. saveFilter replaces the fields in
 * memory and writes all four keys; setFilterInfo can trim the languages and write just that key.
 * getFilters turns the current state into the map sent with a request.
 */
package com.obtafen.android.app.modules.carddiscover.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.FilterInfo;
import com.obtafen.android.app.util.SharedPrefUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The swipe card filter the user chose: languages, and optionally a gender and an age range. It
 * is kept in the shared preferences and sent with each card list request.
 */
public class CardFilterHelper {
    private static final Logger LOG = LoggerFactory.getLogger(CardFilterHelper.class);
    private static final String KEY_LANGUAGES = "SWIPE_FILTER_LANGUAGES";
    private static final String KEY_GENDER = "SWIPE_FILTER_GENDER";
    private static final String KEY_MIN_AGE = "SWIPE_FILTER_MIN_AGE";
    private static final String KEY_MAX_AGE = "SWIPE_FILTER_MAX_AGE";

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile CardFilterHelper instance;

    private FilterInfo filterInfo;
    private LinkedHashSet<String> languages;
    private String gender;
    /**
     * -1 marks an unset age, and getFilters leaves out any negative value.
     */
    private int minAge = -1;
    private int maxAge = -1;

    public static CardFilterHelper getInstance() {
        if (instance == null) {
            synchronized (CardFilterHelper.class) {
                if (instance == null) {
                    instance = new CardFilterHelper();
                }
            }
        }
        return instance;
    }

    private CardFilterHelper() {
        load();
    }

    private void load() {
        languages = new LinkedHashSet<>();
        // An empty stored string skips parsing. Unparsable JSON is logged and leaves the set
        // empty, so it behaves like no language choice.
        String json = SharedPrefUtils.getInstance().getString(KEY_LANGUAGES, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> saved = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (saved != null) {
                    languages.addAll(saved);
                }
            } catch (Exception e) {
                LOG.warn("bad saved filter languages", e);
            }
        }
        // An absent key gives "", which getFilters treats as no gender filter.
        gender = SharedPrefUtils.getInstance().getString(KEY_GENDER, "");
        minAge = SharedPrefUtils.getInstance().getInt(KEY_MIN_AGE, -1);
        maxAge = SharedPrefUtils.getInstance().getInt(KEY_MAX_AGE, -1);
    }

    /**
     * Keeps the account's filter offer; saved languages it no longer offers are dropped.
     */
    public synchronized void setFilterInfo(FilterInfo info) {
        this.filterInfo = info;
        // The offer is stored even when it is null; the saved languages are trimmed only when the
        // offer has a language list.
        if (info == null || info.getLanguage() == null) {
            return;
        }
        LinkedHashSet<String> offered = new LinkedHashSet<>();
        for (FilterInfo.LanguageInfo language : info.getLanguage()) {
            offered.add(language.getKey());
        }
        // retainAll returns true only when it removed something, so the preferences are written
        // only on a change. For example, saved [en, es, fr] with offered keys en and fr becomes
        // [en, fr] and is saved.
        if (languages.retainAll(offered)) {
            saveLanguages();
        }
    }

    public synchronized FilterInfo getFilterInfo() {
        return filterInfo;
    }

    /**
     * Saves the choice. A null gender or an age of -1 leaves that part unset.
     */
    public synchronized void saveFilter(List<String> languageKeys, String gender, int minAge, int maxAge) {
        // Building a fresh set collapses duplicate keys while keeping the order of first
        // appearance.
        languages = new LinkedHashSet<>();
        if (languageKeys != null) {
            languages.addAll(languageKeys);
        }
        // A null gender is stored as "", the same default that load reads back.
        this.gender = gender == null ? "" : gender;
        this.minAge = minAge;
        this.maxAge = maxAge;
        saveLanguages();
        SharedPrefUtils.getInstance().putString(KEY_GENDER, this.gender);
        // The ages are saved exactly as given, including -1 for unset.
        SharedPrefUtils.getInstance().putInt(KEY_MIN_AGE, minAge);
        SharedPrefUtils.getInstance().putInt(KEY_MAX_AGE, maxAge);
    }

    private void saveLanguages() {
        SharedPrefUtils.getInstance().putString(KEY_LANGUAGES, new Gson().toJson(new ArrayList<>(languages)));
    }

    public synchronized boolean isLanguageSelected(FilterInfo.LanguageInfo languageInfo) {
        return languageInfo != null && languages.contains(languageInfo.getKey());
    }

    /**
     * The chosen language keys, in the order chosen.
     */
    public synchronized LinkedHashSet<String> getAllFilterLanguages() {
        // Returns a copy, so callers that change it do not alter the stored choice.
        return new LinkedHashSet<>(languages);
    }

    /**
     * The filter as the card list request sends it; parts left unset are left out.
     */
    public synchronized Map<String, Object> getFilters() {
        // A HashMap gives no key order; only the language list keeps the chosen order. Languages
        // [en], gender "", minAge 18 and maxAge -1 give {language=[en], min_age=18}.
        Map<String, Object> filters = new HashMap<>();
        if (!languages.isEmpty()) {
            filters.put("language", new ArrayList<>(languages));
        }
        if (!TextUtils.isEmpty(gender)) {
            filters.put("gender", gender);
        }
        // Zero counts as set, because only negative values are left out.
        if (minAge >= 0) {
            filters.put("min_age", minAge);
        }
        if (maxAge >= 0) {
            filters.put("max_age", maxAge);
        }
        return filters;
    }
}
