/*
 * Shows the first-pay limited gift when the first discover stage is entered, if every condition
 * holds. It must be active, shown fewer than 3 times, the user has not paid, the account is at
 * least a day old and the user has entered the store. More than a day must also have passed since
 * the last show. The counters live in shared preferences keyed by the current user id.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.concurrent.TimeUnit;

public class OneLimitTimeProductHandler implements BaseEventHandler {

    private DiscoverContract.View view;
    private OldUser user;

    /**
     * Never reset to false, so after one show needsFollowUp stays true for the life of this
     * instance.
     */
    private boolean shown;
    private boolean eligible;

    public OneLimitTimeProductHandler(DiscoverContract.View view, OldUser user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent denyReason) {
        if(view==null||user==null){
            return false;
        }
        long uid = CurrentUserHelper.getInstance().getUserId();
        // The uid suffix keeps the last-show time, the count and the store flag separate for each
        // user.
        long lastShowFirstPay = SharedPrefUtils.getInstance().getLong("LAST_SHOW_FIRST_PAY" + uid);
        int showFirstPayTimes = SharedPrefUtils.getInstance().getInt("SHOW_FIRST_PAY_SHOW_TIMES" + uid, 0);
        boolean hasEnterStore = SharedPrefUtils.getInstance().getBoolean("HAS_ENTER_STORE" + uid);

        long createTimestamp = user.getCreateTimeStamp();
        boolean hasPaid = user.getHasPaid();

        //首次限时礼包：每天最多一次，总共 3 次
        if (OneLifeLimitProductHelper.getInstance().isLimitActive() && showFirstPayTimes < 3 && !hasPaid && TimeUtil.currentTimeSeconds() >= createTimestamp + TimeUnit.DAYS.toSeconds(1) && hasEnterStore) {

            eligible = false;
            // The gap test is strict: with the last show at L, it passes only when the current
            // time is later than L + 86400.
            if(OneLifeLimitProductHelper.getInstance().isLimitActive() && TimeUtil.currentTimeSeconds() > lastShowFirstPay + TimeUnit.DAYS.toSeconds(1)){

                // The time and count are stored before the view opens, so they are recorded even
                // if opening does not complete.
                SharedPrefUtils.getInstance().putLong("LAST_SHOW_FIRST_PAY" + uid, TimeUtil.currentTimeSeconds());
                SharedPrefUtils.getInstance().putInt("SHOW_FIRST_PAY_SHOW_TIMES" + uid, showFirstPayTimes + 1);

                shown = true;
                eligible=true;

                view.openEnterSource(AppConstant.EnterSource.auto_popup_group_a);
            }

            return eligible;
        }


        // When the outer conditions fail, eligible is reset so it does not carry over from an
        // earlier call.
        eligible = false;
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent time) {
        return time instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent time) {
        return shown;
    }

    @Override
    public void destroy() {

    }
}
