/*
 * Lists the kinds of store tips, each carrying a name equal to its constant's name.
 */
package com.obtafen.android.app.mvp.store;

import java.io.Serializable;

// 定义不同的 tip
public enum StoreTip implements Serializable {
    common("common"),
    unban_no("unban_no"),
    match_no("match_no"),
    gift_male("gift_male"),
    gift_female("gift_female"),
    no_gem_private_call("no_gem_private_call");

    private String tipName;

    StoreTip(String tipName) {
        this.tipName = tipName;
    }

    /**
     * Gives a debug form that wraps the tip name, for example StoreTip{name='common'}.
     */
    @Override
    public String toString() {
        return "StoreTip{" +
                "name='" + tipName + '\'' +
                '}';
    }
}
