package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small JSON helpers. Readers take several candidate keys, because some of the app's request
 * classes are not in the sources yet and their field names are inferred from their setters.
 */
final class J {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private J() {
    }

    /** Builds an object from key, value pairs; values are converted by {@link #el(Object)}. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], el(keyValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        if (items != null) {
            for (Object item : items) {
                a.add(el(item));
            }
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonElement find(JsonObject o, String... keys) {
        if (o == null) {
            return null;
        }
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
        }
        return null;
    }

    static boolean has(JsonObject o, String... keys) {
        return find(o, keys) != null;
    }

    static String str(JsonObject o, String... keys) {
        JsonElement e = find(o, keys);
        if (e == null) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static long lng(JsonObject o, long def, String... keys) {
        JsonElement e = find(o, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static int num(JsonObject o, int def, String... keys) {
        return (int) lng(o, def, keys);
    }

    static Boolean bool(JsonObject o, String... keys) {
        JsonElement e = find(o, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsInt() != 0;
        }
        return "true".equalsIgnoreCase(p.getAsString()) || "1".equals(p.getAsString());
    }

    static JsonObject child(JsonObject o, String... keys) {
        JsonElement e = find(o, keys);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<Long> longs(JsonObject o, String... keys) {
        List<Long> out = new ArrayList<>();
        JsonElement e = find(o, keys);
        if (e == null) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                try {
                    out.add(x.getAsLong());
                } catch (RuntimeException ignored) {
                    // skips entries that are not numbers
                }
            }
        } else if (e.isJsonPrimitive()) {
            for (String part : e.getAsString().split(",")) {
                try {
                    out.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException ignored) {
                    // skips entries that are not numbers
                }
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String... keys) {
        List<String> out = new ArrayList<>();
        JsonElement e = find(o, keys);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
            }
        }
        return out;
    }
}
