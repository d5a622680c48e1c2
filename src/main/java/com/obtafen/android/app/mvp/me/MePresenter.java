/*
 * Drives the "me" screen by fetching the current user, VIP status and mission badge count through
 * singleton helpers and pushing each result into MeContract.View. Every async callback first
 * checks isDetached, so nothing is drawn after onDestroy has cleared the activity and view.
 * loadAll starts the user fetch and the VIP chain together, and the mission count is refreshed
 * only after VIP status arrives or when a mission event fires. Between onStart and onStop the
 * presenter is registered on the default EventBus, and its subscribers re-run the matching fetch
 * on the main thread. The last fetched user is cached so copyUid can read its uid.
 */
package com.obtafen.android.app.mvp.me;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.AdRewardUpdateMessageEvent;
import com.obtafen.android.app.event.CoinCountUpdateEvent;
import com.obtafen.android.app.event.MissionCompleteEvent;
import com.obtafen.android.app.event.MissionDailyFinishEvent;
import com.obtafen.android.app.event.MissionMutualClaimEvent;
import com.obtafen.android.app.event.PictureDeleteMessageEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.UserInfoChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.MissionDetailsHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DeviceUtil;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MePresenter implements MeContract.Presenter {
    private static final Logger log = LoggerFactory.getLogger(MePresenter.class);

    private BaseActivity activity;
    private MeContract.View view;
    /**
     * Last user delivered by fetchCurrentUser; it stays null until the first fetch returns, and
     * until then copyUid does nothing.
     */
    private OldUser currentUser;

    public MePresenter(BaseActivity activity, MeContract.View view) {
        this.activity = activity;
        this.view = view;

    }

    @Override
    public void onCreate() {
    }

    /**
     * Two requests run in sequence: the arrival of the subscription info triggers the status
     * request, and the fetched subscription object itself is not read. Only a non-null status
     * updates the icons and then refreshes the mission badge.
     */
    private void loadVipStatus() {
        VCPHelper.getInstance().getVCPSubsInfo(new BaseGetObjectCallback.SimpleCallback<VCPSubsInfo>() {
            @Override
            public void onFetched(VCPSubsInfo object) {
                // The screen may have been destroyed while the request was pending, so the state
                // is checked again before the second request is started.
                if (ActivityUtil.isActivityInvalid(activity) || view == null) {
                    return;
                }
                VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback<VCPStatusInfo>() {
                    @Override
                    public void onFetched(VCPStatusInfo statusInfo) {
                        // A null status leaves the icons as they were and also skips the badge
                        // refresh that would otherwise follow.
                        if (ActivityUtil.isActivityInvalid(activity) || view == null || statusInfo == null) {
                            return;
                        }
                        view.updateVipIcons(statusInfo.isSvip(), statusInfo.isVip());
                        refreshMissionCount();
                    }

                    @Override
                    public void onError(String message) {
                        // On failure only a log line is written, so the icons and the badge keep
                        // their previous values.
                        log.error("getVIPStatusInfo failed：{}", message);
                    }
                });
            }
        });
    }

    /**
     * On success the badge shows the helper's count. On error it is reset to 0 instead of keeping
     * a possibly stale number.
     */
    private void refreshMissionCount() {
        MissionDetailsHelper.getInstance().getMissionCount(new BaseGetObjectCallback<Integer>() {
            @Override
            public void onFetched(Integer count) {
                if (isDetached()) {
                    return;
                }
                view.setBadgeCount(count);
            }

            @Override
            public void onError(String message) {
                if (isDetached()) {
                    return;
                }
                view.setBadgeCount(0);
            }
        });
    }


    private void refreshUserInfo2() {
        log.debug("refreshUserInfo()");
        fetchCurrentUser();
    }

    private void fetchCurrentUser() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser currentUser) {
                // The user is cached before the detached check, so copyUid gets the newest uid
                // even when the view can no longer be updated.
                MePresenter.this.currentUser = currentUser;
                if (isDetached()) {
                    return;
                }
                view.showUserInfo(currentUser);
            }
        });
    }

    /**
     * The user fetch and the VIP load run in parallel, and neither waits for the other. Only when
     * isReportStatistic is true is the edit-form check also made, and its two flags go to
     * setDisplayTypes. Its errors are ignored, so the display types keep their previous state.
     */
    public void loadAll(boolean isReportStatistic) {

        // 刷新个人信息
        refreshUserInfo2();

        loadVipStatus();

        if (isReportStatistic) {
            CurrentUserHelper.getInstance().checkEditForm(new CurrentUserHelper.EditFormCallback() {
                @Override
                public void onEditFormLoaded(boolean isEditedOldForm, boolean isEditedNewForm) {

                    if (isDetached()) {
                        return;
                    }

                    view.setDisplayTypes(isEditedOldForm, isEditedNewForm);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * True once the activity is invalid or once onDestroy has nulled the view.
     */
    public boolean isDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * 复制Uid
     */
    public void copyUid() {
        // The field is read once into a local, so the null check and the use see the same user
        // even if a fetch replaces the field in between.
        OldUser currentUser = this.currentUser;
        if (currentUser == null) {
            return;
        }

        DeviceUtil.copyToClipboard(String.valueOf(currentUser.getUid()));
    }

    /**
     * Opens the store page through the view, unless the presenter is detached.
     */
    public void openSettings() {
        if (isDetached()) {
            return;
        }

        view.openStorePage();


    }

    @Override
    public void onStart() {
        log.debug("register");

        // Registration is what makes the @Subscribe methods below receive events. Each onStart has
        // to be matched by the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        log.debug("unregister");

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // From here on isDetached returns true, so any callback still in flight returns without
        // touching the view.
        this.activity = null;
        this.view = null;
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProfilePictureResult(PictureDeleteMessageEvent event) {
        fetchCurrentUser();
    }

    /**
     * 刷新用户信息
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedMessageEvent event) {
        fetchCurrentUser();
    }

    /**
     * VIP状态刷新
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(SubscriptionChangedMessageEvent event) {
        // A subscription change reloads the user and the VIP state, the same as loadAll but
        // without the edit-form check.
        refreshUserInfo2();
        loadVipStatus();
    }

    /**
     * 广告观看结果
     */
    /**
     * Coins bought: the gem count shown is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinCountUpdate(CoinCountUpdateEvent event) {
        fetchCurrentUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRewardUpdateResult(AdRewardUpdateMessageEvent event) {

        fetchCurrentUser();

    }

    /**
     * Each mission event only refreshes the badge count. The event object is not read, so a null
     * event is fine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionDailyFinishEvent(@Nullable MissionDailyFinishEvent event) {
        refreshMissionCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionRewardCompleteEvent(MissionCompleteEvent event) {
        refreshMissionCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionMutualClaimEvent(@Nullable MissionMutualClaimEvent event) {
        refreshMissionCount();
    }
}
