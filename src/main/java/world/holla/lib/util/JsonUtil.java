/*
 * Converts objects to and from JSON with one shared Gson instance, set up to skip any field that
 * carries Jackson's JsonIgnore annotation. Each method catches any exception, logs it and returns
 * an absent Optional, so callers test presence instead of handling errors.
 */
package world.holla.lib.util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Optional;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * JSON of the library's objects. Fields marked @JsonIgnore are left out. Failures give an absent
 * Optional.
 */
public final class JsonUtil {

    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Gson does not read Jackson annotations itself, so this check is what makes
                    // @JsonIgnore take effect; whole classes are never skipped.
                    return f.getAnnotation(JsonIgnore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private JsonUtil() {
    }

    public static Optional<String> toJson(Object object) {
        try {
            return Optional.fromNullable(GSON.toJson(object));
        } catch (Exception e) {
            Timber.e(e, "Failed to write json of %s", object);
            return Optional.absent();
        }
    }

    public static <T> Optional<T> fromJson(String json, Class<T> clazz) {
        // The cast selects the Type overload, so both reads share one error path.
        return fromJson(json, (Type) clazz);
    }

    public static <T> Optional<T> fromJson(String json, Type type) {
        try {
            T result = GSON.fromJson(json, type);
            // fromNullable turns the null that Gson returns for empty input or a JSON null into
            // absent.
            return Optional.fromNullable(result);
        } catch (Exception e) {
            Timber.e(e, "Failed to read json %s", json);
            return Optional.absent();
        }
    }
}
