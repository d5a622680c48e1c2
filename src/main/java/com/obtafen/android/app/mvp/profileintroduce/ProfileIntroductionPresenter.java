/*
 * Holds the introduction being edited and the current user, and decides when saving is allowed and
 * what to send. onStart fetches the current user and shows it. onIntroductionChanged stores each
 * edit and enables save only for non-empty text that differs from the loaded one. onSaveRequested
 * first checks the text with SensitiveTextHelper and, only on approval, sends a
 * SetMyInformationRequest through CurrentUserHelper. Asynchronous callbacks check isViewDetached
 * before touching the view.
 */
package com.obtafen.android.app.mvp.profileintroduce;

import android.app.Activity;
import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.NewMessageSendRequest;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.SensitiveTextHelper;
import com.obtafen.android.app.util.ActivityUtil;

/**
 * Listens to user actions from the UI ({@link ProfileIntroductionActivity}), retrieves the data and updates the
 * UI as required.
 */
public class ProfileIntroductionPresenter implements ProfileIntroductionContract.Presenter {
    /**
     * The latest trimmed text from the view; null until the first edit.
     */
    private String introduction;
    private Activity activity;
    private ProfileIntroductionContract.View view;
    /**
     * Set by onStart's fetch and replaced by the save response.
     */
    private OldUser currentUser;

    public ProfileIntroductionPresenter(Activity activity, ProfileIntroductionContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private boolean isViewDetached() {
        // Callbacks arrive after network work, when the activity may be gone; in that case they
        // stop here instead of calling the view.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private boolean hasIntroductionChanged() {
        // True only when the user is loaded and the edit is non-empty and differs from the loaded
        // text. With "Hi" loaded, "Hi" gives false, "" gives false and "Hello" gives true.
        return introduction != null && currentUser != null && !introduction.equals("") && !introduction.equals(currentUser.getIntroduction());
    }

    private void submitIntroduction() {
        if (TextUtils.isEmpty(introduction)) {
            return;
        }
        SetMyInformationRequest request = new SetMyInformationRequest();
        request.setIntroduction(introduction);
        final CurrentUserHelper instance = CurrentUserHelper.getInstance();
        instance.setMyInformation(request, new BaseGetObjectCallback<OldUser>() {
            @Override
            public void onFetched(OldUser user) {
                // If no user was loaded, the response is dropped and no view callback runs.
                if (currentUser == null) {
                    return;
                }
                currentUser = user;
                if (isViewDetached()) {
                    return;
                }
                view.showSaveSuccess();
            }

            @Override
            public void onError(String errMsg) {
                if (isViewDetached()) {
                    return;
                }
                // Save failures are reported as network errors, which only clear the loading
                // state.
                view.showNetworkError();
            }
        });
    }

    @Override
    public void onIntroductionChanged(String introduction) {
        this.introduction = introduction;
        if (isViewDetached()) {
            return;
        }
        // Recomputed on every edit, so going back to the loaded text disables save again.
        view.setSaveButtonEnabled(hasIntroductionChanged());
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        final CurrentUserHelper instance = CurrentUserHelper.getInstance();
        instance.getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
                if (isViewDetached()) {
                    return;
                }

                view.showProfile(user);
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveRequested() {
        // Empty text sends nothing and calls no view method.
        if (TextUtils.isEmpty(introduction)) {
            return;
        }
        NewMessageSendRequest checkRequest = new NewMessageSendRequest();
        if (currentUser != null) {
            checkRequest.setToken(currentUser.getToken());
        }
        checkRequest.setText(introduction);
        // Introductions are checked with target type 10; the name screen uses 9.
        checkRequest.setTarget_type(10);
        SensitiveTextHelper.checkText(checkRequest, new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean isValid) {
                if (isViewDetached()) {
                    return;
                }
                if (isValid) {
                    // Submit introduction to the server
                    submitIntroduction();
                } else {
                    view.showValidationError();
                }
            }

            @Override
            public void onError(String errMsg) {
                if (isViewDetached()) {
                    return;
                }
                // A failed check is shown as a validation error, the same as a rejected text.
                view.showValidationError();
            }
        });
    }
}
