/*
 * Drives one friend's conversation through a full photo round trip on Robolectric: a
 * ConversationSteps instance signs the users in and opens the chat screen, and tearDown closes
 * what it opened. The single test runs in a fixed order. It grants the permission and completes a
 * send, then denies the permission and checks that no selector opens, then taps the photo row that
 * the earlier send left in the list. Bob's side is read through steps.bobGot(), which accumulates
 * every event polled so far.
 */
package com.obtafen.android.app.mvp.chatmessage;

import static com.obtafen.android.app.TestSession.tap;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.mvp.chatmessage.dialog.StoragePermissionDialog;
import com.obtafen.android.app.mvp.photoselector.PhotoSingleSelectorActivity;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.view.ConversationPhotoGalleryDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * A photo in a friend's conversation: the image button opens the photo selector; the picked photo
 * is uploaded, sent, and reaches the friend with its size; without the photo permission no
 * selector opens and the app explains why; a tap on the sent photo opens the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagePhotoTest {

    /**
     * Holds Alice, Bob's token and the opened screens; each test instance gets its own.
     */
    private final ConversationSteps steps = new ConversationSteps();

    @After
    public void tearDown() {
        // Destroys the chat screen and the main screen that steps.open created.
        steps.close();
    }

    @Test
    public void aPickedPhotoIsUploadedAndReachesTheFriendAndNoSelectorOpensWithoutThePermission() throws Exception {
        // Granting before the first tap lets the image button start the selector directly instead
        // of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ChatMessageActivity screen = steps.open();
        tap(screen.findViewById(R.id.image_button));
        // receiveResult below matches this same intent to recover the request code the screen
        // used.
        ShadowActivity.IntentForResult selector = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoSingleSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());

        // the host's part: the selector hands back the photo the user picked
        File photo = new File(screen.getCacheDir(), "picked.jpg");
        // A real 64x48 JPEG gives the upload actual bytes and is the source of the width 64
        // checked below.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        MediaItem item = new MediaItem();
        item.setUri(Uri.fromFile(photo));
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(item);
        // The list goes under the "selected_items" extra, the key the screen reads, and reaches
        // the screen's result handling as an OK result for the selector's request.
        shadowOf(screen).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selected_items", picked));

        waitFor(() -> steps.bobGot().contains("\"type\":2"));
        // Cuts from the first event with type 2 so the checks below look at that event and what
        // follows it.
        String event = steps.bobGot().substring(steps.bobGot().indexOf("\"type\":2"));
        // The quotes are escaped because the width sits in JSON serialized inside another JSON
        // string.
        assertTrue(event, event.contains("\\\"width\\\":64"));
        // Adding 8 skips the eight characters of "text":" so the URL runs from there to the next
        // quote.
        int start = event.indexOf("\"text\":\"") + 8;
        HttpURLConnection download = (HttpURLConnection) new URL(event.substring(start, event.indexOf('"', start))).openConnection();
        // A 200 from the URL in the event shows the uploaded file can be fetched.
        assertEquals(200, download.getResponseCode());
        // The send counts as finished only once Alice's own latest type-2 message reports status
        // 0.
        waitFor(() -> steps.sent(screen, 2) != null && steps.sent(screen, 2).getSendStatus() == 0);

        // the user takes the permission back in the system settings; the app asks, the user refuses
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Clears the tap TestSession remembers before the button is tapped again.
        TestSession.forgetLastTap();
        tap(screen.findViewById(R.id.image_button));
        // With the permission denied, the tap requests it; answering PERMISSION_DENIED to that
        // request plays the user's refusal.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> storageDialog(screen) != null);
        // Drains every activity started for a result since the last check; an intent without a
        // component compares as null, which never equals the selector's class name.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            ComponentName target = started.intent.getComponent();
            assertNotEquals(PhotoSingleSelectorActivity.class.getName(), target == null ? null : target.getClassName());
        }

        // a tap on the sent photo's row opens the photo viewer
        View photoRow = null;
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.message_list_2);
        // Keeps the image view of the last media row currently laid out in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ChatMessageAdapter.MediaMessageViewHolder) {
                photoRow = list.getChildAt(i).findViewById(R.id.media_image);
            }
        }
        TestSession.forgetLastTap();
        tap(photoRow);
        waitFor(() -> shown(screen, ConversationPhotoGalleryDialog.class));
    }

    /**
     * Looks only at added fragments, so a dialog that has already been removed does not count.
     */
    private static boolean shown(ChatMessageActivity screen, Class<?> dialog) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f) && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first added storage dialog, or null so it can serve as a waitFor condition.
     */
    private static StoragePermissionDialog storageDialog(ChatMessageActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoragePermissionDialog && f.isAdded()) {
                return (StoragePermissionDialog) f;
            }
        }
        return null;
    }
}
