/*
 * Tracks whether other IM users are online and tells registered OnlineListeners, with a map from
 * user id to a true or false online flag. Ids to watch are gathered in pendingUsers, then
 * subscribed in batches of at most 100. Each batch also queries the current status straight away.
 * Status pushes arrive through the SDK listener set up in the constructor, and both pushes and
 * queries update onlineUsers, which isOnline reads. A failed subscription puts its ids back into
 * pendingUsers, and flushPendingSubscriptions, called after the IM conversation sync, tries them
 * again.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.HayCallback;
import com.obtafen.android.app.data.TxOnlineStatusErrorEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TxOnlineStatusHelper {

    private final static Logger logger = LoggerFactory.getLogger(TxOnlineStatusHelper.class);

    // 维护监听器
    private volatile List<OnlineListener> listeners = new ArrayList<>();
    /**
     * Ids waiting to be subscribed. It is filled by subscribeOnlineStatus and by failed batches,
     * and emptied each time subscribeOnlineStatus drains it.
     */
    private volatile Set<String> pendingUsers = new HashSet<>();
    /**
     * Holds only ids whose last received status was online. Each update removes the id first and
     * re-adds it only when online.
     */
    private volatile Set<String> onlineUsers = new HashSet<>();

    /**
     * The largest number of ids passed to one subscribe call.
     */
    private final int maxBatchSize = 100;

    private static class LazyHolder {
        private static final TxOnlineStatusHelper instance = new TxOnlineStatusHelper();
    }

    /**
     * The lazy holder builds the instance on the first call, which is also when the SDK status
     * listener gets registered.
     */
    public static TxOnlineStatusHelper getInstance() {
        return TxOnlineStatusHelper.LazyHolder.instance;
    }

    /**
     * Registers the status listener with the SDK as soon as the helper is created, so pushes are
     * received without any further setup call.
     */
    public TxOnlineStatusHelper() {
        //收到在线状态通知
        V2TIMSDKListener statusListener = new V2TIMSDKListener() {
            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
                // The logged-in user's own status is skipped, so it never appears in the map or in
                // onlineUsers.
                String id = V2TIMManager.getInstance().getLoginUser();
                final HashMap<String, Boolean> statusMap = new HashMap<>();
                for (V2TIMUserStatus item : userStatusList) {
                    if (item.getUserID().equals(id)) continue;
                    // Only the online status type maps to true. Every other type maps to false.
                    statusMap.put(item.getUserID(), item.getStatusType() == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE);
                    onlineUsers.remove(item.getUserID());
                    if (item.getStatusType() == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE) {
                        onlineUsers.add(item.getUserID());
                    }
                    logger.debug("onUserStatusChanged {}", item.getUserID() + " - " + item.getStatusType());
                }
                // When the push held only the user's own status, no listener is called.
                if (statusMap.isEmpty()) return;
                // All listeners receive the same map instance, on the SDK callback thread.
                for (OnlineListener listener : listeners) {
                    listener.onNotifyOnlineChange(statusMap);
                }
            }
        };
        V2TIMManager.getInstance().addIMSDKListener(statusListener);
    }

    /**
     * 监听在线状态
     */
    public interface OnlineListener {
        void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> statusMap);
    }

    /**
     * Queries the present status of one batch, updates onlineUsers and notifies listeners in the
     * same way as a push.
     */
    private void fetchUserStatus(List<String> userIds) {
        V2TIMManager.getInstance().getUserStatus(userIds, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                final HashMap<String, Boolean> statusMap = new HashMap<>();
                for (V2TIMUserStatus item : v2TIMUserStatuses) {
                    // Entries with a negative status type are skipped entirely: they are kept out
                    // of the map and do not change onlineUsers.
                    if (item.getStatusType() < 0) continue;
                    logger.debug("getUserStatus {}", item.getUserID() + " - " + item.getStatusType());
                    statusMap.put(item.getUserID(), item.getStatusType() == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE);
                    onlineUsers.remove(item.getUserID());
                    if (item.getStatusType() == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE) {
                        onlineUsers.add(item.getUserID());
                    }
                }
                if (statusMap.isEmpty()) return;
                for (OnlineListener listener : listeners) {
                    listener.onNotifyOnlineChange(statusMap);
                }
            }

            // Errors are ignored. onlineUsers and the listeners stay as they were.
            @Override
            public void onError(int i, String s) {

            }
        });
    }


    /**
     * Whether the user was online in the last status this helper received (subscribed or
     * queried ids only).
     */
    public boolean isOnline(String userId) {
        return userId != null && onlineUsers.contains(userId);
    }

    /**
     * Fetches the current status of one user and answers whether they are online; an SDK error
     * answers false.
     */
    public void queryOnlineStatus(String userId, HayCallback<Boolean> callback) {
        // An empty or null id answers false at once, without an SDK call.
        if (TextUtils.isEmpty(userId)) {
            callback.onResult(false);
            return;
        }
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        V2TIMManager.getInstance().getUserStatus(userIds, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                boolean online = false;
                for (V2TIMUserStatus item : v2TIMUserStatuses) {
                    // Only entries for the requested id count. If none comes back, the answer is
                    // false and onlineUsers is left untouched. Listeners are not notified from
                    // this path.
                    if (!userId.equals(item.getUserID())) continue;
                    online = item.getStatusType() == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE;
                    onlineUsers.remove(userId);
                    if (online) {
                        onlineUsers.add(userId);
                    }
                }
                callback.onResult(online);
            }

            @Override
            public void onError(int i, String s) {
                logger.debug("queryOnlineStatus onError:{}", s);
                callback.onResult(false);
            }
        });
    }

    /**
     * 添加监听在线状态 listener
     */
    public void addOnlineListener(OnlineListener listener) {
        // 添加监听器
        if (listener == null) return;
        // A listener that is already registered is not added again, so it is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听在线状态 listener
     */
    public void removeOnlineListener(OnlineListener listener) {
        // 移除监听器
        if (listener == null) return;
        listeners.remove(listener);
    }

    /**
     * Merges the new ids into pendingUsers, then drains the whole set, so ids from earlier failed
     * batches are retried as well. A null or empty argument just drains. For example, 250 ids give
     * ceil(250 / 100) = 3 batches: 0–100, 100–200 and 200–250.
     */
    public synchronized void subscribeOnlineStatus(Set<String> userIds) {
        logger.debug("subscribeOnlineStatus= {}, pending:{}", userIds, pendingUsers);
        if (userIds != null && userIds.size() > 0) {
            for (String item : userIds) {
                if (!TextUtils.isEmpty(item)) pendingUsers.add(item);
            }
        }
        logger.debug("subscribeOnlineStatus size= {}", pendingUsers.size());

        if (pendingUsers.size() > 0) {
            // The ids are copied before the set is cleared, so the batches work on their own list
            // and later additions to pendingUsers do not change it.
            List<String> users = new ArrayList<>(pendingUsers);
            pendingUsers.clear();

            // 100 ids or fewer are sent as one batch.
            if(users.size() > maxBatchSize){
                //分批次订阅
                int loopCount = (int) Math.ceil(users.size() * 1.0 / maxBatchSize);
                for (int i = 0; i < loopCount; i++) {
                     // Only the last batch ends at the list size. Every earlier batch ends at the
                     // next multiple of 100.
                     int endIndex = (i == loopCount - 1) ? users.size() : (i + 1) * maxBatchSize;
                     subscribeBatch(users.subList(i * maxBatchSize, endIndex));
                }
            }else{
                subscribeBatch(users);
            }
        }
    }

    /**
     * The current-status query is sent right after the subscribe request, without waiting for its
     * result, so listeners get a status even while the subscription is pending.
     */
    private synchronized void subscribeBatch(List<String> userIds) {
        logger.debug("subscribeOnlineStatus= {}", userIds);
        if (userIds.size() > 0) {
            V2TIMManager.getInstance().subscribeUserStatus(userIds, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int i, String s) {
                    logger.debug("onError:{}", s);
                    EventBus.getDefault().post(new TxOnlineStatusErrorEvent());
                    // Puts the failed ids back so the next flushPendingSubscriptions or
                    // subscribeOnlineStatus call retries them, after a TxOnlineStatusErrorEvent
                    // has been posted.
                    pendingUsers.addAll(userIds);
                }
            });
            fetchUserStatus(userIds);
        }
    }

    /**
     * Does nothing when nothing is pending. Otherwise it passes the pending set to
     * subscribeOnlineStatus, which merges it with itself and then drains it.
     */
    public void flushPendingSubscriptions() {
        if (pendingUsers.isEmpty()) return;
        this.subscribeOnlineStatus(pendingUsers);
    }
}
