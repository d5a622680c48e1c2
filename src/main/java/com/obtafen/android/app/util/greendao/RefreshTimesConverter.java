/*
 * Lets greenDAO store a WallRefreshTimes in a string column as JSON. Writes serialize it with
 * GsonConverter, and reads parse it back using the type captured by the TypeToken.
 */
package com.obtafen.android.app.util.greendao;

import com.google.common.reflect.TypeToken;
import com.obtafen.android.app.data.WallRefreshTimes;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RefreshTimesConverter implements PropertyConverter<WallRefreshTimes, String> {

    @Override
    public WallRefreshTimes convertToEntityProperty(String databaseValue) {
        try {
            return (WallRefreshTimes) GsonConverter.fromJsonByType(databaseValue, new TypeToken<WallRefreshTimes>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(WallRefreshTimes entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
