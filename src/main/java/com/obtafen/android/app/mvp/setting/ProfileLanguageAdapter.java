/*
 * Shows a list of strings as tag rows, one TextView each, from a private copy of the list passed
 * to setTags.
 */
package com.obtafen.android.app.mvp.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileLanguageAdapter extends RecyclerView.Adapter {

    public interface Listener {
    }

    private List<String> tags = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list don't reach the adapter until
     * setTags runs again.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates TagHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TagHolder) holder).bindTag(tags.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_up_item_tag_layout, parent, false);
        return new TagHolder(v);
    }

    public static class TagHolder extends RecyclerView.ViewHolder {

        TextView tagText;

        public TagHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag);
        }

        public void bindTag(String tag, int position) {
            tagText.setText(tag);
        }
    }
}
