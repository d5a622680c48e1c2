/*
 * Robolectric tests of new-user registration. The full test signs in by phone and goes through the
 * name form, the avatar screen and the community notice to the main screen. Other tests cover a
 * refused name, a half-row drag on the year wheel and a refused register call. SignInSteps
 * captures SMS codes and moves on by building each newly started activity, while TestSession
 * provides the backend, taps and polling. Teardown signs out and waits until the stored uid is 0,
 * so the singleton user helper starts empty for the next test.
 */
package com.obtafen.android.app.mvp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.login.LoginActivity;
import com.obtafen.android.app.mvp.login.SignInSteps;
import com.obtafen.android.app.widget.dialog.PictureSelectDialog;
import com.obtafen.android.app.widget.pickview.lib.WheelView;
import com.obtafen.android.databinding.ActRegisterAvatarGroupaBinding;
import com.obtafen.android.databinding.ActRegisterGroupaBinding;
import com.obtafen.android.databinding.ActivityMatchPornNoticeLayoutBinding;
import com.obtafen.android.databinding.DialogPictureSelectBinding;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** A phone number the backend hasn't seen: the profile screens after the first SMS sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterGroupAActivityTest {

    /**
     * Shared sign-in driver: started before the backend in setup, stopped in teardown.
     */
    private final SignInSteps steps = new SignInSteps();

    @Before
    public void setUp() throws Exception {
        steps.start(); // captures the printed SMS codes
        TestSession.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // the new user signs out again: their session's helpers (products, purchases, ...) are not left half-loaded
        CurrentUserHelper.getInstance().logout2();
        // Sign-out runs in the background; waiting for uid 0 keeps the next test from seeing this
        // user.
        TestSession.waitFor(() -> CurrentUserHelper.getInstance().getStoredUid() == 0);
        steps.stop();
        TestSession.forgetLastTap();
    }

    @Test
    public void aNewUserGivesNameGenderBirthdayAndAvatarAndIsRegisteredAndReachesTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number is unknown to the backend, so sign-in hands off to the registration form
        // instead of the main screen.
        steps.signInByPhone(login, "2025550166");

        // name, gender, birthday (the picker opens 18 years back; a tap beside it takes that date)
        TestSession.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterGroupAActivity form = SignInSteps.next(login, RegisterGroupAActivity.class);
        ActRegisterGroupaBinding f = SignInSteps.binding(form);
        TestSession.type(f.etName, "Lena");
        TestSession.tap(f.femaleView);
        TestSession.tap(f.llBirthday);
        ViewGroup content = form.findViewById(android.R.id.content);
        // The birthday picker is added as the content view's last child, so a tap on that child is
        // the tap beside the wheels.
        TestSession.tap(content.getChildAt(content.getChildCount() - 1));
        assertEquals("18", f.tvAge.getText().toString());
        SignInSteps.pause();
        TestSession.tap(f.btnConfirm);

        // the avatar: from the gallery, cropped, uploaded
        TestSession.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        RegisterAvatarGroupAActivity avatar = SignInSteps.next(form, RegisterAvatarGroupAActivity.class);
        ActRegisterAvatarGroupaBinding a = SignInSteps.binding(avatar);
        // The image permission is granted before the avatar tap, so the screen can go straight on
        // to the picture choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestSession.tap(a.avatarImage);
        // Idling the main looper lets the dialog fragment commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PictureSelectDialog choice = (PictureSelectDialog) avatar.getSupportFragmentManager().getFragments().stream()
                .filter(d -> d instanceof PictureSelectDialog).findFirst().get();
        // The first option leads to the gallery; the intent it starts is answered with a file URI
        // for a generated JPEG.
        TestSession.tap(((DialogPictureSelectBinding) SignInSteps.binding(choice)).firstOption);
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(avatar).getNextStartedActivity();
        shadowOf(avatar).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Receiving the gallery result makes the avatar screen start the cropper. The cropper is
        // then run as a real UCropActivity built from that intent.
        Intent cropping = shadowOf(avatar).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        ViewGroup cropScreen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // Tapping the second child of the crop layout's root finishes the crop.
        TestSession.tap(cropScreen.getChildAt(1));
        // The assertion message is the crop's error extra, so a failed crop shows why. The crop's
        // code and intent are then handed back to the avatar screen as its result.
        assertEquals(String.valueOf(shadowOf(crop).getResultIntent().getSerializableExtra(UCrop.EXTRA_ERROR)),
                Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(avatar).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestSession.waitFor(() -> a.confirmButton.isClickable());
        SignInSteps.pause();
        TestSession.tap(a.confirmButton);

        // registered: the community notice opens
        TestSession.waitFor(() -> shadowOf(avatar).peekNextStartedActivity() != null);
        MatchPornNoticeActivity notice = SignInSteps.next(avatar, MatchPornNoticeActivity.class);
        // The stored current user must carry the typed name, the female gender code and a
        // non-empty avatar from the upload.
        OldUser user = CurrentUserHelper.getInstance().getCurrentUser();
        assertEquals("Lena", user.getFirstName());
        assertEquals("F", user.getGender());
        assertFalse(user.getAvatar().isEmpty());
        // The stored uid is written in the background, so it is polled rather than asserted.
        TestSession.waitFor(() -> CurrentUserHelper.getInstance().getStoredUid() == user.getUid());
        assertTrue(!CurrentUserHelper.getInstance().getToken().isEmpty());

        // the notice's submit plays its animations; the main screen opens when they end
        showWindow(notice);
        SignInSteps.pause();
        TestSession.tap(((ActivityMatchPornNoticeLayoutBinding) SignInSteps.binding(notice)).submitButton);
        // Two seconds of looper time let the notice's animations run to their end and start the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(notice).getNextStartedActivity();
        // A missing intent maps to a null class name, so the assertion fails with both names shown
        // instead of a NullPointerException.
        assertEquals(MainActivity.class.getName(), main == null ? null : main.getComponent().getClassName());
    }

    /**
     * What the window manager does when the screen comes up: it tells the window that it is shown.
     * Robolectric leaves the window hidden, and a hidden window's Lottie animations wait instead of playing.
     */
    private static void showWindow(Activity activity) {
        // dispatchAppVisibility is a hidden ViewRootImpl method, so it is reached by reflection
        // with a boolean true. Idling afterwards runs the work it posts.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend refuses the name (over 30 letters): the form says so and stays. */
    @Test
    public void aRefusedNameIsShownAndTheFormStays() throws Exception {
        // Opened directly from the hand-made intent, so no sign-in runs first.
        RegisterGroupAActivity form = Robolectric.buildActivity(RegisterGroupAActivity.class, formIntent()).setup().get();
        ActRegisterGroupaBinding f = SignInSteps.binding(form);
        TestSession.type(f.etName, "Maximiliana Konstantinopoulou-Smith");
        TestSession.tap(f.maleView);
        TestSession.tap(f.llBirthday);
        ViewGroup content = form.findViewById(android.R.id.content);
        TestSession.tap(content.getChildAt(content.getChildCount() - 1));
        SignInSteps.pause();
        TestSession.tap(f.btnConfirm);

        // The error label becomes visible once the backend answers; no next activity having been
        // started shows that the form stayed.
        TestSession.waitFor(() -> f.tvNameError.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** A drag of exactly half a row on the birthday's year wheel ends, and the wheel keeps its year. */
    @Test
    public void aHalfRowDragOnTheBirthdayWheelEnds() throws Exception {
        RegisterGroupAActivity form = Robolectric.buildActivity(RegisterGroupAActivity.class, formIntent()).setup().get();
        ActRegisterGroupaBinding f = SignInSteps.binding(form);
        TestSession.tap(f.llBirthday);
        ViewGroup content = form.findViewById(android.R.id.content);
        // The wheels sit in the picker overlay, the content view's last child, and its first wheel
        // is the year.
        ViewGroup wheels = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.timepicker);
        WheelView year = (WheelView) wheels.getChildAt(0);
        int item = year.getCurrentItem();
        // itemHeight is private and is read by reflection. Half of it is the drag length at which
        // the wheel must decide whether to stay or move on, and the test expects it to stay.
        float half = ReflectionHelpers.<Float>getField(year, "itemHeight") / 2;
        // Down at y 100, then move and up at 100 minus half a row, all with event time 0, make one
        // upward drag that the wheel has to finish.
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100 - half, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100 - half, 0));
        assertEquals(item, year.getCurrentItem());
    }

    /** The register call is refused (the sign-in's register token is unknown): no user, the avatar screen stays usable. */
    @Test
    public void aRefusedRegistrationStoresNoUserAndLetsTheUserTryAgain() throws Exception {
        // The test starts signed out, so a token found afterwards could only come from this
        // registration.
        CurrentUserHelper.getInstance().logout2();
        // The form intent is pointed at the avatar screen and carries the form's answers. The
        // value startBackend returns is used as the prefix of the avatar path.
        Intent intent = formIntent().setClass(RuntimeEnvironment.getApplication(), RegisterAvatarGroupAActivity.class)
                .putExtra("name", "Ida").putExtra("age", "18").putExtra("gender", "F").putExtra("birthday", "2000-01-01")
                .putExtra("avatar", TestSession.startBackend() + "stub/files/none.jpg");
        RegisterAvatarGroupAActivity avatar = Robolectric.buildActivity(RegisterAvatarGroupAActivity.class, intent).setup().get();
        ActRegisterAvatarGroupaBinding a = SignInSteps.binding(avatar);
        SignInSteps.pause();
        TestSession.tap(a.confirmButton);
        // A dialog shows while the register call runs; its closing marks the end of the call.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TestSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(avatar).getNextStartedActivity());
        assertFalse(avatar.isFinishing());
        assertTrue(a.confirmButton.isClickable());
        // An empty token shows that no user was stored.
        assertTrue(CurrentUserHelper.getInstance().getToken().isEmpty());
    }

    /** What the login screen hands the form for a new phone user; this register token was never given out. */
    private static Intent formIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), RegisterGroupAActivity.class)
                .putExtra("ACCESS_TOKEN", "r-unknown").putExtra("LOGIN_TYPE", 1);
    }

    /** A picture in the phone's storage, as the gallery hands it over. */
    private static File photo() throws Exception {
        // A 64 by 48 RGB image, all black because a new BufferedImage starts zeroed, is written as
        // JPEG through ImageIO into the app's cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
