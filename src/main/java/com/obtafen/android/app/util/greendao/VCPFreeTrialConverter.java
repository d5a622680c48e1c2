/*
 * Lets greenDAO store a VCPFreeTrial as JSON text. GsonConverter turns the object into a string on
 * write and back into an object on read.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPFreeTrial;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VCPFreeTrialConverter implements PropertyConverter<VCPFreeTrial, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public VCPFreeTrial convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken gives Gson the VCPFreeTrial type. Any exception during the parse is
            // swallowed.
            return GsonConverter.fromJson(databaseValue, new TypeToken<VCPFreeTrial>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(VCPFreeTrial entityProperty) {
        // No try here, so a serialization error reaches the DAO.
        return GsonConverter.toJson(entityProperty);
    }
}
