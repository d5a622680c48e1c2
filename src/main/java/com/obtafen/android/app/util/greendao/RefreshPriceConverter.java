/*
 * Lets greenDAO store a WallRefreshPrice in a string column as JSON. Writes serialize it with
 * GsonConverter, and reads parse it back using the type captured by the TypeToken.
 */
package com.obtafen.android.app.util.greendao;

import com.google.common.reflect.TypeToken;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RefreshPriceConverter implements PropertyConverter<WallRefreshPrice, String> {

    @Override
    public WallRefreshPrice convertToEntityProperty(String databaseValue) {
        try {
            return (WallRefreshPrice) GsonConverter.fromJsonByType(databaseValue, new TypeToken<WallRefreshPrice>(){}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(WallRefreshPrice entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
