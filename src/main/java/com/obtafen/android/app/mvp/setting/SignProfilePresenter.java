/*
 * Drives the profile screen by fetching the current user when started and by sending a profile
 * update that carries the chosen zodiac code. Each asynchronous callback first checks that the
 * activity and view are still usable and drops its result otherwise, so a reply that arrives after
 * the screen closes touches no view.
 */
package com.obtafen.android.app.mvp.setting;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;

public class SignProfilePresenter implements SignProfileContract.Presenter {
    private Activity activity;
    private SignProfileContract.View view;
    private OldUser currentUser;

    public SignProfilePresenter(Activity activity, SignProfileContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * True when the activity is reported invalid or no view was supplied; every callback here uses
     * it to stop before calling into the view.
     */
    private boolean isViewDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void saveZodiac(int code) {
        SetMyInformationRequest request = new SetMyInformationRequest();
        request.setZodiacCode(code);
        CurrentUserHelper.getInstance().updateProfile(request, new BaseGetObjectCallback<OldUser>() {
            @Override
            public void onFetched(OldUser user) {
                if (isViewDetached()) {
                    return;
                }
                view.onProfileSaved();
            }

            @Override
            public void onError(String error) {
                if (isViewDetached()) {
                    return;
                }
                view.onProfileSaveFailed();
            }
        });
    }

    @Override
    public void onStart() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                // The user is cached even when the view is gone, because the assignment comes
                // before the detach check.
                currentUser = user;
                if (isViewDetached()) {
                    return;
                }
                view.showUser(user);
            }
        });
    }

    @Override
    public void hideLoading() {
        if (isViewDetached()) {
            return;
        }
        view.setLoading(false);
    }
}
