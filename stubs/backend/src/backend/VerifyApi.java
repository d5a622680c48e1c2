package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Face checks, real-name verification and signing in elsewhere by scanning a QR code. The
 * stand-in has no face-check or identity provider: face checks answer error 30, a real-name
 * submission stays under review and a real-name face check does not pass; nothing here lets a
 * check pass. The name and ID number come encrypted as the app's AESUtil sends them (Base64 of the
 * IV and AES/CBC cipher text under the key of the system property aes.key, the app's default when
 * unset); they are kept and answered decrypted.
 */
final class VerifyApi {

    static final long QR_TTL_MS = 2 * 60 * 1000L;

    /**
     * Real-name states of GetVerifyStateResponse.status: none yet (or a face check that did not
     * pass), submitted and waiting.
     */
    static final int NOT_SUBMITTED = 0;
    static final int IN_REVIEW = 1;

    static final String KEY_PROPERTY = "aes.key";
    static final String DEFAULT_KEY = "realname-key-16b";

    void register(Routes r) {
        r.user("FaceCheck/initialize", q -> Reply.fail(30, "face check is not available"));
        r.user("FaceCheck/query", q -> Reply.fail(30, "face check is not available"));
        r.user("RealName/verifyResult", VerifyApi::verifyResult);
        r.user("RealName/forceVerify/submit", VerifyApi::submit);
        r.user("RealName/getVerifyState", VerifyApi::state);
        r.user("Upload/getRealNameAuthRequest", q -> MiscApi.multiUpload(q, "realname", "list"));
        r.user("Scan/scan", q -> scan(q, null));
        r.user("Scan/login", q -> scan(q, "login"));
        r.user("Scan/cancel", q -> scan(q, "cancel"));
    }

    static Reply submit(Req r) {
        String name = decrypt(r.str("real_name"));
        String number = decrypt(r.str("id_number"));
        if (name == null || name.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return Reply.fail(10014, "name and id number are needed");
        }
        JsonObject s = r.body.deepCopy();
        s.remove("token");
        s.addProperty("real_name", name);
        s.addProperty("id_number", number);
        s.addProperty("submitted_at", System.currentTimeMillis() / 1000);
        r.store.realNames.put(r.user.uid, s);
        return Reply.ok(null);
    }

    /**
     * The name and ID number of a face check are kept as the user's (a repeated check, type
     * real_name_again, sends them empty and takes the kept ones); the check passes only with a
     * face check that passed, and FaceCheck/initialize gives none here.
     */
    static Reply verifyResult(Req r) {
        String name = decrypt(r.str("name"));
        String number = decrypt(r.str("id_card"));
        JsonObject kept = r.store.realNames.get(r.user.uid);
        if ("real_name_again".equals(r.str("type")) && kept != null && (name == null || name.isEmpty())) {
            name = J.str(kept, "real_name");
            number = J.str(kept, "id_number");
        }
        if (name == null || name.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return Reply.fail(10014, "name and id number are needed");
        }
        JsonObject s = J.obj("real_name", name, "id_number", number, "scene", r.str("type"),
                "source", r.str("source"), "certify_id", r.str("certify_id"), "verify_method", "robot",
                "submitted_at", System.currentTimeMillis() / 1000);
        r.store.realNames.put(r.user.uid, s);
        return Reply.ok(J.obj("is_pass", false, "real_name", name, "id_number", number, "verify_method", "robot"));
    }

    /** A value as AESUtil sends it, in plain text; null when it is missing or doesn't decrypt. */
    static String decrypt(String sealed) {
        if (sealed == null) {
            return null;
        }
        try {
            byte[] message = Base64.getDecoder().decode(sealed);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(System.getProperty(KEY_PROPERTY, DEFAULT_KEY)
                    .getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(Arrays.copyOf(message, 16)));
            return new String(cipher.doFinal(message, 16, message.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static Reply state(Req r) {
        JsonObject s = r.store.realNames.get(r.user.uid);
        if (s == null) {
            return Reply.ok(J.obj("status", NOT_SUBMITTED, "real_name", null, "id_number", null,
                    "verify_method", "", "is_voluntary_submit", 0));
        }
        boolean robot = "robot".equals(J.str(s, "verify_method"));
        return Reply.ok(J.obj("status", robot ? NOT_SUBMITTED : IN_REVIEW, "real_name", J.str(s, "real_name"),
                "id_number", J.str(s, "id_number"), "verify_method", robot ? "robot" : "manual",
                "is_voluntary_submit", "voluntary".equals(J.str(s, "source")) ? 1 : 0));
    }

    /**
     * A QR code from /stub/qr/create (the signing-in device): scan reads what it asks for, login
     * hands that device a session of the scanning user, cancel drops it.
     */
    static Reply scan(Req r, String action) {
        Store.QrLogin qr = r.store.qrLogins.get(r.str("qr_token"));
        long now = System.currentTimeMillis();
        if (qr == null || qr.createdAt + QR_TTL_MS < now || !"waiting".equals(qr.state)
                && !("scanned".equals(qr.state) && qr.uid == r.user.uid)) {
            return Reply.fail(20, "QR code not found or expired");
        }
        if (action == null) {
            qr.state = "scanned";
            qr.uid = r.user.uid;
            return Reply.ok(J.obj("valid_seconds", (qr.createdAt + QR_TTL_MS - now) / 1000, "qrcode_ip", qr.ip,
                    "qrcode_nation", r.user.nation, "qrcode_region", r.user.region, "qrcode_agent", qr.agent));
        }
        if ("cancel".equals(action)) {
            qr.state = "cancelled";
            return Reply.ok(null);
        }
        qr.uid = r.user.uid;
        qr.state = "confirmed";
        return Reply.ok(null);
    }

    /** The signing-in side: a new QR token, and later its state (with the session once confirmed). */
    static Reply qrCreate(Req r) {
        Store.QrLogin qr = new Store.QrLogin();
        qr.token = "qr" + Store.randomToken(12);
        qr.createdAt = System.currentTimeMillis();
        String agent = r.headers.getFirst("User-Agent");
        qr.agent = agent == null ? "" : agent;
        qr.ip = "127.0.0.1";
        r.store.qrLogins.put(qr.token, qr);
        return Reply.ok(J.obj("qr_token", qr.token, "valid_seconds", QR_TTL_MS / 1000));
    }

    static Reply qrPoll(Req r) {
        Store.QrLogin qr = r.store.qrLogins.get(r.str("qr_token"));
        if (qr == null) {
            return Reply.fail(20, "QR code not found");
        }
        String token = null;
        if ("confirmed".equals(qr.state) && qr.sessionToken == null) {
            Store.User u = r.store.users.get(qr.uid);
            if (u != null) {
                qr.sessionToken = Store.randomToken(16);
                r.store.sessions.put(qr.sessionToken, u.uid);
                token = qr.sessionToken;
            }
        }
        return Reply.ok(J.obj("state", qr.state, "token", token));
    }
}
