/*
 * Shows the sign-in streak board: every reward except the last goes into a three-column grid
 * adapter, and the last is bound to its own views. showTasks sets each reward's status from the
 * current day streak, hands the others to the adapter, then binds the last reward in a Runnable
 * posted to the grid. Views are bound by ButterKnife when init inflates the layout.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.GetDailyTaskResponse.GetDailyTask.RowdaysTaskResponse.TaskReward;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyRewardsSignInBoard extends FrameLayout {
    @BindView(2131363079)
    RecyclerView mBoardView;
    @BindView(2131362341)
    View mLastBg;
    @BindView(2131363596)
    TextView mLastTitle;
    @BindView(2131362342)
    View mLastClaim;
    private DailyRewardSignInAdapter adapter;

    public DailyRewardsSignInBoard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes a
        // child of this frame before ButterKnife binds its views.
        View view = LayoutInflater.from(context).inflate(2131558864, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        mBoardView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new DailyRewardSignInAdapter();
        mBoardView.setAdapter(adapter);
    }

    private void bindLastReward(GetDailyTaskResponse.GetDailyTask.RowdaysTaskResponse.TaskReward lastReward) {
        // Null bindings, as after unbind, skip the work. Status 1 and 2 each pick a background and
        // any other status the third; mLastClaim is visible only for status 2.
        if (lastReward == null || mLastBg == null) return;
        String day = ResourceUtil.getString(2131951757, lastReward.getDay());
        mLastTitle.setText(day);

        mLastClaim.setVisibility(GONE);
        int resId;
        switch (lastReward.getStatus()) {
            case 1:
                resId = 2131231065;
                break;
            case 2:
                resId = 2131231066;
                mLastClaim.setVisibility(VISIBLE);
                break;
            default:
                resId = 2131231067;
                break;
        }
        mLastBg.setBackgroundResource(resId);
    }

    /**
     * 展示签到奖励数据
     */
    public void showTasks(GetDailyTaskResponse getDailyTaskResponse, boolean animate) {
        if (getDailyTaskResponse == null || adapter == null) {
            return;
        }

        GetDailyTaskResponse.GetDailyTask tasks = getDailyTaskResponse.getTasks();
        DailyTask taskInfo = getDailyTaskResponse.getRowdaysTask();

        // Any missing part of the response leaves the board unchanged.
        if (tasks == null || taskInfo == null || tasks.getRowdaysTask() == null || tasks.getRowdaysTask().getRewardsList() == null) {
            return;
        }
        List<TaskReward> rewards = tasks.getRowdaysTask().getRewardsList();
        if (ListUtil.isEmpty(rewards)) {
            return;
        }
        TaskReward lastReward = null;
        List<TaskReward> targetList = new ArrayList<>();
        for (int i = 0; i < rewards.size(); i++) {
            TaskReward curr = rewards.get(i);
            if (curr == null) {
                // One null reward abandons the whole update before the adapter is touched.
                return;
            }

            // Example with a streak of 3 and days 1 to 7: days 1 and 2 get 2, and days 4 to 7 get
            // 1. Day 3 gets 0 if the task is new, otherwise 2. Days 1 to 6 fill the grid in two
            // rows, and day 7 is bound separately.
            int status = 2;
            if (curr.getDay() < taskInfo.getDayStreak()) {
                status = 2;
            } else if (curr.getDay() > taskInfo.getDayStreak()) {
                status = 1;
            } else {
                //当日则根据任务是否为新任务决定状态
                status = 0;
                if (!taskInfo.isNewTask()) {
                    status = 2;
                }
            }

            curr.setStatus(status);
            if (i == rewards.size() - 1) {
                lastReward = curr;
            } else {
                targetList.add(curr);
            }
        }
        adapter.updateRewards(targetList, animate);

        if (lastReward != null) {
            TaskReward finalLastReward = lastReward;
            // Posted to the board's queue, so the last reward is bound on the UI thread after this
            // call returns.
            mBoardView.post(new Runnable() {
                @Override
                public void run() {
                    bindLastReward(finalLastReward);
                }
            });
        }
    }
}
