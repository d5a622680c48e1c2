/*
 * Builds the response JSON the app reads from Store state; TextMatchApi uses matched, other and
 * conversation for its event. Several fields are fixed rather than read from state: every picture
 * has face and explicit status "pass", other gives money 0 and device_type "android", and me gives
 * allow_screen_recording true. matched starts from other and renames id to uid. conversation
 * counts greetings as the messages the viewer sent or received. stickerVersion writes the sticker
 * list and its one-colour PNG icons into store.files when store.files lacks catalog.stickerFile(),
 * and afterwards answers the same URL. uploadRequest makes a random key, records its owner (0 with
 * no user) and answers a form whose signature fields are empty or "stub".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

/** JSON shapes of the app's response classes, filled from the state. */
final class Views {

    private Views() {
    }

    static JsonArray pictures(Store.User u) {
        JsonArray a = new JsonArray();
        int index = 0;
        for (Store.Picture p : u.pictures) {
            a.add(J.obj("id", p.id, "user_id", u.uid, "fullsize", p.fullsize, "thumbnail", p.thumbnail,
                    "pic_token", p.picToken, "pic_group_token", p.picToken, "pic_index", String.valueOf(index++),
                    "face_check_status", "pass", "explicit_status", "pass",
                    "created_at", String.valueOf(p.createdAt / 1000), "updated_at", String.valueOf(p.createdAt / 1000)));
        }
        return a;
    }

    /** ReceiveGift list: each gift the user received (gift_id) and how many of it (number). */
    static JsonArray receivedGifts(Store.User u) {
        JsonArray a = new JsonArray();
        for (java.util.Map.Entry<Integer, Integer> e : u.receivedGifts.entrySet()) {
            a.add(J.obj("gift_id", e.getKey(), "number", e.getValue()));
        }
        return a;
    }

    /** GetCurrentUserV4Response: the signed-in user's own account. */
    static JsonObject me(Store.User u) {
        return J.obj(
                "id", u.uid, "union_uid", u.unionUid, "token", u.token,
                "icon", u.icon, "icon_mini", u.iconMini, "nation", u.nation, "nation_code", u.nation,
                "region", u.region, "city", u.city, "login_channel", u.loginChannel,
                "first_name", u.firstName, "gender", u.gender, "birthday", u.birthday, "age", u.age(),
                "facebook_id", "", "money", u.money, "firebase_token", "", "tel", u.phone, "email", u.email,
                "created_timestamp", u.createdAt / 1000, "introduction", u.introduction,
                "score", u.matchScore, "match_score", u.matchScore, "operation", "", "suspicious", 0,
                "picture_list", pictures(u), "is_vcp", u.isVcp(), "is_svip", u.isSvip(),
                "super_message", u.superMessage, "translator_language", u.translatorLanguage,
                "ban_status", u.banStatus, "banned", u.banStatus != 0 ? 1 : 0, "questions", J.arr(u.profileAnswers),
                "emotional", u.emotional, "delete_at", u.deleteAt / 1000, "has_paid", u.hasPaid,
                "official_id", 0, "kol_tag", "", "received_gifts", receivedGifts(u),
                "gender_verified", "", "age_verified", "", "support_pay_unban", false,
                "zodiac_code", u.zodiac, "spoken_languages", J.arr(u.spokenLanguages),
                "allow_screen_recording", true,
                "disable_friend_request", Boolean.FALSE.equals(u.switches.getOrDefault("allow_friend_request", true)));
    }

    /** GetOldOtherUserV3Response: another user as lists, conversations and profiles show them. */
    static JsonObject other(Store.User u) {
        return J.obj(
                "id", u.uid, "union_uid", u.unionUid, "gender", u.gender, "first_name", u.firstName,
                "birthday", u.birthday, "icon", u.icon, "icon_mini", u.iconMini, "city", u.city,
                "nation", u.nation, "nation_code", u.nation, "region", u.region, "introduction", u.introduction,
                "age", u.age(), "is_vcp", u.isVcp(), "is_svip", u.isSvip(), "gender_option", u.matchGender,
                "picture_list", pictures(u), "translator_language", u.translatorLanguage,
                "questions", J.arr(u.profileAnswers), "is_talent", false, "private_call_fee", 0,
                "app_id", 0, "app_name", "", "app_version", "", "device_type", "android",
                "emotional", u.emotional, "mbx_uid", String.valueOf(u.uid), "ban_status", u.banStatus,
                "official_id", 0, "received_gifts", receivedGifts(u), "spoken_languages", J.arr(u.spokenLanguages),
                "zodiac_code", u.zodiac, "show_gift_entry", true, "disable_friend_request", false,
                "stranger_pc_receive", false, "money", 0);
    }

    /** GetOldOtherUserV2Response: the matched user inside a match (OldMatch.users). */
    static JsonObject matched(Store.User u) {
        JsonObject o = other(u);
        o.remove("id");
        o.addProperty("uid", u.uid);
        o.addProperty("name", u.firstName);
        o.addProperty("auto_accept", u.autoAccept);
        o.addProperty("allow_screen_recording", true);
        o.addProperty("timezone", 0);
        o.addProperty("region_option", "");
        o.addProperty("mode_option", "");
        o.addProperty("gender_certify", false);
        return o;
    }

    /** ConversationResponse as seen by viewer. */
    static JsonObject conversation(Store store, Store.Conversation c, long viewer) {
        Store.User peer = store.users.get(c.peerOf(viewer));
        return J.obj(
                "conv_id", c.id, "origin", c.origin, "muted_notification", c.muted.contains(viewer) ? 1 : 0,
                "is_match_plus", c.matchPlus, "match_plus_requests", J.arr(c.matchPlusRequests),
                "conversation_user", peer == null ? null : other(peer), "paid_user_id", 0,
                "created_at", c.createdAt / 1000, "add_scene", 0, "is_hide", c.hidden.contains(viewer),
                "status", store.areFriends(c.creator, c.other) ? 1 : 0, "is_block", store.isBlocked(c.creator, c.other),
                "convo_create_source", c.origin, "is_creator", c.creator == viewer ? 1 : 0,
                "received_greetings", count(c, viewer, false), "sent_greetings", count(c, viewer, true),
                "last_active_at", c.lastActiveAt / 1000);
    }

    private static int count(Store.Conversation c, long viewer, boolean sent) {
        int n = 0;
        for (Store.Message m : c.messages) {
            if ((m.from == viewer) == sent) {
                n++;
            }
        }
        return n;
    }

    /**
     * EmojiStickerVersionInfo (Account/aggregation emoji_version): the sticker panel's file, a list
     * of EmojiStickerPackage stored on the first ask, as its icons are addresses of this server.
     * There is no sticker art: each icon is a square of its own plain colour.
     */
    static JsonObject stickerVersion(Req r) {
        Catalog c = r.store.catalog;
        if (!r.store.files.containsKey(c.stickerFile())) {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, String> e : c.stickers.entrySet()) {
                list.add(J.obj("id", e.getKey(), "title", e.getValue(), "icon_url",
                        r.fileUrl(placeholder(r.store, "sticker-" + e.getKey() + ".png", e.getKey())),
                        "animation_url", "", "symbol", "", "is_emoji_game", false, "show", true));
            }
            JsonObject pack = J.obj("gid", 1, "package_icon", r.fileUrl(placeholder(r.store, "sticker-package-1.png", 0)),
                    "titles", J.obj("en", "Smileys"), "list", list);
            r.store.files.put(c.stickerFile(), J.arr(Collections.singletonList(pack)).toString()
                    .getBytes(StandardCharsets.UTF_8));
            r.store.fileTypes.put(c.stickerFile(), "application/json");
        }
        return J.obj("version", c.stickerVersion, "json_url", r.fileUrl(c.stickerFile()));
    }

    /** Stores a 48 px PNG square of one colour (picked by hue) under key; answers the key. */
    private static String placeholder(Store store, String key, int hue) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue / 7f, 0.6f, 0.9f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.files.put(key, out.toByteArray());
        store.fileTypes.put(key, "image/png");
        return key;
    }

    static long nextMidnightSeconds() {
        return LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Upload target of NewGetMonitoringUploadReponse.UploadRequest (unannotated field names). */
    static JsonObject uploadRequest(Req r, String kind, String extension) {
        String key = kind + "-" + Store.randomToken(8) + "." + (extension == null || extension.isEmpty() ? "jpg"
                : extension.replace(".", ""));
        r.store.uploadKeys.put(key, r.user == null ? 0L : r.user.uid);
        return J.obj("url", r.baseUrl + "/stub/upload/" + key, "method", "POST", "enctype", "multipart/form-data",
                "formData", J.obj("key", key, "acl", "private", "X-Amz-Credential", "stub", "X-Amz-Algorithm", "none",
                        "X-Amz-Date", "", "Policy", "", "X-Amz-Signature", "", "Content-Type", "image/jpeg",
                        "x-amz-meta-type", kind, "x-amz-meta-user-id", String.valueOf(r.user == null ? 0 : r.user.uid)),
                "file_url", r.fileUrl(key));
    }
}
