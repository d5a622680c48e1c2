package com.obtafen.android.app.mvp.hiplus;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The Hi Plus status the text match reads: none until a paid subscription, which shows after a refresh. */
@RunWith(RobolectricTestRunner.class)
public class HiPlusHelperTest {

    private OldUser me;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("Hana");
    }

    @Test
    public void onlyAPaidSubscriptionMakesTheUserHiPlus() throws Exception {
        HiPlusHelper helper = HiPlusHelper.getInstance();
        assertFalse(status(helper).isHiPlus());
        // The first read asks the backend twice (its refresh window starts then); both answers land first.
        TestSession.settle(500);

        assertEquals(31, buyHiPlus("unpaid-hiplus-" + System.nanoTime()));
        String paid = "paid-hiplus-" + System.nanoTime();
        backend.Server.markPurchasePaid(paid);
        assertEquals(0, buyHiPlus(paid));

        helper.refresh();
        waitFor(() -> status(helper).isHiPlus());
        long week = 7 * 24 * 3600;
        assertTrue(Math.abs(status(helper).getEndAt() - (System.currentTimeMillis() / 1000 + week)) < 60);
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
