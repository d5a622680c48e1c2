/*
 * Saves an UnlimitedMatchProductsResponse as JSON text in a greenDAO column, and on read parses
 * the text back into that response type.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.response.UnlimitedMatchProductsResponse;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UnlimitedMatchProductsConverter implements PropertyConverter<UnlimitedMatchProductsResponse, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public UnlimitedMatchProductsResponse convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken names the type Gson should build. Every exception from
            // GsonConverter.fromJson is caught, whatever its cause.
            return GsonConverter.fromJson(databaseValue, new TypeToken<UnlimitedMatchProductsResponse>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(UnlimitedMatchProductsResponse entityProperty) {
        // Serialization failures are not caught and pass to the caller.
        return GsonConverter.toJson(entityProperty);
    }
}
