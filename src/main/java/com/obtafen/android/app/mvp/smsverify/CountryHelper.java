/*
 * Loads the country list from a bundled JSON asset and picks a default country from the device's
 * region. One shared instance caches both results. getCountries parses the asset on first use, and
 * again whenever the cached list is null or empty. getSelectedCountry resolves the default through
 * findCountryByLocale, which reads the list through getCountries.
 */
package com.obtafen.android.app.mvp.smsverify;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.Country;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.GsonConverter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class CountryHelper {
    private static CountryHelper instance;
    /**
     * Set lazily by getSelectedCountry and never reset in this class, so the first match found is
     * kept for the life of the instance.
     */
    private Country selectedCountry;
    private List<Country> countries;

    private CountryHelper() {
    }

    /**
     * Reads the whole asset line by line into one string, dropping line breaks, then parses it as
     * a list of Country through a Gson type token. Returns null when the asset text is empty or
     * any read or parse step throws.
     */
    private List<Country> loadCountries() {
        List<Country> list = null;
        try {
            InputStream inputStream = CCApplication.getInstance().getResources().getAssets().open("country_code.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            String json = sb.toString();
            if (!TextUtils.isEmpty(json)) {
                Type listType = new TypeToken<List<Country>>() {
                }.getType();
                list = (List<Country>) GsonConverter.fromJsonByType(json, listType);
            }
        } catch (Exception e) {
            // unreadable asset: fall back to null
        }
        return list;
    }

    /**
     * Get instance.
     *
     * @return the instance.
     */
    public static CountryHelper getInstance() {
        if (instance == null) {
            synchronized (CountryHelper.class) {
                if (instance == null) {
                    instance = new CountryHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Get all country information.
     *
     * @return the countries information.
     */
    public List<Country> getCountries() {
        // An empty list is treated like a missing one, so a failed or empty load is tried again on
        // the next call.
        if (countries == null || countries.isEmpty()) {
            countries = loadCountries();
        }
        return countries;
    }

    private Country findCountryByLocale() {
        String locale = DeviceUtil.getDeviceCountry();
        // The device country code must equal a Country's locale exactly; an empty code falls back
        // to "US". Null entries are skipped, and null is returned when nothing matches or the list
        // could not be loaded.
        locale = TextUtils.isEmpty(locale) ? "US" : locale;
        List<Country> countryList = getCountries();
        if (countryList == null || countryList.isEmpty()) {
            return null;
        }
        for (Country country : countryList) {
            if (country == null) {
                continue;
            }
            if (locale.equals(country.getLocale())) {
                return country;
            }
        }
        return null;
    }

    /**
     * Get the selected country.
     *
     * @return the currently selected country information.
     */
    public Country getSelectedCountry() {
        // A null lookup result is not remembered, so every call repeats the search until some
        // country matches.
        if (selectedCountry == null) {
            selectedCountry = findCountryByLocale();
        }
        return selectedCountry;
    }
}
