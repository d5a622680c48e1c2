/*
 * Lists matched users in a RecyclerView, one row per OldMatchUser, with avatar, optional frame,
 * badges, location, country flag and an online dot. updateData replaces or appends to the list,
 * re-sorts it with ChatFriendComparator and rebinds every row. updateOnlineStatus changes only the
 * online dot of rows that are on screen, without rebinding. Row taps reach the Listener through a
 * double-click guard.
 */
package com.obtafen.android.app.mvp.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.UserAvatarDecorator;
import com.obtafen.android.app.data.comparator.ChatFriendComparator;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendAdapter extends RecyclerView.Adapter {
    /**
     * Controls both the unread highlight in bind and the position shift in adjustPosition.
     */
    private boolean hasHeader;

    private List<OldMatchUser> items = new ArrayList<>();
    private Listener listener;
    private OldUser currentUser;

    public NewFriendAdapter(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * Maps a list index to the adapter position used to look up a holder. With hasHeader it is
     * unchanged; without it, index 0 becomes position 1.
     */
    private int adjustPosition(int position) {
        return hasHeader ? position : position + 1;
    }


    /**
     * Nothing happens if the online list, the RecyclerView or the current items are empty.
     */
    public void updateOnlineStatus(List<OldMatchUser> onlineUsers, RecyclerView recyclerView) {
        if (ListUtil.isEmpty(onlineUsers) || recyclerView == null || ListUtil.isEmpty(items)) {
            return;
        }
        // Keyed by uid, so a later entry with the same uid replaces an earlier one; null entries
        // are skipped.
        Map<Long, OldMatchUser> onlineUserMap = new HashMap<>();
        for (OldMatchUser matchUser : onlineUsers) {
            if (matchUser == null) {
                continue;
            }
            onlineUserMap.put(matchUser.getUid(), matchUser);
        }

        if (ListUtil.isEmptyMap(onlineUserMap)) {
            return;
        }
        for (OldMatchUser item : items) {
            if (item != null) {
                OldMatchUser newItem = onlineUserMap.get(item.getUid());
                // find the index
                int index = items.indexOf(newItem);
                if (index < 0) {
                    continue;
                }

                // Returns null for rows that are not laid out, so only visible rows have their dot
                // changed here.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adjustPosition(index));
                if (holder instanceof ViewHolder) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    viewHolder.setOnlineStatus(newItem.isOnline());
                }
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(OldMatchUser matchUser);
    }


    /**
     * Stores the user used for location text. Unless isLoadMore is set, the list is cleared before
     * the new data is added.
     */
    public void updateData(boolean isLoadMore, List<? extends OldMatchUser> newData, OldUser currentUser) {
        this.currentUser = currentUser;

        // Null or empty data becomes an empty list, so a non-load-more call with no data still
        // clears the list.
        if (ListUtil.isEmpty(newData)) {
            newData = new ArrayList<>();
        }

        if (!isLoadMore) {
            items.clear();
        }

        items.addAll(newData);
        // The whole list is re-sorted after appending, so later pages are merged into comparator
        // order and not left at the end.
        Collections.sort(items, new ChatFriendComparator());
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The adapter position is used directly as the list index here, unlike adjustPosition.
        OldMatchUser matchUser = items.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bind(matchUser, hasHeader, currentUser, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_friend, null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Built once per holder and reused for every avatar this holder loads.
         */
        private RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.photo_msg_default_loading)
                .centerCrop();


        CircleImageView avatarView;
        ImageView frameView;
        View onlineIndicator;
        TextView nameText;
        TextView locationText;
        ImageView countryFlag;
        View hiPlusBadge;
        ImageView vcpIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vcpIcon = itemView.findViewById(R.id.icon_vpc);
            frameView = itemView.findViewById(R.id.photo_frame);
            avatarView = itemView.findViewById(R.id.head_photo);
            onlineIndicator = itemView.findViewById(R.id.online_indicator);
            nameText = itemView.findViewById(R.id.name_text);
            locationText = itemView.findViewById(R.id.location_text);
            countryFlag = itemView.findViewById(R.id.country_icon);
            hiPlusBadge = itemView.findViewById(R.id.hi_plus_badge);
        }

        public void bind(final OldMatchUser matchUser, boolean hasHeader, OldUser currentUser, Listener clickListener) {
            if (matchUser == null) {
                return;
            }
            // The highlight colour is used only for unread users when the list has a header; every
            // other row gets white_4.
            itemView.setBackgroundColor(ResourceUtil.getColor((matchUser.isUnread()) && hasHeader ? R.color.bg_item : R.color.white_4));
            UserAvatarDecorator userAvatarDecorator = matchUser.getUserAvatarDecorator();
            // The frame image is shown only when a decorator with a non-empty frame URL exists;
            // otherwise it is hidden so that a recycled row does not keep an old frame.
            if (userAvatarDecorator != null && !TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
                String url = matchUser.getUserAvatarDecorator().getFrameUrl();
                ImageUtils.getInstance().loadImage(frameView, url);
                frameView.setVisibility(View.VISIBLE);
            } else {
                frameView.setVisibility(View.GONE);
            }

            hiPlusBadge.setVisibility(matchUser.getIsHiPlus() ? View.VISIBLE : View.GONE);
            vcpIcon.setVisibility(matchUser.getIsVcp() ? View.VISIBLE : View.GONE);

            nameText.setText(matchUser.getFirstName());

            // Loading through the application context ties the request to the application, not to
            // an activity lifecycle.
            Glide.with(CCApplication.getInstance())
                    .load(matchUser.getMiniAvatar())
                    .apply(requestOptions)
                    .into(avatarView);

            locationText.setText(matchUser.getCountryOrCity(currentUser));
            countryFlag.setBackgroundResource(matchUser.getCountryFlag());

            setOnlineStatus(matchUser.isOnline());

            // A new listener is attached on each bind, so a recycled row reports the user it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!DoubleClickUtil.isDoubleClick()) {
                        if (clickListener != null) {
                            clickListener.onItemClick(matchUser);
                        }
                    }
                }
            });
        }

        public void setOnlineStatus(boolean online) {
            // findViewById returns null if the layout lacks this id, so the call is then a no-op.
            if (onlineIndicator == null) {
                return;
            }
            onlineIndicator.setVisibility(online ? View.VISIBLE : View.GONE);
        }
    }
}
