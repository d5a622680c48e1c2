/*
 * Loads the data for the security screen and writes the user's switch changes back. onStart chains
 * three asynchronous fetches: current user, then app config, then account switches. It keeps the
 * user in a field and passes all three results to the view unless the activity is gone.
 * Friend-request updates compare against that cached user, send the change, then update the stored
 * user. Match-history updates are sent with no comparison.
 */
package com.obtafen.android.app.mvp.security;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.helper.AccountSwitchHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

public class SecurityPresenter implements SecurityConstruct.Presenter {

    private Activity activity;
    private SecurityConstruct.View view;
    /**
     * Set by onStart once the user fetch returns; null until then, which blocks friend-request
     * updates.
     */
    OldUser user;

    public SecurityPresenter(Activity activity, SecurityConstruct.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * notify the view to update details
     */
    final void notifyView(OldUser user, AppConfigInformation configInformation,
            AccountSwitchResponse accountSwitchResponse) {
        // Results that arrive after the activity is finished or invalid are dropped instead of
        // touching a dead view.
        if (isDetached()) {
            return;
        }
        view.showSettings(user, configInformation, accountSwitchResponse);
    }


    private boolean isDetached() {
        return ActivityUtil.isActivityInvalid(activity)
                || view == null;
    }

    @Override
    public void updateFriendRequestProtect(final boolean isChecked) {
        // Example: the stored flag is true and isChecked is true, so hasChanged is false and no
        // request goes out. A user that has not loaded also returns here.
        boolean hasChanged = user != null && isChecked != user.getDisableFriendRequest();
        if (!hasChanged) {
            return;
        }
        AccountSwitchHelper.getInstance().setDisableFriendRequest(isChecked,
                new BaseSetObjectCallback.SimpleCallback<Boolean>() {
                    @Override
                    public void onFinished(Boolean success) {
                        // Runs whatever success holds, so the event and the local update happen
                        // even when the call reports false.
                        StatisticUtils.event(
                                "SWITCH_FRIEND_PROTECT").addParam("state",
                                isChecked ? "open" : "close").send();
                        if (user != null) {
                            // Updating the cached user makes the next hasChanged check compare
                            // against the new value.
                            user.setDisableFriendRequest(isChecked);
                            CurrentUserHelper.getInstance().updateCurrentUser(user,
                                    new BaseSetObjectCallback.SimpleCallback<>());
                        }
                    }
                });
    }

    @Override
    public void updateMatchHistoryVisibility(boolean isVisible) {
        // No change check, so every call sends a request.
        AccountSwitchHelper.getInstance().setInvisibleMatchHistory(isVisible,
                new BaseSetObjectCallback.SimpleCallback<Boolean>() {
                    @Override
                    public void onFinished(Boolean success) {
                        StatisticUtils.event(
                                "MATCHING_HISTORY_HIDE_SWITCH_CLCIK").addParam("switch_status",
                                isVisible ? "open" : "close").send();
                    }
                });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        // Each fetch starts only inside the previous one's success callback, so the view is
        // notified once, after all three.
        CurrentUserHelper.getInstance().getCurrentUser(
                new GetCurrentUser.SimpleCallback() {
                    @Override
                    public void onFetched(OldUser user) {
                        SecurityPresenter.this.user = user;
                        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                            @Override
                            public void onFetched(AppConfigInformation configInformation) {
                                AccountSwitchHelper.getInstance().getAccountSwitch(new BaseGetObjectCallback<AccountSwitchResponse>() {
                                    @Override
                                    public void onFetched(AccountSwitchResponse accountSwitchResponse) {
                                        // user here is the fetched parameter, the same object just
                                        // stored in the field.
                                        notifyView(user, configInformation, accountSwitchResponse);
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        // A failed switch fetch still shows the screen. A null
                                        // response leaves the match-history switch as it is.
                                        notifyView(user, configInformation, null);
                                    }
                                });
                            }

                            // A config failure stops the chain, so showSettings is not called and
                            // the switches keep their preference-seeded states.
                            @Override
                            public void onError(String errorMessage) {

                            }
                        });

                    }
                });
    }

}
