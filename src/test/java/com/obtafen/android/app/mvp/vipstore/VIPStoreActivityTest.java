/*
 * Runs VIPStoreActivity under Robolectric from three entry points: the voice tab's route, the
 * voice languages' offer, and the "me" route. Each test opens a plain host activity and lets app
 * code start the store from it. It then builds the store from the host's recorded intent, so the
 * store gets the extras that code put there. A purchase counts only once the backend has its token
 * marked paid, and BillingClient's test hooks decide what the store's purchase flow returns.
 * closeScreens destroys every opened controller, newest first, and resets billing and tap state
 * shared between tests.
 */
package com.obtafen.android.app.mvp.vipstore;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obtafen.android.R;
import com.google.gson.JsonObject;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.VoiceLanguageVipHelper;
import com.obtafen.android.app.mvp.store.ui.QuickRechargeActivity;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The VIP store as the voice tab's VIP button opens it: the VIP offer from the backend; an unpaid purchase gives no VIP, a paid one the member panel. */
@RunWith(RobolectricTestRunner.class)
public class VIPStoreActivityTest {

    /**
     * Controllers of every screen a test opens, kept in opening order so closeScreens can destroy
     * them in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        // Clears any purchase an earlier test queued on the billing client, so the first confirm
        // tap gets no paid purchase.
        BillingClient.testReset();
        me = TestSession.signIn("viper");
    }

    @Test
    public void showsTheOfferAndGivesVipOnlyPaid() throws Exception {
        Activity host = open(Activity.class);
        ActivityUtil.startPrimeActivity(host, "stage1_voice", false);
        // Robolectric records the started intent rather than launching it; building from that
        // intent gives the store the same extras.
        ActivityController<VIPStoreActivity> controller = Robolectric.buildActivity(VIPStoreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        VIPStoreActivity store = controller.get();
        RecyclerView products = store.findViewById(R.id.rv_multi_products);
        // The offer is ready once the get-VIP panel shows and the product list holds exactly one
        // product.
        waitFor(() -> store.findViewById(R.id.get_vip_wrapper).getVisibility() == View.VISIBLE
                && products.getAdapter() != null && products.getAdapter().getItemCount() == 1);

        // The store answers unpaid: the offer stays, no daily gems of a member.
        TestSession.tap(store.findViewById(R.id.getVipConfirm));
        // Gives the unpaid flow's answers time to land before the panels are checked.
        TestSession.settle(500);
        assertNotEquals(View.VISIBLE, store.findViewById(R.id.claim_gems_wrapper).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.get_vip_wrapper).getVisibility());

        // Paid in the store and seen paid by the backend: the member panel, and the backend's VIP.
        BillingClient.testSetFlowPurchase(new Purchase("order-vip", "vip_month", BillingClient.ProductType.SUBS,
                "paid-vip-store", "{\"purchaseToken\":\"paid-vip-store\",\"productId\":\"vip_month\"}", "sig"));
        // The token is marked paid after the store purchase is queued and before the tap, so the
        // backend accepts the token the flow returns.
        backend.Server.markPurchasePaid("paid-vip-store");
        // TestSession's record of the last tap is cleared before the same confirm button is tapped
        // again.
        TestSession.forgetLastTap();
        TestSession.tap(store.findViewById(R.id.getVipConfirm));
        waitFor(() -> store.findViewById(R.id.claim_gems_wrapper).getVisibility() == View.VISIBLE);
        // The backend's own list is checked: its first active subscription must be the VIP just
        // bought.
        JsonObject vip = TestSession.call("Subscription/Active/get", me.getToken(), "").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("VIP", vip.get("type").getAsString());
    }

    /**
     * The week pass of the match filters, in the store that the voice languages' offer opens: without
     * the gems the backend refuses it and the user is sent to recharge; with them it is on for a week.
     */
    @Test
    public void getsTheWeekRegionPassForGems() throws Exception {
        Activity host = open(Activity.class);
        // The voice languages' helper starts the store here; its intent is taken from the host, as
        // in the other tests.
        VoiceLanguageVipHelper.getInstance().showVipStore(host);
        ActivityController<VIPStoreActivity> controller = Robolectric.buildActivity(VIPStoreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        VIPStoreActivity store = controller.get();
        View pass = store.findViewById(R.id.region_vip_content);
        TextView price = store.findViewById(R.id.region_vip_count);
        // The 50-gem price comes from the backend, so waiting for it ensures the pass item has
        // loaded before the tap.
        waitFor(() -> pass.isShown() && price.getText().toString().contains("50"));

        TestSession.tap(pass);
        // A one-slot array lets the lambda keep the intent it pulls, because
        // getNextStartedActivity removes it from the queue.
        Intent[] recharge = new Intent[1];
        waitFor(() -> (recharge[0] = shadowOf(store).getNextStartedActivity()) != null);
        assertEquals(QuickRechargeActivity.class.getName(), recharge[0].getComponent().getClassName());
        // The refused redeem leaves the backend without a region pass.
        assertFalse(regionVip().get("region_vip").getAsBoolean());

        // Here purchase_data is the bare token, unlike the JSON wrapper that the VIP purchase
        // uses.
        String purchase = "paid-" + System.nanoTime();
        backend.Server.markPurchasePaid(purchase);
        // gems_60 brings the balance to 60, enough for the 50-gem pass.
        TestSession.call("Charge/androidPay", me.getToken(), "\"product_id\":\"gems_60\",\"purchase_data\":\"" + purchase + "\"");
        TestSession.forgetLastTap();
        TestSession.tap(pass);
        // A granted pass closes the store, so isFinishing marks the redeem as done.
        waitFor(store::isFinishing);
        JsonObject got = regionVip();
        assertTrue(got.get("region_vip").getAsBoolean());
        // Seven days for the week pass, and 60 − 50 = 10 gems left.
        assertEquals(7, got.get("last_days").getAsInt());
        assertEquals(10, got.get("money").getAsInt());
    }

    /** A VIP claims the day's gems in the store: the gems page shows them and the balance grows by them. */
    @Test
    public void aVipClaimsTheDaysGemsOnTheGemsPage() throws Exception {
        // The VIP month is bought through the backend before the store opens, and refreshAll then
        // lets the shared VIPHelper see it.
        String paid = "paid-vip-" + System.nanoTime();
        backend.Server.markPurchasePaid(paid);
        String transaction = TestSession.call("Subscription/startTransaction", me.getToken(), "\"product_id\":\"vip_month\"")
                .getAsJsonObject("data").get("transaction_token").getAsString();
        TestSession.call("Charge/androidPay", me.getToken(), "\"transaction_token\":\"" + transaction
                + "\",\"purchase_data\":\"{\\\"purchaseToken\\\":\\\"" + paid + "\\\"}\"");
        VIPHelper.getInstance().refreshAll();
        Activity host = open(Activity.class);
        ActivityUtil.startPrimeActivity(host, "me", false);
        ActivityController<VIPStoreActivity> controller = Robolectric.buildActivity(VIPStoreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        VIPStoreActivity store = controller.get();
        View claim = store.findViewById(R.id.todayGems);
        waitFor(claim::isShown);

        TestSession.tap(claim);
        // findViewById returns null until the claim brings up the page holding the purse row, so
        // the null check tracks its arrival.
        waitFor(() -> store.findViewById(R.id.ll_purse) != null);
        // The purse row slides in 0.6 s after the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextView gems = store.findViewById(R.id.tv_purse_gems);
        assertTrue(gems.isShown());
        // The balance was 0 before the claim, so both the page's 10 and the cached balance of 10
        // equal the day's gems.
        assertTrue(gems.getText().toString().contains("10"));
        // The app's cached user updates after the backend does, so its money is polled rather than
        // read once.
        waitFor(() -> CurrentUserHelper.getInstance().getCurrentUser().getMoney() == 10);
    }

    /**
     * The backend's region pass record, whose region_vip, last_days and money fields the tests
     * check.
     */
    private JsonObject regionVip() {
        return TestSession.call("RegionVip/get", me.getToken(), "").getAsJsonObject("data");
    }

    /**
     * Builds and sets up a screen and records its controller for teardown.
     */
    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        // Newest first, so a screen started from another is destroyed before its host.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        TestSession.afterVipLoads();
        // Billing and the last tap are reset after the screens close, so no queued purchase or
        // remembered tap reaches the next test.
        BillingClient.testReset();
        TestSession.forgetLastTap();
    }
}
