package com.obtafen.android.app.modules.ads;

/**
 * Declares no methods. AdsPlatformManager implements it as a type only.
 */
public interface IAdEngine {

    interface Listener {

    }
}
