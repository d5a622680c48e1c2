/*
 * Holds a single flag recording whether a guide has been shown, and toString prints it as
 * AppUserStateInformation{guideShown=true} or {guideShown=false}.
 */
package com.obtafen.android.app.data;

public class AppUserStateInformation {

    private boolean guideShown;

    public boolean isGuideShown() {
        return guideShown;
    }

    public void setGuideShown(boolean guideShown) {
        this.guideShown = guideShown;
    }

    @Override
    public String toString() {
        return "AppUserStateInformation{" +
                "guideShown=" + guideShown +
                '}';
    }
}
