/*
 * RecyclerView adapter that lists profile tags. The default tag is drawn as a white-text badge
 * with a mark and a minimum width of 104 dp, and other tags use dark text at their natural width.
 * A default tag in first position is stretched to the screen width. Taps go through a repeat-click
 * filter before reaching the Listener, which is handed to each holder at bind time.
 */
package com.obtafen.android.app.mvp.chatmessage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class TextMatchProfileTagAdapter extends RecyclerView.Adapter {
    private Listener listener;
    private List<ProfileTag> tags = new ArrayList<>();

    public void setTags(List<ProfileTag> tags) {
        // Null becomes an empty list; a non-null list is kept by reference, not copied.
        this.tags = tags == null ? new ArrayList<>() : tags;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TagHolder instances.
        TagHolder viewHolder = (TagHolder)holder;
        viewHolder.bind(tags.get(position), position, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(R.layout.item_chat_message_text_match_profile_tag, parent, false);
        return new TagHolder(view);
    }

    public static class TagHolder extends RecyclerView.ViewHolder {
        View defaultTagMark;
        TextView nameView;
        public TagHolder(@NonNull View itemView) {
            super(itemView);
            defaultTagMark = itemView.findViewById(R.id.default_tag_mark);
            nameView = itemView.findViewById(R.id.tag_name);
        }

        public void bind(ProfileTag tag, int position, Listener listener) {
            // Both branches set color, text, mark visibility and minimum width, because recycled
            // holders keep whatever the previous tag set.
            if (tag.isDefaultTag()) {
                nameView.setTextColor(ResourceUtil.getColor(R.color.white));
                nameView.setText(R.string.text_match_default_tag);
                defaultTagMark.setVisibility(View.VISIBLE);
                itemView.setMinimumWidth(DensityUtil.dp2px(104));
            } else {
                nameView.setTextColor(ResourceUtil.getColor(R.color.c_42484D));
                nameView.setText(tag.getName());
                defaultTagMark.setVisibility(View.GONE);
                itemView.setMinimumWidth(0);
            }

            // Width is also set on every bind for the same reason; only a default tag at position
            // 0 spans the screen.
            if (tag.isDefaultTag() && position == 0) {
                int screenWidth = WindowUtil.getScreenWidth();
                MarginUtil.setWidth(itemView, screenWidth);
            } else {
                MarginUtil.setWidth(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A new click listener replaces the old one on each bind and uses the Listener passed
            // in at that bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps are ignored while DoubleClickUtil.isDoubleClick() returns true. A null
                    // listener makes the click a no-op.
                    if (DoubleClickUtil.isDoubleClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onTagClicked();
                    }
                }
            });
        }
    }

    public interface Listener {
        void onTagClicked();
    }
}
