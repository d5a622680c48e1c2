/*
 * Lists descriptions as an accordion: each row shows an icon and a title, and the body is visible
 * only for the selected row. A tap goes through toggleSelection, which flips that row, clears
 * every other selected row and rebinds all rows. setBasicTypeMode and setShowExpandButton control
 * the arrow image and its visibility. setDescriptions replaces the list and sorts its items into
 * video-match and other lists.
 */
package com.obtafen.android.app.modules.billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NewVcpDecsAdapter extends RecyclerView.Adapter<NewVcpDecsAdapter.ViewHolder> {

    /**
     * Replaced by reference in setDescriptions; getItemCount treats null as empty.
     */
    private List<VCPDescription> descriptions = new ArrayList<>();
    /**
     * setDescriptions appends here without clearing, so items from repeated calls accumulate in
     * this list and in otherDescriptions.
     */
    private List<VCPDescription> videoDescriptions = new ArrayList<>();
    private List<VCPDescription> otherDescriptions = new ArrayList<>();

    private boolean basicTypeMode;
    private boolean showExpandButton;

    /**
     * Reference comparison. Tapping the selected row deselects it and leaves none selected;
     * tapping another row selects it and deselects the rest, so after any tap at most one row is
     * open. Selection is stored on the VCPDescription objects themselves, so it survives
     * rebinding.
     */
    private void toggleSelection(VCPDescription description, View view) {
        for (VCPDescription temp : descriptions) {
            if (description == temp) {
                description.setSelected(!description.isSelected());
            } else if (temp.isSelected()) {
                temp.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setBasicTypeMode(boolean basicTypeMode) {
        this.basicTypeMode = basicTypeMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        VCPDescription description = descriptions.get(position);
        ImageUtils.getInstance().loadImage(holder.iconView, description.getIcon());

        holder.titleView.setText(description.getTitle());
        holder.bodyView.setText(description.getBody());
        holder.bodyView.setVisibility(description.isSelected() ? View.VISIBLE: View.GONE);
        holder.selectionIcon.setSelected(description.isSelected());

        // In basic type mode, basic-type rows get the down arrow and all other rows the right
        // arrow; outside that mode every row gets the down arrow.
        if (basicTypeMode) {
            if (description.isBasicType()) {
                holder.arrowIcon.setImageResource(R.drawable.ic_arrow_down);
            } else {
                holder.arrowIcon.setImageResource(R.drawable.ic_arrow_right);
            }
        }  else {
            holder.arrowIcon.setImageResource(R.drawable.ic_arrow_down);
        }

        // showExpandButton is read only here, and its setter does not notify, so a change shows on
        // the next bind.
        holder.arrowIcon.setVisibility(showExpandButton ? View.VISIBLE: View.GONE);
        holder.itemView.setOnClickListener(view -> toggleSelection(description, view));
    }

    @NonNull
    @Override
    public NewVcpDecsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vcp_description_new, null);

        return new NewVcpDecsAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return descriptions != null ? descriptions.size(): 0;
    }

    /**
     * Needs a non-null list, since the loop iterates it. Nothing is notified here, so the visible
     * rows change at the next refresh.
     */
    public void setDescriptions(List<VCPDescription> descriptions) {
        this.descriptions = descriptions;

        for (VCPDescription description : descriptions) {
            if (description.isVideoMatch()) {
                videoDescriptions.add(description);
            } else {
                otherDescriptions.add(description);
            }
        }
    }

    public void setShowExpandButton(boolean showExpandButton) {
        this.showExpandButton = showExpandButton;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        TextView bodyView;
        ImageView iconView;
        ImageView arrowIcon;
        ImageView selectionIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            arrowIcon = itemView.findViewById(R.id.arrowIcon);
            bodyView = itemView.findViewById(R.id.bodyView);
            selectionIcon = itemView.findViewById(R.id.selectionIcon);
            titleView = itemView.findViewById(R.id.titleView);
            iconView = itemView.findViewById(R.id.iconView);
            subtitleView = itemView.findViewById(R.id.subtitleView);
        }
    }
}
