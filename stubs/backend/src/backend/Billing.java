package backend;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's server-side purchase check. It reports a purchase as paid only when a
 * test has said so, by its purchase token: through {@link #markPaid(String)} in the same JVM, or
 * by listing the token in the system property backend.paidPurchases or the environment variable
 * BACKEND_PAID_PURCHASES (comma separated). Everything else is unpaid.
 */
final class Billing {

    private static final Set<String> PAID = Collections.synchronizedSet(new HashSet<>());

    private Billing() {
    }

    static void markPaid(String purchaseToken) {
        PAID.add(purchaseToken);
    }

    static boolean isPaid(String purchaseToken) {
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return false;
        }
        return PAID.contains(purchaseToken) || listed(System.getProperty("backend.paidPurchases"), purchaseToken)
                || listed(System.getenv("BACKEND_PAID_PURCHASES"), purchaseToken);
    }

    private static boolean listed(String list, String token) {
        if (list == null) {
            return false;
        }
        for (String s : list.split(",")) {
            if (s.trim().equals(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The purchase token from the store's purchase JSON (purchase_data), or the text itself when it
     * is not JSON.
     */
    static String purchaseToken(String purchaseData) {
        if (purchaseData == null) {
            return null;
        }
        try {
            JsonObject o = J.parse(purchaseData);
            String t = J.str(o, "purchaseToken", "purchase_token", "token");
            return t != null ? t : purchaseData;
        } catch (RuntimeException e) {
            return purchaseData;
        }
    }

    static String productId(String purchaseData) {
        try {
            return J.str(J.parse(purchaseData), "productId", "product_id");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
