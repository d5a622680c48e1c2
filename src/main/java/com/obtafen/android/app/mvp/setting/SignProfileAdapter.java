/*
 * Binds SignItemData rows to name views and highlights the selected one with its own background
 * and text colors. A tap unselects the first selected item, selects the tapped one, rebinds every
 * row and reports the choice to the listener. setItems copies the list, but the item objects are
 * shared with the caller, so selection flags changed here are visible there.
 */
package com.obtafen.android.app.mvp.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.SignItemData;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SignProfileAdapter extends RecyclerView.Adapter<SignProfileAdapter.MyHolder> {
    private List<SignItemData> items = new ArrayList<>();
    private Context context;
    private onItemClick listener;

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private LinearLayout rootView;

        public MyHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sign_name);
            rootView = itemView.findViewById(R.id.sign_root_layout_view);
        }
    }

    public SignProfileAdapter(Context context, onItemClick listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Out-of-range or null entries leave the holder with whatever it showed before.
        if (position < items.size() && items.get(position) != null) {
            SignItemData data = items.get(position);

            holder.nameView.setText(data.getSignName());
            if (data.isSelected()) {
                holder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.color_border_light));
                holder.nameView.setTextColor(ResourceUtil.getColor(R.color.color_affirm_font));
            } else {
                holder.itemView.setBackgroundColor(ResourceUtil.getColor(R.color.color_base_bg));
                holder.nameView.setTextColor(ResourceUtil.getColor(R.color.color_txt_normal));
            }

            // A new listener is made on each bind, capturing that row's data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first selected item is cleared, so the one-selection rule holds as
                    // long as the list starts with at most one selected item, as loadSigns builds
                    // it.
                    for (SignItemData item : items) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                            break;
                        }
                    }
                    data.setSelected(true);
                    // A full refresh redraws both the old and the new selection.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSignSelected(data);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_sign, parent, false));
    }

    public void setItems(List<SignItemData> data) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.clear();
        // References are copied, so later changes to the caller's list do not reach the adapter
        // until setItems is called again.
        items.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface onItemClick {
        void onSignSelected(SignItemData signItemData);
    }
}
