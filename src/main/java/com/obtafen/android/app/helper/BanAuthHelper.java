/*
 * Holds one token string in a process-wide instance that the holder class creates on the first
 * getInstance call; the token stays null until setToken.
 */
package com.obtafen.android.app.helper;

public class BanAuthHelper {

    public static BanAuthHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final BanAuthHelper INSTANCE = new BanAuthHelper();
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
