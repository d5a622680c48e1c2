/*
 * Presenter for a web view screen that keeps the current user fresh and feeds it to the view.
 * onStart registers with the default EventBus and fetches the user. A
 * StorePurchaseSuccessMessageEvent triggers another fetch, and onStop unregisters. The fetched
 * user is cached in currentUser so loadMatchUser can pair a looked-up match user with the current
 * money. onDestroy drops the activity and the view, so any callback that arrives later finds the
 * presenter detached and returns.
 */
package com.obtafen.android.app.mvp.webview;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.StorePurchaseSuccessMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.GetOtherInformationHelper;
import com.obtafen.android.app.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewPresenter implements WebViewContract.Presenter {

    private Activity activity;
    private WebViewContract.View view;
    /**
     * Last user delivered by fetchCurrentUser. It stays null until the first fetch returns, and
     * while it is null loadMatchUser shows nothing.
     */
    private OldUser currentUser;

    public WebViewPresenter(Activity activity, WebViewContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * True once ActivityUtil reports the activity invalid or onDestroy has nulled the view. Every
     * async callback here checks it before touching the view.
     */
    private boolean isDetached() {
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

    /**
     * Delivered on the main thread only while registered, between onStart and onStop. A purchase
     * therefore refreshes both the user shown and the money that loadMatchUser later reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(StorePurchaseSuccessMessageEvent event) {
        fetchCurrentUser();
    }

    @Override
    public void onStart() {
        // The isRegistered guard keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        fetchCurrentUser();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void fetchCurrentUser() {
        CurrentUserHelper
                .getInstance()
                .fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                    @Override
                    public void onFetched(OldUser user) {
                        // The user is cached even when the presenter is detached, so the value
                        // stays current. Only the view update is skipped.
                        currentUser = user;

                        if (isDetached()) {
                            return;
                        }

                        view.onUserUpdated(currentUser);
                    }
                });
    }

    /**
     * Looks up the match user, and if the current user is already known, asks the view for the
     * no-money dialog with that user's money. A lookup error does nothing.
     */
    public void loadMatchUser(long userId) {
        GetOtherInformationHelper.getInstance().getUserInfo(userId, new BaseGetObjectCallback<OldMatchUser>() {
            @Override
            public void onFetched(OldMatchUser user) {

                if (isDetached()) {
                    return;
                }

                if (currentUser != null) {
                    view.showNoMoneyDialog(user, currentUser.getMoney());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
