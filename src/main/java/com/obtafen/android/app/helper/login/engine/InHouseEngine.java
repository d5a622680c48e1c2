package com.obtafen.android.app.helper.login.engine;

public class InHouseEngine implements IPhoneLoginEngine {
    /**
     * Used by both InHouseEngine$1 and InHouseEngine$2, so it must be set before either request
     * completes.
     */
    Callback callback;
}
