package com.obtafen.android.app.mvp.mission;

import static com.obtafen.android.app.mvp.store.StoreTestSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.SetMyInformationRequest;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.store.StoreTestSession;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The daily missions as "me" opens them: a mission the user finished is claimed for its score. */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardActivityTest {

    @Test
    public void claimingAFinishedMissionAddsItsScore() throws Exception {
        StoreTestSession.startBackend();
        StoreTestSession.signIn("achiever");
        // The user updates the profile: that finishes the "update_profile" mission (30 points).
        SetMyInformationRequest update = new SetMyInformationRequest();
        update.setIntroduction("hello");
        AtomicBoolean updated = new AtomicBoolean();
        CurrentUserHelper.getInstance().updateProfile(update, new BaseGetObjectCallback.SimpleCallback<OldUser>() {
            @Override
            public void onFetched(OldUser user) {
                updated.set(true);
            }
        });
        waitFor(updated::get);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openMissionReward(host, AppConstant.MissionRewardEnterSource.me);
        MissionRewardActivity screen = Robolectric.buildActivity(MissionRewardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView score = screen.findViewById(R.id.activityScoreText);
        RecyclerView tasks = screen.findViewById(R.id.taskList);
        waitFor(() -> "0".equals(score.getText().toString()) && tasks.getAdapter().getItemCount() >= 4);

        tasks.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_claim).performClick();
        waitFor(() -> "30".equals(score.getText().toString()));
    }
}
