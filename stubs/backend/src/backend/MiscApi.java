package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Uploads and their files, the event hand-off to the IM stand-in, the heartbeat, device and client
 * values, feedback, share links, verification and the remaining small calls.
 */
final class MiscApi {

    static final int MAX_UPLOAD = 20 * 1024 * 1024;

    void register(Routes r) {
        r.user("Upload/getRoomShootRequest", q -> uploadTarget(q, "room"));
        r.user("Upload/getPcRoomShootRequest", q -> uploadTarget(q, "pcroom"));
        r.user("Upload/getRvcPutUrl", q -> uploadTarget(q, "rvc"));
        r.user("Upload/getOtherRoomShootRequest", q -> uploadTarget(q, "otherroom"));
        r.user("Upload/getMonitoringRequest", q -> uploadTarget(q, "monitoring"));
        r.user("Upload/getIMRequest", q -> uploadTarget(q, "im"));
        r.user("FemaleCertify/getUploadRequest", q -> uploadTarget(q, "certify"));
        r.user("Upload/getUploadCheckRemotePornRequest", q -> uploadTarget(q, "check"));
        r.user("Upload/getPreMatchShootRequest", q -> uploadTarget(q, "prematch"));
        r.user("Upload/getReportRequest", q -> uploadTarget(q, "report"));
        r.open("Upload/getProfilePicturesRequest", q -> multiUpload(q, "profile", "list"));
        r.user("Upload/getFemaleCertifyAppealRequest", q -> multiUpload(q, "certify", "list"));
        r.open("Upload/getAgeAppealRequestV2", q -> {
            q.user = AccountApi.ageBannedUser(q); // signed out: the age ban's token names the account
            return q.user == null ? Reply.fail(3, "not signed in or signed in on another device")
                    : multiUpload(q, "ageappeal", "images_upload_request");
        });
        r.user("Upload/getIdentifyRequest", q -> multiUpload(q, "identify", "images_upload_request"));
        r.user("Device/report", q -> {
            JsonObject info = q.body.deepCopy();
            info.remove("token");
            q.user.deviceInfo = info;
            return Reply.ok(null);
        });
        r.user("User/getClientValue", MiscApi::getClientValue);
        r.user("User/setClientValue", MiscApi::setClientValue);
        r.user("h5/faq/feedback", MiscApi::feedback);
        r.user("message/feedbackResult/submit", MiscApi::feedback);
        r.user("message/feedbackResult/get", q -> Reply.ok(J.obj("res", J.arr(q.user.feedback))));
        r.user("Share/getShareLinksV2", q -> Reply.ok(J.obj("links", J.obj("default",
                q.baseUrl + "/stub/files/share-" + q.user.unionUid))));
        r.user("Share/getAddFriendsLinks", MiscApi::addFriendsLinks);
        r.user("Invite/SuccessInvite/getAll", q -> Reply.ok(J.obj("list", new JsonArray())));
        r.user("FemaleCertify/certifyList", q -> Reply.ok(J.obj("list", genderVerifications(q.user), "id", 0,
                "check_status", Integer.parseInt(q.user.states.getOrDefault("certify_status", "0")))));
        r.user("FemaleCertify/saveCertifyImages", MiscApi::saveCertifyImages);
        r.user("Account/getLivenessLicense", q -> Reply.fail(30, "liveness check is not available"));
        r.user("Account/setLivenessResult", q -> Reply.fail(30, "liveness check is not available"));
        r.user("sfzf/getWayNotice", q -> Reply.ok(null));
        r.user("third/sendTeamMessage", q -> Reply.ok(null));
        r.user("Match/newUserSourceCollection", q -> {
            q.user.states.put("read_new_user_source_tips", String.valueOf(q.num(0, "read_new_user_source_tips")));
            return Reply.ok(null);
        });
        r.user("AdMax/risk/report", q -> Reply.ok(null));
    }

    /**
     * The team asks a user to verify their gender: a verification waiting for pictures, announced
     * in the user's team conversation by a team message (58) whose parameter names it {title, id}.
     */
    static int askGenderVerify(Store store, Store.User u) {
        int id = (int) Store.newId();
        u.genderVerifications.put(id, 0);
        Store.Conversation c = store.openConversation(store.team().uid, u.uid, "team");
        ChatApi.addMessage(store, c, Store.TEAM_UID, "gender_verify", "Please verify your gender with a short camera check.",
                58, J.obj("title", "Gender verification", "id", id).toString());
        return id;
    }

    /** GetGenderVerifyListResponse.list: the user's verifications {id, check_status}. */
    static JsonArray genderVerifications(Store.User u) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> v : u.genderVerifications.entrySet()) {
            list.add(J.obj("id", v.getKey(), "check_status", v.getValue()));
        }
        return list;
    }

    /**
     * SaveCertifyImagesRequest {image_urls}: pictures this user uploaded to the targets of
     * Upload/getFemaleCertifyAppealRequest are kept for the user, and the verifications asked of
     * the user are sent (check status 1).
     */
    static Reply saveCertifyImages(Req r) {
        List<String> urls = J.strings(r.body, "image_urls");
        if (urls.isEmpty()) {
            return Reply.fail(10014, "no images");
        }
        List<String> keys = new ArrayList<>();
        for (String url : urls) {
            String key = URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
            if (!r.store.files.containsKey(key) || !Long.valueOf(r.user.uid).equals(r.store.uploadKeys.get(key))) {
                return Reply.fail(10014, "image not uploaded");
            }
            keys.add(key);
        }
        r.user.certifyImages = keys;
        for (Map.Entry<Integer, Integer> v : r.user.genderVerifications.entrySet()) {
            if (v.getValue() == 0) {
                v.setValue(1);
            }
        }
        r.user.states.put("certify_status", "1");
        return Reply.ok(null);
    }

    /** GetAddFriendsLinksResponse: the user's add-friend link, one per share channel. */
    static Reply addFriendsLinks(Req r) {
        String link = r.baseUrl + "/stub/files/add-" + r.user.unionUid;
        String content = r.user.firstName + " wants to be your friend: " + link;
        JsonObject out = J.obj("link", link, "content", content, "invite_rewards", new JsonArray(),
                "links", J.obj("default", link));
        for (String channel : new String[] {"messenger", "moreapps", "snapchat", "copy", "whatsapp"}) {
            out.add("add_friend_" + channel, J.obj("link", link + "?via=" + channel, "content", content));
        }
        return Reply.ok(out);
    }

    static Reply uploadTarget(Req r, String kind) {
        return Reply.ok(J.obj("upload_request", Views.uploadRequest(r, kind, r.str("extension"))));
    }

    static Reply multiUpload(Req r, String kind, String key) {
        JsonArray list = new JsonArray();
        for (String ext : J.strings(r.body, "extensions")) {
            list.add(Views.uploadRequest(r, kind, ext));
        }
        if (list.size() == 0) {
            return Reply.fail(10014, "extensions missing");
        }
        return Reply.ok(J.obj(key, list, "images_upload_request", list));
    }

    /**
     * Takes the bytes of an upload the server handed out with an upload request. A multipart body
     * keeps its file part; any other body is stored as sent.
     */
    static Reply upload(Req r, String key) {
        if (!"POST".equals(r.method) && !"PUT".equals(r.method)) {
            return Reply.notFound();
        }
        if (!r.store.uploadKeys.containsKey(key) || r.store.files.containsKey(key)) {
            return Reply.bare(403, J.obj("code", 403, "msg", "upload not allowed"));
        }
        if (r.rawBody.length > MAX_UPLOAD) {
            return Reply.bare(413, J.obj("code", 413, "msg", "too large"));
        }
        byte[] data = r.rawBody;
        String type = r.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            byte[] part = Multipart.filePart(data, type);
            if (part != null) {
                data = part;
            }
            type = null;
        }
        if (type == null || type.isEmpty()) {
            type = key.endsWith(".png") ? "image/png" : key.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        }
        r.store.files.put(key, data);
        r.store.fileTypes.put(key, type);
        return Reply.bare(200, J.obj("code", 0, "msg", "", "data", J.obj("url", r.fileUrl(key))));
    }

    /** Hands the queued events of the signed-in user to the IM stand-in and clears them. */
    static Reply poll(Req r) {
        if (r.user == null) {
            return Reply.fail(3, "not signed in or signed in on another device");
        }
        Deque<JsonObject> q = r.store.events.remove(r.user.uid);
        return Reply.ok(J.obj("events", q == null ? new JsonArray() : J.arr(q)));
    }

    /** HeartResponse without the envelope; marks the user online. */
    static Reply ping(Req r) {
        Store.User u = r.user;
        if (u == null) {
            String uid = r.str("uid");
            try {
                u = uid == null ? null : r.store.user(Long.parseLong(uid));
            } catch (NumberFormatException e) {
                u = null;
            }
        }
        if (u != null) {
            u.online = !"offline".equals(r.str("status")) && !"background".equals(r.str("app_status"));
        }
        return Reply.bare(200, J.obj("code", 0, "msg", "", "server_time", System.currentTimeMillis() / 1000,
                "online", u != null && u.online));
    }

    static Reply getClientValue(Req r) {
        JsonObject out = new JsonObject();
        String key = r.str("key");
        for (Map.Entry<String, String> e : r.user.clientValues.entrySet()) {
            if (key == null || key.equals(e.getKey())) {
                out.addProperty(e.getKey(), e.getValue());
            }
        }
        for (String k : J.strings(r.body, "keys")) {
            if (r.user.clientValues.containsKey(k)) {
                out.addProperty(k, r.user.clientValues.get(k));
            }
        }
        return Reply.ok(out);
    }

    static Reply setClientValue(Req r) {
        String key = r.str("key");
        if (key != null) {
            r.user.clientValues.put(key, r.str("value"));
            return Reply.ok(null);
        }
        JsonObject values = J.child(r.body, "values", "data");
        if (values == null) {
            return Reply.fail(10014, "key missing");
        }
        for (String k : values.keySet()) {
            r.user.clientValues.put(k, J.str(values, k));
        }
        return Reply.ok(null);
    }

    static Reply feedback(Req r) {
        JsonObject item = r.body.deepCopy();
        item.remove("token");
        item.addProperty("created_at", System.currentTimeMillis() / 1000);
        r.user.feedback.add(item);
        return Reply.ok(null);
    }

}
