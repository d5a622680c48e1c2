/*
 * Shows the Easter daily dialog on EnterDiscoverFirstStageEvent at most once per handler instance,
 * and not again until TimeUtil.isNewDay accepts the stored show time. configureDialog persists the
 * show time in shared preferences, and handleEvent reads it back. The in-memory shown flag blocks
 * a repeat within this instance and also serves as the needsFollowUp answer.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

public class EasterDailyHandler implements BaseEventHandler {
    private DiscoverContract.View view;

    private boolean shown;

    private AppConfigInformation config;

    public EasterDailyHandler(DiscoverContract.View view, AppConfigInformation config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        boolean result = false;
        // Every gate must hold: non-null config and view, no earlier show by this instance, and
        // match lottery enabled in the config.
        if (config != null && view != null && !shown && config.isEnableMatchLottery()) {
            long lastShowTime = SharedPrefUtils.getInstance().getLong("LAST_SHOW_EASTER_DAILY_DIALOG_TIME");
            if (TimeUtil.isNewDay(lastShowTime)) {
                configureDialog();
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows the dialog, then stores the current time, then marks it shown, so the next check here
     * or in a new instance sees today's time.
     */
    private void configureDialog() {
        view.showEasterDailyDialog(config);
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_EASTER_DAILY_DIALOG_TIME", TimeUtil.getCurrentTime());
        shown = true;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // Accepts every first-stage event; repeats are filtered in handleEvent instead.
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return shown;
    }

    @Override
    public void onFollowUp() {
    }

    @Override
    public void destroy() {

    }
}
