/*
 * Feeds a RecyclerView with the daily tasks of one response, drawing each task either as a one-day
 * reward row or, for a streak task, as a calendar row. getItemViewType returns 3 for streak tasks
 * and 2 otherwise; onCreateViewHolder inflates one layout per type, and onBindViewHolder casts the
 * holder to match that type. Row clicks change local task objects and view state, then report to
 * the listener given at construction. Outside code can push a changed task back through
 * updateTask, which redraws only that row.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.mvp.dailyrewards.DailyRewardsSignInBoard;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.view.DefaultShineBtnTextView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DailyTaskAdapter extends RecyclerView.Adapter {
    private static final Logger logger = LoggerFactory.getLogger(DailyTaskAdapter.class);

    /**
     * A new list filled from the response at construction, so later edits to the response's own
     * list do not change it; the task objects themselves are shared.
     */
    private List<DailyTask> tasks = new ArrayList<>();
    /**
     * Kept whole because the calendar row reads the streak task and the board data from the
     * response, not from tasks.
     */
    private GetDailyTaskResponse response;
    private OnDailyTaskAdapterListener listener;

    public DailyTaskAdapter(GetDailyTaskResponse response, OnDailyTaskAdapterListener listener) {
        tasks.addAll(response.getDailyTaskList());
        this.response = response;
        this.listener = listener;
    }

    public void updateTask(DailyTask task) {
        if (task == null || tasks == null) {
            return;
        }
        // indexOf matches by DailyTask.equals, so the replacement must compare equal to the stored
        // task; an unmatched task is ignored.
        int index = tasks.indexOf(task);
        if (index < 0) {
            return;
        }
        tasks.set(index, task);
        // Only the replaced position is rebound. For example, a match at index 4 rebinds row 4
        // alone.
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a streak task at position 0 gives type 3 and a regular task at position 1
        // gives type 2.
        DailyTask dailyTask = tasks.get(position);
        if (dailyTask.isRowdayTask()) {
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type other than 3 is treated as a one-day row; this test must stay in step with
        // onCreateViewHolder and getItemViewType.
        if (holder.getItemViewType() != 3) {
            ((OnedayItemViewHolder) holder).bind(tasks, position, listener);
        } else {
            ((RowdaysCalenderViewHolder) holder).bind(response, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558689, parent, false);
            return new OnedayItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558650, parent, false);
            return new RowdaysCalenderViewHolder(itemView);
        }
    }

    /**
     * Callbacks for the four row actions; each holder checks for a null listener before calling
     * it.
     */
    public interface OnDailyTaskAdapterListener {
        void onNewTaskClicked(DailyTask task);

        void onTaskReclaimed(DailyTask task);

        void onTaskGoClicked(DailyTask task);

        void onRowdaysTaskReclaimed(RowdaysTask task);
    }

    /**
     * Static, so it keeps no reference to the adapter; everything it needs arrives through bind.
     */
    public static class OnedayItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131363791)
        TextView taskName;
        @BindView(2131362420)
        ImageView taskIcon;
        @BindView(2131363793)
        TextView taskCount;
        @BindView(2131364217)
        ImageView taskComplete;
        @BindView(2131364216)
        View taskClaim;
        @BindView(2131364218)
        View grabView;
        @BindView(2131363794)
        TextView taskTitle;
        @BindView(2131362419)
        ImageView taskNameIcon;
        @BindView(2131362710)
        View taskRateContent;
        @BindView(2131363792)
        TextView taskRateText;
        /**
         * Kept so bind can attach or clear a click on the whole row.
         */
        View rootView;

        public OnedayItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            // The pressed state is set once when the holder is created, and bind never resets it.
            grabView.setPressed(true);
        }

        public void bind(List<DailyTask> listData, int position, OnDailyTaskAdapterListener listener) {
            // Headers depend on list order. With group titles A, A, B, rows 0 and 2 show headers
            // and row 1 hides its header.
            DailyTask task = listData.get(position);
            // A group header shows only when the group title differs from the previous row's. The
            // first row always shows its header.
            if (position > 0) {
                DailyTask previous = listData.get(position - 1);
                // When position is above 0, the current task's group title must not be null, since
                // equals is called on it.
                if (task.getGroupTitle().equals(previous.getGroupTitle())) {
                    taskTitle.setVisibility(View.GONE);
                } else {
                    taskTitle.setText(task.getGroupTitle());
                    taskTitle.setVisibility(View.VISIBLE);
                }
            } else {
                taskTitle.setText(task.getGroupTitle());
                taskTitle.setVisibility(View.VISIBLE);
            }

            // A null or empty icon hides the image, so a recycled row does not keep the previous
            // task's icon.
            if (TextUtils.isEmpty(task.getIcon())) {
                taskNameIcon.setVisibility(View.GONE);
            } else {
                ImageUtils.getInstance().load(taskNameIcon, task.getIcon());
                taskNameIcon.setVisibility(View.VISIBLE);
            }
            taskName.setText(task.getTitle());
            SpannableUtil.applyStyle(taskName);

            taskCount.setText(String.valueOf(task.getRewardCount()));
            // Only the exact value "gems" picks the first image; any other type, including null,
            // gets the second image.
            if ("gems".equals(task.getRewardType())) {
                taskIcon.setImageResource(2131231531);
            } else {
                taskIcon.setImageResource(2131231589);
            }

            // Holders are reused, so visibility, alpha and every click listener are reset first.
            // An unknown status then leaves a dimmed claim button with no click.
            taskRateContent.setVisibility(View.GONE);
            taskComplete.setVisibility(View.GONE);
            taskClaim.setVisibility(View.VISIBLE);
            taskClaim.setAlpha(0.2f);
            taskClaim.setOnClickListener(null);
            grabView.setOnClickListener(null);
            rootView.setOnClickListener(null);

            // A switch on a String throws on null, so every task needs a non-null status.
            switch (task.getTaskStatus()) {
                case "new":
                    taskClaim.setAlpha(0.2f);
                    taskClaim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.i(view);
                            if (listener != null) {
                                listener.onNewTaskClicked(task);
                            }
                        }
                    });

                    break;
                case "completed":
                    taskClaim.setAlpha(1f);
                    // The view is changed and the task is marked reclaimed before the listener
                    // runs, so a later rebind of the same object takes the reclaimed branch.
                    taskClaim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.i(view);
                            grabView.setBackgroundResource(2131231956);
                            taskComplete.setVisibility(View.VISIBLE);
                            taskClaim.setVisibility(View.GONE);
                            task.setTaskStatus("reclaimed");

                            if (listener != null) {
                                listener.onTaskReclaimed(task);
                            }
                        }
                    });

                    break;
                case "reclaimed":
                    taskComplete.setVisibility(View.VISIBLE);
                    taskClaim.setVisibility(View.GONE);
                    break;
            }
            // This check is separate from the status switch, so a new task also gets a click on
            // the whole row, alongside any claim-button click.
            if (task.isNewTask()) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.i(view);
                        if (listener != null) {
                            listener.onTaskGoClicked(task);
                            // The analytics event is logged only when a listener exists, after the
                            // listener has been called.
                            AnalyticsUtil.getInstance().logEvent("DAILY_TASK_GO_CLICK", "type", task.getTaskName());
                        }
                    }
                });
            }
        }
    }

    /**
     * An inner class, so each instance holds a reference to the enclosing adapter.
     */
    public class RowdaysCalenderViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131363656)
        TextView mClaimText;
        @BindView(2131363657)
        TextView mDes;
        @BindView(2131363658)
        DefaultShineBtnTextView mNewText;
        @BindView(2131361906)
        DailyRewardsSignInBoard mRewardsSignInBoard;

        public RowdaysCalenderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void updateCalendar(GetDailyTaskResponse response, OnDailyTaskAdapterListener listener) {
            // If the response, the board or the streak task is missing, the row keeps whatever an
            // earlier bind showed.
            if (response != null && mRewardsSignInBoard != null) {
                RowdaysTask rowdaysTask = response.getRowdaysTask();
                if (rowdaysTask == null) {
                    return;
                }

                mRewardsSignInBoard.showTasks(response, true);
                int dayStreak = rowdaysTask.getDayStreak();
                if (rowdaysTask.isNewTask()) {
                    mNewText.setVisibility(View.VISIBLE);
                    mClaimText.setVisibility(View.GONE);
                    // A pending claim shows one day less. With a streak of 3 and a max of 7, a new
                    // task shows (2/7); once it is claimed, it shows (3/7).
                    dayStreak -= 1;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.i(view);
                            // Repeated taps are dropped by the double-click guard, and without a
                            // listener the click does nothing.
                            if (DoubleClickUtil.isDoubleClick() || listener == null) {
                                return;
                            }
                            rowdaysTask.setTaskStatus("reclaimed");
                            response.setRowdaysTask(rowdaysTask);
                            // The row redraws from the updated task in the same response before
                            // the listener is told.
                            updateCalendar(response, listener);
                            listener.onRowdaysTaskReclaimed(rowdaysTask);
                        }
                    });
                } else {
                    // The item click is cleared because the recycled view may still hold the
                    // listener from a pending-claim bind.
                    itemView.setOnClickListener(null);
                    mNewText.setVisibility(View.GONE);
                    int claim = 2131951718;
                    // This compares the raw streak, not the reduced one, so the second text shows
                    // only when the streak equals the max day.
                    if (rowdaysTask.getDayStreak() == rowdaysTask.getMaxDay()) {
                        claim = 2131951725;
                    }
                    mClaimText.setText(claim);
                    mClaimText.setVisibility(View.VISIBLE);
                }

                String maxStreak = "(" + dayStreak + "/" + rowdaysTask.getMaxDay() + ")";
                // The streak number inside the formatted text is drawn in a separate colour; the
                // search uses the shown, possibly reduced, streak value.
                mDes.setText(SpannableUtil.colorSubstring(ResourceUtil.getString(2131952750, maxStreak), String.valueOf(dayStreak), ResourceUtil.getColor(2131100073)));
            }
        }

        public void bind(GetDailyTaskResponse response, OnDailyTaskAdapterListener listener) {
            // Binding and redrawing after a claim both go through updateCalendar, so both paths
            // give the same result.
            updateCalendar(response, listener);
        }
    }
}
