/*
 * Binds mission tasks to list rows, showing an icon, a title with an optional progress suffix,
 * reward text, and one action picked by status: 2 shows a claim button, 3 shows the completed
 * mark, and any other value shows a go button. When claim is tapped, the task is marked as 3 and
 * its row rebound before the listener is told, so the button is replaced at once without waiting
 * for the server. Row actions go to a single Listener set by the activity.
 */
package com.obtafen.android.app.mvp.mission;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.MissionTask;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionRewardAdapter extends RecyclerView.Adapter {
    /**
     * A list owned by the adapter; setTasks copies items into it, so a null or empty input simply
     * leaves it empty.
     */
    private List<MissionTask> tasks = new ArrayList<>();
    private Listener listener;

    public void setTasks(List<MissionTask> tasks) {
        this.tasks.clear();
        if (!ListUtil.isEmpty(tasks)) {
            this.tasks.addAll(tasks);
        }
        // Every row is rebound after any replacement.
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(this.tasks.get(position), this.listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.substituted_item_mission_reward, null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View completedView;
        TextView awardText;
        View claimButton;
        View goButton;
        TextView rewardText;
        TextView titleText;
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            completedView = itemView.findViewById(R.id.v_completed);
            awardText = itemView.findViewById(R.id.tv_award);
            claimButton = itemView.findViewById(R.id.tv_claim);
            goButton = itemView.findViewById(R.id.tv_go);
            rewardText = itemView.findViewById(R.id.tv_reward);
            titleText = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

        /**
         * A null task returns before any view is touched.
         */
        public void bind(MissionTask task, Listener listener) {
            if (task == null) {
                return;
            }
            ImageUtils.getInstance().load(iconView, task.getIcon());
            String title = task.getTitle();
            // The progress string, when present, is joined to the title with a single space.
            if (!TextUtils.isEmpty(task.getProcess())) {
                title += " " + task.getProcess();
            }
            this.titleText.setText(title);
            String reward = ResourceUtil.getString(R.string.share_gift_miss_reward, task.getAward());
            rewardText.setText(reward);
            SpannableUtil.applySpans(rewardText);
            awardText.setText(String.valueOf(task.getAward()));

            // All three action views are hidden first because recycled holders keep the state of
            // their previous task.
            goButton.setVisibility(View.GONE);
            claimButton.setVisibility(View.GONE);
            completedView.setVisibility(View.GONE);

            int status = task.getStatus();
            if (status == 2) { //待领取
                claimButton.setVisibility(View.VISIBLE);
                claimButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isDoubleClick()) {
                            return;
                        }

                        if (listener == null) {
                            return;
                        }
                        // This changes the same task object held in the adapter's list, so the
                        // rebind shows the completed mark. If the claim later fails, the presenter
                        // reloads the data, which replaces the local status.
                        task.setStatus(3);
                        bind(task, listener);
                        listener.onClaimClick(task);
                    }
                });
            } else if (status == 3) { //已完成
                completedView.setVisibility(View.VISIBLE);
            } else { //进行中
                goButton.setVisibility(View.VISIBLE);
                goButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isDoubleClick()) {
                            return;
                        }

                        if (listener == null) {
                            return;
                        }
                        listener.onGoClick(task);
                    }
                });
            }
        }
    }

    /**
     * Implemented by the activity: claim goes to the presenter, and go opens the task's target.
     */
    public interface Listener {
        void onClaimClick(MissionTask mission);

        void onGoClick(MissionTask task);
    }
}
