/*
 * Once the current user is fetched, opens the sliding-panel web view on the foreground activity,
 * with the user's token, the device language and any extra pairs added to url as query parameters.
 * url and pairs are read only when onFetched runs, so they must be set before then.
 */
package com.obtafen.android.app.util;

import android.app.Activity;
import android.net.Uri;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;

import kotlin.Pair;

class SlidingPanelWebViewLaunchCallback extends GetCurrentUser.SimpleCallback {

    String url;
    Pair<String, String>[] pairs;

    SlidingPanelWebViewLaunchCallback() {
    }

    @Override
    public void onFetched(OldUser currentUser) {
        Activity activity = CCApplication.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtil.isActivityInvalid(activity)) {
            return;
        }

        // Worked example: url "page", token "a b", language "en" and one pair (k, v) give
        // "page?token=a%20b&lang=en&k=v"; each value passes through Uri.encode.
        String finalValue = url + "?token="
                + Uri.encode(currentUser.getToken()) + "&lang=" + Uri.encode(DeviceUtil.getLanguage());

        if (pairs != null && pairs.length > 0) {
            StringBuilder urlBuilder = new StringBuilder(finalValue);
            for (Pair<String, String> pair : pairs) {
                urlBuilder.append("&")
                        .append(Uri.encode(pair.getFirst()))
                        .append("=")
                        .append(Uri.encode(pair.getSecond()));
            }
            finalValue = urlBuilder.toString();
        }

        ActivityUtil.openSlidingPanelWebView(activity, finalValue);
    }
}
