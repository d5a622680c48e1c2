/*
 * Shows a user's profile tags as clickable chips in a RecyclerView. setTags copies and sorts the
 * tags before redrawing the list, and onBindViewHolder passes each tag, its position and the
 * current Listener to TagHolder.bind. TagHolder.bind styles an "add tag" entry differently from a
 * normal tag and fixes the chip's width. Every chip, whatever its tag, calls the same no-argument
 * onTagSelected, and a double-click guard stops it firing twice.
 */
package com.obtafen.android.app.mvp.editprofile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.comparator.ProfileTagComparator;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditProfileTagAdapter extends RecyclerView.Adapter {

    /**
     * Raw list owned by the adapter; it is filled only through setTags, so the caller's list is
     * never sorted or kept.
     */
    private List tags = new ArrayList<>();
    private Listener tagListener;

    public void setListener(Listener listener) {
        this.tagListener = listener;
    }

    /**
     * Replaces all tags in place and sorts them with ProfileTagComparator, so positions, including
     * the position-0 check in bind, refer to the sorted order.
     */
    public void setTags(List tags) {
        this.tags.clear();
        this.tags.addAll(tags);

        Collections.sort(this.tags, new ProfileTagComparator());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_tag, parent, false);

        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates TagHolder; the ProfileTag
        // cast is needed because the list is raw.
        TagHolder tagHolder = (TagHolder) holder;
        tagHolder.bind((ProfileTag) tags.get(position), position, tagListener);

    }

    public static class TagHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        View badgeView;

        public TagHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            badgeView = itemView.findViewById(R.id.tag_badge);
            nameText = itemView.findViewById(R.id.tv_tag_name);

        }

        /**
         * Holders are recycled, so each branch sets every property the other branch changes
         * (background, text color, text, badge visibility and minimum width). Otherwise a reused
         * chip would keep the old tag's look.
         */
        public void bind(ProfileTag tag, int position, Listener listener) {

            if (tag.isDefaultTag()) {
                itemView.setBackgroundColor(ResourceUtil.getColor(R.color.purple3));
                nameText.setTextColor(ResourceUtil.getColor(R.color.white_100));
                nameText.setText(R.string.add_tag);
                badgeView.setVisibility(View.VISIBLE);

                itemView.setMinimumWidth(DensityUtil.dpToPx(104));

            } else {

                // Event tags get the yellow background and all other normal tags get purple3.
                if (tag.isEventTag())
                    itemView.setBackgroundColor(ResourceUtil.getColor(R.color.tag_yellow));
                else
                    itemView.setBackgroundColor(ResourceUtil.getColor(R.color.purple3));
                nameText.setTextColor(ResourceUtil.getColor(R.color.text_mid));
                nameText.setText(tag.getName());
                badgeView.setVisibility(View.GONE);

                // Clears the 104dp minimum a recycled default-tag chip may still carry.
                itemView.setMinimumWidth(0);

            }

            // A default tag at position 0 fills the whole screen width; in every other case the
            // chip wraps its content.
            if(tag.isDefaultTag() && position == 0) {
                MarginUtil.setWidth(itemView,WindowUtil.getScreenWidth()  );
            }else {
                MarginUtil.setWidth(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The listener is captured when the chip is bound, so a later setListener reaches a
            // chip only after it is bound again.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DoubleClickUtil.isDoubleClick()) return;
                    if (listener != null)
                        listener.onTagSelected();
                }
            });

        }
    }


    public interface Listener {
        void onTagSelected();
    }
}
