package com.obtafen.android.app.mvp.dailyrewards;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.discover.dialog.ClaimSignInTaskSuccessDialog;
import com.obtafen.android.app.mvp.mission.MissionRewardActivity;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/** The daily sign-in as the missions screen opens it: today's claim pays the streak day's coins once. */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardsActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private OldUser user;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        user = TestSession.signIn("regular");
    }

    @Test
    public void claimingTodaysSignInAddsItsCoins() throws Exception {
        DailyRewardsActivity screen = openFromTheMissions();
        RecyclerView list = screen.findViewById(R.id.daily_task_recycle);
        // Row 0 is the reminder header, row 1 the sign-in board.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        tapAfterAPause(() -> list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> shownClaim(screen) != null);
        assertEquals("+5", shownClaim(screen));
        waitFor(() -> money() == 5);

        // Claimed today: another tap pays nothing.
        tapAfterAPause(() -> list.findViewHolderForAdapterPosition(1).itemView);
        TestSession.settle(500);
        assertEquals(5, money());
    }

    @Test
    public void claimingAFinishedTaskAddsItsPoints() throws Exception {
        // The user updates the profile: that finishes the "update_profile" task (30 points).
        SetMyInformationRequest update = new SetMyInformationRequest();
        update.setIntroduction("hello");
        AtomicBoolean done = new AtomicBoolean();
        CurrentUserHelper.getInstance().updateProfile(update, new BaseGetObjectCallback.SimpleCallback<OldUser>() {
            @Override
            public void onFetched(OldUser updated) {
                done.set(true);
            }
        });
        waitFor(done::get);
        // The next start of the app hands the stored user to the helpers again, as the welcome screen does.
        done.set(false);
        CurrentUserHelper.getInstance().saveCurrentUser(user, true, new BaseSetObjectCallback.SimpleCallback<Boolean>() {
            @Override
            public void onFinished(Boolean ok) {
                done.set(true);
            }
        });
        waitFor(done::get);
        DailyRewardsActivity screen = openFromTheMissions();
        RecyclerView list = screen.findViewById(R.id.daily_task_recycle);
        // Rows: the header, the sign-in board, then the tasks; "update_profile" is the last.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(5);
        waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        assertEquals(0, user.getMatchScore());

        tapAfterAPause(() -> list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.task_claim));
        waitFor(() -> CurrentUserHelper.getInstance().getCurrentUser().getMatchScore() == 30);
    }

    private DailyRewardsActivity openFromTheMissions() throws Exception {
        Activity host = open(Activity.class, null);
        ActivityUtil.openMissionReward(host, AppConstant.MissionRewardEnterSource.me);
        MissionRewardActivity missions = open(MissionRewardActivity.class, shadowOf(host).getNextStartedActivity());
        tapAfterAPause(() -> missions.findViewById(R.id.dailyTaskButton));
        return open(DailyRewardsActivity.class, shadowOf(missions).getNextStartedActivity());
    }

    /** Starts a screen as the app's intent asks; it is closed after the test, so no screen stays registered. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        TestSession.afterVipLoads();
    }

    /**
     * The device clock starts again at each test while the app's statics stay, so a tap remembered
     * from another test would read as a double tap: forgotten before and after this one.
     */
    @After
    public void forgetTheLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    /** The screens ignore a tap that follows the last one within half a second (on the device clock). */
    private static void tapAfterAPause(Supplier<View> view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.tap(view.get());
    }

    private static String shownClaim(DailyRewardsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClaimSignInTaskSuccessDialog && f.getView() != null) {
                return ((TextView) f.getView().findViewById(R.id.tv_description)).getText().toString();
            }
        }
        return null;
    }

    private static int money() {
        return CurrentUserHelper.getInstance().getCurrentUser().getMoney();
    }
}
