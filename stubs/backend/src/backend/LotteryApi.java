package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The lucky wheel. Each user's wheel holds its prizes (the catalogue below unless a test sets
 * others: Server.setLottery) and the free spins left (none unless a test gives some). A spin draws
 * one of the wheel's prizes at random, uses a free spin or else charges the spin's price (13 when
 * the gems don't cover it, and nothing changes), and adds the prize: gems or match score to the
 * balance, a VIP trial ticket to the backpack. Account/aggregation carries the wheel's backpack
 * entry (lottery_entry) while the user has free spins.
 */
final class LotteryApi {

    /** Gems a spin costs once the free spins are used. */
    static final int SPIN_PRICE = 30;

    /** A prize: its LotteryItem relation type, the amount it adds, its name and its icon's colour. */
    static final class Prize {
        final String key;
        final String type;
        final int amount;
        final String text;
        final int color;

        Prize(String key, String type, int amount, String text, int color) {
            this.key = key;
            this.type = type;
            this.amount = amount;
            this.text = text;
            this.color = color;
        }
    }

    /** The catalogue, in wheel order; "prime" is a VIP trial ticket of amount days. */
    static final List<Prize> PRIZES = Arrays.asList(
            new Prize("coin_10", "coin", 10, "10 gems", 0x51A4EE),
            new Prize("score_20", "score", 20, "20 score", 0x3CC19A),
            new Prize("coin_50", "coin", 50, "50 gems", 0x1E5AA8),
            new Prize("vip_trial", "prime", 1, "1-day VIP", 0xFFB743),
            new Prize("score_100", "score", 100, "100 score", 0x1F7A55),
            new Prize("coin_100", "coin", 100, "100 gems", 0x8E24AA));

    /** The entry's animation (a Lottie file of one solid square), served at /stub/files/. */
    static final String ENTRY_FILE = "lottery-entry.json";

    static final class Wheel {
        int freeSpins;
        List<Prize> prizes = PRIZES;
    }

    /** Each user's wheel, by uid; changed under the store's lock. */
    static final Map<Long, Wheel> WHEELS = new ConcurrentHashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    void register(Routes r) {
        r.user("Lottery/getInfo", LotteryApi::info);
        r.user("Lottery/start", LotteryApi::start);
    }

    static Wheel wheel(long uid) {
        return WHEELS.computeIfAbsent(uid, k -> new Wheel());
    }

    static void set(long uid, int freeSpins, String... keys) {
        Wheel w = new Wheel();
        w.freeSpins = freeSpins;
        if (keys.length > 0) {
            w.prizes = new ArrayList<>();
            for (String key : keys) {
                for (Prize p : PRIZES) {
                    if (p.key.equals(key)) {
                        w.prizes.add(p);
                    }
                }
            }
        }
        WHEELS.put(uid, w);
    }

    /** LotteryInfo: the prizes (LotteryItem), the free spins left and a spin's price. */
    static Reply info(Req r) {
        Wheel w = wheel(r.user.uid);
        JsonArray list = new JsonArray();
        for (Prize p : w.prizes) {
            String icon = icon(r, p);
            list.add(J.obj("text", p.text, "icon", icon, "small_icon", icon, "relation_type", p.type));
        }
        return Reply.ok(J.obj("prize_list", list, "free_count", w.freeSpins, "price", SPIN_PRICE));
    }

    /** StartLotteryResponse: the prize (LotteryPrize), its index in the list, the new totals and free spins. */
    static Reply start(Req r) {
        Wheel w = wheel(r.user.uid);
        Store.User u = r.user;
        if (w.freeSpins > 0) {
            w.freeSpins--;
        } else if (u.money < SPIN_PRICE) {
            return Reply.fail(13, "not enough gems");
        } else {
            u.money -= SPIN_PRICE;
        }
        int index = RANDOM.nextInt(w.prizes.size());
        Prize p = w.prizes.get(index);
        String message = "You won " + p.text + ".";
        String button = "OK";
        if ("coin".equals(p.type)) {
            u.money += p.amount;
        } else if ("score".equals(p.type)) {
            u.matchScore += p.amount;
        } else {
            // TicketType 4, PrimeTrialTicket: a VIP trial of amount days, kept a week in the backpack.
            long now = System.currentTimeMillis() / 1000;
            ShopApi.grantTicket(u.uid, 4, now + 7 * 86_400, J.obj("desc", p.text, "title", p.text,
                    "product_id", "vip_month", "free_trial_day", p.amount));
            message = "You won a " + p.text + " trial. It is in your backpack.";
            button = "Open backpack";
        }
        JsonObject prize = J.obj("relation_type", p.type, "icon", icon(r, p), "dialog_message", message,
                "dialog_button", button);
        return Reply.ok(J.obj("index", index, "prize", prize, "coin_total", u.money, "score_total", u.matchScore,
                "free_count", w.freeSpins));
    }

    /** LotteryEntry of Account/aggregation while free spins are left; null (no entry) otherwise. */
    static JsonObject entry(Req r) {
        Wheel w = WHEELS.get(r.user.uid);
        if (w == null || w.freeSpins <= 0) {
            return null;
        }
        if (!r.store.files.containsKey(ENTRY_FILE)) {
            JsonObject layer = J.obj("ddd", 0, "ind", 1, "ty", 1, "nm", "wheel", "sr", 1,
                    "ks", J.obj("o", J.obj("a", 0, "k", 100), "r", J.obj("a", 0, "k", 0),
                            "p", J.obj("a", 0, "k", J.arr(Arrays.asList(28, 28, 0))),
                            "a", J.obj("a", 0, "k", J.arr(Arrays.asList(28, 28, 0))),
                            "s", J.obj("a", 0, "k", J.arr(Arrays.asList(100, 100, 100)))),
                    "ao", 0, "sw", 56, "sh", 56, "sc", "#ffb743", "ip", 0, "op", 60, "st", 0, "bm", 0);
            JsonObject animation = J.obj("v", "5.7.4", "fr", 30, "ip", 0, "op", 60, "w", 56, "h", 56,
                    "nm", "lucky wheel entry", "ddd", 0, "assets", new JsonArray(),
                    "layers", J.arr(Arrays.asList(layer)));
            r.store.files.put(ENTRY_FILE, animation.toString().getBytes(StandardCharsets.UTF_8));
            r.store.fileTypes.put(ENTRY_FILE, "application/json");
        }
        return J.obj("icon", r.fileUrl(ENTRY_FILE), "icon_tips", true);
    }

    /** The prize's icon: a square of its colour, served at /stub/files/. */
    private static String icon(Req r, Prize p) {
        String key = "lottery-" + p.key + ".png";
        if (!r.store.files.containsKey(key)) {
            r.store.files.put(key, png(p.color, 48));
            r.store.fileTypes.put(key, "image/png");
        }
        return r.fileUrl(key);
    }

    /** A PNG of size by size pixels, all of one RGB colour. */
    static byte[] png(int rgb, int size) {
        byte[] pixels = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            // Each row starts with its filter type, 0 (none).
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                pixels[row + 1 + x * 3] = (byte) (rgb >> 16);
                pixels[row + 2 + x * 3] = (byte) (rgb >> 8);
                pixels[row + 3 + x * 3] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
                z.write(pixels);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // 8 bits a channel, colour type 2 (RGB), default compression, filter and no interlace.
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
