/*
 * Holds the current session, read from shared preferences in the private constructor.
 */
package com.obtafen.android.app.util;

public class SessionManager {
    private static final Object lock = new Object();

    private volatile long uid = 0;
    private volatile String token = "";
    private volatile boolean loggedIn = false;

    private SessionManager() {
        loadSession();
    }


    private void loadSession() {
        this.uid = SharedPrefUtils.getInstance().getLong("LONG_CURRENT_UID");
        this.token = SharedPrefUtils.getInstance().getString("current_token", "");
        // loggedIn needs both a non-zero uid and a non-empty token; if either is missing it stays
        // false.
        this.loggedIn = this.uid != 0 && this.token != null && !this.token.equals("");
    }

}
