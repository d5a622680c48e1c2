/*
 * Keeps a sorted list of matched users and shows each one as a row with an avatar, an optional
 * frame, a name, location text, a flag, an online dot and a separate action view. setUsers
 * replaces the list or appends to it, sorts the whole list with ChatFriendComparator and redraws
 * every row. updateOnlineStatus changes only the online dot on rows that are currently bound. Each
 * row has two tap targets, and the listener receives onUserClick for the row and onUserAction for
 * the action view, both guarded against fast repeated taps.
 */
package com.obtafen.android.app.mvp.friend;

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
import com.obtafen.android.app.data.comparator.ChatFriendComparator;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for the rows. Only setUsers changes it, and the list is sorted again after
     * every change.
     */
    private List<OldMatchUser> matchUsers = new ArrayList<>();
    private OldUser user;
    private NewFriendAdapter.Listener listener;

    /**
     * Here a list index and an adapter position are the same, so index 2 is looked up as adapter
     * position 2.
     */
    private int toAdapterPosition(int position) {
        return position;
    }

    /**
     * Returns early for an empty update, a missing RecyclerView or no rows. Each row whose uid is
     * in the update is located again with indexOf, which compares with equals. Only a holder
     * currently laid out at that position, and of this adapter's type, gets its dot set, so rows
     * that are off screen are skipped.
     */
    public void updateOnlineStatus(List<OldMatchUser> users, RecyclerView recyclerView) {
        if (ListUtil.isEmpty(users)) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        if (ListUtil.isEmpty(matchUsers)) {
            return;
        }

        // Keyed by uid, so for a duplicate uid the later entry wins, and null entries are left
        // out. If nothing remains, the method stops below.
        Map<Long, OldMatchUser> userMap = new HashMap<>();
        for (OldMatchUser user : users) {
            if (user != null) {
                userMap.put(user.getUid(), user);
            }
        }

        if (ListUtil.isEmptyMap(userMap)) {
            return;
        }

        for (OldMatchUser user : matchUsers) {
            if (user == null) {
                continue;
            }

            OldMatchUser onlineUser = userMap.get(user.getUid());
            if (onlineUser == null) {
                continue;
            }
            // A result of -1 means no equal entry exists in the rows, and the user is skipped.
            int position = matchUsers.indexOf(onlineUser);
            if (position < 0) {
                continue;
            }

            RecyclerView.ViewHolder itemView = recyclerView.findViewHolderForAdapterPosition(
                    toAdapterPosition(position));
            if (itemView instanceof NewFriendAdapter.ViewHolder) {
                ((NewFriendAdapter.ViewHolder) itemView).setOnlineVisible(onlineUser.isOnline());
            }
        }
    }

    public void setListener(NewFriendAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list becomes an empty one, so a non-load-more call with no users clears the
     * adapter. Appended users are sorted together with the existing rows, so they need not end up
     * last. notifyDataSetChanged rebinds every visible row.
     */
    public void setUsers(boolean isLoadMore, List<OldMatchUser> users, OldUser user) {
        this.user = user;
        if (ListUtil.isEmpty(users)) {
            users = new ArrayList<>();
        }

        if (!isLoadMore) {
            matchUsers.clear();
        }

        matchUsers.addAll(users);

        Collections.sort(matchUsers, new ChatFriendComparator());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return matchUsers.size();
    }

    /**
     * The cast has no check and relies on onCreateViewHolder creating only this adapter's
     * ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NewFriendAdapter.ViewHolder) holder).bind(matchUsers.get(position), user, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558822, null);
        return new NewFriendAdapter.ViewHolder(itemView);
    }

    /**
     * Tapping the row reports onUserClick, and tapping the action view reports onUserAction, both
     * with the row's user.
     */
    public interface Listener {
        void onUserClick(OldMatchUser matchUser);

        void onUserAction(OldMatchUser matchUser);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarImage;
        ImageView avatarFrame;
        TextView locationText;
        ImageView flagImage;
        TextView nameText;
        View onlineView;
        /**
         * bind sets a click listener on it without a null check, so the inflated layout must
         * contain this view.
         */
        View actionView;

        /**
         * Every avatar load uses these options: no animation, a placeholder while loading, and
         * centre crop.
         */
        private RequestOptions glideOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(2131231321)
                .centerCrop();

        public ViewHolder(View itemView) {
            super(itemView);
            locationText = itemView.findViewById(R.id.item_txt_location);
            flagImage = itemView.findViewById(R.id.flag_img);
            nameText = itemView.findViewById(R.id.name_txt);
            onlineView = itemView.findViewById(R.id.view_online);
            avatarFrame = itemView.findViewById(R.id.iv_photo_bg);
            avatarImage = itemView.findViewById(R.id.photo_img);
            actionView = itemView.findViewById(R.id.iv_new_friend_action);
        }

        /**
         * A null user returns before anything is set, so a recycled holder keeps its old content.
         * The frame is shown only when a decorator has a non-empty frame URL, and hidden otherwise
         * so a recycled row drops an earlier user's frame.
         */
        public void bind(OldMatchUser matchUser, OldUser user, NewFriendAdapter.Listener listener) {
            if (matchUser == null) {
                return;
            }

            if (matchUser.getUserAvatarDecorator() != null
                    && !TextUtils.isEmpty(matchUser.getUserAvatarDecorator().getFrameUrl())) {
                ImageUtils.getInstance().loadImage(avatarFrame,
                        matchUser.getUserAvatarDecorator().getFrameUrl());
                avatarFrame.setVisibility(View.VISIBLE);
            } else {
                avatarFrame.setVisibility(View.GONE);
            }
            nameText.setText(matchUser.getFirstName());
            Glide.with(CCApplication.getInstance())
                    .load(matchUser.getMiniAvatar())
                    .apply(glideOptions)
                    .into(avatarImage);
            locationText.setText(matchUser.getCountryOrCity(user));
            flagImage.setBackgroundResource(matchUser.getCountryFlag());
            setOnlineVisible(matchUser.isOnline());

            // Listeners are replaced on every bind and capture the current user, so a recycled
            // holder reports the user it now shows. With no listener a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onUserClick(matchUser);
                    }
                }
            });
            // Uses the same fast-tap guard as the row, but reports onUserAction instead of
            // onUserClick.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onUserAction(matchUser);
                    }
                }
            });
        }

        /**
         * Does nothing when the layout had no online view. updateOnlineStatus also calls it
         * directly on bound holders.
         */
        public void setOnlineVisible(boolean visible) {
            if (onlineView == null) {
                return;
            }
            onlineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
