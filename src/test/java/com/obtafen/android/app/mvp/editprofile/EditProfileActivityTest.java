package com.obtafen.android.app.mvp.editprofile;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetMyInformationRequest;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.login.SignInSteps;
import com.obtafen.android.app.mvp.me.MeFragment;
import com.obtafen.android.app.mvp.profileintroduce.ProfileIntroductionActivity;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.databinding.ActEditProfileBinding;
import com.obtafen.android.databinding.ActivityProfileIntroduceBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Editing the profile from the Me tab: the changes are saved on the backend and shown back. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Ines");
    }

    @After
    public void forgetLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    @Test
    public void anIntroductionIsSavedAndShownBack() throws Exception {
        ActivityController<EditProfileActivity> edit = openFromTheMeTab();
        ActEditProfileBinding screen = SignInSteps.binding(edit.get());

        click(screen.llIntroduction);
        Intent next = shadowOf(edit.get()).getNextStartedActivity();
        ProfileIntroductionActivity intro = Robolectric.buildActivity(ProfileIntroductionActivity.class, next).setup().get();
        ((ActivityProfileIntroduceBinding) SignInSteps.binding(intro)).introductionInput.setText("Hiking and jazz");
        click(intro.findViewById(R.id.title_right_id));
        waitFor(intro::isFinishing);

        edit.pause().stop().restart().resume();
        waitFor(() -> "Hiking and jazz".contentEquals(screen.tvIntroduction.getText()));
        assertEquals("Hiking and jazz", myInformation().getIntroduction());
    }

    /** The Me tab's profile row opens the editor, as a user taps it. */
    private ActivityController<EditProfileActivity> openFromTheMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tabs_indicator);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                tab = f.requireView();
            }
        }
        click(tab.findViewById(R.id.profileLayout));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<EditProfileActivity> edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup();
        TextView name = ((ActEditProfileBinding) SignInSteps.binding(edit.get())).tvName;
        waitFor(() -> "Ines".contentEquals(name.getText()));
        return edit;
    }

    /** Clicks as a user does, after the app's double-tap guard interval. */
    private static void click(View view) throws InterruptedException {
        while (DoubleClickUtil.isDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        TestSession.settle(50);
    }

    private OldUser myInformation() throws Exception {
        GetMyInformationRequest request = new GetMyInformationRequest();
        request.setToken(me.getToken());
        return ApiEndpointClient.getApiService().getMyInformation(request).execute().body().getData()
                .getGetCurrentUserResponse().toOldUser();
    }
}
