/*
 * Stores a list of strings in one greenDAO text column as JSON through GsonConverter, and reads
 * the list back when the entity loads.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;

import com.obtafen.android.app.util.GsonConverter;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GreendaoStringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken subclass carries List<String> past erasure so Gson builds strings; any
            // exception while parsing leaves the property null.
            return GsonConverter.fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
