package com.obtafen.android.app.mvp.store.ui;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.util.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coin store as "me" opens it: the backend's packs (the Play catalogue's), a purchase that the store and the backend must both pass. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        BillingClient.testReset();
        TestSession.signIn("buyer");
    }

    @Test
    public void listsTheProductsAndAddsCoinsOnlyForAPaidPurchase() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openStoreWithChannel(host, "me", null, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        RecyclerView list = store.findViewById(R.id.productRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewById(R.id.money_text) != null);
        TextView money = list.findViewById(R.id.money_text);
        assertEquals("0", money.getText().toString());
        // the backend's packs, at the prices the Play catalogue holds for them (no test added them)
        TextView price = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.current_price_count);
        assertEquals("$19.99", price.getText().toString());

        // The store answers unpaid: the purchase ends without coins, and the app says so.
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> store.getString(R.string.common_error_tip).equals(toast()));
        assertEquals("0", money.getText().toString());

        // Paid in the store and seen paid by the backend: 60 coins.
        BillingClient.testSetFlowPurchase(new Purchase("order-1", "gems_60", BillingClient.ProductType.INAPP,
                "paid-60", "{\"purchaseToken\":\"paid-60\",\"productId\":\"gems_60\"}", "sig"));
        backend.Server.markPurchasePaid("paid-60");
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> "60".equals(money.getText().toString()));
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
