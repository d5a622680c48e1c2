/*
 * Lets greenDAO keep a BreakLimitProductsResponse in one text column as JSON.
 * convertToDatabaseValue serializes it with GsonConverter on write, and convertToEntityProperty
 * parses it back on read.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.response.BreakLimitProductsResponse;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BreakLimitProductsConverter implements PropertyConverter<BreakLimitProductsResponse, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public BreakLimitProductsResponse convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken's getType tells Gson which type to build. Any exception thrown during
            // the parse is swallowed.
            return GsonConverter.fromJson(databaseValue, new TypeToken<BreakLimitProductsResponse>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(BreakLimitProductsResponse entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
