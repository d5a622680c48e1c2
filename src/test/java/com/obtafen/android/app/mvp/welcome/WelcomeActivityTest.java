package com.obtafen.android.app.mvp.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher with a user signed in on an earlier start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSession.startBackend();
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreen() throws Exception {
        OldUser user = TestSession.signIn("Rosa");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent[] next = new Intent[1];
        TestSession.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(user.getUid(), CurrentUserHelper.getInstance().getCurrentUser().getUid());
    }
}
