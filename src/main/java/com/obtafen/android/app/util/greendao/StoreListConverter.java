/*
 * Persists a GetStoreListResponse in a greenDAO text column as JSON, with GsonConverter doing both
 * the writing and the reading.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StoreListConverter implements PropertyConverter<GetStoreListResponse, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public GetStoreListResponse convertToEntityProperty(String databaseValue) {
        try {
            // The target type comes from the TypeToken. A stored value that fails to parse,
            // whatever the exception, reads back as null rather than throwing from the DAO read.
            return GsonConverter.fromJson(databaseValue, new TypeToken<GetStoreListResponse>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(GetStoreListResponse entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
