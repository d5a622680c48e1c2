/*
 * RecyclerView adapter that keeps its own list of blocked-user rows and inflates item_blocklist
 * for each row. It forwards unblock taps to a Listener set by the screen. setItems replaces the
 * rows, appendItems extends them, and removeItem drops one at a time, and each sends its own
 * change notification. Each ViewHolder looks up its child views once, and bind fills them from the
 * row's user.
 */
package com.obtafen.android.app.mvp.blocklist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.response.BlockListResponse;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.view.DefaultBtnTextView;

import java.util.ArrayList;
import java.util.List;

public class BlockListAdapter extends RecyclerView.Adapter<BlockListAdapter.ViewHolder> {
    /**
     * The adapter owns this list. setItems and appendItems copy the elements in, so later changes
     * to the caller's list do not change the rows shown.
     */
    private List<BlockListResponse.BlockResponse> items = new ArrayList<>();
    private Listener listener;

    /**
     * blockResponses must not be null, because addAll throws on null. New rows go after the old
     * ones. With 10 rows and 5 new, positions 10 to 14 are notified as inserted.
     */
    public void appendItems(List<BlockListResponse.BlockResponse> blockResponses) {
        int oldSize = items.size();
        items.addAll(blockResponses);
        notifyItemRangeInserted(oldSize, blockResponses.size());
    }

    /**
     * Clears before copying, so the rows match exactly the given list. A null list makes addAll
     * throw after the clear, which leaves the adapter empty.
     */
    public void setItems(List<BlockListResponse.BlockResponse> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Rows are matched by equals. contains and indexOf find the first equal element, and
     * remove(Object) drops that same element, so the notified index is the removed position. A row
     * that is not present changes nothing. For example, removing index 2 of 5 rows notifies
     * position 2 and leaves 4 rows.
     */
    public void removeItem(BlockListResponse.BlockResponse blockResponse) {
        if (items.contains(blockResponse)) {
            int index = items.indexOf(blockResponse);
            items.remove(blockResponse);
            notifyItemRemoved(index);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocklist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        DefaultBtnTextView unblockButton;
        ImageView genderIcon;
        TextView ageText;
        View genderBackground;
        TextView nameText;
        ImageView avatarImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            unblockButton = itemView.findViewById(R.id.unblock_button);
            genderIcon = itemView.findViewById(R.id.gender_icon);
            ageText = itemView.findViewById(R.id.age_text);
            genderBackground = itemView.findViewById(R.id.gender_bg);
            nameText = itemView.findViewById(R.id.name_text);
            avatarImage = itemView.findViewById(R.id.avator_img);
        }

        public void bind(BlockListResponse.BlockResponse blockResponse, Listener listener) {
            GetOldOtherUserV3Response user = blockResponse.getUser();
            // A row without a user binds nothing, and a recycled row loses the unblock click it had.
            if (user == null) {
                unblockButton.setOnClickListener(null);
                return;
            }

            ImageUtils.getInstance().loadImage(avatarImage, user.getMiniAvatar());
            nameText.setText(user.getFirstName());
            ageText.setText(String.valueOf(user.getAge()));
            // Only "F" selects the female colour and icon. Any other value, null included, gets
            // the male style.
            if ("F".equals(user.getGender())) {
                genderBackground.setBackgroundColor(ResourceUtil.getColor(R.color.female_background));
                genderIcon.setImageResource(R.drawable.set_female);
            } else {
                genderBackground.setBackgroundColor(ResourceUtil.getColor(R.color.male_background));
                genderIcon.setImageResource(R.drawable.set_male);
            }

            // The click handler is replaced on every bind, so a recycled holder that has a user
            // reports the row it was last bound to. A null listener makes the tap do nothing.
            unblockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUnblockClick(blockResponse);
                    }
                }
            });
        }
    }

    /**
     * bind passes the listener into each click handler, so a listener set later reaches only rows
     * bound after it is set.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onUnblockClick(BlockListResponse.BlockResponse blockResponse);
    }
}
