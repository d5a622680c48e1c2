package com.obtafen.android.app.mvp.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for chat search rows. searchMode is passed to each row as showUnreadCount.
 */
public class ChatSearchAdapter extends RecyclerView.Adapter {
    private Listener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageCountView;

        TextView nameView;

        CircleImageView avatarView;

        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            messageCountView = itemView.findViewById(R.id.message_count);
            nameView = itemView.findViewById(R.id.name);
            avatarView = itemView.findViewById(R.id.avatar_img);
            divider = itemView.findViewById(R.id.divider);
        }

        public void bind(final NearbyCardUser user, boolean showUnreadCount, final Listener listener) {
            if (user == null) {
                return;
            }
            // official team accounts use a fixed avatar and name
            if (user.isChaChaTeam()) {
                avatarView.setBackgroundResource(R.drawable.vcp_service);
                nameView.setText(R.string.vcp_service);
            } else if (user.isVcpOfficialTeam()) {
                avatarView.setBackgroundResource(R.drawable.ic_btu_logo);
                nameView.setText(R.string.btu_dating);
            } else {
                ImageUtils.getInstance()
                        .loadImage(avatarView, user.getMiniAvatar());
                nameView.setText(user.getFirstName());
            }

            // The badge shows only in search mode when the count is above zero. Its text is set
            // either way.
            messageCountView.setVisibility((showUnreadCount && user.getSearchMsgCount() > 0)
                    ? View.VISIBLE : View.GONE);
            messageCountView.setText(ResourceUtil.getFormattedString(R.string.chat_message_count, user.getSearchMsgCount()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isDoubleClick()) {
                        return;
                    }
                    // Official team rows never report clicks. A rapid second tap is dropped as
                    // well.
                    if (listener != null && !user.isChaChaTeam() && !user.isVcpOfficialTeam()) {
                        listener.onCardClicked(user);
                    }
                }
            });
        }
    }

    private List<NearbyCardUser> items;

    private boolean searchMode;

    public ChatSearchAdapter(boolean searchMode) {
        items = new ArrayList<>();
        this.searchMode = searchMode;
    }

    /**
     * The entries are copied into this adapter's own list, so later changes to the caller's list
     * have no effect here.
     */
    public void setItems(List<NearbyCardUser> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NearbyCardUser user = items.get(position);
        ((ViewHolder) holder).bind(user, searchMode, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_layout, null);
        return new ViewHolder(itemView);
    }

    public static interface Listener {
        void onCardClicked(NearbyCardUser user);
    }
}
