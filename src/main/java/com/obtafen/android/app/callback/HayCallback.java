/*
 * An ICallback that ignores both results and errors.
 */
package com.obtafen.android.app.callback;

public class HayCallback<RESULT> implements ICallback<RESULT> {
    @Override
    public void onResult(RESULT result) {

    }

    @Override
    public void onError(Throwable error) {

    }
}
