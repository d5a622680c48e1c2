/*
 * Drives the profile editor through Robolectric as a signed-in user would, against a backend
 * started before each test. Each test opens the editor from the Me tab, follows it into a
 * sub-screen (introduction, question, or photo selector with camera and crop), and builds every
 * next screen from the intent the previous one started, passing results back by hand with
 * receiveResult. After saving, the test restarts or reopens the editor and checks both what it
 * shows and what the backend returns for the same token. The click helper moves the shadow clock
 * past the app's double-tap guard, and the after-test hook clears the remembered tap.
 */
package com.obtafen.android.app.mvp.editprofile;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.request.GetMyInformationRequest;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.login.SignInSteps;
import com.obtafen.android.app.mvp.me.MeFragment;
import com.obtafen.android.app.mvp.photoselector.PhotoSelectorActivity;
import com.obtafen.android.app.mvp.profileintroduce.ProfileIntroductionActivity;
import com.obtafen.android.app.mvp.profilequestion.ProfileQuestionActivity;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.databinding.ActEditProfileBinding;
import com.obtafen.android.databinding.ActPhotoSelectorLayoutBinding;
import com.obtafen.android.databinding.ActivityProfileIntroduceBinding;
import com.obtafen.android.databinding.ActivityProfileQuestionBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import com.yalantis.ucrop.UCropActivity;

import java.io.OutputStream;
import java.time.Duration;

/** Editing the profile from the Me tab: the changes are saved on the backend and shown back. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /**
     * Signed-in user whose token myInformation uses to read the saved profile straight from the
     * backend.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Ines");
    }

    /**
     * Runs after every test so that a tap remembered in the app's static state is not counted
     * against the next test's first click.
     */
    @After
    public void forgetLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    @Test
    public void anIntroductionIsSavedAndShownBack() throws Exception {
        ActivityController<EditProfileActivity> edit = openFromTheMeTab();
        ActEditProfileBinding screen = SignInSteps.binding(edit.get());

        click(screen.llIntroduction);
        // Robolectric only records started activities, so the test builds the introduction screen
        // itself from the recorded intent.
        Intent next = shadowOf(edit.get()).getNextStartedActivity();
        ProfileIntroductionActivity intro = Robolectric.buildActivity(ProfileIntroductionActivity.class, next).setup().get();
        TestSession.type(((ActivityProfileIntroduceBinding) SignInSteps.binding(intro)).introductionInput, "Hiking and jazz");
        click(intro.findViewById(R.id.title_right_id));
        // Saving is not immediate; the test waits until the introduction screen finishes itself
        // before returning to the editor.
        waitFor(intro::isFinishing);

        // Stopping and restarting the editor imitates coming back to it, so what it shows must
        // come from its own reload.
        edit.pause().stop().restart().resume();
        waitFor(() -> "Hiking and jazz".contentEquals(screen.tvIntroduction.getText()));
        // Reads the profile from the backend, so the check does not rest only on what the screen
        // shows.
        assertEquals("Hiking and jazz", myInformation().getIntroduction());
    }

    @Test
    public void aQuestionAnswerIsSavedAndShownBack() throws Exception {
        ActivityController<EditProfileActivity> edit = openFromTheMeTab();
        ActEditProfileBinding screen = SignInSteps.binding(edit.get());

        click(screen.llAddQuestion);
        Intent next = shadowOf(edit.get()).getNextStartedActivity();
        ProfileQuestionActivity question = Robolectric.buildActivity(ProfileQuestionActivity.class, next).setup().get();
        ActivityProfileQuestionBinding page = SignInSteps.binding(question);
        waitFor(() -> page.recyclerView.getChildCount() > 1);
        click(page.recyclerView.getChildAt(1)); // the second unanswered question
        TestSession.type(page.questionInput, "Rome at night");
        click(question.findViewById(R.id.title_right_id));
        waitFor(question::isFinishing);

        edit.pause().stop().restart().resume();
        waitFor(() -> shows(screen.rvQuestions, "Rome at night"));
        // The single answered question becomes the first saved entry, holding both the question
        // text and the typed answer.
        ProfileQuestion saved = myInformation().getProfileQuestions().get(0);
        assertEquals("Your perfect weekend?", saved.getUserQuestion());
        assertEquals("Rome at night", saved.getUserAnswer());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndShownBack() throws Exception {
        // Both permissions are granted up front so the selector and its camera can open without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<EditProfileActivity> edit = openFromTheMeTab();
        ActEditProfileBinding screen = SignInSteps.binding(edit.get());
        RecyclerView grid = (RecyclerView) screen.photoManagerView.getChildAt(0);
        waitFor(() -> grid.getChildCount() == 1); // the add slot
        click(grid.getChildAt(0));
        Intent selecting = shadowOf(edit.get()).getNextStartedActivity();
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, selecting).setup().get();

        // the selector's camera: the camera app writes its picture where the intent says
        click(selector.findViewById(R.id.title_right_id));
        Intent camera = shadowOf(selector).getNextStartedActivity();
        // The camera intent carries the URI where the picture must be written; the test writes it
        // there itself in place of a camera app.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = selector.getContentResolver().openOutputStream(output)) {
            // A 64×48 blank RGB image encoded as JPEG is enough content for the crop screen to
            // load.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result intent is empty because the picture is already at the output URI.
        shadowOf(selector).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent cropping = shadowOf(selector).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        TestSession.tap(((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        // The crop screen's result code and intent go back to the selector under the intent that
        // started the crop.
        shadowOf(selector).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        click(((ActPhotoSelectorLayoutBinding) SignInSteps.binding(selector)).doneButton);
        // Returns the selector's result to the editor, keyed by the intent that opened the
        // selector.
        shadowOf(edit.get()).receiveResult(selecting, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        click(edit.get().findViewById(R.id.title_right_id)); // save
        waitFor(edit.get()::isFinishing);
        OldUser saved = myInformation();
        // A non-empty avatar on the backend shows that the upload and the save both went through.
        assertFalse(saved.getAvatar().isEmpty());
        ActEditProfileBinding again = SignInSteps.binding(openFromTheMeTab().get());
        waitFor(() -> again.photoManagerView.getPhotoList().size() == 1);
        // The reopened editor must show exactly one photo, whose URI is the avatar string the
        // backend stored.
        assertEquals(saved.getAvatar(), again.photoManagerView.getPhotoList().get(0).getItemUri().toString());
    }

    /**
     * Searches depth-first for a TextView with exactly this text. A matching view counts only if
     * it is shown; a hidden match yields false for that branch while the search continues through
     * the other children.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The Me tab's profile row opens the editor, as a user taps it. */
    private ActivityController<EditProfileActivity> openFromTheMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tabs_indicator);
        // The Me tab is the last tab of the main screen's tab bar.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        View tab = null;
        // If no MeFragment is attached, tab stays null and the lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                tab = f.requireView();
            }
        }
        click(tab.findViewById(R.id.profileLayout));
        // The start is read from the application's shadow, not from the main activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<EditProfileActivity> edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup();
        TextView name = ((ActEditProfileBinding) SignInSteps.binding(edit.get())).tvName;
        // Waits for the name given at sign-in, so the returned editor has finished loading the
        // profile.
        waitFor(() -> "Ines".contentEquals(name.getText()));
        return edit;
    }

    /** Clicks as a user does, after the app's double-tap guard interval. */
    private static void click(View view) throws InterruptedException {
        // Jumps the shadow clock a minute at a time until the guard no longer reports a double
        // tap, then one more second before tapping.
        while (DoubleClickUtil.isDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestSession.tap(view);
        // Lets the main looper run briefly so the tap's handlers run before the caller checks for
        // started screens.
        TestSession.settle(50);
    }

    /**
     * Calls the API synchronously with the user's token, so the answer is the backend's saved
     * profile and not the app's cached user.
     */
    private OldUser myInformation() throws Exception {
        GetMyInformationRequest request = new GetMyInformationRequest();
        request.setToken(me.getToken());
        return ApiEndpointClient.getApiService().getMyInformation(request).execute().body().getData()
                .getGetCurrentUserResponse().toOldUser();
    }
}
