/*
 * Decides, when the first discover stage is entered, whether to show the event guide to the
 * current user. The constructor keeps the view, the user, the list of profile tags and the list of
 * app-info events. handleEvent() joins tags to events by key and keeps the tags whose event passes
 * isFifa2022Event(). It then uses a per-user timestamp read through SharedPrefUtils to decide
 * whether to show the guide. Showing the guide sets guideShown, which needsFollowUp() reports;
 * nothing here clears the flag, so once set it stays true for this instance.
 */
package com.obtafen.android.app.mvp.textmatch.dispatch;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.AppInfoEvent;
import com.obtafen.android.app.data.AppInfoEventResponse;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the event guide on entering the first discover stage. handleEvent() returns false on every
 * path, so whether later handlers wait is reported only through needsFollowUp().
 */
public class AppInfoTextEventHandler implements BaseEventHandler {

    private TextMatchContract.View view;

    /**
     * Set to true on every path that calls showAppInfoEventGuide(); it is read only by
     * needsFollowUp().
     */
    private boolean guideShown;

    private OldUser user;
    /**
     * A null or empty list makes handleEvent() return false before building any maps; the same
     * holds for profileTags below.
     */
    @Nullable
    private List<AppInfoEvent> appInfoEvents;

    @Nullable
    private List<ProfileTag> profileTags;

    public AppInfoTextEventHandler(TextMatchContract.View view, OldUser user,
                                   GetAccountInfoResponse response, AppInfoEventResponse appInfoEventResponse) {
        this.view = view;
        this.user = user;
        // Both response objects must be non-null here; only their lists are kept, and a null list
        // is treated like an empty one later.
        this.profileTags = response.getProfileTags();
        this.appInfoEvents = appInfoEventResponse.getAppInfoEvents();
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if (ListUtil.isEmpty(appInfoEvents) || ListUtil.isEmpty(profileTags) || user == null) {
            return false;
        }
        // Events are indexed by key; when two events share a key, the later one in the list
        // replaces the earlier.
        Map<String, AppInfoEvent> appInfoEventMap = new HashMap<>();
        for (AppInfoEvent appInfoEvent: appInfoEvents) {
            appInfoEventMap.put(appInfoEvent.getKey(), appInfoEvent);
        }
        List<ProfileTag> guideTags = new ArrayList<>();
        // Indexed by tag id so the user's stored tag ids can be looked up below without scanning
        // guideTags.
        SparseArray<ProfileTag> profileTagSparseArray = new SparseArray<>();
        for (ProfileTag profileTag: profileTags) {
            AppInfoEvent appInfoEvent = appInfoEventMap.get(profileTag.getKey());
            if (appInfoEvent != null && appInfoEvent.isFifa2022Event()) {
                guideTags.add(profileTag);
                profileTagSparseArray.put(profileTag.getId(), profileTag);
            }
        }
        if (guideTags.isEmpty()) {
            return false;
        }
        // The key is per user and this class only reads it. A stored value of 0 counts as never
        // shown, so the guide is shown at once.
        long lastShowTime = SharedPrefUtils.getInstance().getLong("LAST_FIFA_EVENT_GUIDE_SHOW_TIME_" + user.getUid());
        if (lastShowTime == 0) {
            view.showAppInfoEventGuide(user, guideTags);
            guideShown = true;
        } else {
            List<Integer> userTags = user.getProfileTags();
            if (ListUtil.isEmpty(userTags)) {
                // A user with no tags of their own is shown the guide again only when the last
                // show time falls before today.
                if (TimeUtil.isBeforeToday(lastShowTime)) {
                    view.showAppInfoEventGuide(user, guideTags);
                    guideShown = true;
                }
            } else {
                // Last of the user's tags that belongs to a FIFA event
                ProfileTag tag = null;
                for (Integer tagId: userTags) {
                    ProfileTag curTag = profileTagSparseArray.get(tagId);
                    if (curTag != null) {
                        tag = curTag;
                    }
                }
                // The date check applies unless the last matching tag passes
                // isFifa2022EventGroupAB(). Example: user tags [5, 9] where only 9 is in the
                // sparse array and passes that check, so no guide is shown whatever the date.
                if (tag == null || !tag.isFifa2022EventGroupAB()) {
                    if (TimeUtil.isBeforeToday(lastShowTime)) {
                        view.showAppInfoEventGuide(user, guideTags);
                        guideShown = true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // Only EnterDiscoverFirstStageEvent instances are accepted by this handler.
        return event instanceof EnterDiscoverFirstStageEvent;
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
