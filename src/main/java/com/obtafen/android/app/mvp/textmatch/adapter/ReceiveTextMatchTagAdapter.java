/*
 * Shows a list of ProfileTag names as RecyclerView items. setTags replaces the whole list and
 * redraws every item. onCreateViewHolder inflates the same layout for every item, and TagHolder
 * fills it. Each bind sets text, colour, add-view visibility and width together, so none of these
 * carries over from a holder's earlier row.
 */
package com.obtafen.android.app.mvp.textmatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveTextMatchTagAdapter extends RecyclerView.Adapter {
  /**
   * Never null, because setTags turns null into an empty list, so getItemCount can call size
   * directly.
   */
  private List<ProfileTag> tags = new ArrayList<>();

  public void setTags(List<ProfileTag> tags) {
    this.tags = tags == null ? new ArrayList<>() : tags;
    // notifyDataSetChanged rebinds every visible row, so even a one-tag change redraws the whole
    // list.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return tags.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder returns a TagHolder whatever the view type.
    TagHolder hd = (TagHolder) holder;
    hd.bind(tags.get(position));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    // attachToRoot is false so the RecyclerView adds the view itself, while the parent's layout
    // params still apply.
    View itemView = LayoutInflater.from(context).inflate(2131558713, parent, false);
    return new TagHolder(itemView);
  }

  public static class TagHolder extends RecyclerView.ViewHolder {
    @BindView(2131363864)
    TextView mTag;
    @BindView(2131362446)
    View mAddView;

    public TagHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bind(ProfileTag tag) {
      mTag.setTextColor(ResourceUtil.getColor(2131100362));
      mTag.setText(tag.getName());
      mAddView.setVisibility(View.GONE);
      // A minimum width of 0 plus WRAP_CONTENT makes each item only as wide as its content.
      itemView.setMinimumWidth(0);
      MarginUtil.setWidth(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
