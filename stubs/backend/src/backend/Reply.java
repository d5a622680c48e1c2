package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One HTTP answer. Most calls answer in the envelope {"code":0,"msg":"","data":{...}} that the
 * app's HttpResponse reads; code 0 is success, any other code is an error the app maps to a
 * message.
 */
final class Reply {

    final int status;
    final JsonElement body;
    final byte[] raw;
    final String contentType;

    private Reply(int status, JsonElement body, byte[] raw, String contentType) {
        this.status = status;
        this.body = body;
        this.raw = raw;
        this.contentType = contentType;
    }

    static Reply ok(Object data) {
        JsonElement d = J.el(data);
        if (d.isJsonNull()) {
            d = new JsonObject();
        }
        return new Reply(200, J.obj("code", 0, "msg", "", "data", d), null, null);
    }

    static Reply fail(int code, String msg) {
        return fail(code, msg, null);
    }

    static Reply fail(int code, String msg, Object data) {
        return new Reply(200, J.obj("code", code, "msg", msg, "data", data), null, null);
    }

    /** A body without the envelope, as the SMS-verify host and /ping answer. */
    static Reply bare(int status, JsonElement body) {
        return new Reply(status, body, null, null);
    }

    static Reply bytes(byte[] data, String contentType) {
        return new Reply(200, null, data, contentType);
    }

    static Reply notFound() {
        return new Reply(404, null, "404 page not found\n".getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "text/plain; charset=utf-8");
    }
}
