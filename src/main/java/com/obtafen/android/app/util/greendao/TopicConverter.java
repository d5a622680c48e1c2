/*
 * Lets greenDAO store a list of TopicItemInfo in one string column as JSON through GsonConverter,
 * and read it back.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.TopicItemInfo;
import com.obtafen.android.app.util.GsonConverter;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TopicConverter implements PropertyConverter<List<TopicItemInfo>, String> {

    @Override
    public List<TopicItemInfo> convertToEntityProperty(String databaseValue) {
        try {
            // The anonymous TypeToken keeps the generic List<TopicItemInfo> type for Gson. Any
            // parse failure yields null instead of throwing.
            return GsonConverter.fromJson(databaseValue, new TypeToken<List<TopicItemInfo>>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<TopicItemInfo> entityProperty) {
        return GsonConverter.toJson(entityProperty);
    }
}
