/*
 * Drives the login screen's four paths under Robolectric: phone with SMS code, Facebook, Google,
 * and a cancelled Facebook login. Before each test, steps starts a backend and captures printed
 * output, and after each test it stops the backend and restores the output. For each service,
 * openService taps the service's button, agrees to the policy and returns the intent for the
 * service's own screen. The test then answers that intent with receiveResult, carrying what the
 * service would hand back. Next, startedNext polls the application's started activities until the
 * app opens the following screen. In the Google test, a user is first registered with an id token
 * built by idToken.
 */
package com.obtafen.android.app.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.register.RegisterGroupAActivity;
import com.obtafen.android.databinding.ActLoginPlanDBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One per test instance, holding the backend server and the captured output that the SMS codes
     * are read from.
     */
    private final SignInSteps steps = new SignInSteps();

    @Before
    public void setUp() throws Exception {
        // Starts the server on a free port and points the app's endpoint client and the
        // backend.url property at it.
        steps.start();
    }

    @After
    public void tearDown() {
        // Stops the server and puts the original System.out back.
        steps.stop();
    }

    /** A registered user signs in with the SMS code sent to the phone and lands on the main screen. */
    @Test
    public void phoneAndSmsCodeSignInOpensMainWithTheUserStored() throws Exception {
        // Registered over HTTP before the screen opens, so this is a sign-in of an existing
        // account.
        steps.registerPhoneUser("2025550101", "Maya");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        steps.signInByPhone(login, "2025550101");

        Intent[] started = new Intent[1];
        // A one-slot array lets the lambda keep the intent it polled; the application's shadow is
        // polled because that is where the main screen's start is looked for.
        SignInSteps.idleUntil("the main screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        OldUser user = CurrentUserHelper.getInstance().getCurrentUser();
        assertEquals("Maya", user.getFirstName());
        // Polled, because the stored uid is saved after the main screen has started.
        SignInSteps.idleUntil("the user stored", () -> CurrentUserHelper.getInstance().getStoredUid() == user.getUid());
        assertFalse(CurrentUserHelper.getInstance().getToken().isEmpty());
    }

    /**
     * Facebook (under "more"): the SDK's login screen opens; its answer, an access token that the
     * service would hand back, signs a new user in to the registration screen.
     */
    @Test
    public void facebookSignInOfANewUserOpensRegistration() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // true picks Facebook, which openService reaches through "more".
        Intent picker = openService(login, true);
        assertEquals(FacebookActivity.class.getName(), picker.getComponent().getClassName());

        // The request comes from the bundle the SDK put in the intent, and createTokenResult below
        // is built against it.
        LoginClient.Request request = picker.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        // nanoTime makes the token text unique; "fb-user-7" is the user id the result carries.
        AccessToken token = new AccessToken("fb-token-" + System.nanoTime(), FacebookSdk.getApplicationId(), "fb-user-7",
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // RESULT_OK with the result under RESULT_KEY is the answer the SDK's screen gives back to
        // the login activity.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));

        Intent next = startedNext();
        assertEquals(RegisterGroupAActivity.class.getName(), next.getComponent().getClassName());
        // LOGIN_TYPE 0 is the same number that registerServiceUser uses for Facebook.
        assertEquals(0, next.getIntExtra("LOGIN_TYPE", -1));
        assertFalse(next.getStringExtra("ACCESS_TOKEN").isEmpty());
    }

    /**
     * Google: the Play-services picker opens; its answer, an account with a new id token of an
     * identity (sub) that signed up before, signs that user in to the main screen.
     */
    @Test
    public void googleSignInOfARegisteredUserOpensMain() throws Exception {
        // Type 2 is Google; the earlier token shares the sub "g-4711" with the new one below and
        // differs only in jti, so the test passes only if the account is found by sub.
        steps.registerServiceUser(2, idToken("g-4711", "issued-earlier"), "Gita");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent picker = openService(login, false);
        assertEquals(SignInHubActivity.class.getName(), picker.getComponent().getClassName());

        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-4711", idToken("g-4711", "issued-now"),
                "gita@example.com", "Gita", "Gita", "", null, Long.MAX_VALUE / 1000, "g-4711", Collections.emptySet());
        // The account travels under the extra key "googleSignInAccount".
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertEquals(MainActivity.class.getName(), startedNext().getComponent().getClassName());
        assertEquals("Gita", CurrentUserHelper.getInstance().getCurrentUser().getFirstName());
    }

    /** A cancelled Facebook login: back on the login screen with its buttons working. */
    @Test
    public void cancelledSignInStaysOnTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent picker = openService(login, true);
        // The binding is read while the service's screen is pending, to see the buttons locked.
        ActLoginPlanDBinding screen = SignInSteps.binding(login);
        assertFalse(screen.loginButtonWrapperBinding.secondButton.isClickable());

        shadowOf(login).receiveResult(picker, Activity.RESULT_CANCELED, new Intent());
        // Lets the main looper run after the cancel, so the button can become clickable again.
        SignInSteps.pause();

        // null means the cancel started no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(screen.loginButtonWrapperBinding.secondButton.isClickable());
    }

    /** Taps Facebook (after "more") or Google and agrees to the policy; answers the service's screen that opened. */
    private static Intent openService(LoginActivity login, boolean facebook) throws Exception {
        ActLoginPlanDBinding screen = SignInSteps.binding(login);
        // secondTextView ("more") must be on screen before either button is tapped.
        SignInSteps.idleUntil("the sign-in buttons", () -> screen.loginButtonWrapperBinding.secondTextView.isShown());
        if (facebook) {
            // "more" reveals the Facebook button, secondButton, while Google is thirdButton.
            TestSession.tap(screen.loginButtonWrapperBinding.secondTextView);
            SignInSteps.pause();
        }
        TestSession.tap(facebook ? screen.loginButtonWrapperBinding.secondButton : screen.loginButtonWrapperBinding.thirdButton);
        SignInSteps.agreeToPolicy(login);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertTrue("no sign-in screen started", started != null);
        return started;
    }

    private static Intent startedNext() throws Exception {
        Intent[] started = new Intent[1];
        // Same one-slot polling as the SMS test, returning the first intent the application
        // records.
        SignInSteps.idleUntil("the next screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** An id token as Google issues it: a JWT naming the account (sub). */
    private static String idToken(String sub, String issued) {
        // URL_SAFE, NO_WRAP and NO_PADDING give base64url segments with no line breaks or '='
        // padding, as JWT parts use.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        // The result has the form header.payload.signature; the third part is fixed text, not a
        // signature over the first two.
        return Base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(("{\"sub\":\"" + sub + "\",\"jti\":\"" + issued + "\"}").getBytes(StandardCharsets.UTF_8), flags)
                + ".signature";
    }
}
