package com.obtafen.android.app.helper.login.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obtafen.android.app.data.SecurityCodeInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Phone sign-in through Firebase phone authentication. The build carries no Firebase
 * authentication package, so no code can be sent or checked this way: every request answers its
 * callback with no response, which the verify page shows as a failure.
 */
public class FireBaseEngine implements IPhoneLoginEngine {
    private static final Logger logger = LoggerFactory.getLogger(FireBaseEngine.class);
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FireBaseEngine(Activity activity, Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestCode(SecurityCodeInfo info) {
        logger.warn("requestCode: firebase phone auth not available");
        handler.post(() -> callback.onTokenResult(null));
    }

    @Override
    public void requestToken(SecurityCodeInfo info) {
        logger.warn("requestToken: firebase phone auth not available");
        handler.post(() -> callback.onVerifyResult(null));
    }
}
