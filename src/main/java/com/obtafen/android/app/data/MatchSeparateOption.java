/*
 * Holds a match mode string and a text-match flag, and can wrap itself as a NewMatchOption.
 */
package com.obtafen.android.app.data;

import com.obtafen.android.app.util.GsonConverter;

public class MatchSeparateOption {
    private String matchOptionsMode;
    private boolean enableTextMatch;

    public String getMatchOptionsMode() {
        return matchOptionsMode;
    }

    /**
     * Serializes the current fields to JSON at call time under the tag "SEPERATE_OPTION". Setter
     * calls made afterwards are not reflected in an option that was already built.
     */
    public NewMatchOption getNewMatchOption() {
        return new NewMatchOption("SEPERATE_OPTION", GsonConverter.toJson(this));
    }

    public boolean isEnableTextMatch() {
        return enableTextMatch;
    }

    public void setEnableTextMatch(boolean enableTextMatch) {
        this.enableTextMatch = enableTextMatch;
    }

    public void setMatchOptionsMode(String matchOptionsMode) {
        this.matchOptionsMode = matchOptionsMode;
    }
}
