/*
 * Lists the benefit descriptions of the store as rows that expand when tapped; only one row's body
 * is open at a time. The open state is stored on the VCPDescription objects themselves, so it
 * survives rebinds. Basic mode swaps the badge icon for items that are not of basic type, and the
 * expanded flag controls whether badges show at all.
 */
package com.obtafen.android.app.mvp.vcpstore.newvcp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NewVcpDecsAdapter
    extends RecyclerView.Adapter<NewVcpDecsAdapter.ViewHolder> {

  public static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView badgeView;
    TextView bodyText;
    ImageView checkView;
    TextView titleText;
    ImageView iconView;
    TextView labelText;

    public ViewHolder(@NonNull View view) {
      super(view);
      badgeView = view.findViewById(R.id.iv_vip);
      bodyText = view.findViewById(R.id.tv_body);
      checkView = view.findViewById(R.id.iv_expand);
      titleText = view.findViewById(R.id.tv_title);
      iconView = view.findViewById(R.id.iv_content);
      labelText = view.findViewById(R.id.tv_header);
    }
  }

  /**
   * Filled by setDescriptions by splitting on isVideoMatch; only ever appended to.
   */
  private List<VCPDescription> videoDescriptions = new ArrayList<>();
  private List<VCPDescription> otherDescriptions = new ArrayList<>();
  /**
   * Holds the caller's list itself, so toggling changes the selected flag on the caller's objects.
   */
  private List<VCPDescription> descriptions = new ArrayList<>();

  // Toggles the clicked item and collapses every other one
  private void toggleSelection(VCPDescription desc, View view) {
    for (VCPDescription d : descriptions) {
      if (desc == d) {
        d.setSelected(!d.isSelected());
      } else if (d.isSelected()) {
        d.setSelected(false);
      }
    }
    notifyDataSetChanged();
  }

  private boolean basicMode;
  private boolean expanded;

  public void setBasicMode(boolean newMode) {
    basicMode = newMode;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    VCPDescription d = descriptions.get(position);
    ImageUtils.getInstance().loadImage(holder.iconView, d.getIcon());
    holder.titleText.setText(d.getTitle());
    holder.bodyText.setText(d.getBody());
    holder.bodyText.setVisibility(
        d.isSelected() ? View.VISIBLE : View.GONE);
    holder.checkView.setSelected(d.isSelected());
    // In basic mode only basic-type items keep the normal logo; outside basic mode every item
    // shows it.
    if (basicMode) {
      if (d.isBasicType()) {
        holder.badgeView.setImageResource(R.drawable.vcp_desc_basic_title_logo);
      } else {
        holder.badgeView.setImageResource(
            R.drawable.vcp_desc_basic_title_title_disable_icon);
      }
    } else {
      holder.badgeView.setImageResource(R.drawable.vcp_desc_basic_title_logo);
    }
    // setExpanded does not notify, so a change shows only on the next bind.
    holder.badgeView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    holder.itemView.setOnClickListener(v -> toggleSelection(d,
        v));
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    // Inflated without a parent, so the layout params of the item's root come from the
    // RecyclerView defaults rather than from the layout file.
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.vcp_class_change_effect_item_view, null);
    return new ViewHolder(v);
  }

  @Override
  public int getItemCount() {
    return descriptions != null ? descriptions.size() : 0;
  }

  /**
   * No notify call is made here, so rows change only on a later rebind, such as through
   * setBasicMode or a tap.
   */
  public void setDescriptions(List<VCPDescription> descriptions) {
    this.descriptions = descriptions;
    for (VCPDescription d : descriptions) {
      if (d.isVideoMatch()) {
        videoDescriptions.add(d);
      } else {
        otherDescriptions.add(d);
      }
    }
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }
}
