package com.obtafen.android.app.mvp.mission;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.setting.LanguageProfileActivity;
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
import java.util.function.Supplier;
import java.util.concurrent.atomic.AtomicBoolean;

/** The daily missions as "me" opens them: a mission the user finished is claimed for its score. */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        TestSession.startBackend();
    }

    @Test
    public void claimingAFinishedMissionAddsItsScore() throws Exception {
        OldUser user = TestSession.signIn("achiever");
        // The user updates the profile: that finishes the "update_profile" mission (30 points).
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

        Activity host = open(Activity.class, null);
        ActivityUtil.openMissionReward(host, AppConstant.MissionRewardEnterSource.me);
        MissionRewardActivity screen = open(MissionRewardActivity.class, shadowOf(host).getNextStartedActivity());
        TextView score = screen.findViewById(R.id.activityScoreText);
        RecyclerView tasks = screen.findViewById(R.id.taskList);
        waitFor(() -> "0".equals(score.getText().toString()) && tasks.findViewHolderForAdapterPosition(0) != null
                && tasks.getAdapter().getItemCount() > 3);
        // A mission not finished yet offers no claim.
        assertNotEquals(View.VISIBLE,
                tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_claim).getVisibility());
        // The finished one is further down the list: the user scrolls to it.
        tasks.scrollToPosition(3);
        waitFor(() -> tasks.findViewHolderForAdapterPosition(3) != null);
        View claim = tasks.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_claim);
        assertEquals(View.VISIBLE, claim.getVisibility());

        tapAfterAPause(() -> tasks.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_claim));
        waitFor(() -> "30".equals(score.getText().toString()));
    }

    @Test
    public void aMissionDoneThroughItsGoLinkOffersItsClaim() throws Exception {
        TestSession.signIn("speaker");
        Activity host = open(Activity.class, null);
        ActivityUtil.openMissionReward(host, AppConstant.MissionRewardEnterSource.me);
        MissionRewardActivity screen = open(MissionRewardActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView tasks = screen.findViewById(R.id.taskList);
        Supplier<View> row = () -> tasks.findViewHolderForAdapterPosition(4).itemView;
        waitFor(() -> tasks.getAdapter().getItemCount() > 4);
        tasks.scrollToPosition(4);
        waitFor(() -> tasks.findViewHolderForAdapterPosition(4) != null);
        assertEquals("set_language 0/1", ((TextView) row.get().findViewById(R.id.tv_title)).getText().toString());

        // Its go opens the spoken languages, where the user picks one and saves.
        tapAfterAPause(() -> row.get().findViewById(R.id.tv_go));
        LanguageProfileActivity languages = open(LanguageProfileActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = languages.findViewById(R.id.bottom_layout_4);
        waitFor(() -> list.getChildCount() > 1);
        tapAfterAPause(() -> list.getChildAt(1));
        tapAfterAPause(() -> languages.findViewById(R.id.default_button));
        waitFor(languages::isFinishing);

        // The mission list, still open beneath, now offers the claim.
        waitFor(() -> row.get().findViewById(R.id.tv_claim).isShown());
    }

    /** Starts a screen as the app's intent asks; it is closed after the test, so no screen stays registered. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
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
}
