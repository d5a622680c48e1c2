/*
 * Converts a Message property to and from a JSON string column through JsonUtil. A null value maps
 * to null, and a JSON read or write failure also yields null through orNull.
 */
package world.holla.lib.model.converter;

import io.objectbox.converter.PropertyConverter;

import world.holla.lib.model.Message;
import world.holla.lib.util.JsonUtil;

/**
 * Stores a Message as its JSON string.
 */
public class MessageConverter implements PropertyConverter<Message, String> {

    @Override
    public Message convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : JsonUtil.fromJson(databaseValue, Message.class).orNull();
    }

    @Override
    public String convertToDatabaseValue(Message entityProperty) {
        return entityProperty == null ? null : JsonUtil.toJson(entityProperty).orNull();
    }
}
