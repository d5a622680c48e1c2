/*
 * Walks the daily coins pack in the coin store through an unpaid attempt, a paid purchase and a
 * coin collection. Each test signs a fresh user in against the started backend with the billing
 * client reset. A plain Activity hosts the store launch, and the StoreActivity is then built from
 * the intent that the host started. Every controller goes into the opened list so closeScreens can
 * destroy them in reverse order and reset billing and the remembered tap.
 */
package com.obtafen.android.app.mvp.dailycoins;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.mvp.store.ui.StoreActivity;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The daily coins pack in the coin store: bought only when paid, then its coins are collected once a day. */
@RunWith(RobolectricTestRunner.class)
public class DailyCoinsStoreTest {

    /**
     * Controllers in creation order; closeScreens walks it backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        // Clears any purchase flow left set up by an earlier test.
        BillingClient.testReset();
        TestSession.signIn("collector");
    }

    @Test
    public void thePackIsBoughtOnlyWhenPaidAndItsCoinsCollected() throws Exception {
        // A bare Activity is enough as the context that openStoreWithChannel starts the store
        // from.
        Activity host = open(Activity.class);
        ActivityUtil.openStoreWithChannel(host, "me", null, false);
        // The store is built from the exact intent the host started, so its extras match a real
        // launch.
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        StoreActivity store = controller.get();
        // The packs sit in the store list's header.
        waitFor(() -> store.findViewById(R.id.daily_coins_recycler) != null
                && store.<RecyclerView>findViewById(R.id.daily_coins_recycler).findViewById(R.id.buy_gem_button) != null
                && store.findViewById(R.id.money_text) != null);
        RecyclerView packs = store.findViewById(R.id.daily_coins_recycler);
        TextView money = store.findViewById(R.id.money_text);

        // The store answers unpaid: the pack is not bought.
        TestSession.tap(packs.findViewById(R.id.buy_gem_button));
        // Gives the unpaid purchase flow 500 ms to play out before checking that nothing changed.
        TestSession.settle(500);
        // The gem icon staying GONE shows the pack was not bought.
        assertEquals(View.GONE, packs.findViewById(R.id.gem_icon_imageView).getVisibility());

        // Paid in the store and seen paid by the backend: the pack is bought and today's coins collected.
        BillingClient.testSetFlowPurchase(new Purchase("order-d", "svip_month", BillingClient.ProductType.SUBS,
                "paid-daily", "{\"purchaseToken\":\"paid-daily\",\"productId\":\"svip_month\"}", "sig"));
        // The backend must also treat this purchase token as paid; setting the billing flow alone
        // is not enough.
        backend.Server.markPurchasePaid("paid-daily");
        TestSession.forgetLastTap();
        TestSession.tap(packs.findViewById(R.id.buy_gem_button));
        waitFor(() -> packs.findViewById(R.id.gem_icon_imageView).getVisibility() == View.VISIBLE);
        TestSession.forgetLastTap();
        // With the pack bought, the next tap on the same button collects today's coins.
        TestSession.tap(packs.findViewById(R.id.buy_gem_button));
        // The balance leaving "0" shows that coins arrived.
        waitFor(() -> !"0".equals(money.getText().toString()));
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        // Destroys the screens from the last opened to the first, so the store goes before its
        // host.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        // Resets billing and the remembered tap so the next test starts without them.
        BillingClient.testReset();
        TestSession.forgetLastTap();
    }
}
