/*
 * Shows the talent experiment dialog when an EnterDiscoverTwoStageEvent reports stage six and a
 * chain of conditions holds. The conditions are: no per-user close time dated today, enough
 * successful matches for the remote-config threshold, and presenter config whose video talent info
 * allows it. handleEvent returns false on every path. shouldShow is recomputed on each call and
 * becomes the needsFollowUp answer.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.MatchSuccessUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TalentExperimentHandler implements BaseEventHandler {
    private final static Logger logger = LoggerFactory.getLogger(TalentExperimentHandler.class);

    private DiscoverContract.View view;
    private DiscoverContract.Presenter presenter;

    private boolean shouldShow;
    private OldUser user;

    public TalentExperimentHandler(DiscoverContract.View view, DiscoverContract.Presenter presenter, OldUser u) {
        this.view = view;
        this.presenter = presenter;
        this.user = u;
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // The cast depends on acceptsEvent having admitted only EnterDiscoverTwoStageEvent; any
        // other event type here would throw ClassCastException.
        EnterDiscoverTwoStageEvent enterDiscoverTwoStageEvent = (EnterDiscoverTwoStageEvent) event;
        if (!enterDiscoverTwoStageEvent.isStageSix()) {
            shouldShow = false;
            return false;
        }

        // Skipped when TimeUtil.isToday accepts the time stored under this user's close key.
        if (!TimeUtil.isToday(SharedPrefUtils.getInstance().getLong("IS_CLOSE_TANLENT_EXPERIMENT_DIALOG_" + user.getUid()))) {
            // The match count must reach the threshold; with a threshold of 5, a count of 5 passes
            // and 4 does not.
            if (MatchSuccessUtil.getTotalMatchSuccessCount() >= FirebaseRemoteConfigHelper.getInstance().getTalentExperimentMatchCount()) {
                if (presenter.getConfig() != null) {
                    // Video talent info must exist, have match enabled, and not be in the talent
                    // base group.
                    if (presenter.getConfig().getVideoTalentInfo() != null && presenter.getConfig().getVideoTalentInfo().isEnableMatch() && !presenter.getConfig().getVideoTalentInfo().isTalentBaseGroup()) {
                        view.showTalentExperimentDialog();
                        shouldShow = true;
                        // Returns false even after showing; shouldShow is how the dispatcher
                        // learns of the dialog.
                        return false;
                    }
                }
            }
        }
        // Any failed condition ends here and clears a true value left by an earlier call.
        shouldShow = false;
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverTwoStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return shouldShow;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public void destroy() {

    }
}
