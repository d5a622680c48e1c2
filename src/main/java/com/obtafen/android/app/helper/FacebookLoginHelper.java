package com.obtafen.android.app.helper;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;

/**
 * Facebook sign-in through the Facebook SDK's LoginManager. The result comes back through
 * getCallbackManager().onActivityResult, called from the screen's onActivityResult. Loading this
 * class registers it with FacebookLoginImpl.
 */
public class FacebookLoginHelper extends FacebookLoginImpl {
    private static final Logger logger = LoggerFactory.getLogger(FacebookLoginHelper.class);

    static {
        FacebookLoginImpl.init(FacebookLoginHelper.class);
    }

    /**
     * The full access token, for callers that need the user id as well.
     */
    public interface FacebookLoginV4Callback {
        void onSuccess(AccessToken accessToken);

        void onError(Throwable e);

        void onCancel();
    }

    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final FacebookCallback<LoginResult> facebookCallback;

    public FacebookLoginHelper(final FacebookLoginV2Callback callback) {
        facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                callback.onSuccess(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                logger.warn("facebook login error", error);
                callback.onError();
            }
        };
    }

    public FacebookLoginHelper(final FacebookLoginV4Callback callback) {
        facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                callback.onSuccess(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                logger.warn("facebook login error", error);
                callback.onError(error);
            }
        };
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public void login(Activity activity) {
        try {
            // The SDK reads its app id and client token from the manifest's meta-data; once started
            // this does nothing.
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            LoginManager loginManager = LoginManager.getInstance();
            // A token of an earlier account would be reused; log out so the user can choose.
            loginManager.logOut();
            loginManager.registerCallback(callbackManager, facebookCallback);
            loginManager.logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        } catch (RuntimeException e) {
            // The SDK throws when it can't start (no app id in the manifest) or can't open its login
            // screen (not in the manifest).
            logger.warn("facebook login unavailable", e);
            facebookCallback.onError(new FacebookException(e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
