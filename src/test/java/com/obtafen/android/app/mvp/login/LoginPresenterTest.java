/*
 * Drives the sign-in's error answers under Robolectric: a wrong SMS code, a blocked phone, a
 * banned device and an age ban with its photo appeal. Each test seeds the backend through static
 * backend.Server calls before signing in. It then follows the screen the login started, using
 * peekNextStartedActivity to wait and SignInSteps.next to build it. The age-ban test goes on
 * through the camera intent, the crop activity and the submit, then reads back what the backend
 * stored. enterWrongCode walks the same phone path as SignInSteps.signInByPhone, but types a code
 * one higher than the one sent.
 */
package com.obtafen.android.app.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.banappeal.AgeBanNoticeDialog;
import com.obtafen.android.app.mvp.banappeal.AppealResultFragment;
import com.obtafen.android.app.mvp.banappeal.AppealSheetFragment;
import com.obtafen.android.app.mvp.banappeal.BanAppealActivity;
import com.obtafen.android.app.mvp.banappeal.DeviceBanNoticeDialog;
import com.obtafen.android.app.mvp.register.InvalidDeviceAgeActivity;
import com.obtafen.android.databinding.ActDeviceBanNoticeLayoutBinding;
import com.obtafen.android.databinding.ActLoginPlanDBinding;
import com.obtafen.android.databinding.ActivityInvalidDeviceAgeBinding;
import com.obtafen.android.databinding.ActivitySmsVerificationPageGroupABinding;
import com.obtafen.android.databinding.AppealSheetFragmentBinding;
import com.obtafen.android.databinding.FragmentAppealResultBinding;
import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign-in's error answers: a wrong SMS code, an account the backend has blocked, a banned device, an age ban and its appeal. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /**
     * A new SignInSteps per test, so captured codes and the server do not carry over between
     * tests.
     */
    private final SignInSteps steps = new SignInSteps();

    @Before
    public void setUp() throws Exception {
        steps.start(); // captures the printed SMS codes
        // Runs after steps.start; SignInSteps.post sends to whichever URL the backend.url property
        // names when it is called.
        TestSession.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        steps.stop();
        // Clears TestSession's record of the last tap so the next test does not start with it.
        TestSession.forgetLastTap();
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheAppSaysSo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        ActivitySmsVerificationPageGroupABinding page = enterWrongCode(login, "2025550177");

        // The refusal arrives asynchronously, so the test waits for any toast before comparing its
        // text.
        TestSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        // String.valueOf(opened) as the message shows the intent if one was started.
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertNull(String.valueOf(opened), opened);
        assertFalse(login.isFinishing());
        assertTrue(page.verifyButton.isShown());
        // An empty token means no one is signed in.
        assertTrue(CurrentUserHelper.getInstance().getToken().isEmpty());
    }

    @Test
    public void aBlockedUserIsShownTheBlockAndDoesNotEnter() throws Exception {
        // 30 comes back below as two digit views, "3" then "0", one child of contentLayout per
        // digit.
        backend.Server.blockPhone("1", "2025550178", 30);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        steps.signInByPhone(login, "2025550178");

        // Peeked, not taken, so SignInSteps.next can still consume the same intent.
        TestSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        InvalidDeviceAgeActivity block = SignInSteps.next(login, InvalidDeviceAgeActivity.class);
        ActivityInvalidDeviceAgeBinding shown = SignInSteps.binding(block);
        assertEquals(2, shown.contentLayout.getChildCount());
        assertEquals("3", ((TextView) shown.contentLayout.getChildAt(0).findViewById(R.id.digitText)).getText().toString());
        assertEquals("0", ((TextView) shown.contentLayout.getChildAt(1).findViewById(R.id.digitText)).getText().toString());
        // The login screen finishes once the block screen takes over.
        assertTrue(login.isFinishing());
        assertTrue(CurrentUserHelper.getInstance().getToken().isEmpty());
    }

    /** A sign-in from a banned device: the ban notice names the banned account, and its appeal reaches the backend. */
    @Test
    public void aBannedDeviceIsShownTheBanNoticeAndAppeals() throws Exception {
        // 4242 is the banned account's id that the notice must name.
        backend.Server.banDevice("1", "2025550179", 4242);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        steps.signInByPhone(login, "2025550179");

        TestSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        DeviceBanNoticeDialog notice = SignInSteps.next(login, DeviceBanNoticeDialog.class);
        ActDeviceBanNoticeLayoutBinding shown = SignInSteps.binding(notice);
        // The expected text is formatted with the same 4242 as a long.
        assertEquals(notice.getString(R.string.another_account_was_blocked, 4242L), shown.messageText.getText().toString());
        assertTrue(CurrentUserHelper.getInstance().getToken().isEmpty());
        // Time passes before the tap, as between two taps of a user.
        SignInSteps.pause();
        TestSession.tap(shown.buttonText);
        // The notice finishes after the appeal is sent, and the toast then says it was submitted.
        TestSession.waitFor(notice::isFinishing);
        assertEquals(notice.getString(R.string.successfully_submitted), ShadowToast.getTextOfLatestToast());
        // Status 1 is what the backend holds for this phone after the one appeal.
        assertEquals(1, backend.Server.deviceBanAppealStatus("1", "2025550179"));
    }

    /**
     * An age-banned account: the notice names it, "appeal" opens the appeal screen on its photo sheet, and a
     * camera photo sent from there is the account's appeal at the backend (the ban's token names it).
     */
    @Test
    public void anAgeBannedUserAppealsWithACameraPhoto() throws Exception {
        steps.registerPhoneUser("2025550180", "Tess");
        backend.Server.banAge("1", "2025550180");
        // smsCode returns the last matching code, so the registration's code would match at once;
        // clearing the capture makes it wait for the sign-in's new code.
        steps.forgetCodes();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        steps.signInByPhone(login, "2025550180");

        TestSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AgeBanNoticeDialog notice = SignInSteps.next(login, AgeBanNoticeDialog.class);
        ActDeviceBanNoticeLayoutBinding shown = SignInSteps.binding(notice);
        // age_verify formatted with an empty argument and trimmed gives the message's fixed
        // opening, checked as a prefix of the shown text.
        assertTrue(shown.messageText.getText().toString().startsWith(notice.getString(R.string.age_verify, "").trim()));
        SignInSteps.pause();
        TestSession.tap(shown.buttonText);
        BanAppealActivity appeal = SignInSteps.next(notice, BanAppealActivity.class);
        assertTrue(notice.isFinishing());
        Fragment sheet = appeal.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(sheet instanceof AppealSheetFragment);
        assertTrue(CurrentUserHelper.getInstance().getToken().isEmpty());

        // Both permissions are granted up front, so tapping the add slot starts the camera instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        AppealSheetFragmentBinding page = SignInSteps.binding(sheet);
        // photoGrid's first child is the RecyclerView that holds the slots.
        RecyclerView grid = (RecyclerView) page.photoGrid.getChildAt(0);
        TestSession.waitFor(() -> grid.getChildCount() == 1); // the add slot
        SignInSteps.pause();
        TestSession.tap(grid.getChildAt(0));
        // the camera app writes its picture where the intent says; the sheet then crops it
        Intent camera = shadowOf(appeal).getNextStartedActivity();
        // A 64x48 JPEG is written to the URI named by EXTRA_OUTPUT before the result is delivered,
        // so the sheet finds a picture to crop.
        try (OutputStream out = appeal.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(appeal).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the camera result, the sheet starts the crop activity, which is built from the
        // intent here.
        Intent cropping = shadowOf(appeal).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        // Taps the second child of the content root's first child; the crop's result code and
        // intent are then handed back to the appeal screen.
        TestSession.tap(((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        shadowOf(appeal).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Submit becomes enabled only after the cropped photo is in the sheet.
        TestSession.waitFor(page.submitButton::isEnabled);
        SignInSteps.pause();
        TestSession.tap(page.submitButton);

        // The result fragment replaces the sheet in the same container.
        TestSession.waitFor(() -> appeal.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppealResultFragment);
        FragmentAppealResultBinding result = SignInSteps.binding(appeal.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(appeal.getString(R.string.ban_in_appeal), result.detailText.getText().toString());
        List<String> images = backend.Server.ageAppealImages("1", "2025550180");
        assertEquals(1, images.size());
        // The path is put in the message so a failure shows what the backend stored.
        assertTrue(images.get(0), images.get(0).contains("/ageappeal-"));
    }

    /** The login screen's phone way up to the SMS page, then another code than the one sent, and "verify". */
    private ActivitySmsVerificationPageGroupABinding enterWrongCode(LoginActivity login, String phone)
            throws Exception {
        ActLoginPlanDBinding screen = SignInSteps.binding(login);
        SignInSteps.idleUntil("the phone button", () -> screen.loginButtonWrapperBinding.firstButton.getVisibility() == View.VISIBLE);
        SignInSteps.pause();
        TestSession.tap(screen.loginButtonWrapperBinding.firstButton);
        // The queued work runs so the policy dialog exists before getFirstPolicyDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        View policy = login.getFirstPolicyDialog().getView();
        TestSession.tap(policy.findViewById(R.id.layout_checkbox));
        SignInSteps.pause();
        TestSession.tap(policy.findViewById(R.id.txt_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        // After the policy is confirmed, the SMS page is the fragment in R.id.container.
        ActivitySmsVerificationPageGroupABinding page =
                SignInSteps.binding(login.getSupportFragmentManager().findFragmentById(R.id.container));
        TestSession.type(page.phoneEdit, phone);
        SignInSteps.pause();
        TestSession.tap(page.getCodeButton);
        // The prefix is the country code shown on the page, without its '+'.
        String code = steps.smsCode(page.countryCodeText.getText().toString().replace("+", ""), phone);
        // Adding one and wrapping at 10000 always gives another four-digit code: 1234 becomes
        // 1235, and 9999 becomes 0 and is printed "0000" by %04d.
        TestSession.type(page.codeEdit, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        SignInSteps.pause();
        // Earlier toasts are cleared, so the wait in the test sees only the verify answer.
        ShadowToast.reset();
        TestSession.tap(page.verifyButton);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
