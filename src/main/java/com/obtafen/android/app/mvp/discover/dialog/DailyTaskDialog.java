/*
 * A dialog that shows the current streak task from a daily task response and lets the user claim
 * it. refreshTaskView re-reads the task from the response each time and redraws the sign-in board,
 * title, claim controls and a highlighted streak count. A claim marks the task reclaimed locally,
 * writes it back into the response and redraws, then hands the task to the listener.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.mvp.dailyrewards.DailyRewardsSignInBoard;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.DefaultShineBtnTextView;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class DailyTaskDialog extends BaseDialog {

    @BindView(R.id.task_title)
    TextView mTitle;
    @BindView(R.id.task_desc)
    TextView mDes;
    @BindView(R.id.task_claim_text)
    TextView mClaimText;
    @BindView(R.id.task_claim_new)
    DefaultShineBtnTextView mNewText;
    @BindView(R.id.daily_task_signInBoard)
    DailyRewardsSignInBoard mRewardsSignInBoard;

    private GetDailyTaskResponse response;
    /**
     * Cached by refreshTaskView; claims are ignored until it holds a task.
     */
    private RowdaysTask task;
    private Listener listener;

    public void setResponse(GetDailyTaskResponse response) {
        this.response = response;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558549;
    }

    @OnClick
    public void onClaimClick() {
        if (DoubleClickUtil.isDoubleClick()) return;
        // Without a response, task or listener, the tap does nothing, not even the local status
        // change.
        if (response == null || task == null) return;
        if (listener == null) return;
        mNewText.setShining(false);
        // The status change goes into the response before the redraw, because refreshTaskView
        // re-reads the task from it; the listener then receives that same object.
        task.setTaskStatus("reclaimed");
        response.setRowdaysTask(task);
        refreshTaskView();
        listener.onTaskClaimed(task);
    }

    @OnClick
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mNewText.setShining(true);
        refreshTaskView();
        StatisticUtils.event("DAILY_TASK_ENTER")
                .addParam("sign_up", "d1")
                .addParam("source", "discovery")
                .send();
    }

    private void refreshTaskView() {
        if (response == null) return;
        // Skips redraws while the board is unbound, either before binding or after unbind clears
        // it.
        if (mRewardsSignInBoard == null) return;
        task = response.getRowdaysTask();
        if (task == null) return;
        mRewardsSignInBoard.showTasks(response, false);
        mTitle.setText(task.getTitle());
        int streak = task.getDayStreak();
        if (task.isNewTask()) {
            mNewText.setVisibility(View.VISIBLE);
            mClaimText.setVisibility(View.GONE);
            // A new task's streak is shown one lower: a day streak of 3 with 7 maximum days
            // displays (2/7).
            streak -= 1;
        } else {
            mNewText.setVisibility(View.GONE);
            // Compares the raw day streak, not the adjusted one: 7 of 7 picks the first label
            // resource, and anything else picks the second.
            int textRes = task.getDayStreak() == task.getMaxDay() ? 2131951725 : 2131951718;
            mClaimText.setText(textRes);
            mClaimText.setVisibility(View.VISIBLE);
        }
        String weekText = "(" + streak + "/" + task.getMaxDay() + ")";
        // The streak number is passed along as the text to highlight within the formatted
        // description.
        mDes.setText(SpannableUtil.highlight(ResourceUtil.getString(2131952750, weekText),
                String.valueOf(streak), ResourceUtil.getColor(2131100073)));
    }

    public interface Listener {

        void onTaskClaimed(RowdaysTask task);
    }
}
