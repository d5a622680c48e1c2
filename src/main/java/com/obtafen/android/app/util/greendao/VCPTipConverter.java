/*
 * Keeps one VCPTip object in a greenDAO text column as its JSON through GsonConverter, and turns
 * that JSON back into a VCPTip when the entity loads.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPTip;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VCPTipConverter implements PropertyConverter<VCPTip, String> {

    @Override
    public VCPTip convertToEntityProperty(String databaseValue) {
        try {
            // Any exception while parsing the column is swallowed, so the entity gets a null tip.
            return GsonConverter.fromJson(databaseValue, new TypeToken<VCPTip>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(VCPTip entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
