/*
 * Drives the real-name-by-person screen under Robolectric against the test backend. Each test
 * types a name and ID, ticks the agreement and supplies two photos through pick, which goes
 * through the picture dialog, a gallery result and the crop screen, and then taps next. One test
 * checks that the screen finishes with the waiting toast and that the backend's verify state for
 * the signed-in user's token holds both values, while a user created afterwards still shows status
 * 0. The other test checks that a form missing its name or its ID reaches nothing on the backend.
 * Setup fills me, whose token every verify-state query uses.
 */
package com.obtafen.android.app.mvp.teenager;

import static com.obtafen.android.app.TestSession.tap;
import static com.obtafen.android.app.TestSession.type;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.login.SignInSteps;
import com.obtafen.android.app.widget.dialog.PictureSelectDialog;
import com.obtafen.android.databinding.ActVerifyByPersonBinding;
import com.obtafen.android.databinding.DialogPictureSelectBinding;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The real-name check by person (nothing in this build opens the teenager pages that start it, so
 * the test opens it as TeenagerDescActivity does): the name and ID number go to the backend
 * encrypted (AESUtil) with the two photos, and the backend keeps them, decrypted, for that user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen shows each cropped photo from its file (ImageDecoder)
public class VerifyByPersonActivityTest {

    /**
     * Typed into the form and then compared with what the backend returns, so the value must come
     * back unchanged after the encrypted round trip.
     */
    private static final String ID = "110101199003074514";

    private OldUser me;

    @Before
    public void signIn() throws Exception {
        // The backend is started before signing in, and me keeps the signed-in user whose token
        // the tests later use to query its verify state.
        TestSession.startBackend();
        me = TestSession.signIn("Li");
        // The image-reading permission is granted on the application before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void theNameAndIdReachTheBackendAndAreKeptDecryptedForThatUser() throws Exception {
        VerifyByPersonActivity screen = open();
        ActVerifyByPersonBinding form = SignInSteps.binding(screen);
        type(form.etName, "Li Wei");
        type(form.etIdCard, ID);
        tap(form.cbAgreement);
        pick(screen, form.ivCardWithUser);
        pick(screen, form.ivOnlyCard);
        tap(form.btnNext);

        // The screen finishes only after the upload is accepted, so the toast and the backend
        // state are read after this wait.
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.auth_already_upload_wait), ShadowToast.getTextOfLatestToast());
        JsonObject kept = verifyState(me.getToken());
        assertEquals("Li Wei", kept.get("real_name").getAsString());
        assertEquals(ID, kept.get("id_number").getAsString());
        // A user created only now reports status 0, so the name and ID kept above belong to me's
        // token alone.
        assertEquals(0, verifyState(TestSession.newUser("Zhao").get("token").getAsString()).get("status").getAsInt());
    }

    @Test
    public void anEmptyNameOrIdIsNotSent() throws Exception {
        VerifyByPersonActivity screen = open();
        ActVerifyByPersonBinding form = SignInSteps.binding(screen);
        tap(form.cbAgreement);
        pick(screen, form.ivCardWithUser);
        pick(screen, form.ivOnlyCard);
        type(form.etIdCard, ID);
        // This first tap of next has an ID but no name.
        tap(form.btnNext);
        type(form.etName, "Li Wei");
        // The second attempt has a name but an emptied ID.
        type(form.etIdCard, "");
        tap(form.btnNext);

        // Gives the main looper and real time 500 ms, so any request the taps started would have
        // had time to reach the backend.
        TestSession.settle(500);
        assertFalse(screen.isFinishing());
        // Status 0 here means neither attempt left anything with the backend.
        assertEquals(0, verifyState(me.getToken()).get("status").getAsInt());
        type(form.etIdCard, ID);
        // Once the ID is typed again, next can still be tapped, so the refused attempts do not
        // leave the button disabled.
        assertTrue(form.btnNext.isClickable());
    }

    private static VerifyByPersonActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyByPersonActivity.class)
                .putExtra("is_force", false).putExtra("is_again_verify", false);
        // setup() runs create, start and resume, so the form's views exist when the test types
        // into them.
        return Robolectric.buildActivity(VerifyByPersonActivity.class, intent).setup().get();
    }

    /** A photo slot: the picker's gallery, a picture the gallery answers with, the crop's confirm. */
    private static void pick(VerifyByPersonActivity screen, View slot) throws Exception {
        tap(slot);
        // Runs the posted work so the dialog fragment is added; findFirst().get() below throws if
        // no PictureSelectDialog was added.
        shadowOf(Looper.getMainLooper()).idle();
        PictureSelectDialog choice = (PictureSelectDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(d -> d instanceof PictureSelectDialog).findFirst().get();
        tap(((DialogPictureSelectBinding) SignInSteps.binding(choice)).firstOption);
        // Takes the gallery intent the dialog's option started, so the result below can be matched
        // to it.
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        File photo = new File(screen.getCacheDir(), "card.jpg");
        // Writes a real 64 by 48 JPEG with the JVM's ImageIO, so cropping and decoding have an
        // actual file to read.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Answers the gallery with RESULT_OK and the file's Uri. The screen then starts the crop
        // screen, whose intent is taken next.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropping = shadowOf(screen).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        tap(((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        // Hands the crop screen's own result code and intent back to the form, which then shows
        // the cropped photo in the slot.
        shadowOf(screen).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static JsonObject verifyState(String token) {
        // The verify-state call takes the user's token and an empty body, and the test reads the
        // response's data object.
        return TestSession.call("RealName/getVerifyState", token, "").getAsJsonObject("data");
    }
}
