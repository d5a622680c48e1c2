/*
 * Stores a UserChatDecorator for greenDAO as a JSON string in one column, serialized and parsed by
 * GsonConverter.
 */
package com.obtafen.android.app.util.greendao;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.data.UserChatDecorator;
import com.obtafen.android.app.util.GsonConverter;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserChatDecoratorConverter implements PropertyConverter<UserChatDecorator, String> {

    /**
     * Returns null when the stored JSON cannot be parsed, so the entity field can be null.
     */
    @Override
    public UserChatDecorator convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken's type tells Gson to build a UserChatDecorator. Every Exception from
            // the parse is caught, not only malformed JSON.
            return GsonConverter.fromJson(databaseValue, new TypeToken<UserChatDecorator>() {
            }.getType());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(UserChatDecorator entityProperty) {
        // Not guarded, unlike the read path.
        return GsonConverter.toJson(entityProperty);
    }
}
