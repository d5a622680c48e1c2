/*
 * Keeps a sorted list of matched users and shows each one as a row with an avatar, an optional
 * avatar frame, a name, location text, a flag and an online dot. setUsers either replaces the list
 * or appends to it, sorts the whole list again with ChatFriendComparator and redraws every row.
 * updateOnlineStatus changes only the online dot on rows that are already bound, without rebinding
 * them. The user passed to setUsers is kept and given to every bind so each row can build its
 * location text, and the listener from setListener receives row taps.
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
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for the rows. Only setUsers changes it, and the list is sorted again after
     * every change.
     */
    private List<OldMatchUser> matchUsers = new ArrayList<>();
    /**
     * User from the last setUsers call, passed into every bind for getCountryOrCity.
     */
    private OldUser user;
    private Listener listener;

    // Item positions are offset by one in the RecyclerView.
    private int toAdapterPosition(int position) {
        return position + 1;
    }

    /**
     * Returns early when there is nothing to match: an empty update, no RecyclerView, or no rows
     * yet. For each row whose uid appears in the update, the update entry is found in the row list
     * with indexOf, which compares with equals. Its index is shifted by toAdapterPosition, and
     * only a holder that is currently laid out at that position gets its dot changed. Rows that
     * are off screen have no holder, so they are skipped here.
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

        // Update entries are keyed by uid, so for a duplicate uid the later entry wins, and null
        // entries are dropped. If every entry was null, the map is empty and the method stops
        // below.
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
            // Worked example: indexOf returning 2 makes toAdapterPosition look up adapter position
            // 3. A result of -1 means no equal entry was found, and the row is skipped.
            int position = matchUsers.indexOf(onlineUser);
            if (position < 0) {
                continue;
            }

            RecyclerView.ViewHolder itemView = recyclerView.findViewHolderForAdapterPosition(
                    toAdapterPosition(position));
            if (itemView instanceof ViewHolder) {
                ((ViewHolder) itemView).setOnlineVisible(onlineUser.isOnline());
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list becomes an empty one, so addAll below adds nothing, and with isLoadMore
     * false the adapter ends up empty. With isLoadMore true the new users are appended, but the
     * whole list is then sorted again, so appended users can land anywhere rather than at the end.
     * notifyDataSetChanged then rebinds every visible row.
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
     * The cast has no check, so it relies on onCreateViewHolder creating only this adapter's
     * ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(matchUsers.get(position), user, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558821, null);
        return new FriendAdapter.ViewHolder(itemView);
    }

    public interface Listener {
        void onUserClick(OldMatchUser matchUser);
    }

    /**
     * Looks up the row's child views once per holder, and bind fills them for whichever user the
     * holder currently shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarImage;
        ImageView avatarFrame;
        TextView locationText;
        ImageView flagImage;
        TextView nameText;
        View onlineView;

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
        }

        /**
         * A null user returns before anything is set, so the holder keeps whatever it showed
         * before. The frame is shown only when a decorator exists with a non-empty frame URL, and
         * it is hidden otherwise so a recycled row doesn't keep an earlier user's frame.
         */
        public void bind(OldMatchUser matchUser, OldUser user, Listener listener) {
            if (matchUser == null) {
                return;
            }
            itemView.setBackgroundColor(ResourceUtil.getColor(2131100847));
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
            // A new listener is set on each bind and captures this row's user, so a recycled
            // holder reports the user it shows now. Fast repeated taps are swallowed, and with no
            // listener a tap does nothing.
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
        }

        /**
         * Does nothing when the layout had no online view. updateOnlineStatus also calls it
         * directly on holders that are already bound.
         */
        public void setOnlineVisible(boolean visible) {
            if (onlineView == null) {
                return;
            }
            onlineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
