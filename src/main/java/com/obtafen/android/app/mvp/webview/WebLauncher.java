package com.obtafen.android.app.mvp.webview;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.ActivityUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens a web page: in the app's WebViewActivity or, when asked, in the phone's browser. Pages of
 * the app's backend get the user's token and language added (through ActivityUtil.launchWeb).
 */
public class WebLauncher {

    private static final Logger logger = LoggerFactory.getLogger(WebLauncher.class);

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Activity activity;
    private boolean backendUrl;
    private boolean browser;

    private WebLauncher(String url) {
        this.url = url;
    }

    public static WebLauncher of(String url) {
        return new WebLauncher(url);
    }

    /**
     * Opens url in the app's web view, with title as the page title (none when empty).
     */
    public static void open(Activity activity, String url, String title) {
        ActivityUtil.openWebView(activity, url, title);
    }

    /**
     * Opens url in the app's web view over the current activity, with the user's token and
     * language added.
     */
    public static void launch(String url) {
        of(url).backendUrl(true).launch();
    }

    public WebLauncher withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public WebLauncher backendUrl(boolean backendUrl) {
        this.backendUrl = backendUrl;
        return this;
    }

    public WebLauncher browser(boolean browser) {
        this.browser = browser;
        return this;
    }

    public WebLauncher param(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * url with the given parameters added to its query; a parameter already in the query takes the
     * new value. Empty keys and values are left out.
     */
    public String buildUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Map<String, String> all = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            all.put(name, uri.getQueryParameter(name));
        }
        if (params != null) {
            all.putAll(params);
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public void launch() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity target = activity != null ? activity : CCApplication.getInstance().getCurrentActivity();
        if (browser) {
            if (ActivityUtil.isActivityInvalid(target)) {
                return;
            }
            ActivityUtil.openUrlInBrowser(target, buildUrl(url, params));
            return;
        }
        if (backendUrl) {
            // launchWeb adds token and lang and opens over the current activity.
            Pair<String, String>[] pairs = new Pair[params.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs[i++] = new Pair<>(entry.getKey(), entry.getValue());
            }
            ActivityUtil.launchWeb(url, pairs);
            return;
        }
        if (ActivityUtil.isActivityInvalid(target)) {
            logger.debug("launch: no activity for {}", url);
            return;
        }
        ActivityUtil.openWebView(target, buildUrl(url, params), "");
    }
}
