/*
 * Hosts the daily rewards screen as the view side of an MVP pair. onCreate builds a presenter and
 * starts it, and the presenter then calls back through the View methods. showDailyTasks inflates a
 * header holding a reminder switch and puts the task list behind it in the recycler. Task-row
 * events go to the presenter. A task with a target first opens a confirm dialog: the task is held
 * in pendingTask, and it is claimed only when the user confirms. Claim results come back as a
 * success dialog, a top-bar reward message or a single-row update.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.discover.adapter.DailyTaskAdapter;
import com.obtafen.android.app.mvp.discover.dialog.ClaimSignInTaskSuccessDialog;
import com.obtafen.android.app.mvp.invitefriend.InviteFriendsWithoutUserNameActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DailyRewardsActivity extends BaseTwoPInviteActivity implements
        DailyRewardsContract.View {

    private static final Logger logger = LoggerFactory.getLogger(DailyRewardsActivity.class);

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.daily_task_recycle)
    RecyclerView mDailyTaskRecycle;

    private DailyRewardsContract.Presenter presenter;
    private GetDailyTaskResponse dailyTaskResponse;
    private DailyTaskAdapter taskAdapter;
    private View headerView;
    private SwitchButton remindSwitch;
    private boolean stateSaved;
    /**
     * Set just before the confirm dialog is shown, and read when it is confirmed. It links the
     * tapped row to the later claimTask call.
     */
    private DailyTask pendingTask;
    private String source;
    private DailyTaskConfirmDialog confirmDialog;
    private ClaimSignInTaskSuccessDialog claimSuccessDialog;

    /**
     * Created once and reused, so its listener always reads the current pendingTask rather than
     * one captured at creation.
     */
    private DailyTaskConfirmDialog getConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new DailyTaskConfirmDialog();
            confirmDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public boolean canDismissOnConfirm() {
                    presenter.claimTask(pendingTask);
                    return true;
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return confirmDialog;
    }

    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onRightClick() {
            // Rapid repeat taps are ignored, so one tap opens one invite screen and logs one pair
            // of events.
            if (DoubleClickUtil.isDoubleClick()) {
                return;
            }
            AnalyticsUtil.getInstance().logEvent("FREE_GEMS_ENTER", "entrance", "daily_reward");
            DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_ENTER", "entrance", "daily_reward");

            startActivity(new Intent(DailyRewardsActivity.this, InviteFriendsWithoutUserNameActivity.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.none);
        }

        @Override
        public void onLeftClick() {
            finish();
        }
    };
    private DailyTaskAdapter.OnDailyTaskAdapterListener taskListener = new DailyTaskAdapter.OnDailyTaskAdapterListener() {
        @Override
        public void onTaskReclaimed(DailyTask task) {
            if (presenter != null) {
                presenter.onTaskTapped(task);
            }
        }

        @Override
        public void onNewTaskClicked(DailyTask task) {
        }

        @Override
        public void onTaskGoClicked(DailyTask task) {
            // Only tasks with a non-empty target ask for confirmation. Other taps on Go do nothing
            // here.
            if (task != null && !TextUtils.isEmpty(task.getTarget())) {
                pendingTask = task;
                getConfirmDialog().showDialog(getSupportFragmentManager());
            }
        }

        @Override
        public void onRowdaysTaskReclaimed(RowdaysTask task) {
            if (presenter == null) {
                return;
            }
            presenter.claimSignIn(task);
        }
    };

    private void setupHeader() {
        // The header is inflated without a parent, so it gets no layout params from one. It is
        // given full-width, wrap-content RecyclerView params explicitly.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_daily_task, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        remindSwitch = headerView.findViewById(R.id.remind_switch);

        // The switch starts from the stored preference, which defaults to off. Later changes go
        // only to the presenter.
        boolean remind = SharedPrefUtils.getInstance().getBoolean("ENABLE_REMIND_DAILY_TASK", false);
        remindSwitch.setEnabled(true);
        remindSwitch.setChecked(remind);
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.f(buttonView, isChecked);
                if (presenter != null) {
                    presenter.setRemindEnabled(isChecked);
                }
            }
        });
    }

    /**
     * DailyTaskAdapter is wrapped so the header view sits above the task rows in the same list.
     */
    private void setupRecycler() {
        taskAdapter = new DailyTaskAdapter(dailyTaskResponse, taskListener);

        mDailyTaskRecycle.setLayoutManager(new LinearLayoutManager(this));
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(taskAdapter);
        adapter.addHeaderView(headerView);
        mDailyTaskRecycle.setAdapter(adapter);
    }

    /**
     * Each call inflates a new header and makes a new adapter. A repeated response replaces the
     * list as a whole instead of updating it.
     */
    private void onDailyTasksLoaded(GetDailyTaskResponse resp) {
        dailyTaskResponse = resp;
        setupHeader();
        setupRecycler();
    }

    public ClaimSignInTaskSuccessDialog getClaimSuccessDialog() {
        if (claimSuccessDialog == null) {
            claimSuccessDialog = new ClaimSignInTaskSuccessDialog();
        }
        return claimSuccessDialog;
    }

    @Override
    public void showDailyTasks(GetDailyTaskResponse resp) {
        onDailyTasksLoaded(resp);
    }

    @Override
    public void showRemainingTime(long milliseconds) {
    }

    @Override
    public void showClaimSuccess(ReclaimSignInTaskResponse response) {
        ClaimSignInTaskSuccessDialog successDialog = getClaimSuccessDialog();
        successDialog.setResponse(response);
        successDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showRewardToast(String rewardType, int num) {
        // Nothing is shown for a zero or negative amount, or for a type other than gems or points.
        if (num > 0) {
            if ("gems".equals(rewardType)) {
                showTopBar(R.drawable.ic_internal_purchase_0, ResourceUtil.getString(R.string.bonus_intro_get_gem, num), 3000);
            } else if ("points".equals(rewardType)) {
                showTopBar(R.drawable.ic_heart, ResourceUtil.getString(R.string.bonus_intro_get_heart, num), 3000);
            }
        }
    }

    @Override
    public void updateTask(DailyTask task) {
        // taskAdapter is null until the first showDailyTasks, so updates arriving earlier are
        // dropped.
        if (taskAdapter != null) {
            taskAdapter.updateTask(task);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_tasks);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // source stays null when the intent has no such extra, and it is passed to the
            // presenter as is.
            source = getIntent().getStringExtra("param_source");
        }

        presenter = new DailyRewardsPresent(this, this, source);
        presenter.onCreate();

        // Records when the screen was last entered, using the app's TimeUtil clock.
        SharedPrefUtils.getInstance().putLong("LAST_ENTER_DAILY_TASK_TIME", TimeUtil.currentTimeMillis());

        mTitleView.setOnNavigationListener(navigationListener);
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's onStart runs after the base activity has started.
        presenter.onStart();
    }
}
