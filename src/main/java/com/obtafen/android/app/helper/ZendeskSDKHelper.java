/*
 * Wraps the Zendesk messaging SDK: it initializes the SDK with a fixed string, logs the user in
 * with a JWT, and opens the messaging screen. Login runs only after initialization has succeeded
 * and a JWT has been set. Both the initialize success path and setJwtAndLogin call loginUser, so
 * the two can happen in either order. After a successful login, an event listener waits for
 * authentication failures, fetches the account config again to get a new JWT, and logs in again.
 */
package com.obtafen.android.app.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AccountConfig;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zendesk.android.FailureCallback;
import zendesk.android.SuccessCallback;
import zendesk.android.Zendesk;
import zendesk.android.ZendeskUser;
import zendesk.android.events.ZendeskEvent;
import zendesk.android.events.ZendeskEventListener;
import zendesk.messaging.android.DefaultMessagingFactory;

public class ZendeskSDKHelper {
    private static final Logger logger = LoggerFactory.getLogger(ZendeskSDKHelper.class);

    private static class LazyHolder {
        private static final ZendeskSDKHelper instance = new ZendeskSDKHelper();

    }

    public static ZendeskSDKHelper getInstance() {
        return ZendeskSDKHelper.LazyHolder.instance;
    }

    /**
     * Set only from SDK callbacks; showMessaging reports them when it opens the screen.
     */
    private boolean initialized = false;
    private boolean loggedIn = false;
    private String jwt;

    /**
     * Only AuthenticationFailed events are handled; a null config or a fetch error leaves the
     * session as it is.
     */
    private ZendeskEventListener eventListener = new ZendeskEventListener() {
        @Override
        public void onEvent(@NonNull ZendeskEvent zendeskEvent) {
            if (zendeskEvent instanceof ZendeskEvent.AuthenticationFailed) {
                AccountInfoHelper.getInstance().getAccountConfig(true, new BaseGetObjectCallback<AccountConfig>() {
                    @Override
                    public void onFetched(AccountConfig object) {
                        if (object != null) {
                            setJwtAndLogin(object.getZendeskJwt());
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
            }
        }
    };

    private void loginUser() {
        // Returns without doing anything until both conditions hold; the JWT stays stored for the
        // next attempt.
        if (!TextUtils.isEmpty(jwt) && initialized) {
            Zendesk.getInstance().loginUser(jwt, new SuccessCallback<ZendeskUser>() {
                @Override
                public void onSuccess(ZendeskUser zendeskUser) {
                    loggedIn = true;
                    // Registered only after a successful login; logoutZendesk removes it.
                    Zendesk.getInstance().addEventListener(eventListener);
                }
            }, new FailureCallback<Throwable>() {
                @Override
                public void onFailure(@NonNull Throwable throwable) {
                    loggedIn = false;
                    // The reporting call is wrapped so that an exception from it cannot escape the
                    // SDK callback.
                    try {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void initZendesk(Context context) {
        String token = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2hvbGxhdG90aGV3b3JsZC56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUZQQ0VTUlkzVE1OOVpYVFpFN0U4WjRINS5qc29uIn0=";

        Zendesk.initialize(context, token, new SuccessCallback<Zendesk>() {
            @Override
            public void onSuccess(Zendesk zendesk) {
                // Tries to log in at once with any JWT that setJwtAndLogin has already stored.
                initialized = true;
                ZendeskSDKHelper.this.loginUser();
            }
        }, new FailureCallback<Throwable>() {
            @Override
            public void onFailure(@NonNull Throwable throwable) {
                try {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                } catch (Exception e) {
                }

                initialized = false;
            }
        }, new DefaultMessagingFactory());
    }

    public void logoutZendesk() {
        // The listener is removed first; loggedIn is cleared only on a successful logout, and a
        // failure leaves it unchanged.
        Zendesk.getInstance().removeEventListener(eventListener);
        Zendesk.getInstance().logoutUser(new SuccessCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                loggedIn = false;
            }
        }, new FailureCallback<Throwable>() {
            @Override
            public void onFailure(@NonNull Throwable throwable) {

            }
        });
    }

    public void showMessaging(Context context) {
        if (context == null) {
            return;
        }

        logger.debug("showMessage init:{}, login:{}", initialized, loggedIn);
        // The screen is opened regardless of state; if initialization or login has not succeeded,
        // it is then reported as a non-fatal exception.
        Zendesk.getInstance().getMessaging().showMessaging(context);
        if (!initialized || !loggedIn) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("zendesk showMessage fail init:" + initialized + ", login:" + loggedIn));
        }
    }

    public void setJwtAndLogin(String jwt) {
        // The JWT is stored even when login cannot run yet, so a later successful initialization
        // uses it.
        this.jwt = jwt;
        loginUser();
    }

}
