/*
 * Drives gender verification end to end: the first test goes from the main screen's chat tab,
 * through the team's conversation, into GenderVerifyActivity, and the second starts that screen
 * straight from ActivityUtil.openGenderVerify. Each test starts the backend and signs in a user,
 * then checks the outcome on the backend through backend.Server. Screens are built by hand with
 * Robolectric, each from the intent the previous screen started. Before each tap, pause() moves
 * the main looper's clock forward. Views are found by recursive searches over the window's view
 * tree, because the rows of the RecyclerView are only known once they show.
 */
package com.obtafen.android.app.mvp.verify;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.camera.nomal.CameraView;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageActivity;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageAdapter;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Gender verification: the team's message in the conversation opens the verify screen, whose
 * camera preview gives the three pictures that are uploaded and kept by the backend for the user;
 * a refused camera leaves the screen without a preview and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GenderVerifyActivityTest {

    @Test
    public void theTeamsRequestTakesThreePicturesThatTheBackendKeeps() throws Exception {
        TestSession.startBackend();
        OldUser me = TestSession.signIn("Vera");
        // The backend raises a verification request for this user, which makes the team's message
        // appear in the conversation; the returned id is used later to read that request's status.
        int verification = backend.Server.askGenderVerify(me.getUid());
        // The camera permission is granted before the screen opens, so the screen takes the path
        // that adds a preview to camera_container; the second test takes the refused path instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // the chat tab lists the team's conversation, which shows the request with its button
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the tab's own view switches the main screen to the chat list, the same way a
        // user's tap on the tab would.
        TestSession.tap(((TabLayout) main.findViewById(R.id.main_tabs_indicator)).getTabAt(MainActivity.TAB_CHAT).view);
        // The conversation list loads asynchronously, so the test waits until a visible TextView
        // with that string appears anywhere in the main window before it taps the row around it.
        waitFor(() -> findText(main.getWindow().getDecorView(), main.getString(R.string.livenow)) != null);
        tapItemOf(findText(main.getWindow().getDecorView(), main.getString(R.string.livenow)));
        // The chat screen is built from the intent the main screen started, so it receives the
        // same extras the row tap put in.
        ActivityController<ChatMessageActivity> chat = Robolectric.buildActivity(ChatMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The row has to be shown and its button wired before the tap; a tap any earlier would
        // reach a view without a listener and do nothing.
        waitFor(() -> verifyButton(chat.get()) != null && verifyButton(chat.get()).hasOnClickListeners());
        pause();
        TestSession.tap(verifyButton(chat.get()));

        // The verify screen is started for a result, and the same intent is reused later in
        // receiveResult so the chat screen matches the result to its request.
        ShadowActivity.IntentForResult opened = shadowOf(chat.get()).getNextStartedActivityForResult();
        assertEquals(GenderVerifyActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The chat screen is paused and stopped, as the system does when another screen covers it;
        // restart() later brings it back in order.
        chat.pause().stop();
        GenderVerifyActivity screen = Robolectric.buildActivity(GenderVerifyActivity.class, opened.intent).setup().get();
        // Without a surface the preview never opens a camera, so the frames below would have
        // nowhere to go.
        Camera camera = showPreview(screen);
        pause();
        TestSession.tap(screen.findViewById(R.id.start_button));

        // the device's camera hands a preview frame (640x480 NV21) every second of the five
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Every byte of the frame gets the same value; the test checks only that pictures arrive,
        // not what they contain.
        Arrays.fill(frame, (byte) 0x80);
        // Five one-second steps each move the looper clock and then deliver one frame, so timers
        // the screen schedules between frames can fire.
        for (int second = 0; second < 5; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(camera).invokePreviewCallback(frame);
        }
        // From the five frames delivered, the backend must end up holding exactly three pictures
        // for this user.
        waitFor(() -> backend.Server.genderVerifyImages(me.getUid()).size() == 3);
        // The status of this request on the backend must read 1 once the pictures are in.
        assertEquals(1, backend.Server.genderVerifyStatus(me.getUid(), verification));

        View finish = screen.findViewById(R.id.finish_button);
        waitFor(finish::isShown);
        assertEquals(screen.getString(R.string.face_verification_successful),
                ((TextView) screen.findViewById(R.id.status_text)).getText().toString());
        TestSession.tap(finish);
        assertTrue(screen.isFinishing());
        // The screen must finish with RESULT_OK, because the chat screen acts only on that result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // back in the conversation, the request shows as sent and its button no longer opens the screen
        chat.restart();
        // The result is delivered after restart and before resume, the order Android uses to call
        // onActivityResult before onResume.
        shadowOf(chat.get()).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        chat.resume();
        // The button's text changes to the chat_message_action_3 string when the row is redrawn,
        // so the test waits for that text rather than reading it right away.
        waitFor(() -> verifyButton(chat.get()) != null && chat.get().getString(R.string.chat_message_action_3)
                .contentEquals(verifyButton(chat.get()).getText()));
        // Once the request has been answered, the button has no listener, so it can no longer open
        // the screen.
        assertFalse(verifyButton(chat.get()).hasOnClickListeners());
    }

    @Test
    public void aRefusedCameraShowsNoPreviewAndSendsNothing() throws Exception {
        TestSession.startBackend();
        OldUser me = TestSession.signIn("Nora");
        // A bare Activity stands in for the conversation, so the test needs nothing but the intent
        // that openGenderVerify starts.
        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openGenderVerify(conversation);
        GenderVerifyActivity screen = Robolectric.buildActivity(GenderVerifyActivity.class,
                shadowOf(conversation).getNextStartedActivity()).setup().get();

        // the system asks for the camera and the user refuses
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The screen must ask for the camera alone, and nothing else.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // The denial is delivered directly with the screen's own request code, as the system's
        // permission dialog would deliver it.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // After a denial, camera_container stays empty, which means no CameraView and no camera.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.camera_container)).getChildCount());

        pause();
        TestSession.tap(screen.findViewById(R.id.start_button));
        // Six seconds is longer than the five-second capture of the first test, so any capture
        // timer has run out by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestSession.settle(500);
        // The status stays on the in-progress text, and neither the finish button nor any upload
        // appears.
        assertEquals(screen.getString(R.string.face_verification_in_progress),
                ((TextView) screen.findViewById(R.id.status_text)).getText().toString());
        assertFalse(screen.findViewById(R.id.finish_button).isShown());
        assertTrue(backend.Server.genderVerifyImages(me.getUid()).isEmpty());
    }

    /**
     * The window gives the preview its surface, as the system does once the screen shows; answers
     * the camera the preview opened.
     */
    private static Camera showPreview(GenderVerifyActivity screen) throws Exception {
        // The CameraView is taken as the first child of camera_container; the cast fails if the
        // screen put something else there.
        CameraView preview = (CameraView) ((ViewGroup) screen.findViewById(R.id.camera_container)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Calling every registered surfaceCreated callback plays the part of the window creating
        // the surface, which is what starts the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // setAccessible lifts the access check so that CameraView's camera field can be read even
        // if it is not public.
        Field opened = CameraView.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(preview);
        assertNotNull(camera);
        // The preview must already be running, or invokePreviewCallback would feed frames to a
        // preview that has not started.
        assertTrue(shadowOf(camera).isPreviewing());
        return camera;
    }

    /** The button of the team message's row, once the row shows. */
    private static TextView verifyButton(Activity chat) {
        return verifyButton(chat.getWindow().getDecorView());
    }

    private static TextView verifyButton(View view) {
        // Only a direct child of a RecyclerView whose holder is a GenderVerifyViewHolder counts as
        // the team message's row.
        if (view.getParent() instanceof RecyclerView
                && ((RecyclerView) view.getParent()).getChildViewHolder(view) instanceof ChatMessageAdapter.GenderVerifyViewHolder) {
            TextView button = view.findViewById(R.id.message_text_4);
            // A row whose button is hidden returns null without searching inside it, and the
            // search goes on with that row's siblings.
            return button.isShown() ? button : null;
        }
        // Depth first, in child order: the first matching row with a shown button wins, and a view
        // that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = verifyButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A moment between two taps, longer than the app's double-tap guard. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TextView findText(View view, String text) {
        // Only a shown TextView whose text equals the string exactly is returned; contentEquals
        // compares characters, so spans do not matter.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view around the given one, as a tap on it would. */
    private static void tapItemOf(View view) {
        View v = view;
        // Walks up the parent chain until it finds a view with a click listener; the walk stops at
        // the first parent that is not a View, such as the view root.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing clickable", v);
        TestSession.tap(v);
    }
}
