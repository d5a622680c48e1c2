/*
 * Sends two stickers from the same panel. The first is sent while Bob is still Alice's friend: it
 * must reach Bob and end with status 0. Bob then blocks Alice through the backend, and the second
 * sticker must end with status 2 and never reach him. The steps object holds the users and screens
 * and is closed after the test.
 */
package com.obtafen.android.app.mvp.chatmessage;

import static com.obtafen.android.app.TestSession.tap;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sticker in a friend's conversation: the emoji button opens the sticker panel; a picked
 * sticker is sent and reaches the friend; once the friend has blocked the user the next sticker is
 * refused and marked unsent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageStickerTest {

    private final ConversationSteps steps = new ConversationSteps();

    @After
    public void tearDown() {
        // Destroys the screens that steps.open created.
        steps.close();
    }

    @Test
    public void aPickedStickerReachesTheFriendAndIsRefusedOnceTheFriendBlocks() throws Exception {
        ChatMessageActivity screen = steps.open();
        tap(screen.findViewById(R.id.emoji_button));
        RecyclerView stickers = (RecyclerView) screen.findViewById(R.id.sticker_list);
        // Waits until the panel is visible and lists exactly three stickers before any is tapped.
        waitFor(() -> stickers.isShown() && stickers.getChildCount() == 3);
        TestSession.forgetLastTap();
        tap(stickers.getChildAt(0));
        waitFor(() -> steps.bobGot().contains("\"text\":\"[Smile]\""));
        // The emoji id sits in nested, escaped JSON, hence the backslashes.
        assertTrue(steps.bobGot(), steps.bobGot().contains("emoji_id\\\":1"));
        waitFor(() -> steps.sent(screen, 1) != null && "[Smile]".equals(steps.sent(screen, 1).getBody())
                && steps.sent(screen, 1).getSendStatus() == 0);

        // Bob blocks Alice; ok fails the test unless the backend answers code 0.
        ConversationSteps.ok("BlockList/addBlock", steps.bobToken, "\"target_uid\":" + steps.alice.getUid());
        TestSession.forgetLastTap();
        tap(stickers.getChildAt(1));
        // Same wait as for the first sticker, but now for the body "[Wink]" and status 2.
        waitFor(() -> steps.sent(screen, 1) != null && "[Wink]".equals(steps.sent(screen, 1).getBody())
                && steps.sent(screen, 1).getSendStatus() == 2);
        // bobGot holds every event delivered so far, so -1 means the second sticker never reached
        // Bob.
        assertEquals(-1, steps.bobGot().indexOf("[Wink]"));
    }
}
