// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// the members the app calls, under Play Billing's own names. Its catalogue is the backend's products at the
// backend's USD prices (POST /stub/play/products); it answers unpaid: no purchase exists unless a test's own
// call adds one (BillingClient.testAddPurchase, testSetFlowPurchase; testAddProduct adds a product of its own).
package com.android.billingclient.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The products the Play Console would hold for this app: the backend's catalogue, each product as the
 * developer set it up there (one-time or subscription) at the backend's price in USD. Fetched from the
 * backend stand-in at backend.url (else BACKEND_URL, else http://127.0.0.1:PORT/ with PORT from
 * backend.port / BACKEND_PORT / 18080); no backend, no products.
 */
final class PlayCatalog {
    private static final Logger logger = LoggerFactory.getLogger(PlayCatalog.class);

    private final Map<String, JsonObject> products = new HashMap<>();

    private PlayCatalog(Map<String, JsonObject> products) {
        this.products.putAll(products);
    }

    static PlayCatalog fetch() {
        Map<String, JsonObject> found = new HashMap<>();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + "stub/play/products").openConnection();
            try {
                c.setRequestMethod("POST");
                c.setConnectTimeout(2000);
                c.setReadTimeout(5000);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write("{}".getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    JsonObject answer = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
                    for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("products")) {
                        found.put(e.getAsJsonObject().get("product_id").getAsString(), e.getAsJsonObject());
                    }
                }
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            logger.warn("no catalogue from the backend: {}", e.toString());
        }
        return new PlayCatalog(found);
    }

    /** The details of that product as asked for (its type must be the product's), else null. */
    ProductDetails details(String productId, String productType) {
        JsonObject p = products.get(productId);
        if (p == null || !p.get("type").getAsString().equals(productType)) {
            return null;
        }
        String price = p.get("price").getAsString();
        String formatted = "$" + price;
        long micros = new BigDecimal(price).movePointRight(6).longValue();
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            return new ProductDetails(productId, productType, null, Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails("offer-" + productId, new ProductDetails.PricingPhases(
                            Collections.singletonList(new ProductDetails.PricingPhase(formatted, micros, "USD"))))));
        }
        return new ProductDetails(productId, productType,
                new ProductDetails.OneTimePurchaseOfferDetails(formatted, micros, "USD"), null);
    }

    private static String baseUrl() {
        String url = System.getProperty("backend.url", System.getenv("BACKEND_URL"));
        if (url == null || url.isEmpty()) {
            String port = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
            url = "http://127.0.0.1:" + (port == null || port.isEmpty() ? "18080" : port) + "/";
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
