/*
 * Registers itself as a lifecycle observer, so a caller only has to construct it. On resume it
 * listens to TxOnlineStatusHelper and subscribes the users' uids. Pause and destroy stop
 * listening, and destroy also stops observing the lifecycle. Status maps are copied and applied on
 * the main thread. There each user whose status differs from its flag is updated, and its position
 * is notified.
 */
package com.obtafen.android.app.util.online;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.util.MainHandlerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the online state of a RecyclerView's users current while its lifecycle is resumed: it
 * subscribes their mbx uids with TxOnlineStatusHelper and, on a change, updates the users and
 * notifies their positions. The RecyclerView's adapter must be an IOnlineAdapter.
 */
public class AdapterOnLineHelper implements DefaultLifecycleObserver, TxOnlineStatusHelper.OnlineListener {

    private static final Logger logger = LoggerFactory.getLogger(AdapterOnLineHelper.class);

    /**
     * Kept so onDestroy can remove this observer.
     */
    private final Lifecycle lifecycle;
    private final RecyclerView recyclerView;

    public AdapterOnLineHelper(Lifecycle lifecycle, RecyclerView recyclerView) {
        this.lifecycle = lifecycle;
        this.recyclerView = recyclerView;
        // If the lifecycle is already resumed, addObserver brings the observer up to that state at
        // once, so onResume and a first refresh run here.
        lifecycle.addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The listener is added before subscribing, so the states the subscription delivers reach
        // this helper.
        TxOnlineStatusHelper.getInstance().addOnlineListener(this);
        refresh();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        TxOnlineStatusHelper.getInstance().removeOnlineListener(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TxOnlineStatusHelper.getInstance().removeOnlineListener(this);
        // Removing the observer lets the lifecycle drop its reference to this helper.
        lifecycle.removeObserver(this);
    }

    /**
     * Subscribes the online state of the adapter's users; the current states arrive through
     * onNotifyOnlineChange.
     */
    public void refresh() {
        List<? extends IOnlineBean> users = getUsers();
        // null means no adapter or an adapter that is not an IOnlineAdapter.
        if (users == null || users.isEmpty()) {
            return;
        }
        // A set drops duplicate uids; null users and empty uids are left out.
        Set<String> ids = new HashSet<>();
        for (IOnlineBean user : users) {
            if (user != null && !TextUtils.isEmpty(user.getOnlineMbxUid())) {
                ids.add(user.getOnlineMbxUid());
            }
        }
        logger.debug("refresh online status of {} users", ids.size());
        TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(ids);
    }

    @Override
    public void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> statusMap) {
        // Copied, so later changes to the sender's map do not affect the posted work.
        final HashMap<String, Boolean> map = new HashMap<>(statusMap);
        // Applied on the main thread, where RecyclerView adapters must be notified.
        MainHandlerUtil.post(() -> applyStatus(map));
    }

    private void applyStatus(HashMap<String, Boolean> statusMap) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        List<? extends IOnlineBean> users = getUsers();
        // The adapter may have been removed or swapped by the time the post runs.
        if (adapter == null || users == null) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            IOnlineBean user = users.get(i);
            if (user == null) {
                continue;
            }
            // Users whose uid is missing from the map keep their flag.
            Boolean online = statusMap.get(user.getOnlineMbxUid());
            // Only a real change notifies; e.g. {a=true} for a user a already online does nothing.
            if (online != null && online != user.isUserOnline()) {
                user.setUserOnline(online);
                // The payload reaches the adapter's payload bind, so it can update just the online
                // state of that row.
                adapter.notifyItemChanged(i, IOnlineAdapter.PAYLOAD_ONLINE);
            }
        }
    }

    private List<? extends IOnlineBean> getUsers() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof IOnlineAdapter) {
            return ((IOnlineAdapter<?>) adapter).getUsers();
        }
        return null;
    }
}
