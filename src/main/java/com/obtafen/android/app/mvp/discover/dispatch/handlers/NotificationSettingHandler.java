/*
 * When system notifications are off, nudges the user toward enabling them on
 * EnterDiscoverFirstStageEvent if there are unread messages, mutual likes, or at least 10 match
 * successes. acceptsEvent computes the three need flags and handleEvent consumes them, so
 * acceptance must run first. Because needsFollowUp is always true and handleEvent returns false,
 * accepting this event always ends dispatch after a follow-up round.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.NotificationUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.business.MatchSuccessUtil;

/**
 * See {@link EnterDiscoverFirstStageEvent}
 * 未开启通知时：有未读消息、有相互喜欢或匹配成功10次 -> 引导设置推送
 */
public class NotificationSettingHandler implements BaseEventHandler {

    private BaseActivity activity;
    private DiscoverContract.View view;
    private int unreadCount;
    private boolean unreadNotificationNeeded;
    private boolean likeNotificationNeeded;
    private boolean matchGuideNeeded;

    public NotificationSettingHandler(DiscoverContract.View view, BaseActivity activity) {
        this.view = view;
        this.activity = activity;

        // The count arrives asynchronously; until then unreadCount stays 0 and the unread case
        // cannot trigger.
        ConversationMessageHelper.getInstance().getUnreadTotalCount(new BaseGetObjectCallback<Integer>() {
            @Override
            public void onFetched(Integer unreadTotalCount) {
                unreadCount = unreadTotalCount;
            }

            @Override
            public void onError(String errorMessage) {
                //do nothing
            }
        });
    }

    @Override
    public void onFollowUp() {
        //do nothing
    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // Only one reason is marked per dispatch, in the order unread, like, match: with both
        // unread and likes pending, the like flag is marked on a later dispatch.
        if (unreadNotificationNeeded) {
            SharedPrefUtils.getInstance().putBoolean("HAS_CHECK_UNREAD_NOTIFICATION_SETTING", true);
        } else if (likeNotificationNeeded) {
            SharedPrefUtils.getInstance().putBoolean("HAS_CHECK_LIKE_NOTIFICATION_SETTING", true);
        } else if(matchGuideNeeded) {
            SharedPrefUtils.getInstance().putLong("SHOW_MATCH_SUCCESS_NOTIFICATION_GUIDE_TIME", TimeUtil.getCurrentTime());
        }
        // The badge follows only the unread case, regardless of which reason was marked.
        view.setVipBadgeVisible(unreadNotificationNeeded);
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // Returning early leaves the flags from the previous call untouched.
        if (NotificationUtil.isNotificationEnabled(activity)) {
            return false;
        }

        long lastGuideShow = SharedPrefUtils.getInstance().getLong("SHOW_MATCH_SUCCESS_NOTIFICATION_GUIDE_TIME");
        // Flags are recomputed on every call, even for other event types, and again in the
        // dispatcher's follow-up loop, where they already reflect what handleEvent just stored.
        matchGuideNeeded = MatchSuccessUtil.getLastUpdateMatchSuccessCount() >= 10 && TimeUtil.isIntervalPassed(lastGuideShow);
        boolean hasCheckUnread = SharedPrefUtils.getInstance().getBoolean("HAS_CHECK_UNREAD_NOTIFICATION_SETTING", false);
        unreadNotificationNeeded = unreadCount > 0 && !hasCheckUnread;
        int mutualLikeCount = SharedPrefUtils.getInstance().getInt("MUTUAL_LIKE_COUNT");
        boolean hasCheckLike = SharedPrefUtils.getInstance().getBoolean("HAS_CHECK_LIKE_NOTIFICATION_SETTING", false);
        likeNotificationNeeded = mutualLikeCount > 0 && !hasCheckLike;
        return event instanceof EnterDiscoverFirstStageEvent && (matchGuideNeeded || unreadNotificationNeeded || likeNotificationNeeded);
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return true;
    }

    @Override
    public void destroy() {
        //do nothing
    }
}
