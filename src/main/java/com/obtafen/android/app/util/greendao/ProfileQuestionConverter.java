/*
 * Keeps a List<ProfileQuestion> in a single greenDAO text column as JSON, which GsonConverter
 * writes and parses.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.util.GsonConverter;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProfileQuestionConverter implements PropertyConverter<List<ProfileQuestion>, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public List<ProfileQuestion> convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken supplies the generic type, so the elements parse as ProfileQuestion.
            // The catch takes every Exception, not only parse errors.
            return GsonConverter.fromJson(databaseValue, new TypeToken<List<ProfileQuestion>>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<ProfileQuestion> entityProperty) {
        // No catch here, so a failure while serializing reaches the DAO write.
        return GsonConverter.toJson(entityProperty);
    }
}
