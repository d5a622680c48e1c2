package world.holla.lib.model.converter;

import io.objectbox.converter.PropertyConverter;

import world.holla.lib.model.type.MessageType;

/**
 * Stores a MessageType as its int value; a null column reads back as null.
 */
public class MessageTypeConverter implements PropertyConverter<MessageType, Integer> {

    @Override
    public MessageType convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : MessageType.of(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(MessageType entityProperty) {
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
