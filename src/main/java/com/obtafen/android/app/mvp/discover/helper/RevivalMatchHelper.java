/*
 * Singleton holding the latest revival push token. updateToken replaces it and clearToken drops
 * it. hasToken treats both null and empty as no token.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.text.TextUtils;

import com.obtafen.android.app.data.RevivalPushInfo;

public class RevivalMatchHelper {
    private String token;

    private static class RevivalMatchHelperLazyHolder {
        private static final RevivalMatchHelper instance = new RevivalMatchHelper();
    }

    public static RevivalMatchHelper getInstance() {
        return RevivalMatchHelperLazyHolder.instance;
    }

    public String getToken() {
        return token;
    }

    /**
     * info must be non-null. An empty token here leaves hasToken() false.
     */
    public void updateToken(RevivalPushInfo info) {
        this.token = info.getRevivalPushToken();
    }

    public void clearToken(){
        this.token=null;
    }

    public boolean hasToken(){
        return !TextUtils.isEmpty(token);
    }

}
