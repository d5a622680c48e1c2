package com.obtafen.android.app.mvp.hiplus;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The Hi Plus status the text match reads: none before a purchase, none for an unpaid one (a paid one, which the app confirms, is HiPlusStoreActivityTest's). */
@RunWith(RobolectricTestRunner.class)
public class HiPlusHelperTest {

    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Hana");
    }

    @Test
    public void anUnpaidPurchaseLeavesTheUserWithoutHiPlus() throws Exception {
        HiPlusHelper helper = HiPlusHelper.getInstance();
        assertFalse(status(helper).isHiPlus());
        // The first read asks the backend twice (its refresh window starts then); both answers land first.
        TestSession.settle(500);

        assertEquals(31, buyHiPlus("unpaid-hiplus-" + System.nanoTime()));
        assertFalse(status(helper).isHiPlus());
    }

    private static HiPlusStatusInfo status(HiPlusHelper helper) {
        AtomicReference<HiPlusStatusInfo> status = new AtomicReference<>();
        helper.fetchHiPlusStatus(new BaseGetObjectCallback<HiPlusStatusInfo>() {
            @Override
            public void onFetched(HiPlusStatusInfo info) {
                status.set(info);
            }
        });
        try {
            waitFor(() -> status.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return status.get();
    }

    /** A Hi Plus week bought through the backend's own calls; answers the completion's code. */
    private int buyHiPlus(String purchaseToken) {
        String transaction = call("Subscription/startTransaction", "\"product_id\":\"hiplus_week\"")
                .getAsJsonObject("data").get("transaction_token").getAsString();
        return call("Charge/androidPay", "\"transaction_token\":\"" + transaction + "\",\"purchase_data\":\"{\\\"purchaseToken\\\":\\\""
                + purchaseToken + "\\\"}\"").get("code").getAsInt();
    }

    private JsonObject call(String path, String fields) {
        return TestSession.call(path, me.getToken(), fields);
    }
}
