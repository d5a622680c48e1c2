/*
 * Stores a list of NearbyCardUser.NearbyUserPicture as a single JSON text column for greenDAO.
 * convertToDatabaseValue writes it and convertToEntityProperty reads it back, both through
 * GsonConverter.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.util.GsonConverter;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class NearbyCardUserStringConverter implements PropertyConverter<List<NearbyCardUser.NearbyUserPicture>, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public List<NearbyCardUser.NearbyUserPicture> convertToEntityProperty(String databaseValue) {
        try {
            // The anonymous TypeToken subclass keeps the element type, which erasure would lose
            // with a plain List.class, so Gson can build NearbyUserPicture elements.
            return GsonConverter.fromJson(databaseValue, new TypeToken<List<NearbyCardUser.NearbyUserPicture>>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<NearbyCardUser.NearbyUserPicture> entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
