package com.obtafen.android.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.obtafen.android.app.data.AppInformation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON reads and writes through one Gson. A read of text that is empty or not valid JSON for the
 * type answers null.
 */
public class GsonConverter {

    private static final Logger logger = LoggerFactory.getLogger(GsonConverter.class);

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            logger.warn("fromJson {} failed: {}", clazz.getSimpleName(), e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            logger.warn("fromJson {} failed: {}", type, e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonWithType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T fromJsonByType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    /** The stored JSON value of an app setting as clazz; null when there is none. */
    public static <T> T fromAppInformation(AppInformation appInformation, Class<T> clazz) {
        if (appInformation == null) {
            return null;
        }
        return fromJson(appInformation.getValue(), clazz);
    }

    public static <T> T convert(AppInformation appInformation, Class<T> clazz) {
        return fromAppInformation(appInformation, clazz);
    }

    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser.parseString(json);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    /** Whether the JSON object holds an array at its top level or among its values. */
    public static boolean containsJsonArray(String json) {
        if (!isValidJson(json)) {
            return false;
        }
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            return true;
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    return true;
                }
            }
        }
        return false;
    }
}
