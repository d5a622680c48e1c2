/*
 * Persists a VCPRegionOption in one greenDAO text column as JSON, written and read through
 * GsonConverter.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPRegionOption;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VCPRegionOptionConverter implements PropertyConverter<VCPRegionOption, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public VCPRegionOption convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken supplies the VCPRegionOption type to Gson. Whatever exception the
            // parse raises, it is caught here.
            return GsonConverter.fromJson(databaseValue, new TypeToken<VCPRegionOption>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(VCPRegionOption entityProperty) {
        // Unlike reading, writing is not wrapped, so an exception from toJson goes up to the DAO.
        return GsonConverter.toJson(entityProperty);
    }
}
