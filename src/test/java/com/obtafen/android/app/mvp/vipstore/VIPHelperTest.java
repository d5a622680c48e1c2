/*
 * Drives VIPHelper against the test backend. A fresh user reads a non-VIP status, then buys a
 * month of VIP through the backend's transaction and Android pay calls, refreshes the helper, and
 * claims the day's gems twice. The answer and error helpers turn each callback-style call into a
 * blocking result and fail the test if the other kind of answer arrives.
 */
package com.obtafen.android.app.mvp.vipstore;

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

/** The VIP status the match screens and the VIP store read: VIP once paid, and the day's gems claimed once. */
@RunWith(RobolectricTestRunner.class)
public class VIPHelperTest {

    /**
     * The signed-in user whose token every backend call in the test carries.
     */
    private OldUser me;

    @Before
    public void signIn() throws Exception {
        // The backend is started first, since signing in already talks to it.
        TestSession.startBackend();
        me = TestSession.signIn("Vito");
    }

    @Test
    public void aPaidVipClaimsTheDaysGemsOnce() throws Exception {
        VIPHelper helper = VIPHelper.getInstance();
        // A freshly signed-in user has bought nothing, so the first status read must report no
        // VIP.
        assertFalse(answer(helper::fetchVIPStatus).isVIP());
        // The first read asks the backend twice (its refresh window starts then); both answers land first.
        TestSession.settle(500);

        // nanoTime keeps the purchase token distinct from tokens used by earlier tests on the same
        // backend.
        String paid = "paid-vip-" + System.nanoTime();
        // The token is marked paid before the charge call, so the backend accepts the Android pay
        // that carries it.
        backend.Server.markPurchasePaid(paid);
        String transaction = call("Subscription/startTransaction", "\"product_id\":\"vip_month\"")
                .getAsJsonObject("data").get("transaction_token").getAsString();
        // purchase_data is itself a JSON string, hence the escaped quotes: it carries
        // {"purchaseToken":"paid-vip-…"}, and code 0 is the success answer.
        assertEquals(0, call("Charge/androidPay", "\"transaction_token\":\"" + transaction
                + "\",\"purchase_data\":\"{\\\"purchaseToken\\\":\\\"" + paid + "\\\"}\"").get("code").getAsInt());

        // refreshAll makes the helper ask the backend again, and waitFor polls until the paid
        // status reaches it.
        helper.refreshAll();
        waitFor(() -> answer(helper::fetchVIPStatus).isVIP());
        // A new VIP has not claimed today's gems, so the reclaim flag is set.
        assertTrue(answer(helper::fetchVIPStatus).isCanReclaimedFlag());

        assertTrue(answer(helper::claimGems).isVIP());
        // A second claim on the same day comes back through onError with this reason text.
        assertEquals("can not get vip status", error(helper::claimGems));
    }

    /**
     * This has the shape of fetchVIPStatus and claimGems, so either can be passed as a method
     * reference.
     */
    private interface Ask {
        void ask(BaseGetObjectCallback<VIPStatusInfo> callback);
    }

    /**
     * Blocks until the call answers and requires a status object, so an error reason fails the
     * test with the reason in the message.
     */
    private static VIPStatusInfo answer(Ask ask) {
        AtomicReference<Object> result = new AtomicReference<>();
        ask.ask(callback(result));
        await(result);
        assertTrue("error: " + result.get(), result.get() instanceof VIPStatusInfo);
        return (VIPStatusInfo) result.get();
    }

    /**
     * The opposite of answer: it blocks and requires an error reason, failing if a status arrives
     * instead.
     */
    private static String error(Ask ask) {
        AtomicReference<Object> result = new AtomicReference<>();
        ask.ask(callback(result));
        await(result);
        assertTrue("answered " + result.get(), result.get() instanceof String);
        return (String) result.get();
    }

    /**
     * Both callbacks write into one reference, and compareAndSet keeps only the first answer, so a
     * late second callback cannot replace it.
     */
    private static BaseGetObjectCallback<VIPStatusInfo> callback(AtomicReference<Object> result) {
        return new BaseGetObjectCallback<VIPStatusInfo>() {
            @Override
            public void onFetched(VIPStatusInfo status) {
                result.compareAndSet(null, status);
            }

            @Override
            public void onError(String reason) {
                result.compareAndSet(null, reason);
            }
        };
    }

    /**
     * waitFor's InterruptedException becomes an AssertionError, so answer and error need not
     * declare it.
     */
    private static void await(AtomicReference<Object> result) {
        try {
            waitFor(() -> result.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Calls the backend as the signed-in user; fields is the body's inner JSON text, given without
     * braces.
     */
    private JsonObject call(String path, String fields) {
        return TestSession.call(path, me.getToken(), fields);
    }
}
