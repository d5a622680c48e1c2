/*
 * Stand-in for com.vungle.warren.error.VungleException of the Vungle ad SDK (not served here). No ad server is reachable: an ad never
 * loads, plays, is watched or rewards unless a test's own call says so (Vungle.testSetAdAvailable).
 * Only the members the app's code calls are here.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int AD_UNABLE_TO_PLAY = 10;

    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super(messageOf(exceptionCode));
        this.exceptionCode = exceptionCode;
    }

    private static String messageOf(int code) {
        switch (code) {
            case NO_SERVE:
                return "No advertisements are available: no ad server here";
            case VUNGLE_NOT_INTIALIZED:
                return "Vungle is not initialized";
            case AD_UNABLE_TO_PLAY:
                return "Ad is not available to play";
            default:
                return "Vungle error " + code;
        }
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
