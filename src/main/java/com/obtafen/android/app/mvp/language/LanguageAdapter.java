/*
 * Shows the language rows in a RecyclerView, one title and one checkbox per row, with the checkbox
 * taken from each entry's support flag. Tapping a row moves the flag to that entry and redraws the
 * list. It then passes the tapped entry to the click listener. setItems copies the given entries
 * into the adapter's own list, so later changes to the caller's list do not reach the adapter.
 */
package com.obtafen.android.app.mvp.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.response.LanguageSetListResponse;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyHolder> {

  private List<LanguageSetListResponse.LanguageData> items;
  private Context context;
  private onItemClick itemClickListener;

  public LanguageAdapter(Context context, onItemClick itemClickListener) {
    this.items = new ArrayList<>();
    this.context = context;
    this.itemClickListener = itemClickListener;
  }

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View lastView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_setting_language, parent, false);
    return new MyHolder(lastView);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    // Skips binding for positions past the end of the list or for null entries, which leaves the
    // recycled row showing its previous contents.
    if (position >= items.size() || items.get(position) == null) {
      return;
    }
    final LanguageSetListResponse.LanguageData item = items.get(position);
    holder.title.setText(item.getLang());
    holder.checkBox.setChecked(item.isSupport());
    // The listener is set again on every bind so that it captures the entry now shown in this
    // recycled row.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        // Only one language can be selected at a time
        for (LanguageSetListResponse.LanguageData data : items) {
          // The loop stops at the first flagged entry, so single selection holds only if the list
          // arrives with at most one entry flagged.
          if (data.isSupport()) {
            data.setSupport(false);
            break;
          }
        }
        item.setSupport(true);
        // Redraws the whole list because the row that was checked before must lose its tick as
        // well as the tapped row gaining one.
        notifyDataSetChanged();
        if (itemClickListener != null) {
          itemClickListener.onItemClicked(item);
        }
      }
    });

  }

  @Override
  public int getItemCount() {
    if (items == null) {
      return 0;
    }
    return items.size();
  }

  /**
   * The entries are copied, not kept, and a null argument would make addAll throw, so callers pass
   * a non-null list.
   */
  public void setItems(List<LanguageSetListResponse.LanguageData> items) {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public interface onItemClick {

    void onItemClicked(LanguageSetListResponse.LanguageData languageData);

  }

  class MyHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private CheckBox checkBox;

    public MyHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.title);
      checkBox = itemView.findViewById(R.id.checkBox);
    }
  }
}
