/*
 * Builds a GoogleSignInClient that asks for an id token and the email, then starts the sign-in
 * activity under a fixed request code. The hosting activity has to pass its result on to
 * onActivityResult, which takes the account's id token and reports it to the callback.
 * googleLogout builds its own client from the application context to sign out and revoke access.
 */
package com.obtafen.android.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.ResourceUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Google sign-in: signIn opens the account picker, onActivityResult hands the account's id token
 * to the callback. Loading this class registers it with GoogleLoginImpl.
 */
public class GoogleLoginHelper extends GoogleLoginImpl {
    private static final Logger logger = LoggerFactory.getLogger(GoogleLoginHelper.class);
    /**
     * onActivityResult checks this code to pick out the result of the intent started in login.
     */
    private static final int RC_SIGN_IN = 9001;

    static {
        // Runs once when the class is initialised, so the registration happens before any instance
        // exists.
        GoogleLoginImpl.init(GoogleLoginHelper.class);
    }

    private final GoogleLoginCallback callback;
    private final GoogleSignInClient client;

    public GoogleLoginHelper(Activity activity, GoogleLoginCallback callback) {
        this.callback = callback;
        this.client = GoogleSignIn.getClient(activity, buildOptions());
    }

    private static GoogleSignInOptions buildOptions() {
        // googleLogout uses the same options, so both clients share one configuration. The id
        // token is requested for a client id read from a string resource.
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ResourceUtil.getString(2131952242))
                .requestEmail()
                .build();
    }

    public void signIn(Activity activity) {
        login(activity);
    }

    @Override
    public void login(Activity activity) {
        // A stale account would be handed back at once; sign out first so the picker shows.
        client.signOut();
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            // False tells the caller the result was not handled here; every other path returns
            // true.
            return false;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            // A null account and an empty token both end in the same "token_empty" error.
            String idToken = account == null ? null : account.getIdToken();
            if (TextUtils.isEmpty(idToken)) {
                callback.onError("token_empty");
            } else {
                callback.onSuccess(idToken);
            }
        } catch (ApiException e) {
            logger.warn("google sign in failed, code={}", e.getStatusCode());
            // The callback gets the status code as a decimal string, not the exception message.
            callback.onError(String.valueOf(e.getStatusCode()));
        }
        return true;
    }

    /**
     * Called through reflection by GoogleLoginImpl.logout.
     */
    public static void googleLogout() {
        GoogleSignInClient client = GoogleSignIn.getClient(CCApplication.getInstance(), buildOptions());
        client.signOut();
        // The Tasks returned by signOut and revokeAccess are not awaited, so this method returns
        // before either one completes.
        client.revokeAccess();
    }
}
