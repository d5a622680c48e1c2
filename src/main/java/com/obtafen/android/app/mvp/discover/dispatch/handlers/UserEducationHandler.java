/*
 * Picks at most one education prompt to show when the discover second stage is entered, based on
 * the match session's consecutive accept and skip counts. A streak of at least three accepts shows
 * the accept prompt; failing that, at least three skips shows the profile prompt. Each prompt is
 * limited to once per day and two times in total by counters in shared preferences. needsFollowUp
 * reports whether a prompt was shown on the last handleEvent. Profile-prompt keys carry the
 * current user's id, while accept-prompt keys are shared by all users on the device.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.mvp.discover.helper.ViewHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.MatchSessionEventUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserEducationHandler implements BaseEventHandler {

    private static final Logger logger = LoggerFactory.getLogger("UserEducationHandler");

    private boolean educationShown;

    private DiscoverContract.Presenter presenter;

    private DiscoverContract.View view;

    /**
     * Built once in the constructor, so it carries the id of the presenter's user at construction
     * time.
     */
    private String lastEducationTimeKey;

    private String educationCountKey;

    private ViewHelper viewHelper;

    public UserEducationHandler(DiscoverContract.View view, DiscoverContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
        // presenter.getCurrentUser() must be non-null when the handler is created.
        lastEducationTimeKey = "LAST_PROFILE_EDUCATION_TIME@" + this.presenter.getCurrentUser().getId();
        educationCountKey = "PROFILE_EDUCATION_COUNT@" + this.presenter.getCurrentUser().getId();
        this.viewHelper = this.view.getViewHelper();
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        logger.debug("onDispatch:getSequenceAccept() = {},getSequenceSkipped() = {}", MatchSessionEventUtil.getSequenceAccept(), MatchSessionEventUtil.getSequenceSkipped());
        // An open dialog suppresses both prompts and clears the flag, so a stale true from an
        // earlier event is not reported.
        if (view.isShowingDialog()) {
            educationShown = false;
            return false;
        }
        // Example: four accepts in a row, accept prompt last shown yesterday, count 1, so the
        // prompt shows and the count becomes 2, closing this branch afterwards. Checked first, so
        // when both streaks reach three only the accept prompt appears.
        if (MatchSessionEventUtil.getSequenceAccept() >= 3 && TimeUtil.isBeforeToday(SharedPrefUtils.getInstance().getLong("LAST_ACCEPT_EDUCATION_TIME")) && (SharedPrefUtils.getInstance().getInt("ACCEPT_EDUCATION_COUNT") < 2)) {
            view.showAcceptEducation();
            SharedPrefUtils.getInstance().putLong("LAST_ACCEPT_EDUCATION_TIME", System.currentTimeMillis());
            // Read-then-write increment; the count only grows, so after two showings this branch
            // never fires again on this device.
            SharedPrefUtils.getInstance().putInt("ACCEPT_EDUCATION_COUNT", SharedPrefUtils.getInstance().getInt("ACCEPT_EDUCATION_COUNT") + 1);
            educationShown = true;
        } else if (MatchSessionEventUtil.getSequenceSkipped() >= 3 && TimeUtil.isBeforeToday(SharedPrefUtils.getInstance().getLong(lastEducationTimeKey)) && (SharedPrefUtils.getInstance().getInt(educationCountKey) < 2)) {
            view.showProfileEducation();
            SharedPrefUtils.getInstance().putLong(lastEducationTimeKey, System.currentTimeMillis());
            SharedPrefUtils.getInstance().putInt(educationCountKey, SharedPrefUtils.getInstance().getInt(educationCountKey) + 1);
            educationShown = true;
        } else {
            educationShown = false;
        }
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverTwoStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return educationShown;
    }

    @Override
    public void destroy() {

    }
}
