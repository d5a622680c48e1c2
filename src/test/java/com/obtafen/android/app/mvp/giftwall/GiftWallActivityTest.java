/*
 * Robolectric test that Gus and Bella become mutual likes, Gus pays for gems and sends Bella gift
 * 1 twice, and the gift catalogue is loaded. The test then opens FriendActivity, taps Bella's row
 * and checks her card's gift list. From the card's gift wall button it opens GiftWallActivity and
 * checks the rose's name and count. Each screen is built from the intent that the previous step
 * recorded, and async loads are awaited with waitFor.
 */
package com.obtafen.android.app.mvp.giftwall;

import static com.obtafen.android.app.TestSession.call;
import static com.obtafen.android.app.TestSession.newUser;
import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.mvp.friend.FriendActivity;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Received gifts: a friend who was sent a gift shows it on the card the friend list opens, and its gift wall lists it. */
@RunWith(RobolectricTestRunner.class)
public class GiftWallActivityTest {

    @Test
    public void aReceivedGiftShowsOnTheCardAndTheGiftWallListsIt() throws Exception {
        TestSession.startBackend();
        OldUser me = TestSession.signIn("Gus");
        JsonObject bella = newUser("Bella");
        call("MatchRoom/like", bella.get("token").getAsString(), "\"target_uid\":" + me.getUid());
        call("MatchRoom/like", me.getToken(), "\"target_uid\":" + bella.get("id"));
        // the user buys gems (paid in the store) and sends Bella two roses
        backend.Server.markPurchasePaid("paid-gems-for-roses");
        call("Charge/androidPay", me.getToken(), "\"product_id\":\"gems_60\",\"purchase_data\":\"paid-gems-for-roses\"");
        for (int i = 0; i < 2; i++) {
            // Each send must answer code 0; the gift wall later shows the two sends as "x2".
            assertEquals(0, call("Conversation/sendGift", me.getToken(), "\"target_uid\":" + bella.get("id")
                    + ",\"gift_id\":1").get("code").getAsInt());
        }

        // the account info that the main screen loads, the gift catalogue among it
        AccountInfoHelper.getInstance().loadAccountInfo(new BaseGetObjectCallback.SimpleCallback<>());
        // The screens are opened only after gift 1 is in the local catalogue.
        waitFor(() -> GiftDataHelper.getInstance().getGiftById(1) != null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openActivityIfValid(host, FriendActivity.class);
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = friends.findViewById(R.id.recycler_view);
        // Waits until the list has bound a row at adapter position 1, the row that is tapped next.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);

        // the card (opened with its panel up): its gift entry with the rose, and the gift wall
        waitFor(() -> friends.findViewById(R.id.gift_layout) != null && friends.findViewById(R.id.gift_layout).isShown());
        RecyclerView cardGifts = friends.findViewById(R.id.gift_list);
        // Two roses sent give a single entry on the card.
        assertEquals(1, cardGifts.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a moment between two taps
        TestSession.tap(friends.findViewById(R.id.gift_wall_button));

        // Reads the next started intent and checks that it targets GiftWallActivity before
        // building that screen from it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GiftWallActivity.class.getName(), opened.getComponent().getClassName());
        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, opened).setup().get();
        ViewPager pages = wall.findViewById(R.id.view_pager);
        // The cast assumes the pager's first child is the grid; the wait also requires that grid
        // to have bound a cell.
        waitFor(() -> pages.getChildCount() > 0 && ((RecyclerView) pages.getChildAt(0)).getChildCount() > 0);
        RecyclerView grid = (RecyclerView) pages.getChildAt(0);
        assertEquals(1, grid.getAdapter().getItemCount());
        ViewGroup cell = (ViewGroup) grid.getChildAt(0);
        // Child 1 of the cell holds the gift's name and child 2 its count, so two sends read "x2".
        assertEquals("Rose", ((TextView) cell.getChildAt(1)).getText().toString());
        assertEquals("x2", ((TextView) cell.getChildAt(2)).getText().toString());
    }
}
