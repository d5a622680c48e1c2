/*
 * Adapts a list of recommended users into small cards showing avatar, name, flag, like button and
 * online dot, and forwards taps to a CallBack. On construction it fetches the conversation list
 * asynchronously and keeps the peer ids. Those ids, together with locally super-liked ids and each
 * user's LikeStatus, decide both the like icon and whether a like tap becomes a like or a super
 * like. Callers update it through removeItem, setSuperLiked, updateLikeStatus and
 * refreshOnlineStatus, and exposures and clicks are reported as statistic events.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.wall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.util.UserInfoUtils;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WallAdapter extends RecyclerView.Adapter<WallAdapter.ViewHolder> {
    private static final Logger logger = LoggerFactory.getLogger("WallAdapter");
    /**
     * Raw ArraySets of user ids: super-liked ids are added and removed only through setSuperLiked,
     * and conversation ids are replaced whenever loadConversations succeeds.
     */
    private final Set superLikedIds;
    private final Set conversationUserIds;

    public interface CallBack {
        void onProfileClick(UserInfo info, boolean isLiked, boolean isSuperLiked);

        void onLike(UserInfo info);

        void onSuperLike(UserInfo info);
    }

    /**
     * Stored as the caller's list, not a copy, so removeItem and updateLikeStatus change the
     * caller's data too.
     */
    private final List<UserInfo> items;

    private CallBack callBack;


    public WallAdapter(List<UserInfo> items, CallBack callback) {
        this.superLikedIds = new ArraySet<>();
        this.conversationUserIds = new ArraySet<>();
        this.items = items;
        this.callBack = callback;
        // The conversation lookup starts here, so the first binds may show plain like icons until
        // its callback rebinds every row.
        loadConversations();
    }

    /**
     * A position of -1 means there is no card position, so type=recommend is put in its place.
     * Otherwise the position is reported 1-based, so position 0 becomes cover_position "1". A null
     * user yields only that position or type entry.
     */
    private HashMap<String, String> buildStatisticParams(UserInfo userInfo, int position) {
        HashMap<String, String> params = new HashMap<>();
        if (userInfo != null) {
            params.put("receiver_id",
                    String.valueOf(userInfo.getId()));
            params.put("receiver_gender",
                    userInfo.getGender());
            params.put("receiver_country",
                    userInfo.getNation());
            params.put("receiver_pcg",
                    String.valueOf(userInfo.isTalent()));
        }

        if (position != -1) {
            params.put("cover_position",
                    String.valueOf(position + 1));
        } else {
            params.put("type", "recommend");
        }

        return params;
    }

    /**
     * Reports the card as liked if it was super-liked locally or UserInfoUtils says it is liked.
     * The third argument is whether a conversation with the user exists. The click event is sent
     * only when a callback is set.
     */
    private void onCardClick(
            UserInfo userInfo, int position, View view) {
        if (callBack != null) {
            callBack.onProfileClick(userInfo,
                    superLikedIds.contains(userInfo.getId()) || UserInfoUtils.isLiked(userInfo),
                    conversationUserIds.contains(userInfo.getId()));

            StatisticUtils.event("PROFILE_CARD_CLICK")
                    .putParams(buildStatisticParams(userInfo, position))
                    .send();
        }
    }

    private void onLikeClick(
            UserInfo userInfo, int position, View view) {
        if (callBack != null) {
            // A conversation or a multiLike status turns the tap into a super like, which sends
            // two events; the second passes -1, so it carries type=recommend and no position.
            if (conversationUserIds.contains(userInfo.getId())
                    || userInfo.getLikeStatus() == LikeStatus.multiLike) {
                callBack.onSuperLike(userInfo);

                StatisticUtils.event("PROFILE_SUPER_CLICK")
                        .putParams(buildStatisticParams(userInfo, position))
                        .send();
                StatisticUtils.event("SUPER_MSG_ENTER")
                        .putParams(buildStatisticParams(userInfo, -1))
                        .send();
            } else {
                // Taps on an already liked user do nothing, while empty and beLiked users get
                // onLike.
                if (userInfo.getLikeStatus() != LikeStatus.liked) {
                    callBack.onLike(userInfo);
                }
            }
        }
    }

    /**
     * Each of the four statuses has its own drawable; any other value leaves the current
     * background unchanged.
     */
    private void setLikeBackground(LikeStatus status, View view) {
        switch (status) {
            case empty:
                view.setBackgroundResource(
                        R.drawable.member_recommend_heart_normal);
                break;
            case liked:
                view.setBackgroundResource(
                        R.drawable.member_recommend_heart_2);
                break;
            case beLiked:
                view.setBackgroundResource(
                        R.drawable.member_recommend_message_normal);
                break;
            case multiLike:
                view.setBackgroundResource(
                        R.drawable.icon_member_recommend_super_like_heart);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
            int position) {
        UserInfo userInfo = items.get(position);
        ImageUtils.getInstance().loadImage(holder.avatarView,
                userInfo.getIconMini());
        holder.setOnline(userInfo.isOnline());

        holder.nameView.setText(userInfo.getFirstName());
        holder.flagView.setImageResource(
                ResourceUtil.getFlagResId(userInfo.getNation()));

        holder.itemView.setOnClickListener(v -> {
            // The listeners capture the position as it was at bind time.
            onCardClick(userInfo, position, v);
        });

        holder.likeButton.setOnClickListener(v -> {
            onLikeClick(userInfo, position, v);
        });

        // An existing conversation overrides the status icon with the super-like heart.
        if (conversationUserIds.contains(userInfo.getId())) {
            holder.likeButton.setBackgroundResource(
                    R.drawable.icon_member_recommend_super_like_heart);
        } else {
            setLikeBackground(userInfo.getLikeStatus(),
                    holder.likeButton);
        }

        // Sent on every bind, including the rebinds caused by notifyDataSetChanged and
        // notifyItemChanged.
        StatisticUtils.event("PROFILE_CARD_EXP")
                .putParams(buildStatisticParams(userInfo, position))
                .send();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_relation_small_card, parent,
                        false);

        return new ViewHolder(root);
    }

    /**
     * Matches by equals, removes the first equal item and animates only that row; a user not in
     * the list is ignored.
     */
    public void removeItem(UserInfo item) {
        if (items.contains(item)) {
            int pos = items.indexOf(item);
            items.remove(item);
            notifyItemRemoved(pos);
        }
    }

    public void loadConversations() {
        ConversationHelper.getInstance().getConversationList(new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onError(String err) {

            }

            @Override
            public void onFetched(List<CombinedConversationWrapper> list) {
                // A successful result replaces the whole set, skipping wrappers that have no
                // conversation, and then rebinds every row.
                if (list != null) {
                    conversationUserIds.clear();
                    for (CombinedConversationWrapper item : list) {
                        if (item.getConversation() != null) {
                            conversationUserIds.add(item.getConversation().getConversationUserId());
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setSuperLiked(UserInfo userInfo, boolean isSuperLike) {
        // Set.add and Set.remove report whether the set changed, so a repeated call with the same
        // state triggers no refresh. A user who is not in the list also triggers none.
        boolean result = isSuperLike ? superLikedIds.add(userInfo.getId()) :
                superLikedIds.remove(userInfo.getId());

        if (result && items.contains(userInfo)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Updates only the first item whose id matches. An empty status becomes liked and shows a
     * toast; any other status becomes multiLike. For example, two calls for a fresh user go empty,
     * then liked, then multiLike.
     */
    public void updateLikeStatus(long cpuId, boolean usingLikeCount) {
        // 点亮
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == cpuId) {
                if (items.get(i).getLikeStatus() == LikeStatus.empty) {
                    items.get(i).setLikeStatus(LikeStatus.liked);

                    ToastUtils.showShortToast(
                            ResourceUtil.getString(
                                    R.string.member_center_home_boy_like_msg));
                } else {
                    items.get(i).setLikeStatus(LikeStatus.multiLike);
                }

                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Updates only the online dot of rows that currently have a holder; for rows without one,
     * findViewHolderForAdapterPosition returns null and they are skipped. The map is keyed by
     * getMbxUid and isn't written back to the items, so a later bind shows userInfo.isOnline()
     * again. Users missing from the map keep their current dot.
     */
    public void refreshOnlineStatus(Map<String, Boolean> onlineMap,
            RecyclerView recyclerView) {
        if (recyclerView == null || ListUtil.isEmpty(items)) {
            return;
        }

        if (ListUtil.isEmptyMap(onlineMap)) {
            return;
        }

        for (UserInfo uInfo : items) {
            Boolean isOnline = onlineMap.get(uInfo.getMbxUid());
            if (isOnline == null) {
                continue;
            }
            // indexOf matches by equals, so equal duplicates all resolve to the first one's row.
            int index = items.indexOf(uInfo);
            if (index < 0) {
                continue;
            }

            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setOnline(isOnline);
            }
        }
    }


    /**
     * Looks up its views once, when the holder is created, and reuses them for every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView flagView;
        ImageButton likeButton;
        View onlineIndicator;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            flagView = itemView.findViewById(R.id.flagView);
            likeButton = itemView.findViewById(R.id.likeButton);
            onlineIndicator = itemView.findViewById(R.id.v_online);
            nameView = itemView.findViewById(R.id.nameView);
            avatarView = itemView.findViewById(R.id.avatarView);
        }

        public void setOnline(boolean isOnline) {
            // The layout may lack the v_online view, in which case online state is not shown.
            if (onlineIndicator == null) {
                return;
            }

            onlineIndicator.setVisibility(
                    isOnline ? View.VISIBLE : View.GONE);
        }
    }
}
