/*
 * Maps a name to a flag drawable, using a table read from the country_list.csv asset.
 * loadCountryList fills a shared static map on a background task the first time it is called and
 * reports through FlagCallback. getFlagResId reads that map, so it returns 0 for every name until
 * loading has finished. Each CSV line stores its second column as the key and its first column as
 * the value, and that value becomes the drawable name.
 */
package com.obtafen.android.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class CountryFlagUtil {


    /**
     * Static, so the table is filled once and shared by every instance; an empty map means it has
     * not been loaded yet.
     */
    private static Map<String, String> countryCodes = new HashMap<>();

    private static CountryFlagUtil instance;

    private Context context = CCApplication.getInstance();

    public static CountryFlagUtil getInstance() {
        if (instance == null) {
            instance = new CountryFlagUtil();
        }
        return instance;
    }

    private void readCountryList() throws IOException {
        String csv = "country_list.csv";
        AssetManager manager = CCApplication.getInstance().getAssets();
        InputStream is = null;
        try {
            is = manager.open(csv);
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                // Lines are split on every comma with no quoting; only the first two fields are
                // used and any others are ignored.
                String[] tokens = line.split(",");
                // Read from the CSV
                countryCodes.put(tokens[1], tokens[0]);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The reader is closed even after a read error, which also closes the asset stream.
            reader.close();
        }
    }

    @SuppressLint("DiscouragedApi")
    public int getFlagResId(String countryName) {
        // Example: a stored value of "Foo Bar's" becomes the drawable name "foo_bar_s";
        // getIdentifier returns 0 when no drawable has that name.
        if (!TextUtils.isEmpty(countryCodes.get(countryName))) {
            String name = countryCodes.get(countryName)
                    .toLowerCase()
                    .replace(" ", "_")
                    .replace("'", "_");
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return 0;
    }

    public void loadCountryList(CountryFlagUtil.FlagCallback callback) {

        // An empty map means the list is not loaded, so a task reads it; otherwise the callback
        // runs at once on the caller's thread.
        if (countryCodes.isEmpty()) {
            new GetCountryListTask(callback).execute();
        } else {
            if (callback != null) {
                callback.onCountryListLoaded();
            }

        }
    }

    private class GetCountryListTask extends AsyncTask<Void, Void, Void> {

        FlagCallback callback;

        public GetCountryListTask(FlagCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                readCountryList();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // onPostExecute runs on the main thread; the callback is skipped when nothing was
            // loaded, so a caller waiting on it gets no call in that case.
            if (!countryCodes.isEmpty() && callback != null) {
                callback.onCountryListLoaded();
            }
        }
    }


    public interface FlagCallback {
        void onCountryListLoaded();
    }

}
