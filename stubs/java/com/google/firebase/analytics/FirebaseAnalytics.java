/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics of Firebase (the served SDK is not used here: under Robolectric it has no
 * FirebaseApp, and its token and report uploads would leave the machine). It records nothing
 * outside this machine. Only the members the app's code calls are here.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }
}
