/*
 * Loads the about screen's data each time it starts. It fetches the current user, shows the uid,
 * then fetches the app config and hands it to the view, or null on error. The two fetches run one
 * after the other, so the config is only requested once a user has been returned. onDestroy clears
 * both references, and every callback checks isViewUnavailable before it touches the view.
 */
package com.obtafen.android.app.mvp.about;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;

public class AboutInfoPresenter implements AboutInfoContract.Presenter {
    private Activity activity;
    private AboutInfoContract.View view;

    public AboutInfoPresenter(Activity activity, AboutInfoContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * True once the activity is invalid or onDestroy has cleared the view. Callbacks that finish
     * late use it to do nothing.
     */
    private boolean isViewUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        activity = null;
        view = null;
    }

    @Override
    public void onStart() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewUnavailable()) {
                    return;
                }
                view.showUserId(user.getUid());
                // The nested fetch starts only after the user callback has passed its own
                // availability check.
                AppInformationHelper.getInstance().fetchAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation config) {
                        if (isViewUnavailable()) {
                            return;
                        }
                        view.showAppConfig(config);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (isViewUnavailable()) {
                            return;
                        }
                        // Passing null makes the view hide its media link section instead of
                        // keeping stale content.
                        view.showAppConfig(null);
                    }
                });

            }
        });
    }

    @Override
    public void onStop() {

    }
}
