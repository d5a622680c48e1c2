/*
 * Stores the user's choices to hide age and distance and saves each change through
 * CurrentUserHelper. When a save fails it restores the last known user values. Between onStart and
 * onStop it listens for subscription changes on the main thread, fetches the current user, and
 * pushes the result to the view. The user field is updated on every fetch and every successful
 * save, and onError reads it to roll back. View calls are skipped while the activity is invalid.
 */
package com.obtafen.android.app.mvp.profilecontrol;

import android.app.Activity;
import android.widget.Toast;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileControlPresenter implements ProfileControlContract.Presenter {
    private Activity activity;
    private ProfileControlContract.View view;
    private OldUser user;
    /**
     * Last requested hide flags. Both start false and are compared with incoming switch values so
     * that unchanged values are not sent again.
     */
    private boolean noVipAge;
    private boolean noVipDistance;

    public ProfileControlPresenter(Activity activity,
                                   ProfileControlContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private void saveSettings() {
        // Both flags are sent together, so one save also resends the flag that did not change.
        SetMyInformationRequest params = new SetMyInformationRequest();
        params.setNoVipAge(noVipAge);
        params.setNoVipDistance(noVipDistance);
        CurrentUserHelper.getInstance().updateMyInformation(params, new BaseGetObjectCallback<OldUser>() {
            @Override
            public void onFetched(OldUser user) {
                // The server's reply becomes the stored user, which a later failure rolls back to.
                ProfileControlPresenter.this.user = user;
            }

            @Override
            public void onError(String msg) {
                // Back to the stored user's values, which bindUser shows again below.
                if (user != null) {
                    // A flag counts only for VIP users. Example: a VIP with vipNoAge false turns
                    // the switch on and the save fails. noVipAge goes back to false, bindUser
                    // unchecks the switch, and the echoed setNoAge(false) equals the flag, so it
                    // returns without saving again.
                    noVipAge = user.getIsVip() && user.getVipNoAge();
                    noVipDistance = user.getIsVip() && user.getVipNoDistance();
                }
                // The flags are reset even when the screen is gone; only the toast and the rebind
                // need a live view.
                if (isInactive()) {
                    return;
                }
                Toast.makeText(activity, R.string.network_fail, Toast.LENGTH_SHORT).show();
                if (user != null) {
                    view.bindUser(user);
                }
            }
        });
    }

    private boolean isInactive() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        // Paired with unregister in onStop, so the registration stays balanced for each start and
        // stop.
        EventBus.getDefault().register(this);
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                // Stored before the activity check, so a later save failure can roll back even if
                // this fetch finished while the screen was closing.
                ProfileControlPresenter.this.user = user;
                if (isInactive()) {
                    return;
                }
                view.bindUser(user);
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the view calls in the callback stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionChanged(SubscriptionChangedMessageEvent event) {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                ProfileControlPresenter.this.user = user;
                if (isInactive()) {
                    return;
                }
                // bindUser runs first and checkSwitches second, so after a subscription change
                // both switches end up checked.
                view.bindUser(user);
                view.checkSwitches();
            }
        });
    }

    @Override
    public void setNoDistance(boolean isChecked) {
        // An unchanged value does nothing. This also stops the echo that setChecked in bindUser
        // triggers from causing another save.
        if (noVipDistance == isChecked) {
            return;
        }
        noVipDistance = isChecked;
        saveSettings();
    }

    @Override
    public void setNoAge(boolean isChecked) {
        // Same guard for age: only a real change updates the flag and saves.
        if (noVipAge == isChecked) {
            return;
        }
        noVipAge = isChecked;
        saveSettings();
    }

}
