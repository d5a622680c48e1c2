/*
 * Shows per-category notification toggles in a RecyclerView and reports each switch flip to a
 * listener with that setting's index. The adapter keeps its own list, which setNotifications
 * replaces as a whole. Each bind recomputes a row's dividers, title and switch from that list and
 * from whether notifications are enabled system-wide.
 */
package com.obtafen.android.app.mvp.settingnotifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.NotificationsSetting;
import com.obtafen.android.app.util.PermissionUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SettingNotificationAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list, and callers' elements are copied into it, so later changes to a
     * caller's list do not reach the adapter.
     */
    private List<NotificationsSetting> notifications = new ArrayList<>();
    private Listener listener;

    public SettingNotificationAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setNotifications(List<NotificationsSetting> notifications) {
        // Clearing before adding replaces the rows rather than appending to them, and
        // notifyDataSetChanged then rebinds every visible row.
        this.notifications.clear();
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(notifications, position, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_setting_holder, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View topDivider;
        View bottomDivider;
        SwitchButton toggle;
        TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            bottomDivider = itemView.findViewById(R.id.view_bottom_divider);
            toggle = itemView.findViewById(R.id.viewSwitch);
            titleText = itemView.findViewById(R.id.tv_item_title);
            topDivider = itemView.findViewById(R.id.view_top_divider);
        }

        public void bind(List<NotificationsSetting> notifications, final int position, final Listener changeListener) {
            final NotificationsSetting setting = notifications.get(position);
            // Only the first row shows a top divider, and every row but the last shows a bottom
            // divider; with three rows, row 0 gets both, row 1 only the bottom and row 2 neither.
            topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            bottomDivider.setVisibility(position == notifications.size() - 1 ? View.GONE : View.VISIBLE);
            titleText.setText(setting.getTittle());

            // The system-wide check is repeated on each bind, so rows bound after the permission
            // changes reflect it without needing a new list.
            if (PermissionUtil.areNotificationsEnabled()) {
                toggle.setEnabled(true);
                // Detach the listener of a previously bound item before restoring the state
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked(setting.getState());
                // The listener captures this row's setting, so a flip reports that setting's index
                // rather than one from an item the holder showed earlier.
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (changeListener != null) {
                            changeListener.onNotificationChanged(setting.getIndex(), isChecked);
                        }
                    }
                });
            } else {
                // With notifications off, the switch is shown off and inert, and its listener is
                // removed first so that forcing it off reports nothing.
                toggle.setEnabled(false);
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked(false);
            }
        }
    }

    public interface Listener {
        void onNotificationChanged(String index, boolean isToggled);
    }
}
