/*
 * Robolectric tests of HiPlusStoreActivity as startHiPlusActivity opens it from a host. openStore
 * signs in, builds the store from the recorded intent and waits for the backend's offer at
 * "$3.99". The first test taps subscribe with nothing set and expects the offer to stay without
 * status. The second sets a billing flow purchase, marks its token paid in the backend, taps
 * subscribe and expects the expiry in place of the offer. Controllers go into opened and are
 * destroyed in reverse after each test.
 */
package com.obtafen.android.app.mvp.hiplus;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The Hi+ store as the likes screen opens it: the offer from the backend; a purchase the store leaves unpaid grants nothing; a paid one shows the subscription's expiry. */
@RunWith(RobolectricTestRunner.class)
public class HiPlusStoreActivityTest {

    /**
     * Every controller built by the test, destroyed in reverse order in closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        // Resets billing test state so neither test sees the other's flow purchase.
        BillingClient.testReset();
    }

    @Test
    public void showsTheOfferAndGrantsNothingUnpaid() throws Exception {
        HiPlusStoreActivity store = openStore();

        // The store's flow ends unpaid (nothing set by this test): no Hi+.
        TestSession.tap(store.findViewById(R.id.subscribe_button));
        TestSession.settle(500);
        // Not VISIBLE means INVISIBLE or GONE both pass.
        assertNotEquals(View.VISIBLE, store.findViewById(R.id.status_container).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.product_container).getVisibility());
    }

    @Test
    public void aPaidSubscriptionShowsItsExpiryInPlaceOfTheOffer() throws Exception {
        HiPlusStoreActivity store = openStore();
        // The purchaseToken inside the purchase JSON is the same "paid-hiplus" marked paid on the
        // next line. Both must match for the backend to count this purchase as paid.
        BillingClient.testSetFlowPurchase(new Purchase("order-h", "hiplus_week", BillingClient.ProductType.SUBS,
                "paid-hiplus", "{\"purchaseToken\":\"paid-hiplus\",\"productId\":\"hiplus_week\"}", "sig"));
        // Marked paid before the tap, so the backend answers paid when the app reports the
        // purchase.
        backend.Server.markPurchasePaid("paid-hiplus");
        TestSession.tap(store.findViewById(R.id.subscribe_button));

        TextView expiry = store.findViewById(R.id.expiry_date_text);
        waitFor(() -> store.findViewById(R.id.status_container).getVisibility() == View.VISIBLE);
        // The expiry is expected seven days after today for hiplus_week, in LocalDate's ISO form
        // yyyy-MM-dd.
        assertEquals(LocalDate.now().plusDays(7).toString(), expiry.getText().toString());
        assertNotEquals(View.VISIBLE, store.findViewById(R.id.product_container).getVisibility());
    }

    /** The store as the likes screen opens it, once it offers the backend's product at its price. */
    private HiPlusStoreActivity openStore() throws Exception {
        // Each test signs in a fresh session before opening the store.
        TestSession.signIn("hiplus");
        Activity host = open(Activity.class);
        ActivityUtil.startHiPlusActivity(host, "hi_likeme", false);
        ActivityController<HiPlusStoreActivity> controller = Robolectric.buildActivity(HiPlusStoreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        opened.add(controller);
        HiPlusStoreActivity store = controller.get();
        TextView price = store.findViewById(R.id.price_text);
        // Both conditions are required: a visible product container alone could still show a price
        // that hasn't loaded.
        waitFor(() -> store.findViewById(R.id.product_container).getVisibility() == View.VISIBLE
                && "$3.99".equals(price.getText().toString()));
        return store;
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() throws Exception {
        // Reverse order destroys the store before the host that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        BillingClient.testReset();
        // Clears the recorded last tap so the next test's first tap is not affected by this one.
        TestSession.forgetLastTap();
    }
}
