/*
 * Maps a UserAvatarDecorator to and from JSON text so that greenDAO can store it in one column,
 * using GsonConverter both ways.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.UserAvatarDecorator;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserAvatarDecoratorConverter implements PropertyConverter<UserAvatarDecorator, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public UserAvatarDecorator convertToEntityProperty(String databaseValue) {
        try {
            // The type comes from the TypeToken. Any exception thrown while parsing is swallowed
            // and turned into null.
            return GsonConverter.fromJson(databaseValue, new TypeToken<UserAvatarDecorator>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(UserAvatarDecorator entityProperty) {
        // Writes have no catch, so an exception from toJson propagates.
        return GsonConverter.toJson(entityProperty);
    }
}
