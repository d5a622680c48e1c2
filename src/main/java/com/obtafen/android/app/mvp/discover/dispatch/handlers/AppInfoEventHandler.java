/*
 * Decides whether to show the app-info event guide dialog on the first
 * EnterDiscoverFirstStageEvent. The constructor takes profile tags and app-info events from two
 * responses. handleEvent joins them by key and keeps the tags whose event passes isFifa2022Event.
 * It then checks a per-user stored show time, and the user's selected tags, to decide whether to
 * show the guide. The pending flag is cleared when handleEvent starts, so acceptsEvent refuses
 * every later event, and guideShown becomes the needsFollowUp answer.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.AppInfoEvent;
import com.obtafen.android.app.data.AppInfoEventResponse;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfoEventHandler implements BaseEventHandler {
    /**
     * True from construction until the first handleEvent call, whatever that call then returns.
     */
    private boolean pending;
    /**
     * Set only where the guide dialog is shown and never reset, so needsFollowUp stays true
     * afterwards.
     */
    private boolean guideShown;

    private DiscoverContract.View view;

    private OldUser user;
    @Nullable
    private List<ProfileTag> profileTags;
    @Nullable
    private List<AppInfoEvent> appInfoEvents;

    public AppInfoEventHandler(DiscoverContract.View view, OldUser user, GetAccountInfoResponse getAccountInfoResponse, AppInfoEventResponse appInfoEventResponse) {
        this.view = view;
        this.user = user;
        this.profileTags = getAccountInfoResponse.getProfileTags();
        this.appInfoEvents = appInfoEventResponse.getAppInfoEvents();
        this.pending = true;
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // Cleared before any check, so even an early false return stops this handler from being
        // offered events again.
        pending = false;
        // Missing events, missing tags or a null user end the handler without showing anything.
        if (ListUtil.isEmpty(appInfoEvents) || ListUtil.isEmpty(profileTags) || user == null) {
            return false;
        }

        // Keyed by event key; if two events share a key, the later one in the list replaces the
        // earlier.
        Map<String, AppInfoEvent> appInfoEventMap = new HashMap<>();
        for (AppInfoEvent appInfoEvent : appInfoEvents) {
            appInfoEventMap.put(appInfoEvent.getKey(), appInfoEvent);
        }

        List<ProfileTag> matched = new ArrayList<>();
        // Indexes the matched tags by id, so the user's selected tag ids can be looked up below.
        SparseArray<ProfileTag> profileTagSparseArray = new SparseArray<>();
        for (ProfileTag profileTag : profileTags) {
            AppInfoEvent appInfoEvent = appInfoEventMap.get(profileTag.getKey());
            if (appInfoEvent != null && appInfoEvent.isFifa2022Event()) {
                matched.add(profileTag);
                profileTagSparseArray.put(profileTag.getId(), profileTag);
            }
        }
        if (matched.isEmpty()) {
            return false;
        }

        // Per-user preference key; a stored value of 0 is treated as the guide never having been
        // shown, and the dialog opens at once.
        long lastShowTimeInMill = SharedPrefUtils.getInstance().getLong("LAST_FIFA_EVENT_GUIDE_SHOW_TIME_" + user.getUid());
        if (lastShowTimeInMill == 0) {
            view.showAppInfoEventGuideDialog(user, matched);
            guideShown = true;
        } else {
            List<Integer> selectedTags = user.getProfileTags();
            // With no selected tags, the guide is shown again only once TimeUtil.isIntervalPassed
            // accepts the stored time.
            if (ListUtil.isEmpty(selectedTags)) {
                if (TimeUtil.isIntervalPassed(lastShowTimeInMill)) {
                    view.showAppInfoEventGuideDialog(user, matched);
                    guideShown = true;
                }
            } else {
                ProfileTag fifaTag = null;
                // If several selected ids are matched tags, the last one in selectedTags wins.
                for (Integer selectedTagId : selectedTags) {
                    ProfileTag profileTag = profileTagSparseArray.get(selectedTagId);
                    if (profileTag != null) {
                        fifaTag = profileTag;
                    }
                }

                // A selected matched tag that passes isFifa2022EventGroupAB suppresses the guide;
                // otherwise the interval check decides. Example: with selected ids [3, 7], where
                // only 7 is a matched tag id, fifaTag is tag 7; if it fails the group check and
                // the interval has passed, the dialog shows.
                if (fifaTag != null && fifaTag.isFifa2022EventGroupAB()) {
                    // do nothing
                } else {
                    if (TimeUtil.isIntervalPassed(lastShowTimeInMill)) {
                        view.showAppInfoEventGuideDialog(user, matched);
                        guideShown = true;
                    }
                }
            }
        }

        return guideShown;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return pending && event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return guideShown;
    }

    @Override
    public void onFollowUp() {
    }

    @Override
    public void destroy() {

    }
}
