/*
 * Routes incoming call pushes (a video call, an online notice, a match-user call) through the
 * registered listeners in order. Routing stops at the first listener that returns true, and a
 * built-in default listener handles the event only when none claims it. Video-call pushes are
 * deduplicated by notification id in one shared map. shouldHandleVideoCall and
 * markNotificationHandled also fill that map, so once an id is recorded, later dispatchVideoCall
 * calls with it are ignored until clearHandledNotifications. When no user is logged in, the
 * default listener opens the welcome screen; otherwise it opens the call or answer screen on the
 * current activity.
 */
package com.obtafen.android.app.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.request.TalentMsgStartRequest;
import com.obtafen.android.app.data.response.BehalfAnchorPcResponse;
import com.obtafen.android.app.data.response.GetVideoCallResponse;
import com.obtafen.android.app.data.response.PcGirlOnlineNotificationResponse;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.videoanswer.VideoAnswerActivity;
import com.obtafen.android.app.mvp.videocall.VideoCallActivity;
import com.obtafen.android.app.service.AppFirebaseMessagingService;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoAnswerHelper {
    /**
     * Keys are notification ids; the value is always 0, so only the presence of a key matters.
     */
    private ConcurrentHashMap<String, Integer> handledNotificationIds = new ConcurrentHashMap<>();
    /**
     * Copy-on-write list: each dispatch walks a snapshot, so listeners may be added or removed
     * during a dispatch without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AppFirebaseMessagingService.VideoCallEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The fallback, consulted only after every registered listener returns false.
     */
    private VideoAnswerHelper.DefaultVideoCallEventListener defaultListener = new VideoAnswerHelper.DefaultVideoCallEventListener();
    private static volatile VideoAnswerHelper instance;

    private VideoAnswerHelper() {
    }

    /**
     * Double-checked locking on a volatile field, so every thread sees the one instance built
     * inside the lock.
     */
    public static VideoAnswerHelper getInstance() {
        if (instance == null) {
            synchronized (VideoAnswerHelper.class) {
                if (instance == null) {
                    instance = new VideoAnswerHelper();
                }
            }
        }
        return instance;
    }

    public void addListener(AppFirebaseMessagingService.VideoCallEventListener listener) {
        // Removing first keeps each listener in the list only once and moves a re-added one to the
        // end of the chain.
        this.listeners.remove(listener);
        this.listeners.add(listener);
    }

    public void clearHandledNotifications() {
        this.handledNotificationIds.clear();
    }

    /**
     * Responses without a match user are dropped; otherwise the chain runs as a task on
     * ThreadExecutor instead of on the caller's thread.
     */
    public void dispatchBehalfAnchor(final BehalfAnchorPcResponse response) {
        if (response != null && response.getOldMatchUser() != null) {
            ThreadExecutor.execute(new Runnable() {
                public void run() {
                    Iterator<AppFirebaseMessagingService.VideoCallEventListener> iterator = VideoAnswerHelper.this.listeners.iterator();

                    // The first listener that handles the event stops dispatch; otherwise the default listener handles it.
                    AppFirebaseMessagingService.VideoCallEventListener listener;
                    do {
                        if (!iterator.hasNext()) {
                            VideoAnswerHelper.this.defaultListener.handleMatchUserCall(response.getOldMatchUser());
                            return;
                        }

                        listener = (AppFirebaseMessagingService.VideoCallEventListener)iterator.next();
                    } while(!listener.handleMatchUserCall(response.getOldMatchUser()));

                }
            });
        }
    }

    /**
     * Runs the chain on the caller's thread; the default listener's return value is not used here.
     */
    public void dispatchOnlineNotification(PcGirlOnlineNotificationResponse response) {
        if (response != null) {
            Iterator iterator = this.listeners.iterator();

            AppFirebaseMessagingService.VideoCallEventListener listener;
            do {
                if (!iterator.hasNext()) {
                    this.defaultListener.shouldAnswerCall(response.getUid());
                    return;
                }

                listener = (AppFirebaseMessagingService.VideoCallEventListener)iterator.next();
            } while(!listener.shouldAnswerCall(response.getUid()));

        }
    }

    public void dispatchVideoCall(GetVideoCallResponse response, boolean invalidSendTime) {
        // Skips null responses, empty notification ids and ids already recorded.
        if (response != null && !TextUtils.isEmpty(response.getNotificationId()) && !this.handledNotificationIds.containsKey(response.getNotificationId())) {
            HashMap<String, String> map = new HashMap();
            map.put("talent_uid", String.valueOf(response.getUid()));
            map.put("room_id", response.getChannelName());
            // An invalid send time is only logged; its id is not recorded, so a later valid copy
            // with the same id can still be dispatched.
            if (response.isInvalidSendTime()) {
                map.put("ignore", "send_time");
                StatisticUtils.createEvent("VIDEO_CHAT_RECEIVED_INVALID").addParams(map).track();
            } else {
                StatisticUtils.createEvent("VIDEO_CHAT_DISPATCH_RECEIVED").addParams(map).track();
                // The id is recorded before any listener runs, so a repeat delivery of this push
                // during handling is dropped.
                this.handledNotificationIds.put(response.getNotificationId(), 0);
                Iterator iterator = this.listeners.iterator();

                AppFirebaseMessagingService.VideoCallEventListener listener;
                do {
                    if (!iterator.hasNext()) {
                        this.defaultListener.handleVideoCallPush(response.getUid(), response.getConvId(), response.getChannelKey(), response.getChannelName(), response.getAcceptPath());
                        return;
                    }

                    listener = (AppFirebaseMessagingService.VideoCallEventListener)iterator.next();
                } while(!listener.handleVideoCallPush(response.getUid(), response.getConvId(), response.getChannelKey(), response.getChannelName(), response.getAcceptPath()));

            }
        }
    }

    public void removeListener(AppFirebaseMessagingService.VideoCallEventListener callEventListener) {
        this.listeners.remove(callEventListener);
    }

    /**
     * Empty or null ids are ignored.
     */
    public void markNotificationHandled(String notificationId) {
        if (!TextUtils.isEmpty(notificationId)) {
            this.handledNotificationIds.put(notificationId,  0);
        }
    }

    public boolean shouldHandleVideoCall(GetVideoCallResponse response) {
        if (response != null && !TextUtils.isEmpty(response.getNotificationId())) {
            // The id is recorded even when false is returned below, so a later dispatchVideoCall
            // with this id is skipped.
            this.handledNotificationIds.put(response.getNotificationId(),  0);
            if (response.isInvalidSendTime()) {
                HashMap<String, String> statisticsMap = new HashMap();
                statisticsMap.put("talent_uid", String.valueOf(response.getUid()));
                statisticsMap.put("room_id", response.getChannelName());
                statisticsMap.put("ignore", "send_time");
                StatisticUtils.createEvent("VIDEO_CHAT_RECEIVED_INVALID").addParams(statisticsMap).track();
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The request runs asynchronously and its response is ignored; the token comes from the
     * current user.
     */
    public void startTalentMessage(long uid, int action) {
        TalentMsgStartRequest request = new TalentMsgStartRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        request.setAction(action);
        request.setTargetUid(uid);
        ApiEndpointClient.getService().talentMsgStart(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }

    /**
     * Terminal handler for each dispatch chain.
     */
    private static class DefaultVideoCallEventListener implements AppFirebaseMessagingService.VideoCallEventListener {

        @Override
        public boolean shouldAnswerCall(final long talentUid) {
            final Activity activity = CCApplication.getInstance().getCurrentActivity();
            // Does nothing when a video call or answer screen is already in front.
            if (!(activity instanceof VideoCallActivity) && !(activity instanceof VideoAnswerActivity)) {
                if (CurrentUserHelper.getInstance().isLoggedIn()) {
                    // The conversation arrives asynchronously, so the activity captured now is
                    // checked again in the callback in case it has finished.
                    ConversationHelper.getInstance().getConversationByUid(talentUid, new BaseGetObjectCallback.SimpleCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFetched(CombinedConversationWrapper combinedConversationWrapper) {
                            if (ActivityUtil.isActivityInvalid(activity)) {
                                return;
                            }

                            // The user is marked online and the wrapper is flagged as an online
                            // push before the call starts.
                            combinedConversationWrapper.getConversation().getUser().setOnline(1);
                            combinedConversationWrapper.setPcOnlinePush(true);
                            ActivityUtil.startVideoCallForConversation(activity, combinedConversationWrapper, false);
                        }
                    });
                } else {
                    ActivityUtil.openWelcome(10, (Bundle)null);
                }
            }

            // Always false, though no caller in this class reads the default listener's answer.
            return false;
        }

        @Override
        public boolean handleVideoCallPush(long talentUid, String conversationId, final String channelKey, final String channelName, final String acceptPath) {
            // When logged in, the conversation is looked up by id and the answer screen opens on
            // the activity current when the lookup returns.
            if (CurrentUserHelper.getInstance().isLoggedIn()) {
                final HashMap<String, String> map = new HashMap();
                map.put("talent_uid", String.valueOf(talentUid));
                map.put("room_id", channelName);
                ConversationHelper.getInstance().getConversation(conversationId, false, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper combinedConversationWrapper) {
                        Activity activity = CCApplication.getInstance().getCurrentActivity();
                        // No screen is opened, and the event is logged with an error reason.
                        if (ActivityUtil.isActivityInvalid(activity)) {
                            map.put("error_msg", "activity is finish");
                            StatisticUtils.createEvent("VIDEO_CHAT_RECEIVED").addParams(map).track();
                        } else {
                            ActivityUtil.openVideoAnswer(activity, combinedConversationWrapper, channelKey, channelName, false, acceptPath);
                            // The answer screen has already opened; the received event is tracked
                            // only when the conversation and its user are present.
                            if (combinedConversationWrapper.getConversation() != null && combinedConversationWrapper.getConversation().getUser() != null) {
                                map.put("talent_app", combinedConversationWrapper.getConversation().getUser().getAppName());
                                map.put("talent_app_version", combinedConversationWrapper.getConversation().getUser().getAppVersion());
                                map.put("discount", String.valueOf(CallCouponHelper.getInstance().getDiscount2()));
                                // A coupon id is added only when it is positive.
                                if (CallCouponHelper.getInstance().getTicketId() > 0L) {
                                    map.put("coupon_id", String.valueOf(CallCouponHelper.getInstance().getTicketId()));
                                }

                                StatisticUtils.createEvent("VIDEO_CHAT_RECEIVED").addParams(map).track();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        map.put("error_msg", "not find conv");
                        StatisticUtils.createEvent("VIDEO_CHAT_RECEIVED").addParams(map).track();
                    }
                });
            } else {
                // When logged out, the call details go to the welcome screen in a bundle instead.
                Bundle bundle = new Bundle();
                bundle.putString("channel_key", channelKey);
                bundle.putString("channel_name", channelName);
                bundle.putString("ACCEPT_PATH", acceptPath);
                ActivityUtil.openWelcome(1, bundle);
            }

            // Always true, whether or not a screen actually opened.
            return true;
        }

        @Override
        public boolean handleMatchUserCall(OldMatchUser oldMatchUser) {
            if (CurrentUserHelper.getInstance().isLoggedIn()) {
                Activity activity = CCApplication.getInstance().getCurrentActivity();
                if (!ActivityUtil.isActivityInvalid(activity)) {
                    ActivityUtil.startVideoCallWithBundle(activity, oldMatchUser, (Bundle)null);
                }
            } else {
                ActivityUtil.openWelcomeDefault();
            }

            // Always true; the call screen opens only for a logged-in user with a live current
            // activity.
            return true;
        }
    }
}
