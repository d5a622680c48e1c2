/*
 * Shows the VCP free-trial dialog on first-stage entry for a non-VCP user who visited the VCP
 * store recently, within limits taken from VCPConfigs. handleEvent first checks the trial count
 * limits and the per-user last-shown time kept in shared preferences. It then checks whether the
 * last store entry falls within the configured window. On success it stores the current time, sets
 * shown and displays the dialog. shown keeps each instance to one display and is also what
 * needsFollowUp returns.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.concurrent.TimeUnit;

public class VCPFreeTrailEventHandler implements BaseEventHandler {

    private DiscoverContract.View view;

    private AppConfigInformation config;

    private OldUser user;

    /**
     * active is the result of the latest handleEvent call; shown is set once this instance has
     * displayed the dialog.
     */
    private boolean active, shown;

    private VCPConfigs configs;

    public VCPFreeTrailEventHandler(DiscoverContract.View view, AppConfigInformation config, OldUser user, VCPConfigs configs) {
        this.view = view;
        this.config = config;
        this.user = user;
        this.configs = configs;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if (configs == null || configs.getVcpFreeTrial() == null) {
            return false;
        }

        int showIntervalDays = configs.getVcpFreeTrial().getShowIntervalDays(), userTimes = configs.getVcpFreeTrial().getUserTimes();
        int timesLimit = configs.getVcpFreeTrial().getTimesLimit(), storeDurationMinute = configs.getVcpFreeTrial().getStoreDurationMinute();
        // The key has the current user id appended, so each account on the device keeps its own
        // last-shown time; the stored value is in milliseconds.
        long lastTime = SharedPrefUtils.getInstance().getLong("LAST_SHOW_FREE_TRAIL_DIALOG" + CurrentUserHelper.getInstance().getUserId());
        // Rejects when timesLimit is 0, when the user has used every allowed trial, or when fewer
        // than showIntervalDays days have passed. Example: with a 3-day interval and last shown at
        // T ms, any time before T + 259,200,000 is rejected.
        if (config == null
                || view == null
                || shown
                || user == null
                || user.getIsVcp()
                || timesLimit == 0
                || userTimes >= timesLimit
                || TimeUtil.currentTimeMillis() < lastTime + TimeUnit.DAYS.toMillis(showIntervalDays)) {
            active = false;
        } else {
            // The store-entry time is compared in seconds, unlike the last-shown time in
            // milliseconds. Example: with a 30-minute window and entry at S seconds, the dialog
            // qualifies until S + 1800.
            long lastInVcpStoreTime = SharedPrefUtils.getInstance().getLong("LAST_ENTER_VCP_STORE" + CurrentUserHelper.getInstance().getUserId());
            if (lastInVcpStoreTime + TimeUnit.MINUTES.toSeconds(storeDurationMinute) > TimeUtil.currentTimeSeconds()) {
                active = true;
                // Stored before showing, so the interval check blocks the dialog on the next
                // entry, even for another handler instance.
                SharedPrefUtils.getInstance().putLong("LAST_SHOW_FREE_TRAIL_DIALOG" + CurrentUserHelper.getInstance().getUserId(), TimeUtil.currentTimeMillis());
                shown = true;
                view.showVcpFreeTrialDialog(true);
            }
        }
        return active;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return shown;
    }

    @Override
    public void destroy() {

    }
}
