/*
 * Opens VipUnbanActivity directly from an intent for a user whose sign-in bans them with status 2,
 * then checks both the screen and the backend. With no store purchase queued, tapping buy must
 * show the failure bar. The backend must still list no subscription and keep ban status 2. When a
 * month of VIP is bought through the backend before the screen opens, the screen must finish on
 * its own. closeScreen tears down the one controller and resets billing and tap state.
 */
package com.obtafen.android.app.mvp.vipstore;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The VIP offer shown to a banned user: the backend's VIP product at the store's price; an unpaid buy neither makes VIP nor lifts the ban; a VIP is not offered it. */
@RunWith(RobolectricTestRunner.class)
public class VipUnbanActivityTest {

    private OldUser me;
    /**
     * Null until a test builds the screen, hence the null check in closeScreen.
     */
    private ActivityController<VipUnbanActivity> controller;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        BillingClient.testReset();
        // The callback bans the new user's uid during sign-in, so the screen opens for a user who
        // is already banned.
        me = TestSession.signIn("unbanner", uid -> backend.Server.banUser(uid, 2));
    }

    @Test
    public void showsTheOfferAndAnUnpaidBuyLiftsNoBan() throws Exception {
        controller = Robolectric.buildActivity(VipUnbanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipUnbanActivity.class)).setup();
        VipUnbanActivity screen = controller.get();
        TextView price = screen.findViewById(R.id.get_vip_price);
        TextView buy = screen.findViewById(R.id.buy_now);
        // Waiting for the $9.99 price ensures the VIP offer has loaded before the buy button is
        // checked and tapped.
        waitFor(() -> price.getText().toString().contains("$9.99"));
        assertTrue(buy.isClickable());

        // The store answers unpaid: the app says the purchase failed and stays; no VIP, still banned.
        TestSession.tap(buy);
        // The failed purchase is reported in the top bar with the network-unavailable text.
        String failed = screen.getString(R.string.Network_is_unavailable);
        waitFor(() -> screen.findViewById(R.id.top_bar_msg) != null
                && failed.equals(((TextView) screen.findViewById(R.id.top_bar_msg)).getText().toString()));
        assertFalse(screen.isFinishing());
        // An empty active list means the failed buy created no VIP.
        assertEquals(0, call("Subscription/Active/get").getAsJsonObject("data").getAsJsonArray("list").size());
        // The ban status is still the 2 set at sign-in.
        assertEquals(2, call("Account/getMyInformation").getAsJsonObject("data").getAsJsonObject("user")
                .get("ban_status").getAsInt());
    }

    @Test
    public void aVipHasNothingToBuyHere() throws Exception {
        String paid = "paid-vip-" + System.nanoTime();
        backend.Server.markPurchasePaid(paid);
        // The same backend purchase path as in VIPHelperTest: open a month transaction, mark its
        // token paid, then charge it.
        String transaction = call("Subscription/startTransaction", "\"product_id\":\"vip_month\"")
                .getAsJsonObject("data").get("transaction_token").getAsString();
        call("Charge/androidPay", "\"transaction_token\":\"" + transaction
                + "\",\"purchase_data\":\"{\\\"purchaseToken\\\":\\\"" + paid + "\\\"}\"");
        // refreshAll lets the shared VIPHelper learn of the new VIP before the screen reads it.
        VIPHelper.getInstance().refreshAll();

        controller = Robolectric.buildActivity(VipUnbanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipUnbanActivity.class)).setup();
        // A VIP is offered nothing here, so the screen finishes without any tap.
        waitFor(() -> controller.get().isFinishing());
    }

    /**
     * Overload for routes called with an empty body.
     */
    private JsonObject call(String path) throws Exception {
        return call(path, "");
    }

    private JsonObject call(String path, String fields) {
        return TestSession.call(path, me.getToken(), fields);
    }

    @After
    public void closeScreen() throws Exception {
        // Skipped when the test never built the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestSession.afterVipLoads();
        BillingClient.testReset();
        TestSession.forgetLastTap();
    }
}
