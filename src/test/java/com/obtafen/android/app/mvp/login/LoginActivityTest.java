package com.obtafen.android.app.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final SignInSteps steps = new SignInSteps();

    @Before
    public void setUp() throws Exception {
        steps.start();
    }

    @After
    public void tearDown() {
        steps.stop();
    }

    /** A registered user signs in with the SMS code sent to the phone and lands on the main screen. */
    @Test
    public void phoneAndSmsCodeSignInOpensMainWithTheUserStored() throws Exception {
        steps.registerPhoneUser("2025550101", "Maya");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        steps.signInByPhone(login, "2025550101");

        Intent[] started = new Intent[1];
        SignInSteps.idleUntil("the main screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        OldUser user = CurrentUserHelper.getInstance().getCurrentUser();
        assertEquals("Maya", user.getFirstName());
        SignInSteps.idleUntil("the user stored", () -> CurrentUserHelper.getInstance().getStoredUid() == user.getUid());
        assertFalse(CurrentUserHelper.getInstance().getToken().isEmpty());
    }
}
