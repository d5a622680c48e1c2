package com.obtafen.android.app.mvp.vcpstore.newvcp;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertNotEquals;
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
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.Supplier;

/** The VCP store as "me" opens it: the subscriptions from the backend at their prices; a subscription holds only when paid. */
@RunWith(RobolectricTestRunner.class)
public class NewVCPStoreActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        BillingClient.testReset();
        TestSession.signIn("subscriber");
    }

    @Test
    public void listsTheSubscriptionsAndSubscribesOnlyWhenPaid() throws Exception {
        Activity host = open(Activity.class, null);
        ActivityUtil.openVcpStoreSimple(host, "me_banner", false, 0);
        NewVCPStoreActivity store = open(NewVCPStoreActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView products = store.findViewById(R.id.subs_recyclerView);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        // Each at Play's price for its id.
        waitFor(() -> "$4.99".equals(((TextView) products.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_price)).getText().toString()));
        View status = store.findViewById(R.id.status_container);
        assertNotEquals(View.VISIBLE, status.getVisibility());

        // The store answers unpaid: no subscription, and the app says so.
        tapAfterAPause(() -> products.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> store.findViewById(R.id.subs_container).hasOnClickListeners());
        TestSession.tap(store.findViewById(R.id.subs_container));
        waitFor(() -> store.getString(R.string.subscription_msg10).equals(toast()));
        assertNotEquals(View.VISIBLE, status.getVisibility());

        // Paid in the store and seen paid by the backend: the user is subscribed.
        BillingClient.testSetFlowPurchase(new Purchase("order-v", "vcp_week", BillingClient.ProductType.SUBS,
                "paid-vcp", "{\"purchaseToken\":\"paid-vcp\",\"productId\":\"vcp_week\"}", "sig"));
        backend.Server.markPurchasePaid("paid-vcp");
        ShadowToast.reset();
        TestSession.tap(store.findViewById(R.id.subs_container));
        waitFor(() -> store.getString(R.string.subscription_msg13).equals(toast()));
        waitFor(() -> status.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPurchaseTheBackendDoesNotSeePaidMakesNoSubscription() throws Exception {
        Activity host = open(Activity.class, null);
        ActivityUtil.openVcpStoreSimple(host, "me_banner", false, 0);
        NewVCPStoreActivity store = open(NewVCPStoreActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView products = store.findViewById(R.id.subs_recyclerView);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        tapAfterAPause(() -> products.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> store.findViewById(R.id.subs_container).hasOnClickListeners());

        // The store's flow completes, but the backend has no payment for it.
        BillingClient.testSetFlowPurchase(new Purchase("order-u", "vcp_week", BillingClient.ProductType.SUBS,
                "unpaid-vcp", "{\"purchaseToken\":\"unpaid-vcp\",\"productId\":\"vcp_week\"}", "sig"));
        TestSession.tap(store.findViewById(R.id.subs_container));
        waitFor(() -> store.getString(R.string.subscription_msg10).equals(toast()));
        TestSession.settle(300);
        assertNotEquals(View.VISIBLE, store.findViewById(R.id.status_container).getVisibility());
    }

    /** Starts a screen as the app's intent asks; it is closed after the test, so no screen stays registered. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        // No product or purchase of this test stays in the store for the next test's user.
        BillingClient.testReset();
    }

    /**
     * The device clock starts again at each test while the app's statics stay, so a tap remembered
     * from another test would read as a double tap: forgotten before and after this one.
     */
    @After
    public void forgetTheLastTap() throws Exception {
        TestSession.forgetLastTap();
    }

    /** The screens ignore a tap that follows the last one within half a second (on the device clock). */
    private static void tapAfterAPause(Supplier<View> view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.tap(view.get());
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
