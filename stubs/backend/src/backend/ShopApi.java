package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Products, purchases, balances and subscriptions. Gems and memberships are granted only for a
 * purchase that {@link Billing} reports as paid, and each purchase token counts once.
 */
final class ShopApi {

    private static final Logger logger = LoggerFactory.getLogger(ShopApi.class);
    static final long DAY_MILLIS = 24L * 3600 * 1000;

    void register(Routes r) {
        r.user("Store/getAllProducts", ShopApi::allProducts);
        r.user("Store/getProductLocal", ShopApi::localProducts);
        r.user("Charge/startTransaction", q -> startTransaction(q, false));
        r.user("Subscription/startTransaction", q -> startTransaction(q, true));
        r.user("Charge/androidPay", ShopApi::finishTransaction);
        r.user("Subscription/VCP/GooglePlay/validateReceipt", q -> {
            Reply fail = deliver(q, Catalog.Product::isSubscription);
            return fail != null ? fail : activeSubs(q);
        });
        r.user("Subscription/SVIP/GooglePlay/validate", q -> {
            Reply fail = deliver(q, p -> "svip".equals(p.kind));
            return fail != null ? fail : Reply.ok(J.obj("money", q.user.money));
        });
        r.user("Subscription/MatchUnlimited/GooglePlay/validateReceipt", q -> {
            Reply fail = deliver(q, p -> p.kind.startsWith("unlimited"));
            return fail != null ? fail : Reply.ok(null);
        });
        r.user("Subscription/Active/get", ShopApi::activeSubs);
        r.user("Subscription/VCP/getConfigs", q -> Reply.ok(J.obj("vip_saved_for_match", 0, "vcp_rebate_fee", 0,
                "vcp_experiment_group", 0, "basic_store_show", true, "vcp_renew_status", q.user.isVcp() ? 1 : 0,
                "basic_renew_status", 0, "svip_group", SVIP_GROUPS.getOrDefault(q.user.uid, 0), "svip_renew_status", q.user.isSvip() ? 1 : 0,
                "vcp_purchase_source", 0,
                // VCPRegionOption and VCPTip, which the region filter reads before it shows its state.
                "rvc_region_option", J.obj("free_times", 0, "banner_keys", J.arr(java.util.Arrays.asList("region_free", "region_discount"))),
                "text", J.obj("vcp_gender1", "VCP members choose who they meet", "vcp_region_discount1",
                        "VCP members pay less for a region", "vcp_region_free1", "VCP members choose a region for free"),
                "free_trial_popup", J.obj("times_limit", 1, "user_times", Integer.parseInt(q.user.states.getOrDefault("trial_popup_times", "0")),
                        "show_interval_days", 1, "region_free_times", 0, "store_duration_minute", 10, "product_id", "vcp_week"))));
        r.user("Subscription/VCP/getAllDetails", ShopApi::vcpDetails);
        r.user("Subscription/Third/VCP/cancelSubscription", q -> {
            if (!q.user.isVcp()) {
                return Reply.fail(20, "no active subscription");
            }
            q.user.states.put("vcp_auto_renew", "false");
            return Reply.ok(null);
        });
        r.user("Subscription/SVIP/getAllDetails", ShopApi::svipDetails);
        r.user("Subscription/SVIP/getCoin", ShopApi::claimDailyCoins);
        r.user("Subscription/VCP/incrTrialPopupTimes", q -> {
            int n = Integer.parseInt(q.user.states.getOrDefault("trial_popup_times", "0")) + 1;
            q.user.states.put("trial_popup_times", String.valueOf(n));
            return Reply.ok(J.obj("use_times", n));
        });
        r.user("Subscription/VCP/reclaimRebateFee", q -> Reply.ok(J.obj("money", q.user.money, "reclaimed", false,
                "vip_saved_for_match", 0)));
        r.user("GiftPackage/buy", q -> Reply.fail(20, "no gift packages on sale"));
        r.user("Backpack/listAll", ShopApi::backpack);
        r.user("Subscription/VIP/getAllDetails", ShopApi::vipDetails);
        r.user("Subscription/VIP/getDetails", ShopApi::vipDetails);
        r.user("Subscription/VIP/getGems", q -> {
            boolean claimed = LocalDate.now().toString().equals(q.user.lastVipGemsDay);
            return Reply.ok(J.obj("amout", q.store.catalog.vipDailyGems, "reclaimed", claimed,
                    "first_day", q.user.isVip() && LocalDate.now().toString().equals(q.user.vipSinceDay),
                    "can_reclaimed", q.user.isVip() && !claimed));
        });
        r.user("Subscription/VIP/claimGems", q -> {
            if (!q.user.isVip()) {
                return Reply.fail(23, "needs an active subscription");
            }
            String today = LocalDate.now().toString();
            if (today.equals(q.user.lastVipGemsDay)) {
                return Reply.fail(24, "already claimed today", J.obj("money", q.user.money));
            }
            q.user.lastVipGemsDay = today;
            q.user.money += q.store.catalog.vipDailyGems;
            // gem_amount: the user's gems now, which the app keeps as its balance
            return Reply.ok(J.obj("gem_amount", q.user.money));
        });
        r.user("Subscription/HiPlus/getDetail", q -> Reply.ok(J.obj("description", new JsonArray(),
                "products", products(q.store, "hiplus"),
                "configs", J.obj("hi_plus_used", q.user.hiPlusUntil > 0, "guided_popup", null))));
        r.user("Store/getRebuy", ShopApi::rebuy);
        // Backpack tickets: only a test puts one in (Server.grantTicket); none is a privilege here.
        r.user("Backpack/privilege/enable", q -> Reply.fail(20, "ticket not found: " + q.lng(0, "ticket_id")));
        r.user("Backpack/privilege/disable", q -> Reply.fail(20, "ticket not found: " + q.lng(0, "ticket_id")));
        r.user("MatchScore/getRedeemProducts", ShopApi::redeemProducts);
        r.user("MatchScore/redeemGemsWithMatchScore", ShopApi::redeem);
        r.user("RegionVip/get", q -> Reply.ok(regionVip(q)));
        r.user("RegionVip/redeem", ShopApi::redeemRegionVip);
        r.user("SecretMedia/unlock/list", q -> Reply.ok(J.obj("list", new JsonArray())));
        r.user("SecretMedia/unlock", q -> Reply.fail(20, "media not found"));
    }

    /**
     * The user's region pass (the app's RegionVip): its price in gems, whether it is active and the
     * days it has left (a started day counts).
     */
    static JsonObject regionVip(Req q) {
        long left = q.user.regionVipUntil - System.currentTimeMillis();
        return J.obj("gems", q.store.catalog.regionVipGems, "region_vip", left > 0,
                "last_days", left > 0 ? (int) ((left + DAY_MILLIS - 1) / DAY_MILLIS) : 0, "money", q.user.money);
    }

    /** The week pass for gems: 13 when the gems don't cover it, else its days are added to the pass. */
    static Reply redeemRegionVip(Req q) {
        Catalog c = q.store.catalog;
        if (q.user.money < c.regionVipGems) {
            return Reply.fail(13, "not enough gems", J.obj("money", q.user.money));
        }
        q.user.money -= c.regionVipGems;
        q.user.regionVipUntil = Math.max(System.currentTimeMillis(), q.user.regionVipUntil)
                + c.regionVipDays * DAY_MILLIS;
        logger.debug("region pass of {} until {}", q.user.uid, q.user.regionVipUntil);
        return Reply.ok(regionVip(q));
    }

    static JsonArray products(Store store, String kind) {
        JsonArray a = new JsonArray();
        for (Catalog.Product p : store.catalog.products) {
            if (!p.kind.equals(kind)) {
                continue;
            }
            if ("gem".equals(kind)) {
                a.add(J.obj("product_id", p.id, "gemcount", p.gems, "original_gemcount", p.gems,
                        "extra_gemcount", p.extraGems, "dollar_price", p.price, "hot", 0, "best", 0, "one_life", 0,
                        "icon", "", "icon_small", "", "discount", "", "activity_gemcount", 0, "activity_label", "",
                        "is_low_price", false, "item_category", "gem"));
            } else {
                // The period in its own unit, as the stores show it ("1 month" for 30 days).
                boolean months = p.days % 30 == 0;
                boolean weeks = !months && p.days % 7 == 0;
                a.add(J.obj("product_id", p.id, "product_price_usd", p.price, "is_default", 0,
                        "period", months ? p.days / 30 : weeks ? p.days / 7 : p.days,
                        "period_type", months ? "month" : weeks ? "week" : "day", "discount", 0, "first_discount", 0,
                        "item_category", kind));
            }
        }
        return a;
    }

    /**
     * UnlimitedMatchProduct (one-time: expire_time in minutes) or UnlimitedMatchSubProduct
     * (subscription: cycle_type, cycle_text); both are StoreGemProduct.
     */
    static JsonArray unlimitedProducts(Store store, String kind) {
        JsonArray a = new JsonArray();
        for (Catalog.Product p : store.catalog.products) {
            if (!p.kind.equals(kind)) {
                continue;
            }
            JsonObject o = J.obj("product_id", p.id, "gemcount", 0, "original_gemcount", 0, "extra_gemcount", 0,
                    "dollar_price", p.price, "hot", 0, "best", 0, "one_life", 0, "icon", "", "icon_small", "",
                    "discount", "", "activity_gemcount", 0, "activity_label", "", "is_low_price", false);
            if ("unlimited".equals(kind)) {
                o.addProperty("expire_time", p.days * 24L * 60);
                o.addProperty("expire_time_format", p.days + "d");
            } else {
                o.addProperty("cycle_type", p.days == 7 ? "week" : p.days + "d");
                o.addProperty("cycle_text", p.days + " days");
            }
            a.add(o);
        }
        return a;
    }

    /** AllProductsResponse; "gem" is GetStoreListResponse with its products under "list". */
    static Reply allProducts(Req r) {
        JsonObject gem = gemList(r);
        return Reply.ok(J.obj("gem", gem,
                "start_pc", J.obj("products", gem.get("list").deepCopy()),
                "unlimited_match", J.obj("products", unlimitedProducts(r.store, "unlimited"),
                        "subscription_products", unlimitedProducts(r.store, "unlimited_sub")),
                "user_type", r.user.hasPaid ? 1 : 0));
    }

    /**
     * GetStoreListResponse: the gem products; for a user who has the one-life offer also the offer
     * (one_life 1, limited) and its config (shown on leaving the store, a window of 24 hours).
     */
    static JsonObject gemList(Req r) {
        JsonArray list = products(r.store, "gem");
        if (!ONE_LIFE.contains(r.user.uid)) {
            return J.obj("list", list);
        }
        for (Catalog.Product p : r.store.catalog.products) {
            if ("one_life".equals(p.kind)) {
                list.add(J.obj("product_id", p.id, "gemcount", p.gems, "original_gemcount", p.gems,
                        "extra_gemcount", p.extraGems, "dollar_price", p.price, "hot", 0, "best", 0, "one_life", 1,
                        "icon", "", "icon_small", "", "discount", "", "activity_gemcount", 0, "activity_label", "",
                        "is_low_price", false, "item_category", "gem"));
            }
        }
        JsonArray events = new JsonArray();
        events.add("close_store");
        return J.obj("list", list, "one_life_config",
                J.obj("limited", J.obj("show_in_store_gap", 24, "show_events", events)));
    }

    static Reply localProducts(Req r) {
        JsonArray out = new JsonArray();
        for (String id : J.strings(r.body, "product_id_list")) {
            Catalog.Product p = r.store.catalog.product(id);
            if (p != null) {
                out.add(J.obj("product_id", p.id, "gemcount", String.valueOf(p.gems),
                        "extra_gemcount", String.valueOf(p.extraGems), "dollar_price", p.price, "price", p.price,
                        "currency", "USD", "symbol", "$", "discount_price", p.price, "item_category", p.kind,
                        "nation_code", r.user.nation));
            }
        }
        return Reply.ok(J.obj("products", out, "url", ""));
    }

    /**
     * The Play catalogue (/stub/play/products, for the billing stand-in): each product as the store
     * sells it, one-time (inapp) or subscription (subs), at its USD price.
     */
    static Reply playProducts(Req r) {
        JsonArray out = new JsonArray();
        for (Catalog.Product p : r.store.catalog.products) {
            out.add(J.obj("product_id", p.id, "price", p.price, "type", p.isSubscription() ? "subs" : "inapp"));
        }
        return Reply.ok(J.obj("products", out));
    }

    static Reply startTransaction(Req r, boolean subscription) {
        String productId = r.str("product_id");
        Catalog.Product p = productId == null ? null : r.store.catalog.product(productId);
        if (p == null || p.isSubscription() != subscription) {
            return Reply.fail(20, "product not found");
        }
        Store.Transaction t = new Store.Transaction();
        t.token = "tx" + Store.randomToken(10);
        t.uid = r.user.uid;
        t.productId = p.id;
        t.subscription = subscription;
        r.store.transactions.put(t.token, t);
        return Reply.ok(J.obj("transaction_token", t.token));
    }

    /**
     * Checks the purchase in the body with the billing stand-in and grants the product that was
     * bought (the purchase's own product id, else the transaction's or the request's), if the route
     * sells it. Returns null when granted, else the error reply.
     */
    static Reply deliver(Req r, java.util.function.Predicate<Catalog.Product> sold) {
        String data = r.str("purchase_data", "purchaseData", "receipt");
        String purchaseToken = Billing.purchaseToken(data);
        String txToken = r.str("transaction_token");
        Store.Transaction tx = txToken == null ? null : r.store.transactions.get(txToken);
        if (tx != null && tx.uid != r.user.uid) {
            return Reply.fail(20, "transaction not found");
        }
        String productId = Billing.productId(data);
        if (productId == null) {
            productId = tx != null ? tx.productId : r.str("product_id");
        }
        Catalog.Product p = productId == null ? null : r.store.catalog.product(productId);
        if (p == null || !sold.test(p)) {
            return Reply.fail(20, "product not found");
        }
        if (!Billing.isPaid(purchaseToken)) {
            logger.info("purchase of {} by {} not paid", p.id, r.user.uid);
            return Reply.fail(31, "payment not completed");
        }
        if (!r.store.usedPurchases.add(purchaseToken)) {
            return Reply.fail(32, "purchase already used");
        }
        if (tx != null) {
            tx.finished = true;
        }
        Store.User u = r.user;
        long now = System.currentTimeMillis();
        long period = p.days * 24L * 3600 * 1000;
        switch (p.kind) {
            case "gem":
                u.money += p.gems + p.extraGems;
                break;
            case "one_life":
                if (!ONE_LIFE.remove(u.uid)) {
                    return Reply.fail(20, "offer not available");
                }
                u.money += p.gems + p.extraGems;
                break;
            case "vcp":
                u.vcpUntil = Math.max(u.vcpUntil, now) + period;
                break;
            case "svip":
                u.svipUntil = Math.max(u.svipUntil, now) + period;
                break;
            case "vip":
                u.vipSinceDay = u.vipUntil > now ? u.vipSinceDay : LocalDate.now().toString();
                u.vipUntil = Math.max(u.vipUntil, now) + period;
                break;
            case "hiplus":
                u.hiPlusUntil = Math.max(u.hiPlusUntil, now) + period;
                break;
            default:
                u.unlimitedUntil = Math.max(u.unlimitedUntil, now) + period;
                break;
        }
        r.user.states.put("first_buy_done", "true");
        logger.info("user {} paid for {}", u.uid, p.id);
        return null;
    }

    static Reply finishTransaction(Req r) {
        boolean firstBuy = !r.user.hasPaid;
        Reply fail = deliver(r, p -> true);
        if (fail != null) {
            return fail;
        }
        r.user.hasPaid = true;
        return Reply.ok(J.obj("unlock_like_profile", 0, "reconnect", 0, "super_message", r.user.superMessage,
                "money", r.user.money, "first_buy", firstBuy));
    }

    /** Users who have the one-life gem offer (a test gives it: Server.offerOneLife); it is bought once. */
    static final java.util.Set<Long> ONE_LIFE = ConcurrentHashMap.newKeySet();

    /** The SVIP-plus experiment group of a user (0 unless a test puts the user in one: Server.setSvipGroup). */
    static final Map<Long, Integer> SVIP_GROUPS = new ConcurrentHashMap<>();

    /** Tickets a test gave a user (Server.grantTicket); nothing else puts a ticket in a backpack. */
    static final Map<Long, JsonArray> TICKETS = new ConcurrentHashMap<>();

    /** TicketResponse: valid from now until expireAt (seconds); type as TicketType's wire values ("1" call coupon). */
    static void grantTicket(long uid, int type, long expireAt) {
        grantTicket(uid, type, expireAt, J.obj("desc", "", "title", ""));
    }

    /** The same, with the ticket's extras (TicketResponse.Extra keys). */
    static void grantTicket(long uid, int type, long expireAt, JsonObject extras) {
        long now = System.currentTimeMillis() / 1000;
        TICKETS.computeIfAbsent(uid, k -> new JsonArray()).add(J.obj("id", Store.IDS.incrementAndGet(),
                "type", String.valueOf(type), "created_at", now, "updated_at", now, "start_at", now,
                "expire_at", expireAt, "status", "1", "send_task_id", 0, "extras", extras));
    }

    /** BackpackListResponse: the user's tickets, of the asked ticket_type only when one is asked. */
    static Reply backpack(Req r) {
        String type = r.str("ticket_type");
        JsonArray list = new JsonArray();
        for (JsonElement t : TICKETS.getOrDefault(r.user.uid, new JsonArray())) {
            if (type == null || type.isEmpty() || type.equals(t.getAsJsonObject().get("type").getAsString())) {
                list.add(t);
            }
        }
        return Reply.ok(J.obj("list", list, "title", "", "content", ""));
    }

    static Reply activeSubs(Req r) {
        JsonArray list = new JsonArray();
        if (r.user.isVcp()) {
            list.add(J.obj("type", "VCP", "expire_at", r.user.vcpUntil / 1000));
        }
        if (r.user.isSvip()) {
            list.add(J.obj("type", "SVIP", "expire_at", r.user.svipUntil / 1000));
        }
        if (r.user.isVip()) {
            list.add(J.obj("type", "VIP", "expire_at", r.user.vipUntil / 1000));
        }
        if (r.user.hiPlusUntil > System.currentTimeMillis()) {
            list.add(J.obj("type", "HiPlus", "expire_at", r.user.hiPlusUntil / 1000));
        }
        if (r.user.unlimitedUntil > System.currentTimeMillis()) {
            list.add(J.obj("type", "unlimited_match", "expire_at", r.user.unlimitedUntil / 1000));
        }
        return Reply.ok(J.obj("list", list, "super_message", r.user.superMessage));
    }

    static Reply vcpDetails(Req r) {
        return Reply.ok(J.obj("products", products(r.store, "vcp"), "purchase_products", new JsonArray(),
                "basic_subscription_products", new JsonArray(), "basic_purchase_products", new JsonArray(),
                "svip_subscription_products", products(r.store, "svip"), "description", new JsonArray(),
                "svip_description", new JsonArray()));
    }

    /**
     * VIPDetailsResponse: the VIP products, the first one's period as `product_des` (the app puts the
     * store's price for "[price]") and the buy button's word as `button_buy`; no free trial (a trial
     * would pass the purchase check).
     */
    static Reply vipDetails(Req r) {
        JsonArray list = products(r.store, "vip");
        String first = list.size() == 0 ? "" : list.get(0).getAsJsonObject().get("product_id").getAsString();
        String des = list.size() == 0 ? "" : "[price] / " + r.store.catalog.product(first).days + " days";
        return Reply.ok(J.obj("product_id", first, "descriptions", new JsonArray(),
                "total_gems", r.store.catalog.vipDailyGems * 30, "header_text", "", "country_list", new JsonArray(),
                "current_region", r.user.region, "has_free_trial", false, "can_free_trial", false,
                "prime_discount", "", "product_des", des, "button_buy", "Get VIP", "show_free_pop", false,
                "free_pop_product", null, "multi_products", list));
    }

    /** The buy-again reward: gems at each step of today's match count, for users who have paid. */
    static Reply rebuy(Req r) {
        if (!r.user.hasPaid) {
            return Reply.ok(J.obj("rebuy_match_gem", J.obj("gems_list", new JsonArray())));
        }
        int done = MatchApi.countToday(r.store, r.user.uid);
        JsonArray gems = new JsonArray();
        for (int[] step : r.store.catalog.rebuySteps) {
            gems.add(J.obj("count", step[0], "gems", step[1]));
        }
        String today = LocalDate.now().toString();
        return Reply.ok(J.obj("rebuy_match_gem", J.obj("gems_list", gems, "start_date", today, "end_date", today,
                "progress", done, "current_count", done, "need_refresh_fee", false, "match_times", done)));
    }

    /** DailyCoinsInfo: the SVIP products (DailyCoinsProduct) with the user's state of each. */
    static Reply svipDetails(Req r) {
        boolean claimed = LocalDate.now().toString().equals(r.user.lastDailyCoinsDay);
        JsonArray list = new JsonArray();
        for (Catalog.Product p : r.store.catalog.products) {
            if (!"svip".equals(p.kind)) {
                continue;
            }
            list.add(J.obj("product_id", p.id, "dollar_price", p.price, "gemcount", 0, "original_gemcount", 0,
                    "extra_gemcount", 0, "hot", 0, "best", 0, "one_life", 0, "icon", "", "icon_small", "",
                    "discount", "", "activity_gemcount", 0, "activity_label", "", "is_low_price", false,
                    "type", 0, "continuity_day", p.days, "daily_gems", r.store.catalog.dailyCoins,
                    "first_gems", 0, "is_buyed", r.user.isSvip(), "svip_end_at", r.user.svipUntil / 1000,
                    "is_getCoin_today", claimed, "is_first_day", r.user.isSvip() && r.user.lastDailyCoinsDay.isEmpty(),
                    "coin_today", claimed ? r.store.catalog.dailyCoins : 0,
                    "total_gems", r.store.catalog.dailyCoins * p.days, "icon_buyed", "", "corner_tag", ""));
        }
        return Reply.ok(J.obj("empty_products", list.size() == 0, "product_list", list, "recommend_switch", false));
    }

    static Reply claimDailyCoins(Req r) {
        if (!r.user.isSvip()) {
            return Reply.fail(23, "needs an active subscription");
        }
        String today = LocalDate.now().toString();
        if (today.equals(r.user.lastDailyCoinsDay)) {
            return Reply.fail(24, "already claimed today", J.obj("money", r.user.money));
        }
        r.user.lastDailyCoinsDay = today;
        r.user.money += r.store.catalog.dailyCoins;
        return Reply.ok(J.obj("money", r.user.money));
    }

    static Reply redeemProducts(Req r) {
        JsonArray list = new JsonArray();
        for (Catalog.Redeem x : r.store.catalog.redeems) {
            list.add(J.obj("product_name", x.name, "match_score", x.scoreCost, "gemcount", x.gems));
        }
        return Reply.ok(J.obj("list", list, "match_score", r.user.matchScore));
    }

    static Reply redeem(Req r) {
        String name = r.str("product_name");
        for (Catalog.Redeem x : r.store.catalog.redeems) {
            if (x.name.equals(name)) {
                if (r.user.matchScore < x.scoreCost) {
                    return Reply.fail(13, "not enough match score",
                            J.obj("match_score", r.user.matchScore, "money", r.user.money));
                }
                r.user.matchScore -= x.scoreCost;
                r.user.money += x.gems;
                return Reply.ok(J.obj("match_score", r.user.matchScore, "money", r.user.money));
            }
        }
        return Reply.fail(20, "product not found");
    }

    static JsonObject balance(Store.User u) {
        return J.obj("money", u.money, "match_score", u.matchScore);
    }
}
