/*
 * Shows recommended-user cards and updates them in place. Like-status and online changes search
 * items for the user, change the data, and repaint only the holder currently laid out at that
 * position rather than rebinding the list. Like-status changes are also written back to
 * RecentRecommendHelper's list. Removing by uid notifies the Listener when the last card is about
 * to go. Each ViewHolder keeps its own like state to decide which one of four action buttons is
 * shown, and guards an asynchronous location lookup against holder reuse.
 */
package com.obtafen.android.app.mvp.recent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.helper.RecentRecommendHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.ItemRecycleRecentRecommendBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecentRecommendAdapter extends RecyclerView.Adapter {
    /**
     * A copy-on-write list, so the for-each loops below iterate a snapshot and the removal in
     * removeByUid cannot throw a ConcurrentModificationException.
     */
    private List<RecentCardItem> items = new CopyOnWriteArrayList<>();
    private Listener listener;
    private Logger logger = LoggerFactory.getLogger(getClass());

    public void updateLikeStatus(long uid, LikeStatus likeStatus, RecyclerView recyclerView) {
        if (likeStatus == null || recyclerView == null) {
            return;
        }
        if (ListUtil.isEmpty(items)) {
            return;
        }
        // Only the first item with a matching uid is updated; the loop breaks after it.
        for (RecentCardItem item : items) {
            if (item == null) {
                continue;
            }
            if (item.getUid() != uid) {
                continue;
            }
            applyLikeStatus(likeStatus, item, recyclerView);
            break;
        }
    }

    public void applyLikeStatus(LikeStatus likeStatus, RecentCardItem item, RecyclerView recyclerView) {
        if (likeStatus == null || recyclerView == null || item == null) {
            return;
        }
        // The position is found with indexOf, so it depends on RecentCardItem equality; an item no
        // longer in the list is ignored.
        int poi = items.indexOf(item);
        if (poi < 0) {
            return;
        }
        RecentCardItem itemFromList = items.get(poi);
        // A stored multiLike status is never overwritten by this method.
        if (itemFromList.getUser() != null && !LikeStatus.isMultiLike(itemFromList.getUser().getLikeStatus())) {
            itemFromList.getUser().setLikeStatus(likeStatus);
        }
        // 替换缓存的值
        RecentRecommendHelper.getInstance().replaceRecentList(items);
        // Only a holder currently laid out at this position is repainted; other rows read the
        // stored status from the user when they are next bound.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(poi);
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).updateLikeButtons(likeStatus);
        }
    }

    public void removeByUid(long targetUid) {
        if (ListUtil.isEmpty(items)) {
            return;
        }
        for (RecentCardItem item : items) {
            if (item == null) {
                continue;
            }
            if (item.getUid() != targetUid) {
                continue;
            }
            int poi = items.indexOf(item);
            if (poi < 0) {
                return;
            }
            // The empty callback fires before the removal, while the list still holds the one
            // remaining item.
            if (items.size() == 1 && listener != null) {
                listener.onListEmpty();
            }
            items.remove(item);
            notifyItemRemoved(poi);
            break;
        }
    }

    public void updateOnlineStatus(List<OldMatchUser> onlineList, RecyclerView recyclerView) {
        if (ListUtil.isEmpty(onlineList) || ListUtil.isEmpty(items) || recyclerView == null) {
            return;
        }
        // Indexes items by uid so each online entry is matched without a nested scan; if two items
        // share a uid, the later one wins.
        Map<Long, RecentCardItem> map = new HashMap<>();
        for (RecentCardItem item : items) {
            map.put(item.getUid(), item);
        }
        for (OldMatchUser user : onlineList) {
            if (user == null) {
                continue;
            }
            RecentCardItem recentCardItem = map.get(user.getUid());
            if (recentCardItem == null) {
                continue;
            }
            int poi = items.indexOf(recentCardItem);
            if (poi < 0) {
                return;
            }
            // Only visible holders get the online flag; the items themselves are not changed, so a
            // later rebind uses the card's own online value.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(poi);
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setOnlineVisible(user.isOnline());
            }
        }
    }

    public void setItems(List<RecentCardItem> items) {
        this.items.clear();
        this.items.addAll(items);

        logger.debug("refresh:{}", this.items.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RecentCardItem item = items.get(position);
        // first and last
        int left = 0;
        int right = DensityUtil.dpToPx(10f);
        if (position == 0) {
            left = DensityUtil.getDimenPx(R.dimen.margin_padding_size_medium);
        }
        if (position == getItemCount() - 1) {
            right = DensityUtil.getDimenPx(R.dimen.margin_padding_size_medium);
        }
        viewHolder.itemView.setPaddingRelative(left, 0, right, 0);
        viewHolder.bind(item, listener, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycle_recent_recommend, null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemRecycleRecentRecommendBinding binding;
        /**
         * The status the buttons currently show; once it is multiLike, updateLikeButtons stops
         * changing the buttons until the next bind.
         */
        private LikeStatus likeStatus;
        /**
         * The user this holder was last bound to; the location callback compares against it to
         * drop results meant for an earlier bind.
         */
        private NearbyCardUser boundUser;

        public ViewHolder(@NonNull View view) {
            super(view);
            binding = ItemRecycleRecentRecommendBinding.bind(view);
        }

        public void bind(RecentCardItem item, Listener listener, int index) {
            NearbyCardUser nearbyCardUser = item.getNearbyCardUser();
            // mini avatar
            ImageUtils.getInstance().load(binding.avatar,
                    nearbyCardUser.getMiniAvatar(),
                    R.drawable.placeholder_loading_default,
                    R.drawable.placeholder_loading_default);
            // online status
            setOnlineVisible(nearbyCardUser.isOnline());
            // first name
            binding.nameText.setText(nearbyCardUser.getFirstName());
            // sex icon
            binding.genderIcon.setBackgroundResource(nearbyCardUser.getGenderIconSelected());
            // country icon
            binding.countryFlag.setBackgroundResource(nearbyCardUser.getCountryFlag());
            // country, region, city
            boundUser = nearbyCardUser;
            // Cleared first so that, while the lookup runs, a recycled holder does not show the
            // previous card's location.
            binding.countryText.setText(null);
            nearbyCardUser.getCountryRegionCity(new BaseGetObjectCallback<String>() {
                @Override
                public void onFetched(String data) {
                    if (binding == null || boundUser != nearbyCardUser) {
                        return;
                    }
                    binding.countryText.setText(data);
                }

                @Override
                public void onError(String message) {

                }
            });
            // card time
            binding.timeText.setText(TimeUtil.formatTime(nearbyCardUser.getCreateAt(), true, true));
            // A create time of zero or less hides the time label.
            binding.timeText.setVisibility(nearbyCardUser.getCreateAt() > 0 ? View.VISIBLE : View.GONE);
            //video duration
            if (nearbyCardUser.getDuration() > 0) {
                binding.durationText.setText(TimeUtil.formatDuration(nearbyCardUser.getDuration()));
                binding.durationContainer.setVisibility(View.VISIBLE);
            } else {
                binding.durationContainer.setVisibility(View.GONE);
            }
            // Reset before applying the user's status so a multiLike lock left by the previous
            // bound card does not block this one.
            likeStatus = LikeStatus.empty;
            updateLikeButtons(nearbyCardUser.getLikeStatus());
            // add friend
            binding.addFriendButton.setOnClickListener((view) -> onAddFriendClick(listener, item, index, nearbyCardUser, view));
            // accept friend
            binding.acceptButton.setOnClickListener((view) -> onAcceptClick(listener, item, index, nearbyCardUser, view));
            // already liked
            binding.likedButton.setOnClickListener((view) -> onMultiLikeClick(listener, view));
            // remove
            binding.removeButton.setOnClickListener((view) -> onRemoveClick(listener, item, view));
            // click item
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleClickUtil.isDoubleClick()) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                }
            });
        }

        /**
         * Sends onAddFriend and then a request statistic, both only when a listener is set.
         */
        private static void onAddFriendClick(Listener listener, RecentCardItem item, int index, NearbyCardUser nearbyCardUser, View view) {
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.onAddFriend(item, index);
                StatisticUtils.event("MATCH_HISTORY_ADDFRIENDS_REQUEST").put("with_uid", String.valueOf(nearbyCardUser.getUid())).send();
            }
        }

        /**
         * Goes to the same onAddFriend call as the add-friend button; only the statistic event
         * name differs.
         */
        private static void onAcceptClick(Listener listener, RecentCardItem item, int index, NearbyCardUser nearbyCardUser, View view) {
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.onAddFriend(item, index);
                StatisticUtils.event("MATCH_HISTORY_BE_ADDFRIENDS_ACCEPT").put("with_uid", String.valueOf(nearbyCardUser.getUid())).send();
            }
        }

        /**
         * The toast is shown only when a listener is set, although the listener itself is never
         * called.
         */
        private static void onMultiLikeClick(Listener listener, View view) {
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }
            if (listener != null) {
                ToastUtils.show(R.string.multi_like_toast);
            }
        }

        private static void onRemoveClick(Listener listener, RecentCardItem item, View view) {
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.onRemoveClick(item);
            }
        }

        public void updateLikeButtons(LikeStatus likeStatus) {
            // A holder already showing multiLike keeps its buttons until bind resets the state.
            if (LikeStatus.isMultiLike(this.likeStatus)) {
                return;
            }
            this.likeStatus = likeStatus;
            // All four buttons are hidden first, so exactly one is visible when the switch
            // finishes.
            binding.removeButton.setVisibility(View.GONE);
            binding.addFriendButton.setVisibility(View.GONE);
            binding.acceptButton.setVisibility(View.GONE);
            binding.likedButton.setVisibility(View.GONE);
            switch (likeStatus) {
                case multiLike:
                    binding.removeButton.setVisibility(View.VISIBLE);
                    break;
                case beLiked:
                    binding.acceptButton.setVisibility(View.VISIBLE);
                    break;
                case liked:
                    binding.likedButton.setVisibility(View.VISIBLE);
                    break;
                // Any other status, including empty, offers the add-friend button.
                default:
                    binding.addFriendButton.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public void setOnlineVisible(boolean online) {
            binding.onlineStatus.setVisibility(online ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * onListEmpty is raised by removeByUid just before the last card is removed.
     */
    public interface Listener {
        void onItemClick(RecentCardItem item);

        void onRemoveClick(RecentCardItem item);

        void onAddFriend(RecentCardItem item, int index);

        void onListEmpty();
    }
}
