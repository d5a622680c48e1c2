package com.obtafen.android.app.mvp.limittimestore;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.request.ClientValueReq;
import com.obtafen.android.app.helper.CurrentUserHelper;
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

/**
 * The one-life offer as the coin store opens it: a user whose offer window runs leaves the store a
 * second time that day and gets the offer; an unpaid purchase of it adds no coins. Beside the offer's
 * running countdown, the store's daily pack bought paid turns to collect in place.
 */
@RunWith(RobolectricTestRunner.class)
public class OneLifeLimitTimeProductActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        TestSession.startBackend();
        BillingClient.testReset();
    }

    @Test
    public void leavingTheStoreAgainOffersItAndUnpaidGivesNoCoins() throws Exception {
        // A user with the offer, whose offer window (kept by the backend) runs for another hour, signs in.
        TestSession.signIn("onelife", uid -> {
            backend.Server.offerOneLife(uid);
            backend.Server.setClientValue(uid, ClientValueReq.ValueType.one_life_time.name(),
                    String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        });
        waitFor(() -> OneLifeLimitProductHelper.getInstance().isAvailable());

        // The first close of the day counts only; the second opens the offer.
        Activity host = open(Activity.class, null);
        assertNull(leaveStore(host));
        Intent offer = leaveStore(host);
        assertEquals(OneLifeLimitTimeProductActivity.class.getName(), offer.getComponent().getClassName());

        OneLifeLimitTimeProductActivity screen = open(OneLifeLimitTimeProductActivity.class, offer);
        // The offer shows its gems and price (the backend's 300 gems at $2.99).
        TextView price = screen.findViewById(R.id.price_text);
        waitFor(() -> price.getText().toString().contains("300") && price.getText().toString().contains("2.99"));
        // The store answers unpaid: no coins.
        TestSession.tap(screen.findViewById(R.id.buy_button));
        TestSession.settle(500);
        assertEquals(0, CurrentUserHelper.getInstance().getCurrentUser().getMoney());
    }

    @Test
    public void theDailyPackBoughtBesideTheOffersCountdownTurnsToCollect() throws Exception {
        TestSession.signIn("onelife", uid -> {
            backend.Server.offerOneLife(uid);
            backend.Server.setClientValue(uid, ClientValueReq.ValueType.one_life_time.name(),
                    String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        });
        waitFor(() -> OneLifeLimitProductHelper.getInstance().isAvailable());
        // Once entered, the store lists the offer with its countdown (a time in its tag).
        Activity host = open(Activity.class, null);
        leaveStore(host);
        ActivityUtil.openStoreWithChannel(host, "me", null, false);
        StoreActivity store = open(StoreActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView products = store.findViewById(R.id.productRecycler);
        waitFor(() -> offerTag(products) != null && offerTag(products).getText().toString().matches(".*\\d\\d:\\d\\d:\\d\\d"));
        RecyclerView packs = store.findViewById(R.id.daily_coins_recycler);

        // The daily pack bought paid turns to collect in place.
        BillingClient.testSetFlowPurchase(new Purchase("order-o", "svip_month", BillingClient.ProductType.SUBS,
                "paid-onelife", "{\"purchaseToken\":\"paid-onelife\",\"productId\":\"svip_month\"}", "sig"));
        backend.Server.markPurchasePaid("paid-onelife");
        TestSession.forgetLastTap();
        TestSession.tap(packs.findViewById(R.id.buy_gem_button));
        waitFor(() -> packs.findViewById(R.id.gem_icon_imageView).getVisibility() == View.VISIBLE);
    }

    /** The tag of the store's row that shows the one-life offer (its limit badge shown). */
    private static TextView offerTag(RecyclerView products) {
        for (int i = 0; i < products.getChildCount(); i++) {
            View badge = products.getChildAt(i).findViewById(R.id.product_tag_image_view);
            if (badge != null && badge.getVisibility() == View.VISIBLE) {
                return products.getChildAt(i).findViewById(R.id.hot_tag_text_view);
            }
        }
        return null;
    }

    /** Opens the coin store as "me" does, leaves it by its back button, and answers what that started. */
    private Intent leaveStore(Activity host) throws Exception {
        ActivityUtil.openStoreWithChannel(host, "me", null, false);
        StoreActivity store = open(StoreActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> store.findViewById(R.id.money_text) != null);
        TestSession.forgetLastTap();
        TestSession.tap(store.findViewById(R.id.titleView).findViewById(R.id.title_left_id));
        TestSession.settle(500);
        return shadowOf(store).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        BillingClient.testReset();
        TestSession.forgetLastTap();
    }
}
