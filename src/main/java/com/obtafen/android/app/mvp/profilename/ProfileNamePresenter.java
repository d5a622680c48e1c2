/*
 * Holds the edited first name and the current user, and decides when the name may be saved.
 * onStart fetches the user and shows it. onNameChanged stores each edit and enables save through
 * canSubmit. onSaveRequested checks the name with SensitiveTextHelper and, only on approval, sends
 * a SetMyInformationRequest. A saved response updates the user, reports success and asks
 * CurrentUserHelper for a refresh. Asynchronous callbacks check isViewDetached before calling the
 * view.
 */
package com.obtafen.android.app.mvp.profilename;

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
 * Listens to user actions from the UI ({@link ProfileNameActivity}), retrieves the data and updates the
 * UI as required.
 */
public class ProfileNamePresenter implements ProfileNameContract.Presenter {
    private Activity activity;
    private ProfileNameContract.View view;
    /**
     * The latest trimmed name from the view; null before the first edit.
     */
    private String name;
    private OldUser currentUser;

    public ProfileNamePresenter(Activity activity, ProfileNameContract.View mainView) {
        this.activity = activity;
        this.view = mainView;
    }

    private boolean canSubmit() {
        // currentUser is tested first because hasNameChanged dereferences it; save stays disabled
        // until onStart's fetch returns.
        return currentUser != null && hasNameChanged();
    }

    private boolean isViewDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private boolean hasNameChanged() {
        // Call only with currentUser set. With "Ann" loaded, "Ann" gives false, "" gives false and
        // "Anna" gives true.
        return name != null && !name.equals("") && !name.equals(currentUser.getFirstName());
    }

    private void submitName() {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        SetMyInformationRequest request = new SetMyInformationRequest();
        request.setFirstName(name);

        CurrentUserHelper.getInstance().setMyInformation(request, new BaseGetObjectCallback<OldUser>() {
            @Override
            public void onFetched(OldUser user) {
                // The user is replaced even if the view has gone.
                currentUser = user;
                if (isViewDetached()) {
                    return;
                }

                view.showSaveSuccess();
                // The refresh runs only while the view is attached, since the detached case
                // returns above.
                CurrentUserHelper.getInstance().refreshCurrentUser();
            }

            @Override
            public void onError(String errMsg) {
                if (isViewDetached()) {
                    return;
                }
                // Save failures only clear the loading state in the view.
                view.showNetworkError();
            }
        });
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
        // Empty names send nothing and call no view method.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        NewMessageSendRequest checkRequest = new NewMessageSendRequest();
        if (currentUser != null) {
            checkRequest.setToken(currentUser.getToken());
        }
        checkRequest.setText(name);
        // Names are checked with target type 9; the introduction screen uses 10.
        checkRequest.setTarget_type(9);
        SensitiveTextHelper.checkText(checkRequest, new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean isValid) {
                if (isViewDetached()) {
                    return;
                }
                if (isValid) {
                    // Submit Name to the server
                    submitName();
                } else {
                    view.showValidationError();
                }
            }

            @Override
            public void onError(String errMsg) {
                if (isViewDetached()) {
                    return;
                }
                // A failed check is reported the same way as a rejected name.
                view.showValidationError();
            }
        });
    }

    @Override
    public void onNameChanged(String firstName) {
        name = firstName;
        if (isViewDetached()) {
            return;
        }
        // Recomputed on each edit, so typing the loaded name back disables save.
        view.setSaveButtonEnabled(canSubmit());
    }
}
