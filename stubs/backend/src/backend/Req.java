package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

/** One request as the handlers see it. */
final class Req {

    final String method;
    final String path;
    final Headers headers;
    final JsonObject body;
    final byte[] rawBody;
    final String query;
    final Store store;
    final String baseUrl;
    String token;
    Store.User user;

    Req(String method, String path, String query, Headers headers, JsonObject body, byte[] rawBody,
        Store store, String baseUrl) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.rawBody = rawBody;
        this.store = store;
        this.baseUrl = baseUrl;
    }

    String str(String... keys) {
        return J.str(body, keys);
    }

    long lng(long def, String... keys) {
        return J.lng(body, def, keys);
    }

    int num(int def, String... keys) {
        return J.num(body, def, keys);
    }

    /** The other user a call names, by uid or union uid. */
    Store.User target() {
        long id = lng(0, "target_uid", "target_id", "targetId", "target_union_uid", "uid", "matched_uid",
                "user_id");
        return id == 0 ? null : store.user(id);
    }

    String fileUrl(String key) {
        return baseUrl + "/stub/files/" + key;
    }
}
