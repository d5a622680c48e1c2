/*
 * Keeps a tag list plus a list of the selected tags, drawn as clickable chips whose selected look
 * follows each tag's own select flag. A chip tap enforces two rules on ordinary tags, at most
 * maxSelect chosen and at least one left chosen, then flips the tag's flag and calls selectTag.
 * selectTag updates the selected list, where an event tag first clears a full selection, reports
 * the whole list to the Listener and rebinds every row. setTags replaces both lists, taking the
 * selection from the incoming tags' flags.
 */
package com.obtafen.android.app.mvp.profiletag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.ProfileTag;

import java.util.ArrayList;
import java.util.List;

public class ProfileTagAdapter extends RecyclerView.Adapter {
    private List<ProfileTag> tags = new ArrayList<>();
    /**
     * Holds the same objects as tags, so a flag set on a tag is seen through both lists.
     */
    private List<ProfileTag> selectedTags = new ArrayList<>();

    /**
     * Default cap of five; the int constructor replaces it.
     */
    private int maxSelect = 5;
    /**
     * Stored by setTags and only passed back through onLimitReached.
     */
    private boolean eventMode;

    private Listener listener;

    public ProfileTagAdapter() {

    }

    public ProfileTagAdapter(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * An event tag arriving when the selection is exactly full first deselects and clears it; with
     * maxSelect 1 and one tag chosen, the old choice is swapped out. Selecting a tag already
     * present replaces it in place, so no duplicates arise. The listener receives the live
     * selectedTags list.
     */
    public void selectTag(ProfileTag tag, boolean select) {
        if (tag.isEventTag() && selectedTags.size() == maxSelect) {
            for (ProfileTag pt : tags) {
                if (selectedTags.contains(pt)) {
                    pt.setSelect(false);
                }
            }
            selectedTags.clear();
        }

        if (select) {
            if (selectedTags.contains(tag)) {
                selectedTags.set(selectedTags.indexOf(tag), tag);
            } else {
                selectedTags.add(tag);
            }
        } else {
            if (selectedTags.contains(tag)) {
                selectedTags.remove(tag);
            }
        }

        if (listener != null) {
            listener.onSelectionChanged(selectedTags, tag.isEventTag());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Copies the incoming tags into the adapter's own list and rebuilds the selection from their
     * flags, skipping null entries; three tags with only the second flagged give a one-item
     * selection.
     */
    public void setTags(List<ProfileTag> list, boolean eventMode) {
        this.eventMode = eventMode;

        tags.clear();
        tags.addAll(list);

        selectedTags.clear();
        if (tags.size() > 0) {
            for (ProfileTag tag : tags) {
                if (tag != null && tag.isSelect()) selectedTags.add(tag);
            }
        }

        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagHolder tagHolder = (TagHolder) holder;
        ProfileTag tag = tags.get(position);
        tagHolder.nameView.setText(tag.getName());
        // Event tags use a plain white background; other tags use a selector that reacts to the
        // selected state set below.
        if (tag.isEventTag()) {
            tagHolder.itemView.setBackgroundResource(R.drawable.shape_tag_content_white);
        } else {
            tagHolder.itemView.setBackgroundResource(R.drawable.shape_tag_content_candy_selector);
        }

        // Captured at bind time; the click handler flips this value, and the rebind from selectTag
        // captures the new state.
        boolean selected = tag.isSelect();
        tagHolder.nameView.setSelected(selected);
        tagHolder.itemView.setSelected(selected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding an ordinary tag when maxSelect are already chosen is refused; with the
                // default 5 and five chosen, a sixth tap only reports onLimitReached. Event tags
                // skip this check.
                if (!tag.isEventTag() && selectedTags.size() >= maxSelect
                        && !selected) {
                    if (listener != null) {
                        listener.onLimitReached(eventMode);
                    }
                    return;
                }

                // The last selected ordinary tag cannot be turned off.
                if (!tag.isEventTag() && selectedTags.size() == 1 && selected) {
                    if (listener != null) {
                        listener.onCannotDeselect();
                    }
                    return;
                }

                // Flag and views change before selectTag so the chip updates at once, ahead of the
                // full rebind.
                tag.setSelect(!selected);

                tagHolder.nameView.setSelected(!selected);
                tagHolder.itemView.setSelected(!selected);

                selectTag(tag, !selected);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.recycle_item_profile_tag, parent, false);
        return new TagHolder(itemView);
    }

    public static class TagHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public TagHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
        }
    }

    public interface Listener {
        void onCannotDeselect();

        void onSelectionChanged(List<ProfileTag> selected, boolean eventMode);

        void onLimitReached(boolean eventMode);
    }
}
